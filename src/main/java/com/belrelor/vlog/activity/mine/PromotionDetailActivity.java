/*
 * Shows the message history of one business, picked by the long businessId extra that start puts
 * in the intent. onCreate builds the views, then wires the adapter and loads page one. refreshData
 * fetches pages of ten in a background task and hands each result to ThreadUtils.post, which
 * updates mPage, the header title and the adapter. Tapping a row child fetches a login id before
 * opening a web page, and long-pressing opens a report dialog. The adapter's coupon callback sends
 * a claim request and toasts the reply.
 */
package com.belrelor.vlog.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britetix.util.LogUtils;
import com.britetix.util.ThreadUtils;
import com.britetix.util.widget.CustomHeader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.belrelor.chatlib.ChatLib;
import com.belrelor.chatlib.base.model.bean.Response;
import com.belrelor.chatlib.base.model.repository.DataRepository;
import com.belrelor.chatlib.base.model.repository.NetOptions;
import com.belrelor.chatlib.core.model.bean.Coupon;
import com.belrelor.chatlib.core.viewmodel.ChatViewModel;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.WebActivity;
import com.belrelor.vlog.adapter.mine.PromotionDetailListAdapter;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.Business;
import com.belrelor.vlog.entity.BusinessMsg;
import com.belrelor.vlog.fragment.dialog.ReportPromotionDialogFragment;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 营销消息详情页面
 */
public class PromotionDetailActivity extends BaseActivity {

    private CustomHeader mHeader;
    private RecyclerView mRecyclerView;
    private PromotionDetailListAdapter mAdapter;

