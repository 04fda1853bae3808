/*
 * A payment screen for an order that already exists: it shows the price and a countdown, requests
 * a payment credential from the prepay endpoint, and passes it to AliHelper.pay. On success,
 * checkFocus asks whether the user follows the store, may show a follow prompt, and then
 * paySuccess broadcasts an order update and opens the success screen. Order type 5 follows its own
 * path: no countdown observer, no content line, and LifePaySuccessActivity at the end. The
 * countdown is driven by MessageEvent time ticks from ServerDataService and is updated only while
 * the screen is resumed. initPrepare reads all the intent extras before initView uses them.
 */
package com.belrelor.vlog.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.britetix.util.ThreadUtils;
import com.britetix.util.TimeUtils;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.shareandpay.AliHelper;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.Pay;
import com.belrelor.vlog.fragment.dialog.PaySuccessDialogFragment;
import com.belrelor.vlog.helper.RecordOperationHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.life.LifePaySuccessActivity;
import com.belrelor.vlog.service.ServerDataService;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity {
    /**
     * Order type 5 turns off the countdown and store content and changes the success screen; a
     * missing extra defaults to 1.
     */
    private int mOrderType;
    private int orderId;
    private int storeId;
    private String orderNo;
    private String name;
    private double price;
    private String storeName;
    /**
     * Deadline compared with ServerDataService.SERVER_TIME; the difference is divided by 1000 to
     * get seconds, so both are in milliseconds.
     */
    private long cancelTime;

    private TextView mTimeTv;
    private TextView mPriceTv;
    private TextView mContentTv;

    /**
     * True only between onResume and onPause; time events are ignored while it is false.
     */
    private boolean mIsResume;

    @Override
    protected boolean isRegisterEventBus() {
        // onMessageEvent depends on this returning true.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        initPrepare();
        initView();

        // Only orders that are not type 5 attach the server-data observer that feeds the
        // countdown.
        if (mOrderType != 5) {
            getLifecycle().addObserver(new ServerDataService.ServerDataLifecycleObserver(this));
        }
    }

    private void initPrepare() {
        orderId = getIntent().getIntExtra("orderId", 0);
        orderNo = getIntent().getStringExtra("orderNo");
        name = getIntent().getStringExtra("name");
        price = getIntent().getDoubleExtra("price", 0);
        storeName = getIntent().getStringExtra("storeName");
        mOrderType = getIntent().getIntExtra("orderType", 1);
        cancelTime = getIntent().getLongExtra("cancelTime", 0);
        storeId = getIntent().getIntExtra("storeId", 0);
    }

    private void initView() {
        mTimeTv = v(R.id.tv_time);
        // "30:00" is shown until the first time event replaces it with the real remaining time.
        mTimeTv.setText(mOrderType != 5 ? getString(R.string.text_pay_time_format, "30:00") : "请及时支付您的订单哦");

        mPriceTv = v(R.id.tv_price);
        mPriceTv.setText(String.format(Locale.getDefault(), "¥%.2f", price));

        if (mOrderType != 5) {
            mContentTv = v(R.id.tv_content);
            mContentTv.setText(String.format(Locale.getDefault(), "%s - %s", storeName, name));
        }

        ((CheckBox) v(R.id.cb_ali_pay)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking is undone at once, so the single payment option always stays
                // selected.
                if (!isChecked) {
                    buttonView.setChecked(true);
                }
            }
        });

        ((TextView) v(R.id.tv_pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();

                // The operation is recorded only for order types 1, 2 and 3.
                switch (mOrderType) {
                    case 1:
                    case 2:
                        RecordOperationHelper.record("70");
                        break;
                    case 3:
                        RecordOperationHelper.record("62");
                        break;
                }
            }
        })).setText(String.format(Locale.getDefault(), "¥%.2f 确认支付", price));
    }

    private void pay() {
        // The progress dialog stays up until onFinally of the prepay request.
        showProgressDialog();

        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                param.put("orderId", String.valueOf(orderId));
                param.put("orderNo", orderNo);

                NetUtil.handleResultWithException(
                        "https://api.example/MDD_API/DSP_API/aliPay/prepay",
                        param,
                        new SimpleHandleResultCallback(null) {
                            @Override
                            public void onSuccess(String msg) throws Exception {
                                final String pay = NetUtil.analyzeObject(result.getString("data"), Pay.class).getPayCredent();
                                // The payment helper is created and observed on the UI thread; a
                                // successful result goes on to checkFocus, and any other result
                                // shows a failure toast.
                                com.blankj.utilcode.util.ThreadUtils.runOnUiThread(() -> new AliHelper(PayActivity.this).pay(pay).observe(PayActivity.this, result -> {
                                    if (result.isSuccess()) {
                                        checkFocus();
                                    } else {
                                        CommonMsgToast.showShort(getString(R.string.pay_failed));
                                    }
                                }));
                            }

                            @Override
                            public void onFinally() {
                                dismissProgressDialog();
                            }
                        });
            }
        });
    }

    private void payTest() {
        ThreadUtils.executeCached(new ThreadUtils.SingletonRunnable("https://api.example/MDD_API/DSP_API/aliPay/test/paySucess", new Runnable() {
            @Override
            public void run() {
                // Calls the test success endpoint with orderId as a query parameter and, on
                // success, continues straight to checkFocus without the AliHelper step.
                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/aliPay/test/paySucess" + "?orderId=" + orderId, new SimpleHandleResultCallback(PayActivity.this) {
                    @Override
                    public void onSuccess(String msg) throws Exception {
                        checkFocus();
                    }
                });
            }
        }));
    }

    /**
     * 支付完成后检查用户是否关注了商家，
     * 如果未关注，那么提示用户关注商家
     */
    private void checkFocus() {
        showProgressDialog();

        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                // The store is identified by storeId, which OnlinePayActivity fills from its
                // businessId.
                param.put("businessId", String.valueOf(storeId));

                NetUtil.handleResultWithException(
                        "https://api.example/MDD_API/DSP_API/userBusinessFocus/checkUserIsFocusBusiness",
                        param,
                        new SimpleHandleResultCallback(PayActivity.this) {
                            @Override
                            public void onSuccess(String msg) throws Exception {
                                ThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Null data means the user does not follow the store: the
                                        // follow dialog is shown, and paySuccess runs only when it
                                        // is dismissed.
                                        if (result.isNull("data")) {
                                            PaySuccessDialogFragment.show(getSupportFragmentManager(), storeId, price).setDismissRunnable(new Runnable() {
                                                @Override
                                                public void run() {
                                                    paySuccess();
                                                }
                                            });
                                        } else {
                                            paySuccess();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFail(String returnCode, String resultMsg) throws Exception {
                                ThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        paySuccess();
                                    }
                                });
                            }

                            @Override
                            public void onFinally() {
                                dismissProgressDialog();
                            }
                        });
            }
        });
    }

    private void paySuccess() {
        // Screens listening for order updates are told before this screen closes.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_UPDATE_ORDER));
        // Type 5 orders go to the life success screen with only the order id; the others pass
        // type, id and number.
        if (mOrderType == 5) {
            LifePaySuccessActivity.start(this, orderId);
        } else {
            PaySuccessActivity.start(this, mOrderType, orderId, orderNo);
        }
        finish();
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

    /**
     * 倒计时为0时，销毁当前页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only server-data events count, and type 5 orders never show a countdown.
        if (event.getType() != MessageEvent.EVENT_TYPE_UPDATE_SERVER_DATA || mOrderType == 5) return;
        switch (event.getKey()) {
            case "time":
                if (mIsResume) {
                    if (cancelTime > ServerDataService.SERVER_TIME) {
                        // Example: cancelTime is 125000 ms past the server time, which gives 125 s
                        // and shows "02:05".
                        long remainSeconds = (cancelTime - ServerDataService.SERVER_TIME) / 1000;
                        mTimeTv.setText(getString(R.string.text_pay_time_format, String.format(Locale.getDefault(), "%02d:%02d", remainSeconds / 60, remainSeconds % 60)));
                    } else {
                        // Once the deadline has passed, the timer text is set to stopped, a
                        // timeout toast is shown, and the screen closes so payment can't start on
                        // an expired order.
                        mTimeTv.setText(getString(R.string.text_pay_time_stop));
                        CommonMsgToast.showShort(getString(R.string.tips_pay_time_out));
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Each extra is read back in initPrepare; storeId is used for the follow check.
     */
    public static void start(Context context, int orderType, int orderId, String orderNo, String name, double price, String storeName, long cancelTime, int storeId) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("name", name);
        intent.putExtra("price", price);
        intent.putExtra("orderType", orderType);
        intent.putExtra("cancelTime", cancelTime);
        intent.putExtra("storeName", storeName);
        intent.putExtra("storeId", storeId);
        context.startActivity(intent);
    }
}
