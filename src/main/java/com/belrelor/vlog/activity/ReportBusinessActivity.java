/*
 * Lets the user report wrong details about a business, identified by the businessId extra passed
 * to start. A top radio group picks one of five error kinds. Its listener records the kind in
 * mErrorType, shows the matching input section through showReportContent and decides whether
 * submit is enabled. The location kind combines a city picker dialog, an address search screen
 * whose reply arrives in onActivityResult, and an AMap view that moveCamera marks. submit reads
 * only the section that matches mErrorType into a parameter map and posts it; on success a toast
 * appears and the screen closes.
 */
package com.belrelor.vlog.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.KeyboardUtils;
import com.britetix.util.ThreadUtils;
import com.britetix.util.widget.impl.OnDelayClickListener;
import com.belrelor.common.helper.MapHelper;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.DialogUtil;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ReportBusinessActivity extends BaseActivity implements View.OnClickListener {
    private View mReportContent1Lyt;
    private EditText mType11Et;

    private View mReportContent2Lyt;
    private TextView mType21CityTv;
    private TextView mType22DetailTv;

    private View mReportContent3Lyt;
    private EditText mType31Et;

    private View mReportContent4Lyt;
    private RadioGroup mReportType4Rg;
    private EditText mType4Et;

    private View mReportContent5Lyt;
    private EditText mType5Et;

    private View mSubmitTv;

    private MapView mMapView;
    private AMap mAMap;

    /**
     * Sent as error_type: the first four radio buttons give 1 to 4 and rb_type_5 gives 0. It
     * starts at 1, so a submit before any selection reads the first section's text.
     */
    private int mErrorType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report_business);

        mMapView = v(R.id.mapView);
        // The map gets onCreate with the saved state first. The observer then forwards later
        // lifecycle events, while onLowMemory and onSaveInstanceState below forward theirs by
        // hand.
        MapHelper.MapLifecycleObserver.onCreate(mMapView, savedInstanceState);
        getLifecycle().addObserver(new MapHelper.MapLifecycleObserver(mMapView));

        // initView runs after mMapView is set, because initAMap reads the map from it.
        initView();
    }

    private void initView() {
        ((RadioGroup) v(R.id.rg_report_type)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Hides the soft keyboard on every kind change, since the focused field may belong
                // to a section that is about to be hidden.
                KeyboardUtils.hideSoftInput(ReportBusinessActivity.this);

                switch (checkedId) {
                case R.id.rb_type_5:
                    mErrorType = 0;
                    showReportContent(5);
                    // Kinds 0 and 1 require non-blank trimmed text, so submit is re-evaluated from
                    // the field that just became visible. Kinds 2 to 4 enable submit outright;
                    // kinds 3 and 4 are checked for blank text inside submit, and kind 2 has no
                    // check.
                    mSubmitTv.setEnabled(!TextUtils.isEmpty(mType5Et.getText().toString().trim()));
                    break;
                case R.id.rb_type_1:
                    mErrorType = 1;
                    showReportContent(1);
                    mSubmitTv.setEnabled(!TextUtils.isEmpty(mType11Et.getText().toString().trim()));
                    break;
                case R.id.rb_type_2:
                    mErrorType = 2;
                    showReportContent(2);
                    mSubmitTv.setEnabled(true);
                    break;
                case R.id.rb_type_3:
                    mErrorType = 3;
                    showReportContent(3);
                    mSubmitTv.setEnabled(true);
                    break;
                case R.id.rb_type_4:
                    mErrorType = 4;
                    showReportContent(4);
                    mSubmitTv.setEnabled(true);
                    break;
                }
            }
        });

        mReportContent1Lyt = v(R.id.lyt_report_content_1);
        mType11Et = v(R.id.et_type_1_1);
        // Keeps submit enabled only while the field holds text other than whitespace: "  "
        // disables it and " a" enables it.
        mType11Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mSubmitTv.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });

        mReportContent2Lyt = v(R.id.lyt_report_content_2);
        v(R.id.lyt_type_2_1, this);
        v(R.id.lyt_type_2_2, this);
        mType21CityTv = v(R.id.tv_type_2_1_city);
        mType22DetailTv = v(R.id.tv_type_2_2_detail);
        initAMap();

        mReportContent3Lyt = v(R.id.lyt_report_content_3);
        mType31Et = v(R.id.et_type_3_1);

        mReportContent4Lyt = v(R.id.lyt_report_content_4);
        mReportType4Rg = v(R.id.rg_report_type_4);
        mType4Et = v(R.id.et_type_4);

        mReportContent5Lyt = v(R.id.lyt_report_content_5);
        mType5Et = v(R.id.et_type_5);
        // Same enable rule as the kind-1 field, applied to the kind-0 field.
        mType5Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mSubmitTv.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });

        // Assigned last, yet the listeners above use it. This works because those listeners only
        // fire on user input, which comes after initView has returned.
        mSubmitTv = v(R.id.tv_submit, new OnDelayClickListener() {
            @Override
            protected void onDelayClick(View v) {
                submit();
            }
        });
    }

    /**
     * Fetches the map from the view once, then applies the app's style and default settings
     * through MapHelper.
     */
    private void initAMap() {
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }

        MapHelper.updateAMapStyle(this, mAMap);
        MapHelper.updateDefaultAMap(mAMap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.lyt_type_2_1:
            DialogUtil.showCityPicker(this, new DialogUtil.OnCityOptionsSelectListener() {
                @Override
                public void onCityOptionsSelect(String province, String city, String county) {
                    // Joins the three parts with no separator, so province A, city B and county C
                    // give "ABC".
                    String lastAddress = String.format(Locale.getDefault(), "%s%s%s", province, city, county);
                    mType21CityTv.setText(lastAddress);
                }
            }, 3);
            break;
        case R.id.lyt_type_2_2:
            // Passes the current city and detail text to the address search screen; the address
            // chosen there comes back through onActivityResult.
            SearchAddressActivity.start(this, mType21CityTv.getText().toString(), mType22DetailTv.getText().toString());
            break;
        default:
            break;
        }
    }

    /**
     * Shows only the section whose number equals currentSelected and hides the other four; any
     * other value hides all five.
     */
    private void showReportContent(int currentSelected) {
        mReportContent1Lyt.setVisibility(currentSelected == 1 ? View.VISIBLE : View.GONE);
        mReportContent2Lyt.setVisibility(currentSelected == 2 ? View.VISIBLE : View.GONE);
        mReportContent3Lyt.setVisibility(currentSelected == 3 ? View.VISIBLE : View.GONE);
        mReportContent4Lyt.setVisibility(currentSelected == 4 ? View.VISIBLE : View.GONE);
        mReportContent5Lyt.setVisibility(currentSelected == 5 ? View.VISIBLE : View.GONE);
    }

    private void moveCamera(double lat, double lng) {
        // Removes earlier markers so only the latest chosen point is drawn.
        mAMap.clear();

        LatLng lastLatLng = new LatLng(lat, lng);

        // The marker icon is built from an inflated view. Anchor (0.5, 1) places the icon's bottom
        // centre on the point, and the camera then centres there at zoom 14.
        View markerView = getLayoutInflater().inflate(R.layout.view_marker, null);
        ImageView iconIv = v(markerView, R.id.iv_icon);
        iconIv.setImageResource(R.mipmap.ic_business_default);
        mAMap.addMarker(new MarkerOptions().position(lastLatLng).anchor(0.5f, 1f))
                .setIcon(BitmapDescriptorFactory.fromView(markerView));
        mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(lastLatLng, 14f)));
    }

    private void submit() {
        // All the work, including reading the input views, runs inside the Runnable handed to
        // ThreadUtils.executeSingle.
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                Map<String, String> paramsMap = new HashMap<>();
                // A missing businessId extra is sent as "-1".
                paramsMap.put("business_id", String.valueOf(getIntent().getLongExtra("businessId", -1)));
                paramsMap.put("error_type", String.valueOf(mErrorType));

                // Only the section for the current kind is read; other sections are ignored even
                // if they are filled in.
                switch (mErrorType) {
                case 1:
                    paramsMap.put("error_content", mType11Et.getText().toString().trim());
                    break;
                case 2:
                    String city = mType21CityTv.getText().toString().trim();
                    String detail = mType22DetailTv.getText().toString().trim();
                    // Joins city and detail with "_" only when both are non-empty. "A" and "B"
                    // give "A_B", "A" and "" give "A", and when both are empty no error_content is
                    // sent.
                    StringBuilder builder1 = new StringBuilder();
                    if (!TextUtils.isEmpty(city)) {
                        builder1.append(city);
                    }
                    if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(detail)) {
                        builder1.append("_");
                    }
                    if (!TextUtils.isEmpty(detail)) {
                        builder1.append(detail);
                    }
                    if (!TextUtils.isEmpty(builder1.toString())) {
                        paramsMap.put("error_content", builder1.toString());
                    }
                    break;
                case 3:
                    String content = mType31Et.getText().toString();
                    // Blank text stops the submit with a toast and sends no request; the return
                    // leaves only the Runnable.
                    if (BeanHelper.isTextBlank(content)) {
                        CommonMsgToast.showShort(getString(R.string.tips_content_cant_blank));
                        return;
                    }

                    if (!TextUtils.isEmpty(content)) {
                        paramsMap.put("error_content", content.trim());
                    }
                    break;
                case 4:
                    // Maps the checked sub-option to 1 to 4. With none checked, type stays -1 and
                    // is left out of the content.
                    int type = -1;
                    switch (mReportType4Rg.getCheckedRadioButtonId()) {
                    case R.id.rb_type_4_1:
                        type = 1;
                        break;
                    case R.id.rb_type_4_2:
                        type = 2;
                        break;
                    case R.id.rb_type_4_3:
                        type = 3;
                        break;
                    case R.id.rb_type_4_4:
                        type = 4;
                        break;
                    }

                    StringBuilder builder2 = new StringBuilder();
                    String content4 = mType4Et.getText().toString();
                    if (BeanHelper.isTextBlank(content4)) {
                        CommonMsgToast.showShort(getString(R.string.tips_content_cant_blank));
                        return;
                    }

                    // Option 2 with text "abc" gives "2_abc", and no option gives "abc". Only the
                    // joined result is trimmed, so the text's own leading spaces stay after the
                    // "_".
                    if (type != -1) {
                        builder2.append(type);
                    }

                    if (type != -1 && !TextUtils.isEmpty(content4)) {
                        builder2.append("_");
                    }

                    if (!TextUtils.isEmpty(content4)) {
                        builder2.append(content4);
                    }

                    if (!TextUtils.isEmpty(builder2)) {
                        paramsMap.put("error_content", builder2.toString().trim());
                    }
                    break;
                default:
                    // Kind 0, and any other value, sends the kind-0 field's trimmed text, even
                    // when it is empty.
                    paramsMap.put("error_content", mType5Et.getText().toString().trim());
                    break;
                }

                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/reportError/submitError", paramsMap, new SimpleHandleResultCallback(ReportBusinessActivity.this) {
                    @Override
                    public void onSuccess(String result) throws Exception {
                        // The toast and finish go through ThreadUtils.post instead of running
                        // directly in the callback; failures are handled by
                        // SimpleHandleResultCallback.
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                CommonMsgToast.showShort(getString(R.string.tips_report_business_success));
                                finish();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only a successful reply with request code 6140. The reply's address fills the
        // detail line, and its lat and lng (each -1 when absent) move the map.
        if (requestCode == 6140 && resultCode == RESULT_OK) {
            String lastAddress = data.getStringExtra("address");
            double lat = data.getDoubleExtra("lat", -1);
            double lng = data.getDoubleExtra("lng", -1);

            mType22DetailTv.setText(lastAddress);
            moveCamera(lat, lng);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        MapHelper.MapLifecycleObserver.onLowMemory(mMapView);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Map state is saved before calling super so that it is already in outState when the
        // framework keeps the bundle.
        MapHelper.MapLifecycleObserver.onSaveInstanceState(mMapView, outState);
        super.onSaveInstanceState(outState);
    }


    /**
     * The businessId given here becomes the business_id parameter of the report.
     */
    public static void start(Context context, long businessId) {
        Intent intent = new Intent(context, ReportBusinessActivity.class);
        intent.putExtra("businessId", businessId);
        context.startActivity(intent);
    }
}
