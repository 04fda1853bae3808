/*
 * A screen for paying a business online: the user types an amount, and a coupon, a consume card
 * deduction and, for agency users, their account balance reduce it to what is left to pay. Each
 * change of input calls calConsume, which works out the deductions off the UI thread, stores them
 * in mPayComsume, mUseFxMoney and mConsume, and posts the labels back. buy() sends those stored
 * fields to the commitOrder endpoint, then opens PaySuccessActivity or PayActivity depending on
 * whether anything is left to pay. onActivityResult puts the chosen coupon or card into the
 * helpers and recalculates. initView runs before initData, and calConsume relies on the helpers
 * that initData creates.
 */
package com.belrelor.vlog.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.britetix.util.ThreadUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.ConfirmOrder;
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment;
import com.belrelor.vlog.helper.PayBalanceHelper;
import com.belrelor.vlog.helper.PayConsumeHelper;
import com.belrelor.vlog.helper.PayCouponHelper;
import com.belrelor.vlog.helper.RecordOperationHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.storage.SellSPRepository.FxRole;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 线上买单
 */

public class OnlinePayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Raw amount typed by the user; every reader parses it as a double, and calConsume and the
     * coupon click treat unparseable text as 0.
     */
    private EditText mTotalEt;
    private TextView mCouponTv;
    private TextView mConsumerTv;
    private TextView mBalanceTv;
    private TextView mActualTv;
    /**
     * Its selected state is the "use balance" toggle; the balance observer enables it only when
     * the balance is above zero.
     */
    private View mBalanceChoiceIv;
    private TextView mBuyTv;

    private PayCouponHelper mPayCouponHelper;
    private PayBalanceHelper mPayBalanceHelper;
    private PayConsumeHelper mPayConsumeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_pay);
        initView();
        initData();
    }

    private void initView() {
        mTotalEt = v(R.id.et_total, this);
        mTotalEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit recalculates, so the labels and the buy button always show the amount
                // for the current text.
                calConsume();
            }
        });

        mCouponTv = v(R.id.tv_coupon);
        mConsumerTv = v(R.id.tv_consumer);
        mBalanceTv = v(R.id.tv_balance);
        mBalanceChoiceIv = v(R.id.iv_pay_choice);
        updateSellUI();


        mActualTv = v(R.id.tv_actual);
        mBuyTv = v(R.id.tv_buy);
    }

    private void updateSellUI() {
        // The balance row is shown only for agency users; the updateFxrole observer calls this
        // again when the role changes.
        if (FxRole.isAgency()) {
            v(R.id.lyt_balance).setVisibility(View.VISIBLE);
        } else {
            v(R.id.lyt_balance).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the amount field forces focus and opens the soft keyboard, then records the
            // operation.
            case R.id.et_total:
                mTotalEt.setFocusable(true);
                mTotalEt.setFocusableInTouchMode(true);
                mTotalEt.requestFocus();
                mTotalEt.requestFocusFromTouch();
                KeyboardUtils.showSoftInput(mTotalEt);
                RecordOperationHelper.record("68");
                break;
            case R.id.lyt_consumer:
                // Passes the current card id and its total to the card picker; onActivityResult's
                // 11220 case stores a returned cardId and consume amount.
                PayConsumeActivity.start(this, mPayConsumeHelper.getCardId(), mPayConsumeHelper.getTotal());
                break;
            case R.id.lyt_coupon: {
                // An empty or unparseable amount sends 0 to the coupon list.
                double total = 0;
                try {
                    total = Double.valueOf(mTotalEt.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PayCouponListActivity.start(this,
                        mPayCouponHelper.getChoiceId(),
                        getIntent().getLongExtra("businessId", 0),
                        total,
                        mPayCouponHelper.getCouponList());
                break;
            }
            case R.id.lyt_balance:
                // The toggle is disabled while the balance is zero or less, so the tap is ignored
                // and nothing is recalculated.
                if (!mBalanceChoiceIv.isEnabled()) {
                    return;
                }
                mBalanceChoiceIv.setSelected(!mBalanceChoiceIv.isSelected());
                calConsume();
                break;
            case R.id.tv_buy:
                buy();
                RecordOperationHelper.record("69");
                break;
        }
    }

    private void initData() {
        // A missing businessId extra falls back to 0.
        mPayCouponHelper = new PayCouponHelper(getIntent().getLongExtra("businessId", 0));
        // Each refresh callback recalculates, so the labels update once coupons or cards have
        // loaded.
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
        mPayBalanceHelper.getMBalance().observe(this, total -> {
            // A balance of 0 disables the toggle, which makes the lyt_balance click do nothing.
            mBalanceChoiceIv.setEnabled(total > 0);
            calConsume();
        });
        // On creation the balance is fetched only for agency users; a later role change refetches
        // it.
        if (FxRole.isAgency()) {
            mPayBalanceHelper.refreshData();
        }

        LiveEventBus
                .get("updateFxrole", Integer.class)
                .observe(this, fxRole -> {
                    // mFxRole starts at -1, so the first role event always updates the UI and
                    // refreshes; later repeats of the same role are ignored.
                    if (mFxRole == fxRole) return;
                    mFxRole = fxRole;
                    updateSellUI();
                    mPayBalanceHelper.refreshData();
                });
    }

    /**
     * Amount the card helper deducted in the last calculation; buy sends it as useCardMoney.
     */
    private double mPayComsume;
    private int mFxRole = -1;
    /**
     * Balance that would be applied: the smaller of the balance and the amount left after coupon
     * and card. It is computed even while the toggle is off.
     */
    private double mUseFxMoney;
    /**
     * Final amount still to pay; it is shown on the buy button, in the confirm dialog, and sent as
     * actualConsum.
     */
    private double mConsume;

    private void calConsume() {
        // The arithmetic runs in the runnable given to ThreadUtils.executeSingle; the views are
        // changed only in the runnable given to ThreadUtils.post.
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                double total;
                try {
                    total = Double.valueOf(mTotalEt.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    total = 0;
                }
                final double _total = total;

                // Order matters: the coupon filter returns the new total from the raw amount, and
                // then the card filter gets the total left after the coupon.
                total = mPayCouponHelper.filter(_total);
                final String couponName = mPayCouponHelper.filterName(OnlinePayActivity.this);
                // The card filter returns the deduction, not the new total; it is stored in
                // mPayComsume and then subtracted. Example: 100 typed, coupon leaves 90, card
                // deducts 30, so 60 remains.
                total -= mPayComsume = mPayConsumeHelper.filter(total);
                final String consumeName = mPayConsumeHelper.filterName(OnlinePayActivity.this);

                String balance = "";
                if (FxRole.isAgency()) {
                    // Uses the smaller of the balance and the remaining total. Continuing the
                    // example: a balance of 50 gives mUseFxMoney 50 and mConsume 10; a balance of
                    // 80 gives 60 and mConsume 0.
                    if (mPayBalanceHelper.getMBalance().getValue() > total) {
                        mUseFxMoney = total;
                    } else {
                        mUseFxMoney = mPayBalanceHelper.getMBalance().getValue();
                    }
                    // The label shows the full balance and the usable part whether or not the
                    // toggle is selected; only the subtraction depends on it.
                    balance = getString(R.string.text_pay_balance_format, mPayBalanceHelper.getMBalance().getValue(), mUseFxMoney);
                    if (mBalanceChoiceIv.isSelected()) {
                        total -= mUseFxMoney;
                    }
                }

                mConsume = total;
                final String _balance = balance;

                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mCouponTv.setText(couponName);
                        // The coupon row is disabled when there are no coupons to choose from.
                        v(R.id.lyt_coupon).setEnabled(mPayCouponHelper.getCouponList().size() != 0);

                        // When the card helper gives no name, the row shows a prefix followed by
                        // the deducted amount in the highlight colour.
                        if (TextUtils.isEmpty(consumeName)) {
                            SpanUtils.with(mConsumerTv)
                                    .append(getString(R.string.text_pay_consume_prefix))
                                    .append(getString(R.string.money_format, mPayComsume))
                                    .setForegroundColor(getResources().getColor(R.color.colorPrimaryDark))
                                    .create();
                        } else {
                            mConsumerTv.setText(consumeName);
                        }
                        // The card row stays enabled when no card is chosen (id -1) or when the
                        // chosen card still has a total above zero.
                        v(R.id.lyt_consumer).setEnabled(mPayConsumeHelper.getCardId() == -1 || mPayConsumeHelper.getTotal() > 0);

                        if (FxRole.isAgency()) {
                            mBalanceTv.setText(_balance);
                        }

                        mActualTv.setText(getString(R.string.money_format, mConsume));
                        mBuyTv.setText(getString(R.string.text_coupon_pay_buy_format, mConsume));
                    }
                });
            }
        });
    }

    private void buy() {
        try {
            double total = Double.valueOf(mTotalEt.getText().toString());
            // A zero amount is thrown into the same catch as unparseable text, so both show the
            // "enter amount" toast and stop before any dialog opens.
            if (total == 0) {
                throw new RuntimeException();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonMsgToast.showShort(getString(R.string.enter_use_money));
            return;
        }
        // The order is submitted only after the user confirms the amount in mConsume.
        new AlertDialogFragment.Builder(getSupportFragmentManager())
                .setContent(getString(R.string.text_dialog_pay_buy_content, mConsume))
                .setConfirmStr(getString(R.string.label_dialog_pay_buy_confirm))
                .setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog();
                        ThreadUtils.executeCached(new ThreadUtils.SingletonRunnable("https://api.example/MDD_API/DSP_API/v3/dxOrder/commitOrder", new Runnable() {
                            @Override
                            public void run() {
                                long businessId = getIntent().getLongExtra("businessId", 0);

                                Map<String, String> params = new HashMap<>();
                                params.put("businessId", String.valueOf(businessId));
                                params.put("orderType", "1");
                                // totalConsum is the trimmed typed text, while actualConsum is the
                                // calculated remainder.
                                params.put("totalConsum", mTotalEt.getText().toString().trim());
                                params.put("actualConsum", String.valueOf(mConsume));
                                // A coupon id is sent only when the coupon helper's choice is 0 or
                                // greater.
                                if (mPayCouponHelper.getChoiceId() >= 0) {
                                    params.put("userFullCouponId", String.valueOf(mPayCouponHelper.getChoiceId()));
                                }
                                // Card fields are sent only for a positive card id with a
                                // deduction above zero.
                                if (mPayConsumeHelper.getCardId() > 0 && mPayComsume > 0) {
                                    params.put("backCardId", String.valueOf(mPayConsumeHelper.getCardId()));
                                    params.put("useCardMoney", String.valueOf(mPayComsume));
                                }
                                // Balance fields are sent only for agency users with the toggle
                                // selected, together with the current role.
                                if (FxRole.isAgency() && mBalanceChoiceIv.isSelected()) {
                                    params.put("fxRole", String.valueOf(FxRole.get()));
                                    params.put("useFxMoney", String.valueOf(mUseFxMoney));
                                }

                                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/v3/dxOrder/commitOrder",
                                        params,
                                        new SimpleHandleResultCallback() {
                                            @Override
                                            public void onSuccess(String msg) throws Exception {
                                                ConfirmOrder confirmOrder = NetUtil.analyzeObject(result.getString("data"), ConfirmOrder.class);

                                                // If nothing is left to pay, the success screen
                                                // opens at once; otherwise PayActivity takes the
                                                // remaining amount, the vendor name, the order's
                                                // cancel time and the businessId narrowed to int.
                                                if (mConsume == 0) {
                                                    // 支付完成
                                                    PaySuccessActivity.start(OnlinePayActivity.this, 1, confirmOrder.getOrderId(), confirmOrder.getOrderNo());
                                                } else {
                                                    PayActivity.start(OnlinePayActivity.this,
                                                            1,
                                                            confirmOrder.getOrderId(),
                                                            confirmOrder.getOrderNo(),
                                                            getString(R.string.title_online_pay),
                                                            mConsume,
                                                            getIntent().getStringExtra("vendorName"),
                                                            confirmOrder.getTimingCancelTime(),
                                                            (int) businessId);
                                                }
                                                // The screen closes on either path, so returning
                                                // never shows a form whose order was already
                                                // submitted.
                                                finish();
                                            }

                                            @Override
                                            public void onFinally() {
                                                // The progress dialog is dismissed in onFinally, so
                                                // it also closes on failure.
                                                dismissProgressDialog();
                                            }
                                        });
                            }
                        }));
                    }
                })
                .setCancelStr(getString(R.string.cancel))
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers leave the current coupon and card choices unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 10260:
                mPayCouponHelper.handleActivityResult(data.getLongExtra("id", 0), new Runnable() {
                    @Override
                    public void run() {
                        calConsume();
                    }
                });
                break;
            case 11220:
                // A missing cardId extra is stored as 0; buy sends a card only when its id is
                // positive.
                mPayConsumeHelper.setCardId(data.getIntExtra("cardId", 0));
                mPayConsumeHelper.setTotal(data.getDoubleExtra("consume", 0));
                calConsume();
                break;
        }
    }

    /**
     * Both extras are read back here: businessId by initData and buy, vendorName when handing off
     * to PayActivity.
     */
    public static void start(Context context, long businessId, String vendorName) {
        Intent intent = new Intent(context, OnlinePayActivity.class);
        intent.putExtra("businessId", businessId);
        intent.putExtra("vendorName", vendorName);
        context.startActivity(intent);
    }
}
