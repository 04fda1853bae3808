/*
 * Runs a coupon payment screen. The user enters a total spend and can optionally exclude part of
 * it from the coupon. The screen applies the coupon's discount rate, then an extra coupon, a
 * consume card and, for agency users, the account balance, and shows the amount still to pay. Text
 * edits, the checkbox, helper refresh callbacks, returned picker results and balance updates all
 * call calConsume. It recomputes on a worker thread under a shared lock and posts view updates to
 * the main thread. Confirming a buy submits an order with the last computed amounts and then opens
 * either the payment screen or the success screen.
 */
package com.belrelor.vlog.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.britetix.util.ThreadUtils;
import com.britetix.util.TimeUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.ConfirmOrder;
import com.belrelor.vlog.entity.CouponListBean;
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment;
import com.belrelor.vlog.helper.PayBalanceHelper;
import com.belrelor.vlog.helper.PayConsumeHelper;
import com.belrelor.vlog.helper.PayCouponHelper;
import com.belrelor.vlog.helper.RecordOperationHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.storage.SellSPRepository;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.Map;

public class CouponPayActivity extends BaseActivity implements View.OnClickListener {

    private TextView mCouponTv;
    private TextView mConsumerTv, mBalanceTv;
    private TextView mDiscountTv, mActualTv, mBuyTv;
    private View mBalanceChoiceIv;
    private EditText mTotalEt, mNoJoinEt;
    private CheckBox mNoJoinCb;
    private Group mNoJoinGroup;
    /**
     * Coupon passed in by start and read in initPrepare. initIntro, calConsume and buy all
     * dereference it, so the activity depends on the extra being present.
     */
    private CouponListBean mCouponListBean;
    private PayBalanceHelper mPayBalanceHelper;
    private PayCouponHelper mPayCouponHelper;
    private PayConsumeHelper mPayConsumeHelper;
    /**
     * Results of the latest calConsume run: mPayComsume is the part covered by the consume card,
     * mConsume the final amount to pay, mNoJoinConsume the discounted amount handed to the coupon
     * list screen, and mUseFxMoney the part the balance could cover.
     */
    private double mPayComsume, mConsume, mNoJoinConsume, mUseFxMoney;
    /**
     * Serializes calConsume runs, which can be started from many triggers at once, so each run
     * writes the result fields above as a whole.
     */
    private final Object mConsumeLock = new Object();
    /**
     * Last role received on the role-update event. It starts at -1 so the first real value is not
     * skipped as a repeat.
     */
    private int mFxRole = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_pay);
        // initPrepare must run first because initView (through initIntro) and initData read
        // mCouponListBean.
        initPrepare();
        initView();
        initData();
    }

    private void initPrepare() {
        mCouponListBean = getIntent().getParcelableExtra("couponListBean");
    }

    private void initView() {
        mTotalEt = v(R.id.et_total, this);
        mTotalEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit recomputes, including empty or partial input; calConsume then treats
                // an unparsable total as 0.
                calConsume();
            }
        });
        mNoJoinCb = v(R.id.cb_no_join);
        mNoJoinCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Flips the excluded-amount group from its current shown state instead of reading
                // the checked flag, then recomputes, because the excluded amount only counts while
                // the box is checked.
                mNoJoinGroup.setVisibility(mNoJoinGroup.isShown() ? View.GONE : View.VISIBLE);
                calConsume();
            }
        });
        mNoJoinGroup = v(R.id.group_no_join);
        mNoJoinEt = v(R.id.et_no_join);
        mNoJoinEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                calConsume();
            }
        });
        mDiscountTv = v(R.id.tv_discount);
        mCouponTv = v(R.id.tv_coupon);
        mConsumerTv = v(R.id.tv_consumer);
        mBalanceTv = v(R.id.tv_fx_balance);
        mBalanceChoiceIv = v(R.id.iv_choice);
        // Shows the balance row only for agency users. It runs again whenever the role-update
        // event arrives.
        updateSellUI();
        mActualTv = v(R.id.tv_actual);
        mBuyTv = v(R.id.tv_buy);

        initIntro();
    }

    private void updateSellUI() {
        if (SellSPRepository.FxRole.isAgency()) {
            v(R.id.lyt_balance).setVisibility(View.VISIBLE);
        } else {
            v(R.id.lyt_balance).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_total:
                // Focus is enabled and requested here, on click, before the soft keyboard is
                // opened for the total field.
                mTotalEt.setFocusable(true);
                mTotalEt.setFocusableInTouchMode(true);
                mTotalEt.requestFocus();
                mTotalEt.requestFocusFromTouch();
                KeyboardUtils.showSoftInput(mTotalEt);
                RecordOperationHelper.record("68");
                break;
            case R.id.lyt_coupon:
                // The coupon list gets the amount after the coupon discount (mNoJoinConsume) and
                // the current choice, so it can decide which extra coupons apply.
                PayCouponListActivity.start(this, mPayCouponHelper.getChoiceId(), mCouponListBean.getBmsBusinessId(),
                        mNoJoinConsume, mPayCouponHelper.getCouponList());
                break;
            case R.id.lyt_consumer:
                PayConsumeActivity.start(this, mPayConsumeHelper.getCardId(), mPayConsumeHelper.getTotal());
                break;
            case R.id.lyt_balance:
                // The balance option is disabled while the balance is not positive (see the
                // balance observer in initData), so clicks are ignored then.
                if (!mBalanceChoiceIv.isEnabled()) {
                    break;
                }
                mBalanceChoiceIv.setSelected(!mBalanceChoiceIv.isSelected());
                calConsume();
                break;
            case R.id.tv_buy:
                buy();
                RecordOperationHelper.record("69");
                break;
            default:
                break;
        }
    }

    private void initIntro() {
        TextView dateTv = v(R.id.tv_valid_date);
        // Start and end times are millisecond values, formatted as year.month.day for the validity
        // line.
        dateTv.setText(getString(R.string.tv_valid_date, TimeUtils.millis2String(mCouponListBean.getStartTime(), "yyyy.MM.dd"),
                TimeUtils.millis2String(mCouponListBean.getEndTime(), "yyyy.MM.dd")));
        TextView useTv = v(R.id.tv_use_time);
        useTv.setText(mCouponListBean.getUseTime());
        TextView scopeTv = v(R.id.tv_use_scope);
        if (mCouponListBean.getUseScope() == 0) {
            scopeTv.setText(R.string.use_scope_1);
        } else {
            scopeTv.setText(R.string.use_scope_2);
        }
        // Builds one rule per line: sharing with other offers (flag 1), purchase limit (0 means
        // unlimited), holiday use (0 means not allowed), then one line for each free-service code
        // 1 to 4 that the free-services value contains.
        StringBuilder ruleBuilder = new StringBuilder();
        ruleBuilder.append(mCouponListBean.getIsShareOther() == 1 ? getString(R.string.enjoy_other) : getString(R.string.no_enjoy_other));
        ruleBuilder.append("\n");
        ruleBuilder.append(mCouponListBean.getUseNum() == 0 ? getString(R.string.unlimited_purchase) : getString(R.string.no_unlimited_purchase, mCouponListBean.getUseNum()));
        ruleBuilder.append("\n");
        ruleBuilder.append(mCouponListBean.getHolidaysUseStatus() == 0 ? getString(R.string.no_use_holidays) : getString(R.string.use_holidays));
        if (mCouponListBean.getProdFreeServices().contains("1")) {
            ruleBuilder.append("\n");
            ruleBuilder.append(getString(R.string.free_tea));
        }
        if (mCouponListBean.getProdFreeServices().contains("2")) {
            ruleBuilder.append("\n");
            ruleBuilder.append(getString(R.string.free_wifi));
        }
        if (mCouponListBean.getProdFreeServices().contains("3")) {
            ruleBuilder.append("\n");
            ruleBuilder.append(getString(R.string.free_stop));
        }
        if (mCouponListBean.getProdFreeServices().contains("4")) {
            ruleBuilder.append("\n");
            ruleBuilder.append(getString(R.string.free_snacks));
        }
        TextView ruleTv = v(R.id.tv_rule);
        ruleTv.setText(ruleBuilder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results leave the current choices unchanged. Any other
        // request code is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // result of the coupon list
            case 10260:
                mPayCouponHelper.handleActivityResult(data.getLongExtra("id", 0), new Runnable() {
                    @Override
                    public void run() {
                        calConsume();
                    }
                });
                break;
            // result of the consume card choice
            case 11220:
                mPayConsumeHelper.setCardId(data.getIntExtra("cardId", 0));
                mPayConsumeHelper.setTotal(data.getDoubleExtra("consume", 0));
                calConsume();
                break;
            default:
                break;
        }
    }

    private void initData() {
        // Both helpers load their data asynchronously and call calConsume when done, so the totals
        // refresh once coupons and cards arrive.
        mPayCouponHelper = new PayCouponHelper(mCouponListBean.getBmsBusinessId());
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
        // Tied to this activity's lifecycle. A positive balance enables the balance option, and
        // any change recomputes because the usable balance is capped by the amount due.
        mPayBalanceHelper.getMBalance().observe(this, aDouble -> {
            mBalanceChoiceIv.setEnabled(aDouble > 0);
            calConsume();
        });
        // Only agency users fetch the balance at start-up. Other users get it later through the
        // role-update event.
        if (SellSPRepository.FxRole.isAgency()) {
            mPayBalanceHelper.refreshData();
        }
        LiveEventBus.get("updateFxrole", Integer.class).observe(this, integer -> {
            // Repeated events with the same role are dropped. A changed role updates the balance
            // row and refetches the balance whatever the new role is.
            if (mFxRole == integer) {
                return;
            }
            mFxRole = integer;
            updateSellUI();
            mPayBalanceHelper.refreshData();
        });
    }

    /**
     * Worked example with a rate of 8 (out of 10), total 150 and 50 excluded: 100 is eligible, the
     * discount is 100*(10-8)/10 = 20, leaving 80. A 10-off extra coupon leaves 70. With no card or
     * balance used, adding back the 50 excluded gives 120 to pay.
     */
    private void calConsume() {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                synchronized (mConsumeLock) {
                double total = 0, noJoin = 0, consume;
                try {
                    // A blank or non-numeric total leaves total at 0 instead of failing the whole
                    // recomputation.
                    total = Double.valueOf(mTotalEt.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mNoJoinCb.isChecked()) {
                    try {
                        noJoin = Double.valueOf(mNoJoinEt.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                consume = total - noJoin;
                // An excluded amount larger than the total would make the eligible amount
                // negative, so it is clamped to 0 before any discount.
                if (consume < 0) {
                    consume = 0;
                }
                try {
                    double discountMoney = 0;
                    // payContent is the discount rate out of 10
                    discountMoney = consume * ((10 - Double.valueOf(mCouponListBean.getPayContent())) / 10);
                    // A separate variable is needed because discountMoney is assigned twice and so
                    // cannot be captured by the posted Runnable.
                    double finalDiscountMoney = discountMoney;
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // With no discount, only the rate is shown. Otherwise the rate and the
                            // amount saved are shown.
                            mDiscountTv.setText((finalDiscountMoney == 0) ? getString(R.string.discount_format, mCouponListBean.getPayContent())
                                    : getString(R.string.text_coupon_pay_discount_format, mCouponListBean.getPayContent(), finalDiscountMoney));
                        }
                    });
                    consume -= discountMoney;

                } catch (Exception e) {
                    // If the rate cannot be parsed, no discount is applied and the discount text
                    // keeps its previous value.
                    e.printStackTrace();
                }
                // Stored before the extra coupon is applied, since this is the amount the coupon
                // list screen uses to judge eligibility.
                mNoJoinConsume = consume;
                consume = mPayCouponHelper.filter(consume);
                CharSequence couponName = mPayCouponHelper.filterName(CouponPayActivity.this);
                // The card helper returns how much of the remaining amount the chosen card pays,
                // and that part is subtracted next.
                mPayComsume = mPayConsumeHelper.filter(consume);
                CharSequence cardName = mPayConsumeHelper.filterName(CouponPayActivity.this);
                consume -= mPayComsume;
                CharSequence balanceStr = "";
                if (SellSPRepository.FxRole.isAgency()) {
                    // The usable balance is the smaller of the balance and the amount still due.
                    // For example, a balance of 30 against 70 due gives 30, and a balance of 100
                    // gives 70. It is only deducted when the option is selected.
                    if (mPayBalanceHelper.getMBalance().getValue() > consume) {
                        mUseFxMoney = consume;
                    } else {
                        mUseFxMoney = mPayBalanceHelper.getMBalance().getValue();
                    }
                    balanceStr = getString(R.string.text_pay_balance_format,
                            mPayBalanceHelper.getMBalance().getValue(), mUseFxMoney);
                    if (mBalanceChoiceIv.isSelected()) {
                        consume -= mUseFxMoney;
                    }
                }

                // The excluded amount is added back at full price. When it covers the whole total,
                // the amount due is the raw total, because nothing was eligible for any reduction.
                if (noJoin >= total) {
                    consume = total;
                } else {
                    consume += noJoin;
                }
                mConsume = consume;
                CharSequence finalBanalceStr = balanceStr;
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mCouponTv.setText(couponName);
                        // The coupon row is clickable only when at least one extra coupon is
                        // available.
                        v(R.id.lyt_coupon).setEnabled(mPayCouponHelper.getCouponList().size() == 0 ? false : true);
                        if (TextUtils.isEmpty(cardName)) {
                            SpanUtils.with(mConsumerTv)
                                    .append(getString(R.string.text_pay_consume_prefix))
                                    .append(getString(R.string.money_format, mPayComsume))
                                    .setForegroundColor(getResources().getColor(R.color.colorPrimaryDark))
                                    .create();
                        } else {
                            mConsumerTv.setText(cardName);
                        }
                        // The card row is clickable when no card is chosen (id -1) or the chosen
                        // card still has a positive total.
                        v(R.id.lyt_consumer).setEnabled((mPayConsumeHelper.getCardId() == -1) || (mPayConsumeHelper.getTotal() > 0));
                        if (SellSPRepository.FxRole.isAgency()) {
                            mBalanceTv.setText(finalBanalceStr);
                        }
                        mActualTv.setText(getString(R.string.money_format, mConsume));
                        mBuyTv.setText(getString(R.string.text_coupon_pay_buy_format, mConsume));
                    }
                });
                }
            }
        });
    }

    /**
     * Returns 0 for blank or non-numeric input, so buy treats such a total like a non-positive
     * amount.
     */
    private double parseTotal() {
        try {
            return Double.valueOf(mTotalEt.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void buy() {
        // Rejects an empty or non-positive total before any dialog is shown.
        if (mTotalEt.getText() == null || TextUtils.isEmpty(mTotalEt.getText()) || parseTotal() <= 0) {
            CommonMsgToast.showShort(getString(R.string.enter_use_money));
            return;
        }
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(getSupportFragmentManager());
        // The confirmation shows mConsume as computed by the last calConsume run. buy does not
        // recompute it.
        builder.setContent(getString(R.string.text_dialog_pay_buy_content, mConsume))
                .setConfirmStr(getString(R.string.label_dialog_pay_buy_confirm))
                .setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The progress dialog is dismissed in onFinally, so it closes whether the
                        // request succeeds or fails.
                        showProgressDialog();
                        ThreadUtils.executeCached(new ThreadUtils.SingletonRunnable("https://w.shop.example/MDD_API/DSP_API/v3/dxOrder/commitOrder",
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Order parameters are built from the same values
                                        // calConsume produced, so the server receives the amounts
                                        // the user saw.
                                        Map<String, String> headers = new HashMap<>();

                                        headers.put("businessId", String.valueOf(mCouponListBean.getBmsBusinessId()));
                                        headers.put("orderType", "2");
                                        // Sent as the trimmed text the user typed, not as a parsed
                                        // number.
                                        headers.put("totalConsum", mTotalEt.getText().toString().trim());
                                        headers.put("actualConsum", String.valueOf(mConsume));
                                        // The excluded amount is parsed again here and only counts
                                        // while the checkbox is checked. Unparsable text sends 0.
                                        double noJoin = 0;
                                        if (mNoJoinCb.isChecked()) {
                                            try {
                                                noJoin = Double.valueOf(mNoJoinEt.getText().toString());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        headers.put("noJoinConsum", String.valueOf(noJoin));
                                        headers.put("couponId", String.valueOf(mCouponListBean.getId()));
                                        // The extra coupon id is sent only when it is 0 or more.
                                        // Negative values are not sent.
                                        if (mPayCouponHelper.getChoiceId() >= 0) {
                                            headers.put("userFullCouponId", String.valueOf(mPayCouponHelper.getChoiceId()));
                                        }
                                        // Card fields are sent only when a card with a positive id
                                        // actually covers part of the amount.
                                        if ((mPayConsumeHelper.getCardId() > 0) && (mPayComsume > 0)) {
                                            headers.put("backCardId", String.valueOf(mPayConsumeHelper.getCardId()));
                                            headers.put("useCardMoney", String.valueOf(mPayComsume));
                                        }
                                        // Balance fields are sent only for agency users who
                                        // selected the balance, using the capped mUseFxMoney.
                                        if (SellSPRepository.FxRole.isAgency() && mBalanceChoiceIv.isSelected()) {
                                            headers.put("fxRole", String.valueOf(SellSPRepository.FxRole.get()));
                                            headers.put("useFxMoney", String.valueOf(mUseFxMoney));
                                        }

                                        NetUtil.handleResultWithException("https://w.shop.example/MDD_API/DSP_API/v3/dxOrder/commitOrder", headers, new SimpleHandleResultCallback() {
                                            @Override
                                            public void onSuccess(String jsonData) throws Exception {
                                                ConfirmOrder order = NetUtil.analyzeObject(result.getString("data"), ConfirmOrder.class);
                                                // When discounts, card and balance cover everything,
                                                // no payment step is needed and the success screen
                                                // opens directly. Otherwise the payment screen gets
                                                // the order and the amount due.
                                                if (mConsume == 0) {
                                                    PaySuccessActivity.start(CouponPayActivity.this, 2,
                                                            order.getOrderId(), order.getOrderNo());
                                                } else {
                                                    PayActivity.start(CouponPayActivity.this,
                                                            2, order.getOrderId(),
                                                            order.getOrderNo(),
                                                            getString(R.string.discount, mCouponListBean.getPayContent()),
                                                            mConsume, mCouponListBean.getBmsBusiness().getVendorName(),
                                                            order.getTimingCancelTime(), (int) mCouponListBean.getBmsBusinessId());
                                                }
                                                // Closes this screen after either navigation, so
                                                // returning does not land on an already submitted
                                                // form.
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
                }).setCancelStr(getString(R.string.cancel))
                .show();

    }

    public static void start(Context context, CouponListBean couponListBean) {
        Intent intent = new Intent(context, CouponPayActivity.class);
        // The extra key must match the one read in initPrepare.
        intent.putExtra("couponListBean", couponListBean);
        context.startActivity(intent);
    }
}
