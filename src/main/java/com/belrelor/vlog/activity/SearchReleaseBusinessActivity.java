/*
 * Lets the user search businesses by name and hands the choice back to the caller through
 * setResult. Typing in mSearchEt schedules mSearchRunnable, which sets the adapter keyword and
 * calls refreshData(true). Scrolling to the end of the list calls refreshData(false) for the next
 * page. refreshData sends the request from ThreadUtils.executeSingle, and each callback passes its
 * list and adapter changes to ThreadUtils.post. mPage is the shared page cursor: refresh resets it
 * to 1, and it advances only after a page loads successfully. Callers open the screen with
 * start(), which passes fromType and an optional prefilled query.
 */
package com.belrelor.vlog.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britetix.util.ThreadUtils;
import com.britetix.util.widget.EditTextField;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.common.adapter.OLinearItemDecoration;
import com.belrelor.vlog.R;
import com.belrelor.vlog.adapter.ReleaseBusinessListAdapter;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.Business;
import com.belrelor.vlog.helper.RecordOperationHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.service.LocationJobService;
import com.belrelor.vlog.util.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchReleaseBusinessActivity extends BaseActivity {

    /**
     * Passed to startActivityForResult in start(), so the caller's onActivityResult can tell this
     * screen's result apart.
     */
    public static final int REQUEST_CODE_SEARCH = 7050;

    /**
     * Values 1, 2 and 3 pick which RecordOperationHelper code each exit path records. A missing
     * extra defaults to 1, and any other value records nothing.
     */
    private int mFromType;

    private View mRightTv;

    private RecyclerView mRecyclerView;
    private ReleaseBusinessListAdapter mAdapter;
    private List<Business> mBeanList;
    /**
     * Next page to request. It stays 0 until the first refresh sets it to 1, and after page n
     * loads it becomes n + 1.
     */
    private int mPage;

    private EditTextField mSearchEt;
    // Debounced search, posted 500 ms after the last text change
    private Runnable mSearchRunnable = new Runnable() {
        @Override
        public void run() {
            // The adapter gets the trimmed text, while refreshData reads the field again and sends
            // it untrimmed.
            mAdapter.setKeyword(mSearchEt.getText().toString().trim());
            refreshData(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_release_business);

        mFromType = getIntent().getIntExtra("fromType", 1);

        initView();
        initData();
    }

    private void initView() {
        // Confirms the typed text itself: the result carries only "name" and no Business, so the
        // caller receives free text.
        mRightTv = v(R.id.rightTv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("name", mSearchEt.getText().toString().trim());
                setResult(Activity.RESULT_OK, intent);
                // finish() only schedules the close, so the switch below still runs and records
                // the event.
                finish();

                switch (mFromType) {
                    case 1:
                        RecordOperationHelper.record("21");
                        break;

                    case 2:
                        RecordOperationHelper.record("35");
                        break;

                    case 3:
                        RecordOperationHelper.record("49");
                        break;

                    default:
                        break;
                }
            }
        });
        // Hidden until the field holds text; afterTextChanged toggles it from then on.
        mRightTv.setVisibility(View.GONE);
        mSearchEt = v(R.id.searchEt);
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cancelling the pending runnable first makes every keystroke restart the 500 ms
                // wait, so quickly typing "abc" runs one search for "abc" instead of three.
                ThreadUtils.removeCallbacks(mSearchRunnable);
                ThreadUtils.postDelayed(mSearchRunnable, 500);

                // Checks the untrimmed text, so a query of only spaces still shows the confirm
                // view.
                mRightTv.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        mSearchEt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSearchEt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mRecyclerView = v(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 1dp divider in the divider colour between rows.
        mRecyclerView.addItemDecoration(new OLinearItemDecoration(getResources().getDimensionPixelSize(R.dimen.xxhdpi_1dp), getResources().getColor(R.color.color_divider)));
    }

    private void initData() {
        mBeanList = new ArrayList<>();
        // The adapter is built on mBeanList itself, so every change to that list must be followed
        // by a notify call. It also means an item's position indexes straight into mBeanList.
        mAdapter = new ReleaseBusinessListAdapter(mBeanList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The cast requires Business to implement Parcelable; otherwise it throws
                // ClassCastException here.
                intent.putExtra("business", (Parcelable) mBeanList.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();

                switch (mFromType) {
                    case 1:
                        RecordOperationHelper.record("22");
                        break;

                    case 2:
                        RecordOperationHelper.record("36");
                        break;

                    case 3:
                        RecordOperationHelper.record("50");
                        break;

                    default:
                        break;
                }
            }
        });

        // The adapter calls this when the user reaches the last row while load-more is enabled. It
        // asks for the page held in mPage.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refreshData(false);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        // The prefill goes through setText, so the TextWatcher fires and the first search runs
        // after the debounce. With no searchText, no request is made until the user types.
        String searchText = getIntent().getStringExtra("searchText");
        if (!TextUtils.isEmpty(searchText)) {
            mSearchEt.setText(searchText);
        }
    }

    private void refreshData(final boolean isRefresh) {
        // The query is read here, before the work moves to the worker, so the request uses the
        // text as it was at call time.
        final String businessName = mSearchEt.getText().toString();
        if (isRefresh)
            mPage = 1;
        // Snapshot of the page used by the worker and its callbacks. mPage changes only on
        // success, so a failed load-more repeats the same page next time.
        final int page = mPage;
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("business_name", businessName);
                params.put("page_num", String.valueOf(page));
                // Fixed 20 rows per page. The LocationJobService parameters are merged last, so
                // any key they share with the ones above overrides it.
                params.put("page_size", "20");
                params.putAll(LocationJobService.getCommonParams());
                NetUtil.handleResultWithException("https://w.app.example/MDD_API/DSP_API/business/searchBusinessByContent", params, new SimpleHandleResultCallback(SearchReleaseBusinessActivity.this) {
                    @Override
                    public void onSuccess(String response) throws Exception {
                        // Parses the "data" array on the callback's thread; only the finished list
                        // is handed to the posted runnable.
                        final List<Business> beanList = NetUtil.analyzeList(result.getString("data"), Business.class);

                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // Example: a successful request for page 1 sets mPage to 2, so the
                                // next load-more asks for page 2.
                                mPage = page + 1;

                                // Clearing first makes a refresh replace the list instead of
                                // appending to the previous query's rows.
                                if (isRefresh) {
                                    mBeanList.clear();
                                    mAdapter.notifyDataSetChanged();
                                }

                                // New rows go after the existing ones. With 20 rows shown, the
                                // next 20 are inserted at positions 20 to 39; after a refresh,
                                // start is 0.
                                int start = mBeanList.size();
                                mBeanList.addAll(beanList);
                                mAdapter.notifyItemRangeInserted(start, beanList.size());

                                // Any non-empty page, even one shorter than 20, re-enables
                                // loading, so the end is detected only when a request comes back
                                // empty.
                                if (beanList.size() > 0)
                                    mAdapter.loadMoreComplete();
                                else
                                    mAdapter.loadMoreEnd();
                            }
                        });
                    }

                    @Override
                    public void onFail(String returnCode, String returnInfo) throws Exception {
                        // A failed refresh leaves the list unchanged and does nothing here; a
                        // failed load-more puts the adapter into its load-failed state.
                        if (!isRefresh)
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.loadMoreFail();
                                }
                            });
                    }

                    @Override
                    public void onCatchException(Exception e) {
                        if (!isRefresh)
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.loadMoreFail();
                                }
                            });
                    }
                });
            }
        });
    }

    /**
     * Launches for a result using REQUEST_CODE_SEARCH. fromType decides which codes are recorded,
     * and searchText, if non-empty, prefills and triggers the first search.
     */
    public static void start(Activity activity, String searchText, int fromType) {
        Intent intent = new Intent(activity, SearchReleaseBusinessActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("searchText", searchText);
        activity.startActivityForResult(intent, REQUEST_CODE_SEARCH);
    }
}
