/*
 * Runs the checkout screen for one group-buy deal passed in through the intent: the user sets a
 * quantity, may pick a coupon, a stored-value card and, for agency users, a balance deduction, and
 * then places the order. Every change goes through calConsume, which recomputes the amount due on
 * a single-thread executor and posts the new labels. The helpers' refresh callbacks, the balance
 * LiveData and activity results also call calConsume. Buying first asks the server whether this
 * deal already has an order and offers to pay that one; otherwise it confirms and commits a new
 * order. Server-time events mark a time-limited deal offline once its limit passes, and buying is
 * then blocked.
 */
package com.belrelor.vlog.activity.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.britetix.util.SPUtils;
import com.britetix.util.ThreadUtils;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.common.util.GlideLoad;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.ConfirmOrder;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.order.GroupBuy;
import com.belrelor.vlog.entity.order.Order;
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.helper.PayBalanceHelper;
import com.belrelor.vlog.helper.PayConsumeHelper;
import com.belrelor.vlog.helper.PayCouponHelper;
import com.belrelor.vlog.helper.RecordOperationHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.service.LocationJobService;
import com.belrelor.vlog.service.ServerDataService;
import com.belrelor.vlog.storage.SellSPRepository;
import com.belrelor.vlog.util.NetUtil;
import com.belrelor.vlog.widget.groupbuy.GroupBuyCountDownTimerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupBuyPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Deal being bought, read from the "groupBuy" extra in initPrepare; initView, initData and
     * calConsume all dereference it, so the activity needs that extra to be present.
     */
    private GroupBuy mGroupBuy;
    /**
     * Quantity, starting at 1; the reduce branch of onClick keeps it at 1 or more, and calConsume
     * multiplies it by the unit price.
     */
    private int mGroupBuyNum = 1;
    private TextView mGroupBuyNumTv;

    /**
     * Assigned only when the deal is time-limited and null otherwise, which onMessageEvent checks
     * before updating it.
     */
    private GroupBuyCountDownTimerView mCountDownTimer;
    private TextView mTotalTv;
    private TextView mCouponTv;
    private TextView mConsumerTv;
    private TextView mBalanceTv;
    private View mBalanceChoiceIv;
    private TextView mSellTipsTv;
    private TextView mActualTv;
    private TextView mBuyTv;

    /**
     * True between onResume and onPause, so server-time ticks only drive the countdown while the
     * screen is in the foreground.
     */
    private boolean mIsResume;
    /**
     * Set once server time passes the deal's limit time, and nothing here clears it; the buy
     * button then shows a toast instead of ordering.
     */
    private boolean mIsOffline;

    private PayCouponHelper mPayCouponHelper;
    private PayConsumeHelper mPayConsumeHelper;
    private PayBalanceHelper mPayBalanceHelper;

    /**
     * Amount still to pay after coupon, card and the optional balance, written by calConsume;
     * buy() shows it and compares it with zero to choose the next screen.
     */
    private double mConsume;
    /**
     * Balance that would be applied: the smaller of the balance and the amount left after coupon
     * and card, computed even while the balance toggle is unselected.
     */
    private double mUseFxMoney;
    /**
     * Card deduction returned by PayConsumeHelper.filter; sent as useCardMoney only when positive.
     */
    private double mPayComsume;

    /**
     * Last role value seen on the "updateFxrole" bus; starting at -1 means any first value other
     * than -1 triggers a refresh.
     */
    private int mFxRole = -1;

    /**
     * One static worker thread shared by every instance, so recalculations never overlap and run
     * in the order they were submitted.
     */
    private static final ExecutorService CAL_EXECUTOR = Executors.newSingleThreadExecutor();

    @Override
    protected boolean isRegisterEventBus() {
        // Returns true so BaseActivity registers this activity for event bus delivery, which
        // onMessageEvent relies on.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buy_pay);
        // Order matters: initPrepare sets mGroupBuy, which the later steps read, and initData can
        // trigger calConsume, which writes to views that initView looks up.
        initPrepare();
        initView();
        initData();
        getLifecycle().addObserver(new ServerDataService.ServerDataLifecycleObserver(this));
    }

    private void initPrepare() {
        mGroupBuy = getIntent().getParcelableExtra("groupBuy");
    }

    private void initView() {
        // The tips stub is inflated unless both refund flags equal 1, that is, whenever either
        // kind of refund is unavailable.
        if (mGroupBuy.getIsRefundAnyTime() != 1 || mGroupBuy.getIsOverdueRefund() != 1) {
            ((ViewStub) v(R.id.stub_tips)).inflate();
        }
        initInfo();
        mGroupBuyNumTv = v(R.id.tv_group_buy_num);
        mTotalTv = v(R.id.tv_total);
        mCouponTv = v(R.id.tv_coupon);
        mConsumerTv = v(R.id.tv_consumer);
        mBalanceTv = v(R.id.tv_balance);
        mBalanceChoiceIv = v(R.id.iv_choice_balance);
        mSellTipsTv = v(R.id.tv_tips_sell);
        // Sets the visibility of the sell and balance rows from the current role before any
        // calculation fills them.
        updateSellUI();
        mActualTv = v(R.id.tv_actual);
        TextView mPhone = v(R.id.phone);
        // Shows the stored "phone" value as formatted by embellishMobileStr.
        mPhone.setText(BeanHelper.embellishMobileStr(SPUtils.getString("phone")));
        mBuyTv = v(R.id.tv_buy);
    }

    private void updateSellUI() {
        // Agency users always see the balance row, and the sell tip row only when the commission
        // string is non-empty. Non-agency users lose both rows. It runs again on a role change; an
        // already visible tip row is left as it is if the commission is empty.
        if (SellSPRepository.FxRole.isAgency()) {
            v(R.id.lyt_choice_balance).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mGroupBuy.getCommision())) {
                v(R.id.lyt_tips_sell).setVisibility(View.VISIBLE);
            }
        } else {
            v(R.id.lyt_choice_balance).setVisibility(View.GONE);
            v(R.id.lyt_tips_sell).setVisibility(View.GONE);
        }
    }

    private void initInfo() {
        RequestManager glideWithNull = GlideLoad.withNull(this);
        if (glideWithNull != null) {
            // Loads the deal image with a center crop and rounded corners; loading is skipped when
            // withNull returns null.
            glideWithNull.load(mGroupBuy.getGroupImg()).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.xxhdpi_4dp)))).into((ImageView) v(R.id.iv));
        }

        // The countdown view is used only for time-limited deals; otherwise the whole limit row is
        // hidden.
        if (mGroupBuy.isTimeLimit()) {
            mCountDownTimer = v(R.id.countDownTimer);
        } else {
            v(R.id.lyt_limit).setVisibility(View.GONE);
        }

        TextView mTitle = v(R.id.tv_title);
        mTitle.setText(mGroupBuy.getGroupName());
        TextView mPrice = v(R.id.tv_price);
        mPrice.setText(getString(R.string.money_format, mGroupBuy.getGroupPrice()));
        TextView mValue = v(R.id.tv_value);
        // Adds a strike-through to the original value, leaving the view's other paint flags as
        // they were.
        mValue.setPaintFlags(mValue.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mValue.setText(getString(R.string.money_format, mGroupBuy.getGroupValue()));
        TextView mRefundAnytime = v(R.id.tv_refund_anytime);
        mRefundAnytime.setText(mGroupBuy.getIsRefundAnyTime() == 1 ? getString(R.string.text_group_buy_refund_anytime_able) : getString(R.string.text_group_buy_refund_anytime_unable));
        TextView mRefundOver = v(R.id.tv_refund_over);
        mRefundOver.setText(mGroupBuy.getIsOverdueRefund() == 1 ? getString(R.string.text_group_buy_refund_over_able) : getString(R.string.text_group_buy_refund_over_unable));
        // Distance is shown only once a location has been obtained; it is cast to int before
        // handleDistance formats it.
        if (LocationJobService.hasBeenLocation()) {
            TextView mDistance = v(R.id.tv_distance);
            mDistance.setText(BeanHelper.handleDistance((int) mGroupBuy.getBmsBusiness().getDistance()));
        } else {
            v(R.id.tv_distance).setVisibility(View.GONE);
        }
        // Hides the discount, rating, name and more-arrow views, which this screen does not fill.
        v(R.id.tv_discount).setVisibility(View.GONE);
        v(R.id.pc_rating).setVisibility(View.GONE);
        v(R.id.tv_name).setVisibility(View.GONE);
        v(R.id.iv_more).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_reduce:
                // Reads the displayed quantity; it matches mGroupBuyNum because every change
                // updates both. With "1" shown, nothing changes and no recalculation runs.
                int groupBuyNum = Integer.valueOf(mGroupBuyNumTv.getText().toString());
                if (groupBuyNum > 1) {
                    mGroupBuyNum--;
                    mGroupBuyNumTv.setText(String.valueOf(mGroupBuyNum));
                    calConsume();
                }
                break;
            case R.id.iv_add:
                // Each tap adds one and recalculates, so the total, coupon and balance all follow
                // the new subtotal.
                mGroupBuyNum++;
                mGroupBuyNumTv.setText(String.valueOf(mGroupBuyNum));
                calConsume();
                break;
            case R.id.lyt_choice_balance:
                // The toggle is disabled while the balance is not positive (see the balance
                // observer in initData), so taps are ignored then.
                if (!mBalanceChoiceIv.isEnabled()) {
                    return;
                }
                mBalanceChoiceIv.setSelected(!mBalanceChoiceIv.isSelected());
                calConsume();
                break;
            case R.id.lyt_coupon:
                // The coupon list receives the current subtotal, for example 3 × 19.9 = 59.7,
                // along with the current choice and the loaded coupons.
                PayCouponListActivity.start(this, mPayCouponHelper.getChoiceId(), mGroupBuy.getBmsBusiness().getId(), mGroupBuyNum * mGroupBuy.getGroupPrice(), mPayCouponHelper.getCouponList());
                break;
            case R.id.lyt_consumer:
                PayConsumeActivity.start(this, mPayConsumeHelper.getCardId(), mPayConsumeHelper.getTotal());
                break;
            case R.id.tv_buy:
                // An offline deal cannot be bought; the toast replaces the whole order flow.
                if (mIsOffline) {
                    CommonMsgToast.showShort(getString(R.string.tips_group_buy_offline));
                    return;
                }
                findSameGroupBuy();
                break;
        }
    }

    /**
     * Checks on a cached worker thread whether an order for this deal already exists; the progress
     * dialog shown here is closed in onFinally. If any order comes back, a dialog offers to pay
     * the first one. Otherwise the buy() flow starts on a posted runnable and operation "61" is
     * recorded.
     */
    private void findSameGroupBuy() {
        showProgressDialog();
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                param.put("groupBuyId", String.valueOf(mGroupBuy.getId()));
                NetUtil.handleResultWithException("https://api.shop.example/MDD_API/DSP_API/dxOrder/findIsBuySameGroupBuy", param, new SimpleHandleResultCallback(GroupBuyPayActivity.this) {
                    @Override
                    public void onSuccess(String result) throws Exception {
                        // Parses the "data" field of the callback's stored result object, not the
                        // raw string parameter.
                        List<Order> orderList = NetUtil.analyzeList(this.result.getString("data"), Order.class);
                        if (orderList.size() > 0) {
                            //已经购买过当前商品
                            Order order = orderList.get(0);
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the first returned order is used; confirming opens
                                    // payment for it with type 3 and closes this checkout, so the
                                    // user cannot create a second order from here.
                                    new AlertDialogFragment.Builder(getSupportFragmentManager()).setContent(getString(R.string.text_group_buy_pay_find_same_groupbuy)).setConfirmStr(getString(R.string.label_confirm_group_buy_pay_find_same_groupbuy)).setOnConfirmClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //去支付
                                            PayActivity.start(GroupBuyPayActivity.this, 3, order.getId(), order.getOrderNo(), order.getBmsDxGroupBuy().getGroupName(), order.getActualConsum(), order.getVendorName(), order.getTimingCancelTime(), (int) order.getBmsBusinessId());
                                            finish();
                                        }
                                    }).show();
                                }
                            });
                        } else {
                            //没购买
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Posted through ThreadUtils.post, because buy() shows a
                                    // dialog fragment and this callback comes from the background
                                    // task.
                                    buy();
                                    RecordOperationHelper.record("61");
                                }
                            });
                        }
                    }

                    @Override
                    public void onFinally() {
                        dismissProgressDialog();
                    }
                });
            }
        });
    }

    /**
     * Asks for confirmation showing the current mConsume, then commits the order on a cached
     * thread inside a SingletonRunnable keyed by the commit URL. The request uses the values from
     * the latest calConsume run.
     */
    private void buy() {
        new AlertDialogFragment.Builder(getSupportFragmentManager()).setContent(getString(R.string.text_dialog_pay_buy_content, mConsume)).setConfirmStr(getString(R.string.label_dialog_pay_buy_confirm)).setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                ThreadUtils.executeCached(new ThreadUtils.SingletonRunnable("https://api.shop.example/MDD_API/DSP_API/v3/dxOrder/commitOrder", new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> param = new HashMap<>();
                        param.put("businessId", String.valueOf(mGroupBuy.getBmsBusiness().getId()));
                        // Same condition that shows the sell tip row: agency role and a non-empty
                        // commission give order type "8", all other cases "3".
                        if (SellSPRepository.FxRole.isAgency() && !TextUtils.isEmpty(mGroupBuy.getCommision())) {
                            param.put("orderType", "8");
                        } else {
                            param.put("orderType", "3");
                        }
                        param.put("groupBuyNum", String.valueOf(mGroupBuyNum));
                        param.put("groupBuyId", String.valueOf(mGroupBuy.getId()));
                        // The coupon id is sent only when getChoiceId() is zero or more.
                        if (mPayCouponHelper.getChoiceId() >= 0) {
                            param.put("userFullCouponId", String.valueOf(mPayCouponHelper.getChoiceId()));
                        }
                        // Card fields are sent only when the card id is positive and calConsume
                        // computed a positive deduction.
                        if (mPayConsumeHelper.getCardId() > 0 && mPayComsume > 0) {
                            param.put("backCardId", String.valueOf(mPayConsumeHelper.getCardId()));
                            param.put("useCardMoney", String.valueOf(mPayComsume));
                        }
                        // Balance fields are sent only for agency users with the toggle selected;
                        // the amount is the last mUseFxMoney from calConsume.
                        if (SellSPRepository.FxRole.isAgency() && mBalanceChoiceIv.isSelected()) {
                            param.put("fxRole", String.valueOf(SellSPRepository.FxRole.get()));
                            param.put("useFxMoney", String.valueOf(mUseFxMoney));
                        }
                        NetUtil.handleResultWithException("https://api.shop.example/MDD_API/DSP_API/v3/dxOrder/commitOrder", param, new SimpleHandleResultCallback() {
                            @Override
                            public void onSuccess(String result) throws Exception {
                                ConfirmOrder confirmOrder = NetUtil.analyzeObject(this.result.getString("data"), ConfirmOrder.class);
                                // Exact comparison with zero: when coupon, card and balance
                                // together cover the price, the order is treated as paid and goes
                                // straight to the success screen; otherwise PayActivity receives
                                // the remaining mConsume.
                                if (mConsume == 0) {
                                    //支付成功
                                    PaySuccessActivity.start(GroupBuyPayActivity.this, 3, confirmOrder.getOrderId(), confirmOrder.getOrderNo());
                                } else {
                                    PayActivity.start(GroupBuyPayActivity.this, 3, confirmOrder.getOrderId(), confirmOrder.getOrderNo(), mGroupBuy.getGroupName(), mConsume, mGroupBuy.getBusinessName(), confirmOrder.getTimingCancelTime(), (int) mGroupBuy.getBmsBusiness().getId());
                                }
                                finish();
                            }

                            @Override
                            public void onFinally() {
                                dismissProgressDialog();
                            }
                        });
                    }
                }));
            }
        }).show();
    }

    /**
     * Recomputes the amount due. The total label is updated at once on the calling thread, the
     * deductions are computed on CAL_EXECUTOR, and the text updates are posted back through
     * ThreadUtils.post. The result is stored in mConsume, mPayComsume and mUseFxMoney, which buy()
     * sends later.
     */
    private void calConsume() {
        mTotalTv.setText(getString(R.string.money_format, mGroupBuyNum * mGroupBuy.getGroupPrice()));
        CAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                double total = mGroupBuyNum * mGroupBuy.getGroupPrice();
                double consume = total;
                // Deductions are applied in order, each filter taking the running amount: the
                // coupon first, then the card deduction on what the coupon leaves.
                consume = mPayCouponHelper.filter(consume);
                final String finalCouponName = mPayCouponHelper.filterName(GroupBuyPayActivity.this);
                mPayComsume = mPayConsumeHelper.filter(consume);
                final String finalConsumerName = mPayConsumeHelper.filterName(GroupBuyPayActivity.this);
                consume -= mPayComsume;
                String mBalanceStr = "";
                if (SellSPRepository.FxRole.isAgency()) {
                    //小于余额支付，则全额支付，否则余额支付全部余额
                    if (mPayBalanceHelper.getMBalance().getValue() > consume) {
                        mUseFxMoney = consume;
                    } else {
                        mUseFxMoney = mPayBalanceHelper.getMBalance().getValue();
                    }
                    // The balance text shows the available and usable amounts whether or not the
                    // toggle is selected.
                    mBalanceStr = getString(R.string.text_pay_balance_format, mPayBalanceHelper.getMBalance().getValue(), mUseFxMoney);
                    if (mBalanceChoiceIv.isSelected()) {
                        consume -= mUseFxMoney;
                    }
                }
                mConsume = consume;
                final String finalBalanceStr = mBalanceStr;
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mCouponTv.setText(finalCouponName);
                        // The coupon row is clickable only when the helper holds at least one
                        // coupon.
                        v(R.id.lyt_coupon).setEnabled(mPayCouponHelper.getCouponList().size() != 0);
                        if (TextUtils.isEmpty(finalConsumerName)) {
                            // With no card name from the helper, it shows a prefix and the
                            // deduction amount in colorPrimaryDark; otherwise it shows the name.
                            SpanUtils.with(mConsumerTv).append(getString(R.string.text_pay_consume_prefix)).append(getString(R.string.money_format, mPayComsume)).setForegroundColor(getResources().getColor(R.color.colorPrimaryDark)).create();
                        } else {
                            mConsumerTv.setText(finalConsumerName);
                        }
                        // The card row is clickable when no card is chosen (id -1) or the card
                        // total is positive.
                        v(R.id.lyt_consumer).setEnabled(mPayConsumeHelper.getCardId() == -1 || mPayConsumeHelper.getTotal() > 0);
                        if (SellSPRepository.FxRole.isAgency()) {
                            //只有在支持卖与不卖的情况下，才做数据处理
                            mBalanceTv.setText(finalBalanceStr);
                            if (!TextUtils.isEmpty(mGroupBuy.getCommision())) {
                                // Sell reward is quantity × commission parsed as a float, for
                                // example 2 × "5.5" gives 11.0.
                                float sellReward = mGroupBuyNum * Float.parseFloat(mGroupBuy.getCommision());
                                mSellTipsTv.setText(getString(R.string.text_group_buy_pay_sell_tips_format, sellReward));
                            }
                        }
                        // The actual-pay label and the buy button both show the final mConsume.
                        mActualTv.setText(getString(R.string.money_format, mConsume));
                        mBuyTv.setText(getString(R.string.text_group_buy_pay_buy_format, mConsume));
                    }
                });
            }
        });
    }

    private void initData() {
        // Each helper calls calConsume when its data arrives, so the screen is recalculated once
        // per completed refresh.
        mPayCouponHelper = new PayCouponHelper(mGroupBuy.getBmsBusiness().getId());
        mPayCouponHelper.refreshCoupon(new Runnable() {
            @Override
            public void run() {
                calConsume();
            }
        });
        mPayConsumeHelper = new PayConsumeHelper();
        mPayConsumeHelper.refreshConsume(new Runnable() {
            @Override
            public void run() {
                calConsume();
            }
        });
        mPayBalanceHelper = new PayBalanceHelper();
        // The balance toggle is enabled only for a positive balance, and every balance update
        // recalculates.
        mPayBalanceHelper.getMBalance().observe(this, balance -> {
            mBalanceChoiceIv.setEnabled(balance > 0);
            calConsume();
        });
        // The balance is fetched at start only for agency users; role changes on the bus fetch it
        // later.
        if (SellSPRepository.FxRole.isAgency()) {
            mPayBalanceHelper.refreshData();
        }
        LiveEventBus.get("updateFxrole", Integer.class).observe(this, integer -> {
            // A value equal to the last seen role is ignored; a new value refreshes the sell UI
            // and the balance.
            if (mFxRole == integer) {
                return;
            }
            mFxRole = integer;
            updateSellUI();
            mPayBalanceHelper.refreshData();
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only the "time" key of server-data update events is handled.
        if (messageEvent.getType() == MessageEvent.EVENT_TYPE_UPDATE_SERVER_DATA) {
            switch (messageEvent.getKey()) {
                case "time":
                    // the countdown view only exists for time-limited group buys
                    if (mIsResume && mGroupBuy != null && mCountDownTimer != null && !mIsOffline) {
                        mCountDownTimer.updateCountDownTime(ServerDataService.SERVER_TIME, mGroupBuy.getLimitBuyTime());
                        // The deal goes offline only when server time is strictly greater than the
                        // limit time; at the exact limit, buying is still allowed.
                        if (ServerDataService.SERVER_TIME > mGroupBuy.getLimitBuyTime()) {
                            mIsOffline = true;
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the current choices unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 11220:
                    // Card id and total default to 0 when the extras are missing, and the
                    // recalculation uses them right away.
                    mPayConsumeHelper.setCardId(data.getIntExtra("cardId", 0));
                    mPayConsumeHelper.setTotal(data.getDoubleExtra("consume", 0));
                    calConsume();
                    break;
                case 10260:
                    // The chosen coupon id defaults to 0 when missing; the helper runs the
                    // callback after handling it, which triggers the recalculation.
                    mPayCouponHelper.handleActivityResult(data.getLongExtra("id", 0), new Runnable() {
                        @Override
                        public void run() {
                            calConsume();
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Puts the deal under "groupBuy", the key that initPrepare reads.
     */
    public static void start(Context context, GroupBuy groupBuy) {
        Intent intent = new Intent(context, GroupBuyPayActivity.class);
        intent.putExtra("groupBuy", groupBuy);
        context.startActivity(intent);
    }
}