    /**
     * Next page to request on load-more. It stays 0 until a first page succeeds, and afterwards it
     * is one past the last page loaded.
     */
    private int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_promotion_detail);

        // initView must run first, because initData hands mRecyclerView to the load-more listener
        // and sets the adapter on it.
        initView();
        initData();
    }

    private void initView() {
        mHeader = v(R.id.head);

        // Deferred through ThreadUtils.post, so the tip animation starts after this call rather
        // than inside onCreate.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                transTips();
            }
        });

        mRecyclerView = v(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void transTips() {
        final ConstraintLayout lytTips = v(R.id.lyt_tips);
        TextView tvTips = v(com.belrelor.chatlib.R.id.tv_tips);

        // The text slides left by its own full width (x from 0 to -1 times its width, y fixed)
        // over four seconds. When the slide ends, the whole tip container, not just the text, goes
        // GONE and stops taking layout space.
        TranslateAnimation viewAnima = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        viewAnima.setDuration(4000);
        viewAnima.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //动画开始的时候
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //动画结束的时候
                lytTips.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //动画重复的时候
            }
        });
        tvTips.startAnimation(viewAnima);
    }

    private void initData() {
        // Starts with no rows; rows arrive only through refreshData.
        mAdapter = new PromotionDetailListAdapter(null);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                enterMarketing(position);
            }
        });
        // Long-press reports the row by the id of the item at the callback's position.
        mAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                ReportPromotionDialogFragment.show(getSupportFragmentManager(), mAdapter.getItem(position).getId());
                return false;
            }
        });
        // Reaching the list end asks for the page held in mPage; the trigger is bound to
        // mRecyclerView.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refreshData(false);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setCollectCoupon(new PromotionDetailListAdapter.ICollectCoupon() {
            @Override
            public void onCollect(final Coupon coupon) {
                // The claim body pairs the fixed value 4 with the coupon id. The reply is typed as
                // plain Object because only the success flag and message are read.
                NetOptions options = new NetOptions.Builder()
                        .setUrl(ChatLib.getBaseUrl() + "/businessCoupon/userReceiveBusinessCoupon")
                        .setBody(new ChatViewModel.CouponReceBody(4, coupon.getId()))
                        .setDataType(new TypeToken<Response<Object>>() {
                        }.getType())
                        .isShowLoading(true)
                        .build();
                // The observer is tied to this activity's lifecycle, so LiveData delivers only
                // while the activity is started and drops the observer on destroy. Each claim tap
                // adds a new observation.
                DataRepository.getInstance().doPostResponse(options, PromotionDetailActivity.this)
                        .observe(PromotionDetailActivity.this, new Observer<Response<Object>>() {
                            @Override
                            public void onChanged(Response<Object> response) {
                                if (response.isSuccess()) {
                                    CommonMsgToast.showShort("领取成功～");
                                } else {
                                    CommonMsgToast.showShort(response.getMsg());
                                }
                            }
                        });
            }
        });

        refreshData(true);
    }

    /**
     * 获取 loginId 后打开营销活动网页
     */
    private void enterMarketing(final int position) {
        // The background task sends the entry request with null parameters. On success the
        // callback reads data.loginId from the parsed result.
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                NetUtil.handleResultWithException("https://app.example/MDD_API/DSP_API/marketing/userEnterMarketing", null, new SimpleHandleResultCallback(PromotionDetailActivity.this) {
                    @Override
                    public void onSuccess(String responseMsg) throws Exception {
                        JSONObject data = result.getJSONObject("data");
                        final String loginId = data.getString("loginId");
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // The row is read again by position when this runs. The login id
                                // is appended straight to the row's link with no separator, e.g. a
                                // link ending in "uid=" plus id "u1" gives "uid=u1".
                                WebActivity.start(PromotionDetailActivity.this, mAdapter.getItem(position).getContentActivityName(), mAdapter.getItem(position).getContentActivityLink() + loginId);
                            }
                        });
                    }
                });
            }
        });
    }

    private void refreshData(final boolean isRefresh) {
        // Refresh always asks for page 1 and load-more uses mPage. The value is captured here, so
        // the background task and every callback see the same page.
        final int page = isRefresh ? 1 : mPage;
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                // A missing businessId extra is sent as -1.
                params.put("business_id", String.valueOf(getIntent().getLongExtra("businessId", -1)));
                params.put("page_num", String.valueOf(page));
                params.put("page_size", "10");
                NetUtil.handleResultWithException("https://app.example/MDD_API/DSP_API/businessGroupMessage/getUserGroupMessage", params, new SimpleHandleResultCallback(PromotionDetailActivity.this) {
                    @Override
                    public void onSuccess(String responseMsg) throws Exception {
                        JSONObject data = result.getJSONObject("data");
                        final Business business = NetUtil.analyzeObject(data.getString("business"), Business.class);
                        final List<BusinessMsg> beanList = NetUtil.analyzeList(data.getString("messageData"), BusinessMsg.class);
                        // Each message gets the business logo and then a layout type: 2 when
                        // activityId is non-zero, and 3 when mesType is 3. The mesType check runs
                        // second, so it wins, e.g. activityId 7 with mesType 3 ends as type 3.
                        // Other messages keep the type the parser gave them.
                        for (BusinessMsg businessMsg : beanList) {
                            businessMsg.setLogoUrl(business.getLogoUrl());
                            LogUtils.test("activity id = " + businessMsg.getActivityId());
                            if (businessMsg.getActivityId() != 0) {
                                businessMsg.setItemType(2);
                            }
                            if (businessMsg.getMesType() == 3) {
                                businessMsg.setItemType(3);
                            }
                        }
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // Set before the adapter changes: page 1 succeeding gives mPage 2,
                                // and page 2 gives 3.
                                mPage = page + 1;
                                // A refresh retitles the header with the vendor name and clears
                                // old rows before appending, so page one replaces the list instead
                                // of extending it.
                                if (isRefresh) {
                                    mHeader.setCenterText(business.getVendorName());
                                    mAdapter.setNewData(null);
                                }
                                mAdapter.addData(beanList);
                                // Page size 10 is the last-page signal. With 10 rows, load-more
                                // stays open; with 4 rows, loadMoreEnd(true) stops paging and
                                // hides the end footer. A total that is an exact multiple of 10
                                // costs one extra empty request.
                                if (beanList.size() < 10) {
                                    mAdapter.loadMoreEnd(true);
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(String code, String description) throws Exception {
                        // Only load-more reacts to failure, by marking its footer failed. A failed
                        // refresh leaves the screen unchanged and shows no message.
                        if (!isRefresh) {
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.loadMoreFail();
                                }
                            });
                        }
                    }

                    @Override
                    public void onCatchException(Exception e) {
                        if (!isRefresh) {
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.loadMoreFail();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    public static void start(Context context, long businessId) {
        Intent intent = new Intent(context, PromotionDetailActivity.class);
        // refreshData reads this extra back and sends it as business_id.
        intent.putExtra("businessId", businessId);
        context.startActivity(intent);
    }
}
