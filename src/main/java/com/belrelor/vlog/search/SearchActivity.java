/*
 * Runs the search screen: typed text triggers a delayed lookup of matching businesses, while saved
 * history and server "hot" terms appear as clickable chips that submit a search. Each edit reposts
 * searchRunnable after 500 ms, which calls refreshTips; that method requests on a worker thread,
 * builds a distance-sorted tips list, and posts back to the main thread to fill the header counts
 * and the adapter. History lives in mHistoryTagList, loaded from SPUtils on a worker thread and
 * kept index-aligned with the chips in mHistoryLyt. onStop writes it back. initView must run
 * before initData, whose callbacks touch the views it binds.
 */
package com.belrelor.vlog.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.britetix.util.SPUtils;
import com.britetix.util.ThreadUtils;
import com.britetix.util.widget.EditTextField;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.belrelor.common.adapter.CommonLinearItemDecoration;
import com.belrelor.common.helper.NetHelper;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.BusinessActivity;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.Business;
import com.belrelor.vlog.entity.SearchTipsItem;
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.service.LocationJobService;
import com.belrelor.vlog.util.NetUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;

    // view
    private EditTextField mSearchEt;
    private View mHistoryContentLyt;
    private FlexboxLayout mHistoryLyt;
    private FlexboxLayout mHotLyt;
    private TextView mBusinessSearchTv;
    private TextView mBusinessCountTv;
    private TextView mVideoSearchTv;
    private TextView mVideoCountTv;
    private TextView mGroupbuySearchTv;
    private TextView mGroupbuyCountTv;

    // data
    private SearchTipsAdapter mTipsAdapter;
    /**
     * Newest first, capped at 10 by addHistory. Index i matches child view i of mHistoryLyt, so
     * removals by index stay in step. It stays null until the worker in refreshSearchHistory
     * assigns it.
     */
    private List<String> mHistoryTagList;
    /**
     * Page number sent with tip requests. It is reset to 1 for a fresh lookup and incremented only
     * after a response is actually applied.
     */
    private int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        initData();
    }

    private void initView() {
        mSearchEt = v(R.id.et_search);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action submits. Returning false leaves the event
                // unconsumed, so the field's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mSearchEt.getText() != null)
                        search(mSearchEt.getText().toString());
                }
                return false;
            }
        });
        mSearchEt.addTextChangedListener(mTextWatcher);
        mHistoryContentLyt = v(R.id.lyt_content_history);
        v(R.id.iv_clear_history, this);
        mHistoryLyt = v(R.id.lyt_history);
        mHotLyt = v(R.id.lyt_hot);
        mRecyclerView = v(R.id.rv_search);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 1dp divider in the divider colour between tip rows.
        mRecyclerView.addItemDecoration(CommonLinearItemDecoration.create()
                .setSpacing(getResources().getDimensionPixelSize(R.dimen.xxhdpi_1dp))
                .setColor(getResources().getColor(R.color.color_divider)));
    }

    @Override
    public void onClick(View view) {
        // The three header rows each save the current tips text to history and open the detail
        // screen with their own type code: 2 for business, 1 for video and 3 for group-buy.
        switch (view.getId()) {
            case R.id.iv_clear_history:
                // Clearing only happens from the dialog's confirm button.
                new AlertDialogFragment.Builder(getSupportFragmentManager())
                        .setContent(getString(R.string.tips_clean_search_history))
                        .setOnConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearHistory();
                            }
                        })
                        .show();
                break;
            case R.id.lyt_business_search:
                addHistory(mTipsAdapter.getSearchText());
                SearchDetailActivity.start(this, mTipsAdapter.getSearchText(), 2);
                break;
            case R.id.lyt_video_search:
                addHistory(mTipsAdapter.getSearchText());
                SearchDetailActivity.start(this, mTipsAdapter.getSearchText(), 1);
                break;
            case R.id.lyt_groupbuy_search:
                addHistory(mTipsAdapter.getSearchText());
                SearchDetailActivity.start(this, mTipsAdapter.getSearchText(), 3);
                break;
        }
    }

    /**
     * Clears only memory and chips. The stored value is overwritten with the now-empty list the
     * next time onStop runs.
     */
    private void clearHistory() {
        if (mHistoryTagList != null)
            mHistoryTagList.clear();
        mHistoryLyt.removeAllViews();
        mHistoryContentLyt.setVisibility(View.GONE);
    }

    private void initData() {
        refreshSearchHistory();
        refreshHotData();
        // The adapter starts with no data. refreshTips supplies items later.
        mTipsAdapter = new SearchTipsAdapter(null);
        mTipsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                addHistory(mTipsAdapter.getItem(position).getName());
                // Tip ids were stored as strings of business.getId() in refreshTips, so they are
                // parsed back to long here. A non-numeric id would throw NumberFormatException.
                long businessId = Long.valueOf(mTipsAdapter.getItem(position).getId());
                BusinessActivity.start(SearchActivity.this, businessId);
                NetUtil.recordSearchClientForBusiness(businessId);
            }
        });
        // Inflated without a parent. It holds the business, video and group-buy rows whose text
        // and counts refreshTips fills once a response matches the current search text.
        View headerView = getLayoutInflater().inflate(R.layout.view_header_search_tips, null);
        v(headerView, R.id.lyt_business_search, this);
        mBusinessSearchTv = v(headerView, R.id.tv_business_search);
        mBusinessCountTv = v(headerView, R.id.tv_business_count);
        v(headerView, R.id.lyt_video_search, this);
        mVideoSearchTv = v(headerView, R.id.tv_video_search);
        mVideoCountTv = v(headerView, R.id.tv_video_count);
        v(headerView, R.id.lyt_groupbuy_search, this);
        mGroupbuySearchTv = v(headerView, R.id.tv_groupbuy_search);
        mGroupbuyCountTv = v(headerView, R.id.tv_groupbuy_count);
        mTipsAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(mTipsAdapter);
    }

    /**
     * Only afterTextChanged does work. The other two callbacks are required by the interface.
     */
    // debounced lookup of search tips
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // Empty text hides the tips instead of requesting. Otherwise the text is stored on the
            // adapter first, and refreshTips later compares responses against it to drop outdated
            // ones.
            if (TextUtils.isEmpty(mSearchEt.getText())) {
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mTipsAdapter.setSearchText(mSearchEt.getText().toString());
                refreshTips(true);
            }
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Cancelling the pending run before reposting means only the last edit in a burst
            // triggers a lookup. For example, three keystrokes 100 ms apart cause one request, 500
            // ms after the third.
            ThreadUtils.removeCallbacks(searchRunnable);
            ThreadUtils.postDelayed(searchRunnable, 500);
        }
    };

    /**
     * Parses the JSON array stored under "searchHistory" (default "[]") off the main thread,
     * falling back to an empty list on any parse error. The chips are then rebuilt on the main
     * thread, and the history section is shown only when at least one entry exists.
     */
    private void refreshSearchHistory() {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                try {
                    mHistoryTagList = NetUtil.analyzeList(SPUtils.getString("searchHistory", "[]"), String.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHistoryTagList = new ArrayList<>();
                }
                try {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            mHistoryLyt.removeAllViews();
                            if (mHistoryTagList == null)
                                return;
                            for (String string : mHistoryTagList) {
                                mHistoryLyt.addView(createNewFlexItemTextView(string));
                            }
                            v(R.id.lyt_content_history).setVisibility(mHistoryTagList.size() > 0 ? View.VISIBLE : View.GONE);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches hot search terms in the background and parses the response's "data" field as a list
     * of strings. On the main thread, these replace any existing hot chips.
     */
    private void refreshHotData() {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                NetUtil.handleResultWithException("https://w.app.example/MDD_API/DSP_API/searchLog/getUserSearchHot", null, new SimpleHandleResultCallback(SearchActivity.this) {
                    @Override
                    public void onSuccess(String msg) throws Exception {
                        final List<String> tagList = NetUtil.analyzeList(result.getString("data"), String.class);
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mHotLyt.removeAllViews();
                                for (String string : tagList) {
                                    mHotLyt.addView(createNewFlexItemTextView(string));
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * The label style comes from wrapping the context with style_search_label. Tapping a chip runs
     * a full search for its tag.
     */
    private TextView createNewFlexItemTextView(final String tag) {
        TextView textView = new TextView(new ContextThemeWrapper(this, R.style.style_search_label));
        textView.setText(tag);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(tag);
            }
        });
        return textView;
    }

    private void search(String searchText) {
        searchOriginal(searchText);
    }

    /**
     * Cancels any pending tip lookup so it cannot bring the list back, and hides the keyboard
     * before leaving for the detail screen.
     */
    private void searchOriginal(String searchText) {
        mSearchEt.clearFocus();
        ThreadUtils.removeCallbacks(searchRunnable);
        KeyboardUtils.hideSoftInput(mSearchEt);
        // The watcher is detached while the text is set, so this change does not schedule a new
        // tip lookup. This is skipped when the field already holds the text.
        if (!mSearchEt.getText().toString().equals(searchText)) {
            mSearchEt.removeTextChangedListener(mTextWatcher);
            mSearchEt.setText(searchText);
            mSearchEt.addTextChangedListener(mTextWatcher);
        }
        addHistory(searchText);
        // Searches submitted from the keyboard or from chips always open the detail screen with
        // type code 2.
        SearchDetailActivity.start(this, searchText, 2);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Moves or inserts the tag at the front, changing the list and the chips at the same index.
     * Example: [a,b,c] with "b" removes index 1 to give [a,c], then inserts at the front to give
     * [b,a,c]. A new tag on a full list of 10 first drops index 9, so the size stays 10. If the
     * list has not loaded yet, nothing is recorded but the section is still shown.
     */
    private void addHistory(String tag) {
        if (mHistoryTagList != null) {
            if (mHistoryTagList.contains(tag)) {
                int existIndex = mHistoryTagList.indexOf(tag);
                mHistoryTagList.remove(existIndex);
                mHistoryLyt.removeViewAt(existIndex);
            }
            if (mHistoryTagList.size() >= 10) {
                int lastIndex = mHistoryTagList.size() - 1;
                mHistoryTagList.remove(lastIndex);
                mHistoryLyt.removeViewAt(lastIndex);
            }
            mHistoryTagList.add(0, tag);
            mHistoryLyt.addView(createNewFlexItemTextView(tag), 0);
        }
        mHistoryContentLyt.setVisibility(View.VISIBLE);
    }

    /**
     * needRefresh true restarts at page 1 and replaces the tips. False would append the next page.
     * The only caller here passes true.
     */
    private void refreshTips(final boolean needRefresh) {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                if (needRefresh) {
                    mPage = 1;
                }
                // With no location fix, empty latitude and longitude strings are sent.
                String latitudeStr = "";
                String longitudeStr = "";
                if (LocationJobService.hasBeenLocation()) {
                    latitudeStr = LocationJobService.getLocLatitudeStr();
                    longitudeStr = LocationJobService.getLocLongitudeStr();
                }
                Map<String, String> params = new HashMap<>();
                // Captured at request time so the posted result can be compared with the adapter's
                // current text.
                final String tipsSearchText = mSearchEt.getText().toString();
                params.put("searchText", tipsSearchText);
                params.put("pageNum", String.valueOf(mPage));
                params.put("pageSize", "100");
                params.put("latitude", latitudeStr);
                params.put("longitude", longitudeStr);

                // 请求商户
                NetUtil.handleResultWithException("https://w.app.example/MDD_API/DSP_API/search/match", params, new SimpleHandleResultCallback(SearchActivity.this) {
                    @Override
                    public void onSuccess(String msg) throws Exception {
                        // Reads the three category counts for the header and the business list
                        // used to build the tips.
                        JSONObject data = result.getJSONObject("data");
                        final int businessCount = data.getInt("bmsBusinessesNum");
                        final int videoCount = data.getInt("bmsVideosNum");
                        final int groupbuyCount = data.getInt("groupBuyNum");
                        List<Business> businessList = GsonUtils.fromJson(data.getString("bmsBusinesses"), GsonUtils.getListType(Business.class));

                        final List<SearchTipsItem> searchTipsItemList = new ArrayList<>();
                        boolean hasLocation = LocationJobService.hasBeenLocation();
                        if (businessList != null) {
                            for (Business business : businessList) {
                                SearchTipsItem searchTipsItem = new SearchTipsItem(4);
                                searchTipsItem.setId(business.getId() + "");
                                // City, district and detail address are joined with no separator.
                                String addrStr = String.format(Locale.getDefault(), "%s%s%s", business.getAddrCity(), business.getAddrDistrict(), business.getAddrDetails());
                                int distanceInt = 0;
                                String distanceStr = "";
                                try {
                                    // Straight-line distance from the current fix, truncated to
                                    // whole metres. Any failure, such as unparsable coordinates,
                                    // leaves the distance at 0 and the text empty.
                                    distanceInt = (int) AMapUtils.calculateLineDistance(LocationJobService.getLocLatLng(),
                                            new LatLng(Double.valueOf(business.getLatitude()), Double.valueOf(business.getLongitude())));
                                    distanceStr = BeanHelper.handleDistance(distanceInt);
                                } catch (Exception e) {
                                    distanceInt = 0;
                                }
                                searchTipsItem.setDistance(distanceInt);
                                searchTipsItem.setAddressStr(addrStr);
                                // Distance text is shown only with a location fix, but distanceInt
                                // is still used for sorting.
                                searchTipsItem.setDistanceStr(hasLocation ? distanceStr : "");
                                searchTipsItem.setName(business.getVendorName());
                                searchTipsItemList.add(searchTipsItem);
                            }
                        }
                        // Sorts by ascending distance. Collections.sort is stable, so equal
                        // distances keep server order. Items whose distance failed (0) sort first.
                        Collections.sort(searchTipsItemList, (searchTipsItem, t1) -> {
                            int reeult = searchTipsItem.getDistance() - t1.getDistance();
                            if (reeult > 0)
                                return 1;
                            if (reeult < 0)
                                return -1;
                            return 0;
                        });
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // A response for text other than the latest lookup is ignored.
                                if (!tipsSearchText.equals(mTipsAdapter.getSearchText()))
                                    return;
                                mBusinessSearchTv.setText(mTipsAdapter.getSearchText());
                                mBusinessCountTv.setText(getString(R.string.text_search_count_format, businessCount));
                                mVideoSearchTv.setText(mTipsAdapter.getSearchText());
                                mVideoCountTv.setText(getString(R.string.text_search_count_format, videoCount));
                                mGroupbuySearchTv.setText(mTipsAdapter.getSearchText());
                                mGroupbuyCountTv.setText(getString(R.string.text_search_count_format, groupbuyCount));
                                // The page advances only when a response is applied, not for
                                // discarded ones.
                                mPage++;
                                if (needRefresh) {
                                    // A fresh lookup replaces all tips, while a later page is
                                    // appended.
                                    mTipsAdapter.setNewData(searchTipsItemList);
                                } else {
                                    mTipsAdapter.addData(searchTipsItemList);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailOrCatchException() {
                    }
                });
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Persists history as JSON on a worker thread each time the screen stops. A list that has
        // not loaded yet is not written, so the saved history is kept.
        final List<String> historyTagList = mHistoryTagList;
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                if (historyTagList != null)
                    SPUtils.put("searchHistory", NetHelper.getGson().toJson(historyTagList));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an OK result for request 5200, the field is refocused with the cursor at the end of
        // the text. The keyboard is shown by a runnable posted 200 ms later rather than at once.
        if (requestCode == 5200 && resultCode == RESULT_OK) {
            // 设置光标
            mSearchEt.requestFocus();
            mSearchEt.setSelection(mSearchEt.getText().length());
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showSoftInput(mSearchEt);
                }
            }, 200);
        }
    }

    /**
     * Opens the screen with no extras. History and hot terms load in onCreate.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SearchActivity.class);
        context.startActivity(starter);
    }
}
