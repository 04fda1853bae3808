/*
 * Lets the user search release labels, shown in a four-column grid, and returns the chosen
 * ReleaseLabel through setResult. The screen loads one page for the empty query at start. After
 * that, each edit reruns the search after a 500 ms debounce, and scrolling to the end requests
 * further pages through refreshData(false). When the server flags a query as having no results, a
 * refresh shows the recommended labels it sends instead, followed by any matches. Paging uses
 * mPage the same way on every path: refresh resets it to 1, and it moves forward only on a
 * successful response.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.britetix.util.ThreadUtils;
import com.britetix.util.widget.EditTextField;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lihang.ShadowLayout;
import com.belrelor.common.adapter.GridItemDecoration;
import com.belrelor.vlog.R;
import com.belrelor.vlog.adapter.ReleaseLabelGridAdapter;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.ReleaseLabel;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SearchReleaseLabelActivity extends BaseActivity {

    /**
     * Differs from the business search's 7050, so a caller that launches both screens can tell
     * their results apart.
     */
    public static final int REQUEST_CODE_SEARCH = 7051;

    private RecyclerView mRecyclerView;
    private ReleaseLabelGridAdapter mAdapter;
    private List<ReleaseLabel> mBeanList;
    /**
     * Next page to request, set to 1 by each refresh and to n + 1 after page n loads.
     */
    private int mPage;

    /**
     * Tips view shown while the query is non-empty and hidden when it is empty; only the search
     * runnable updates it.
     */
    private View mTipsTv;

    private EditTextField mSearchEt;
    // Debounced search, posted 500 ms after the last text change
    private Runnable mSearchRunnable = new Runnable() {
        @Override
        public void run() {
            // Tests the untrimmed text, so a query of only spaces shows the tips.
            mTipsTv.setVisibility(TextUtils.isEmpty(mSearchEt.getText().toString()) ? View.GONE : View.VISIBLE);
            mAdapter.setKeyword(mSearchEt.getText().toString().trim());
            refreshData(true);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_release_label);

        initView();
        initData();
    }

    private void initView() {
        ShadowLayout shadowLayout = v(R.id.shadowLayout);
        shadowLayout.setMDy(20.0F);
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
                ThreadUtils.removeCallbacks(mSearchRunnable);
                ThreadUtils.postDelayed(mSearchRunnable, 500);
            }
        });
        // Opens the soft keyboard once, after the first layout pass. Removing the listener first
        // keeps later layout passes from opening it again.
        mSearchEt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSearchEt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                KeyboardUtils.showSoftInput(mSearchEt);
            }
        });
        // Looked up with the chatlib module's R class, not this app's.
        mTipsTv = v(com.belrelor.chatlib.R.id.tv_tips);
        mRecyclerView = v(R.id.recyclerView);
        // Four columns with 12dp spacing from GridItemDecoration.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,4));
        mRecyclerView.addItemDecoration(new GridItemDecoration(getResources().getDimensionPixelSize(R.dimen.xxhdpi_12dp)));
    }

    private void initData() {
        mBeanList = new ArrayList<>();
        mAdapter = new ReleaseLabelGridAdapter(mBeanList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The cast requires ReleaseLabel to implement Parcelable. The position indexes
                // mBeanList directly because the adapter shares that list.
                intent.putExtra("releaseLabel", (Parcelable) mBeanList.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refreshData(false);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        // Loads page 1 with an empty label_name. If searchText is given, the setText below fires
        // the TextWatcher, and 500 ms later a second refresh replaces these results.
        refreshData(true);

        String searchText = getIntent().getStringExtra("searchText");
        if (!TextUtils.isEmpty(searchText)) {
            mSearchEt.setText(searchText);
            // Puts the cursor after the prefilled text so typing continues at the end.
            mSearchEt.setSelection(mSearchEt.getText().toString().length());
        }
    }
    private void refreshData(final boolean isRefresh) {
        // Captured before the work moves off this thread, so the request uses the text as it was
        // at call time.
        final String labelName = mSearchEt.getText().toString();
        if (isRefresh)
            mPage = 1;
        final int page = mPage;
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("label_name", labelName);
                params.put("page_num", String.valueOf(page));
                // 200 labels per page. Unlike the business search, no common location parameters
                // are added.
                params.put("page_size", "200");
                NetUtil.handleResultWithException("https://w.app.example/MDD_API/DSP_API/businessLabel/searchLabelByContent", params, new SimpleHandleResultCallback(SearchReleaseLabelActivity.this) {
                    @Override
                    public void onSuccess(String response) throws Exception {
                        final List<ReleaseLabel> beanList = NetUtil.analyzeList(result.getString("data"), ReleaseLabel.class);


                        // getJSONObject and getInt throw if "userData" or "isNoResult" is missing,
                        // so the success path needs both. Only the value 1 counts as no result.
                        JSONObject userData = result.getJSONObject("userData");
                        boolean isNoResult = userData.getInt("isNoResult") == 1;
                        final List<ReleaseLabel> recommendLabelList = new ArrayList<>();
                        // "recommendLabels" is parsed only when the flag is set; otherwise the
                        // list stays empty.
                        if (isNoResult) {
                            recommendLabelList.addAll(NetUtil.analyzeList(userData.getString("recommendLabels"), ReleaseLabel.class));
                        }
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mPage = page + 1;

                                // On a refresh, recommendations come first and the page's matches
                                // follow. Load-more pages never add recommendations, even when the
                                // flag is set.
                                if (isRefresh) {
                                    mBeanList.clear();
                                    if (isNoResult) {
                                        mBeanList.addAll(recommendLabelList);
                                    }
                                }

                                mBeanList.addAll(beanList);


                                // Rebinds the whole grid, since a refresh both clears the list and
                                // may put recommendations ahead of the results.
                                mAdapter.notifyDataSetChanged();

                                // An empty page ends loading. Passing true to loadMoreEnd, unlike
                                // the business search, asks the adapter to hide its end-of-list
                                // footer.
                                if (beanList.size() > 0)
                                    mAdapter.loadMoreComplete();
                                else
                                    mAdapter.loadMoreEnd(true);
                            }
                        });
                    }

                    @Override
                    public void onFail(String returnCode, String returnInfo) throws Exception {
                        // A failed refresh keeps the current grid, including the first load's
                        // results; only a failed load-more switches the adapter to its failed
                        // state.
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
     * Unlike the business search, takes no fromType and records nothing; it only passes the
     * optional prefill.
     */
    public static void start(Activity activity, String searchText) {
        Intent intent = new Intent(activity, SearchReleaseLabelActivity.class);
        intent.putExtra("searchText", searchText);
        activity.startActivityForResult(intent, REQUEST_CODE_SEARCH);
    }
}
