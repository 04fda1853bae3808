/*
 * Shows a bottom sheet for choosing an area, either from a city list and a three-column district
 * grid or from the device's current location, and broadcasts the choice over EventBus. onCreate
 * runs initPrepare, initView and initData in that order: refreshData needs the preselected city
 * and district read from the intent, and the views must exist before the adapters are attached.
 * City data is parsed on a background thread and handed to the main thread, where it fills
 * mCityList and mDistrictList, the lists behind the two adapters. The location lookup goes through
 * LocationJobService and comes back through onMessageEvent, which moves mLocStatus out of loading.
 * feedback posts the final choice and closes the dialog.
 */
package com.belrelor.vlog.activity.dialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.britetix.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.common.adapter.GridItemDecoration;
import com.belrelor.vlog.MDDApplication;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseDialogActivity;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.loc.City;
import com.belrelor.vlog.entity.loc.District;
import com.belrelor.vlog.service.LocationJobService;
import com.belrelor.vlog.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class LocationDialogActivity extends BaseDialogActivity {
    /**
     * Location states held in mLocStatus: loading until a result arrives, then success or failed;
     * only success lets the location row be picked.
     */
    private static final int STATUC_LOC_LOADING = 0;
    private static final int STATUS_LOC_SUCCESS = 1;
    private static final int STATUS_LOC_FAILED = 2;

    private TextView mLocTv;
    private RecyclerView mCityRv;
    private RecyclerView mDistrictRv;

    private String mRefreshCity;
    private String mRefreshDistrict;

    private List<City> mCityList;
    private List<District> mDistrictList;

    private CityGridAdapter mCityAdapter;
    private DistrictGridAdapter mDistrictAdapter;

    private int mLocStatus = STATUC_LOC_LOADING;

    class CityGridAdapter extends BaseQuickAdapter<City, BaseViewHolder> {
        /**
         * Position of the chosen city, -1 for none; convert reads it to highlight the row and show
         * its sign view, so every change must be followed by notifyDataSetChanged.
         */
        private int mSelectIndex = -1;

        public CityGridAdapter(List<City> data) {
            super(R.layout.item_grid_location_dialog_city, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, City item) {
            TextView tv = helper.getView(R.id.tv);
            tv.setSelected(helper.getAdapterPosition() == mSelectIndex);
            tv.setText(item.getName());
            helper.setVisible(R.id.sign, helper.getAdapterPosition() == mSelectIndex);
        }

        public void setSelectIndex(int index) {
            this.mSelectIndex = index;
        }

        public int getSelectIndex() {
            return mSelectIndex;
        }
    }

    class DistrictGridAdapter extends BaseQuickAdapter<District, BaseViewHolder> {
        /**
         * Chosen district position, -1 when none; it is reset to -1 whenever a different city is
         * picked.
         */
        private int mSelectIndex = -1;


        public DistrictGridAdapter(List<District> data) {
            super(R.layout.item_grid_location_dialog_district, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, District item) {
            TextView tv = helper.getView(R.id.tv);
            tv.setText(item.getName());
            tv.setSelected(mSelectIndex == helper.getAdapterPosition());
        }

        public void setSelectIndex(int index) {
            this.mSelectIndex = index;
        }

        public int getSelectIndex() {
            return mSelectIndex;
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Anchors the window to the bottom at full screen width, with its height following the
        // content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        setContentView(R.layout.activity_dialog_location);

        initPrepare();
        initView();
        initData();
    }

    private void initPrepare() {
        // Both values stay null unless start received non-empty strings; refreshData tries to
        // match them only when both are present.
        if (getIntent().hasExtra("refreshCity"))
            mRefreshCity = getIntent().getStringExtra("refreshCity");
        if (getIntent().hasExtra("refreshDistrict"))
            mRefreshDistrict = getIntent().getStringExtra("refreshDistrict");
    }

    private void initView() {
        List<View> views = new ArrayList<>();
        views.add(v(R.id.iv_close));
        views.add(v(R.id.lyt_loc));
        views.add(v(R.id.lyt_request_loc));

        mLocTv = v(R.id.tv_loc);
        mCityRv = v(R.id.rv_city);
        mCityRv.setLayoutManager(new LinearLayoutManager(this));
        mDistrictRv = v(R.id.rv_district);
        mDistrictRv.setLayoutManager(new GridLayoutManager(this, 3));
        mDistrictRv.addItemDecoration(new GridItemDecoration(getResources().getDimensionPixelSize(R.dimen.xxhdpi_14dp), true));

        // A single debounced listener serves the three clickable areas; a click within 300 ms of
        // an earlier one is dropped.
        ClickUtils.applyGlobalDebouncing(views.toArray(new View[views.size()]), 300, v -> {
            switch (v.getId()) {
                case R.id.iv_close:
                    // Closing reports an area only when both a city and a district are selected,
                    // and then sends them with isLoc false; if either index is -1 the click does
                    // nothing.
                    if (mCityAdapter.getSelectIndex() != -1 && mDistrictAdapter.getSelectIndex() != -1){
                        feedback(false,
                                mCityList.get(mCityAdapter.getSelectIndex()).getName(),
                                mDistrictList.get(mDistrictAdapter.getSelectIndex()).getName());
                    }
                    break;
                case R.id.lyt_loc:
                    // The located area can be chosen only after a successful fix, because LocCity
                    // and LocDistrict are read straight from LocationJobService's static fields.
                    if (mLocStatus == STATUS_LOC_SUCCESS)
                        feedback(true, LocationJobService.LocCity, LocationJobService.LocDistrict);
                    break;
                case R.id.lyt_request_loc:
                    checkPermissionForLocation();
                    break;
            }
        });
    }

    /**
     * Packs the choice into a map under isLoc, city and district, posts it as
     * EVENT_TYPE_CHANGE_AREA and then closes the dialog; isLoc tells a located area apart from one
     * picked in the lists.
     */
    private void feedback(boolean isLoc, String city, String district) {
        Map<String, Object> params = new HashMap<>();
        params.put("isLoc", isLoc);
        params.put("city", city);
        params.put("district", district);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_CHANGE_AREA, params));
        finish();
    }

    private void initData() {
        // The lists are created once and handed to the adapters; later updates clear and refill
        // these same objects in place so the adapters keep showing them.
        mCityList = new ArrayList<>();
        mCityAdapter = new CityGridAdapter(mCityList);
        mCityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the city that is already selected is ignored, which keeps the current
                // district choice; a new city replaces the district contents with its own and
                // clears the district selection.
                if (position != mCityAdapter.getSelectIndex()) {
                    mCityAdapter.setSelectIndex(position);
                    mCityAdapter.notifyDataSetChanged();
                    mDistrictList.clear();
                    mDistrictList.addAll(mCityList.get(position).getDistrictList());
                    mDistrictAdapter.setSelectIndex(-1);
                    mDistrictAdapter.notifyDataSetChanged();
                }
            }
        });
        mCityRv.setAdapter(mCityAdapter);

        mDistrictList = new ArrayList<>();
        mDistrictAdapter = new DistrictGridAdapter(mDistrictList);
        mDistrictAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mDistrictAdapter.setSelectIndex(position);
                mDistrictAdapter.notifyDataSetChanged();
            }
        });
        mDistrictRv.setAdapter(mDistrictAdapter);

        // Loading the lists and starting the location lookup happen together; the label shows
        // loading until location() or onMessageEvent changes it.
        refreshData();

        mLocTv.setText(getString(R.string.loc_loading));
        checkPermissionForLocation();
    }

    private void refreshData() {
        // Parsing runs on a single background thread and only works out the indexes; every list
        // and adapter change happens in the runnable posted to the main thread.
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                List<City> cityList = getCityList();
                int citySelectIndex = 0;
                int districtSelectIndex = 0;
                // Without a preselection, the second city (index 1) and its first district are
                // chosen. With one, the city is searched by name: a city found at index 3 whose
                // district sits at index 2 gives 3 and 2; a missing district leaves -1, so nothing
                // is highlighted; a missing city leaves city 0 with district -1.
                if (mRefreshCity == null || mRefreshDistrict == null) {
                    citySelectIndex = 1;
                    districtSelectIndex = 0;
                } else {
                    districtSelectIndex = -1;
                    for (int i = 0; i < cityList.size(); i++) {
                        if (cityList.get(i).getName().equals(mRefreshCity)) {
                            citySelectIndex = i;
                            for (int j = 0; j < cityList.get(i).getDistrictList().size(); j++) {
                                if (cityList.get(i).getDistrictList().get(j).getName().equals(mRefreshDistrict)) {
                                    districtSelectIndex = j;
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }

                final int finalCitySelectIndex = citySelectIndex;
                final int finalDistrictSelectIndex = districtSelectIndex;
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mCityList.addAll(cityList);
                        mCityAdapter.setSelectIndex(finalCitySelectIndex);
                        mCityAdapter.notifyDataSetChanged();
                        // The district grid is filled from the selected city, so its positions
                        // line up with finalDistrictSelectIndex.
                        mDistrictList.addAll(cityList.get(finalCitySelectIndex).getDistrictList());
                        mDistrictAdapter.setSelectIndex(finalDistrictSelectIndex);
                        mDistrictAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Builds cities only from the first province that DialogUtil parses (index 0 of each nested
     * list), pairing city i with district list i. Any exception is printed, and the cities built
     * so far are returned, which can be an empty list.
     */
    public static List<City> getCityList() {
        List<City> cityList = new ArrayList<>();
        try {
            ArrayList<String> provinceList = new ArrayList<>();
            List<List<String>> cityLists = new ArrayList<>();
            List<List<List<String>>> districtLists = new ArrayList<>();
            DialogUtil.analyzeProvinceJSONToListInThread(MDDApplication.getInstance(), provinceList, cityLists, districtLists);
            for (int i = 0; i < cityLists.get(0).size(); i++) {
                City city = new City(cityLists.get(0).get(i));
                List<District> districtList = new ArrayList<>();
                for (int j = 0; j < districtLists.get(0).get(i).size(); j++)
                    districtList.add(new District(districtLists.get(0).get(i).get(j)));
                city.setDistrictList(districtList);
                cityList.add(city);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return cityList;
    }

    /**
     * Request code 1 ties this method to EasyPermissions: when the request below is granted, the
     * library calls it again and location() runs. If both permissions are already held, location
     * starts at once.
     */
    @AfterPermissionGranted(1)
    private void checkPermissionForLocation() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms))
            location();
        else
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, 1, perms)
                            .setRationale(R.string.tips_permission_location)
                            .setPositiveButtonText(android.R.string.ok)
                            .setNegativeButtonText(android.R.string.cancel)
                            .build());
    }

    private void location() {
        // Resets the label and status to loading before each attempt, so a retry through
        // lyt_request_loc starts from a clean state.
        mLocTv.setText(getString(R.string.loc_loading));
        mLocStatus = STATUC_LOC_LOADING;
        // The tag passed here is the key that onMessageEvent matches. Any status other than 1
        // counts as an immediate failure; with 1 the result arrives later as an event.
        int status = LocationJobService.start("LocationDialogActivity");
        if (status != 1) {
            mLocTv.setText(getString(R.string.loc_failed));
            mLocStatus = STATUS_LOC_FAILED;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getType()) {
            case MessageEvent.EVENT_TYPE_RECEIVE_LOCATION:
                switch (event.getKey()) {
                    case "LocationDialogActivity":
                        boolean isLoc = (boolean) event.getDatas().get("isLoc");
                        if (isLoc) {
                            mLocTv.setText(LocationJobService.LocDistrict);
                            mLocStatus = STATUS_LOC_SUCCESS;
                        } else {
                            mLocTv.setText(getString(R.string.loc_failed));
                            mLocStatus = STATUS_LOC_FAILED;
                        }
                        break;
                }
                break;
        }
    }

    /**
     * A null or empty city or district is left out of the intent, which makes the dialog fall back
     * to its default selection.
     */
    public static void start(Context context, String city, String district) {
        Intent intent = new Intent(context, LocationDialogActivity.class);
        if (city != null && !TextUtils.isEmpty(city))
            intent.putExtra("refreshCity", city);
        if (district != null && !TextUtils.isEmpty(district))
            intent.putExtra("refreshDistrict", district);
        context.startActivity(intent);
    }
}
