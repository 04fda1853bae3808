package com.belrelor.vlog.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetix.util.SPUtils;
import com.britetix.util.ThreadUtils;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.Notice;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.helper.ViewHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * Notice hub with four category rows (interact, promotion, consumption, system). Each row shows
 * that category's latest notice and its time. Its unread dot is driven by a boolean stored in
 * SPUtils under the keys interactNotice, promotionNotice, consumptionNotice and systemNotice.
 */
public class NoticeListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mInteractDotIv;
    private TextView mInteractContentTv;
    private TextView mInteractTimeTv;
    private ImageView mPromotionDotIv;
    private TextView mPromotionContentTv;
    private TextView mPromotionTimeTv;
    private ImageView mConsumptionDotIv;
    private TextView mConsumptionContentTv;
    private TextView mConsumptionTimeTv;
    private ImageView mSystemDotIv;
    private TextView mSystemContentTv;
    private TextView mSystemTimeTv;

    /**
     * Returning true opts this screen into EventBus, which is what lets onMessageEvent receive dot
     * updates.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        initView();
        initData();
    }

    private ViewHelper.StatusViewHelper mStatusViewHelper;

    private void initView() {
        // The retry action reruns the whole fetch. The loading state stays up until one of the
        // callbacks switches to content or error.
        mStatusViewHelper = new ViewHelper.StatusViewHelper(getWindow().getDecorView(), new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        });
        mStatusViewHelper.showLoading();

        v(R.id.lyt_interact, this);
        mInteractDotIv = v(R.id.iv_dot_interact);
        mInteractContentTv = v(R.id.tv_content_interact);
        mInteractTimeTv = v(R.id.tv_time_interact);
        v(R.id.lyt_promotion, this);
        mPromotionDotIv = v(R.id.iv_dot_promotion);
        mPromotionContentTv = v(R.id.tv_content_promotion);
        mPromotionTimeTv = v(R.id.tv_time_promotion);
        v(R.id.lyt_consumption, this);
        mConsumptionDotIv = v(R.id.iv_dot_consumption);
        mConsumptionContentTv = v(R.id.tv_content_consumption);
        mConsumptionTimeTv = v(R.id.tv_time_consumption);
        v(R.id.lyt_system, this);
        mSystemDotIv = v(R.id.iv_dot_system);
        mSystemContentTv = v(R.id.tv_content_system);
        mSystemTimeTv = v(R.id.tv_time_system);
    }

    @Override
    public void onClick(View v) {
        // Each branch opens the category list, clears its stored unread flag, then hides the dot.
        // A later refresh can then only show the dot again if the flag is set back to true
        // elsewhere.
        switch (v.getId()) {
            case R.id.lyt_interact:
                InteractListActivity.start(this);
                SPUtils.put("interactNotice", false);
                mInteractDotIv.setVisibility(View.GONE);
                break;
            case R.id.lyt_promotion:
                PromotionListActivity.start(this);
                SPUtils.put("promotionNotice", false);
                mPromotionDotIv.setVisibility(View.GONE);
                break;
            case R.id.lyt_consumption:
                ConsumptionListActivity.start(this);
                SPUtils.put("consumptionNotice", false);
                mConsumptionDotIv.setVisibility(View.GONE);
                break;
            case R.id.lyt_system:
                SystemListActivity.start(this);
                SPUtils.put("systemNotice", false);
                mSystemDotIv.setVisibility(View.GONE);
                break;
        }
    }

    private void initData() {
        refreshData();
    }

    /**
     * The request runs off the main thread. Every callback posts back through ThreadUtils.post
     * before touching views.
     */
    private void refreshData() {
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                NetUtil.handleResultWithException("https://w.appserver.example/MDD_API/DSP_API/dxNews/getUserNews", null, new SimpleHandleResultCallback(NoticeListActivity.this) {

                    // These fields belong to the callback instance, so each refresh starts with
                    // all four null. A category absent from the response leaves its row untouched.
                    private Notice interactNotice;
                    private Notice promotionNotice;
                    private Notice consumptionNotice;
                    private Notice systemNotice;

                    @Override
                    public void onSuccess(String response) throws Exception {
                        List<Notice> notices = NetUtil.analyzeList(result.getString("data"), Notice.class);
                        // parentType: 0 system, 1 interact, 2 consumption, 3 promotion
                        for (Notice notice : notices) {
                            // When several notices share a parentType, the last one in the list
                            // wins. An unlisted parentType is ignored.
                            switch (notice.getParentType()) {
                                case 1:
                                    interactNotice = notice;
                                    break;
                                case 3:
                                    promotionNotice = notice;
                                    break;
                                case 2:
                                    consumptionNotice = notice;
                                    break;
                                case 0:
                                    systemNotice = notice;
                                    break;
                            }
                        }
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // The dot is only ever made visible here, never hidden. A dot
                                // already hidden by a click stays hidden unless its stored flag is
                                // true.
                                if (interactNotice != null) {
                                    mInteractContentTv.setText(InteractListActivity.handleContent(NoticeListActivity.this, interactNotice));
                                    if (SPUtils.getBoolean("interactNotice")) {
                                        mInteractDotIv.setVisibility(View.VISIBLE);
                                    }
                                    mInteractTimeTv.setText(BeanHelper.handleTime(interactNotice.getUpdateTime()));
                                }
                                if (promotionNotice != null) {
                                    mPromotionContentTv.setText(NoticeListActivity.this.getString(R.string.text_notice_promotion_suffix, promotionNotice.getTitile()));
                                    if (SPUtils.getBoolean("promotionNotice")) {
                                        mPromotionDotIv.setVisibility(View.VISIBLE);
                                    }
                                    mPromotionTimeTv.setText(BeanHelper.handleTime(promotionNotice.getUpdateTime()));
                                }
                                if (consumptionNotice != null) {
                                    mConsumptionContentTv.setText(ConsumptionListActivity.handleContent(NoticeListActivity.this, consumptionNotice));
                                    if (SPUtils.getBoolean("consumptionNotice")) {
                                        mConsumptionDotIv.setVisibility(View.VISIBLE);
                                    }
                                    mConsumptionTimeTv.setText(BeanHelper.handleTime(consumptionNotice.getUpdateTime()));
                                }
                                if (systemNotice != null) {
                                    mSystemContentTv.setText(SystemListActivity.handleContent(NoticeListActivity.this, systemNotice));
                                    if (SPUtils.getBoolean("systemNotice")) {
                                        mSystemDotIv.setVisibility(View.VISIBLE);
                                    }
                                    mSystemTimeTv.setText(BeanHelper.handleTime(systemNotice.getUpdateTime()));
                                }
                                // Content is shown even when no category matched, leaving every
                                // row at its layout defaults.
                                mStatusViewHelper.showContent();
                            }
                        });
                    }

                    // Server failure and thrown exceptions both end in the error view, whose retry
                    // calls refreshData again.
                    @Override
                    public void onFail(String code, String msg) throws Exception {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mStatusViewHelper.showError();
                            }
                        });
                    }

                    @Override
                    public void onCatchException(Exception e) {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mStatusViewHelper.showError();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Priority 1 makes this subscriber see the event before default-priority ones, which matters
     * because delivery is cancelled below. EventBus only allows cancelling from the posting thread
     * mode, so the default thread mode must be kept.
     */
    @Subscribe(priority = 1)
    public void onMessageEvent(final MessageEvent messageEvent) {
        // type 10 carries the parentType of a changed notice
        if (messageEvent.getType() == MessageEvent.EVENT_TYPE_UPDATE_NOTICE) {
            // The parentType value must be an Integer, because it is unboxed for the switch. It
            // uses the same codes as onSuccess: 0 system, 1 interact, 2 consumption, 3 promotion.
            switch ((Integer) messageEvent.getDatas().get("parentType")) {
                case 1:
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // The stored flag is re-read rather than taken from the event, so the
                            // dot can be hidden as well as shown.
                            mInteractDotIv.setVisibility(SPUtils.getBoolean("interactNotice") ? View.VISIBLE : View.GONE);
                        }
                    });
                    break;
                case 3:
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            mPromotionDotIv.setVisibility(SPUtils.getBoolean("promotionNotice") ? View.VISIBLE : View.GONE);
                        }
                    });
                    break;
                case 2:
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            mConsumptionDotIv.setVisibility(SPUtils.getBoolean("consumptionNotice") ? View.VISIBLE : View.GONE);
                        }
                    });
                    break;
                case 0:
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            mSystemDotIv.setVisibility(SPUtils.getBoolean("systemNotice") ? View.VISIBLE : View.GONE);
                        }
                    });
                    break;
            }
            // Every type-10 event is consumed here, including ones whose parentType matched no
            // case. Lower-priority subscribers never receive them.
            EventBus.getDefault().cancelEventDelivery(messageEvent);
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, NoticeListActivity.class));
    }
}
