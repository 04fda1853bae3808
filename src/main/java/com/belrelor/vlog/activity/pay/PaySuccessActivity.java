/*
 * Confirms a finished payment. It posts an order-update event on EventBus, asks the server for the
 * order's callback data and, once that is parsed, fills the page for the order type. Types 1 and 2
 * show the payment section through initPay, and type 3 shows the group-buy section through
 * initGroupBuy. Any other type shows neither section and an empty name. initData and both section
 * methods read mPaySuccess without null checks, so they must run only after the request succeeds.
 * Back and finish taps close the page and record a code that depends on the order type.
 */
package com.belrelor.vlog.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.britetix.util.ThreadUtils;
import com.britetix.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.king.zxing.util.CodeUtils;
import com.belrelor.common.adapter.CommonLinearItemDecoration;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.CouponCardActivity;
import com.belrelor.vlog.adapter.PaySuccessCodeListAdapter;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.PaySuccess;
import com.belrelor.vlog.helper.RecordOperationHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付成功
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parsed order data; null until the callback request succeeds.
     */
    private PaySuccess mPaySuccess;
    /**
     * Chooses the section to show and the codes to record; only 1, 2 and 3 are handled.
     */
    private int mOrderType;
    private int mOrderId;
    private String mOrderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        initPrepare();
        requestData();
    }

    private void initPrepare() {
        mOrderType = getIntent().getIntExtra("orderType", 0);
        mOrderId = getIntent().getIntExtra("orderId", 0);
        mOrderNo = getIntent().getStringExtra("orderNo");

        // The update event goes out as soon as the screen opens, whether or not the callback
        // request later succeeds.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_UPDATE_ORDER));
    }

    private void requestData() {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.example/MDD_API/DSP_API/dxOrder/orderCallBack";
                Map<String, String> params = new HashMap<>();
                // Both keys are sent; if the orderNo extra is missing, the map holds a null value.
                params.put("orderId", String.valueOf(mOrderId));
                params.put("orderNo", mOrderNo);
                NetUtil.handleResultWithException(url, params, new SimpleHandleResultCallback(null) {
                    @Override
                    public void onSuccess(String responseBody) throws Exception {
                        // The data field is read as a string and mapped onto PaySuccess by
                        // NetUtil.analyzeObject.
                        String dataStr = result.getString("data");
                        mPaySuccess = NetUtil.analyzeObject(dataStr, PaySuccess.class);
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // The back and finish click listeners are attached only in
                                // initData, so they exist only after the order data arrives. A
                                // screen already closed draws nothing.
                                if (!isDestroyed()) initData();
                            }
                        });
                    }
                });
            }
        });
    }

    private void initData() {
        String name = "";
        v(R.id.leftIv, this);
        // The name line uses a different format per type, and type 3 also includes the group name.
        switch (mOrderType) {
            case 1: {
                name = getString(R.string.text_pay_success_name_type_1_format, mPaySuccess.getVendorName());
                initPay();
                break;
            }
            case 2: {
                name = getString(R.string.text_pay_success_name_type_2_format, mPaySuccess.getVendorName());
                initPay();
                break;
            }
            case 3: {
                name = getString(R.string.text_pay_success_name_type_3_format, mPaySuccess.getVendorName(), mPaySuccess.getGroupName());
                initGroupBuy();
                break;
            }
        }
        // tv_name is looked up through the chat library's R class, not this app's.
        TextView nameTv = v(com.belrelor.chatlib.R.id.tv_name);
        nameTv.setText(name);
        v(R.id.tv_finish, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // backEvent runs first and the code is recorded after it. Back records 72 for types 1
            // and 2 and 65 for type 3, finish records 71 and 64, and other types record nothing.
            case R.id.leftIv:
                backEvent();
                switch (mOrderType) {
                    case 1:
                    case 2:
                        RecordOperationHelper.record("72");
                        break;
                    case 3:
                        RecordOperationHelper.record("65");
                        break;
                    default:
                }
                break;
            case R.id.tv_finish:
                backEvent();
                switch (mOrderType) {
                    case 1:
                    case 2:
                        RecordOperationHelper.record("71");
                        break;
                    case 3:
                        RecordOperationHelper.record("64");
                        break;
                    default:
                }
        }
    }

    private void initPay() {
        v(R.id.lyt_pay).setVisibility(View.VISIBLE);
        // Stays null unless the order carries a received coupon that has a full-coupon rule; in
        // that case it holds the rule split on underscores.
        String[] fullRuleSplit = null;
        if (mPaySuccess.getBmsUserReceCoupon() != null) {
            if (null != mPaySuccess.getBmsUserReceCoupon().getBmsFullCoupon()) {
                // Only the second field is used below, e.g. a rule "100_20" gives "20".
                fullRuleSplit = mPaySuccess.getBmsUserReceCoupon().getBmsFullCoupon().getFullRule().split("_");
            }
        }
        TextView storeNameTextView = v(R.id.tv_store_name);
        storeNameTextView.setText(mPaySuccess.getVendorName());
        switch (mOrderType) {
            // Type 2 shows the total amount as the value and the amount actually paid as the
            // price, with the coupon field added when one is present.
            case 2: {
                TextView valueTextView = v(R.id.tv_value);
                // The amount is shown with two decimals, e.g. 12.5 appears as ¥12.50.
                valueTextView.setText(String.format("¥%.2f", mPaySuccess.getTotalConsum()));
                TextView priceTextView = v(R.id.tv_price);
                if (null != fullRuleSplit) {
                    priceTextView.setText(getString(R.string.text_pay_success_price_coupon_foramt, mPaySuccess.getActualConsum(), fullRuleSplit[1]));
                } else {
                    priceTextView.setText(String.format("¥%.2f", mPaySuccess.getActualConsum()));
                }
                break;
            }
            // Type 1 puts the amount actually paid in the value row and hides the price row.
            case 1: {
                TextView valueTv = v(R.id.tv_value);
                if (null != fullRuleSplit) {
                    valueTv.setText(getString(R.string.text_pay_success_price_coupon_foramt, mPaySuccess.getActualConsum(), fullRuleSplit[1]));
                } else {
                    valueTv.setText(String.format("¥%.2f", mPaySuccess.getActualConsum()));
                }
                v(R.id.lyt_price).setVisibility(View.GONE);
                break;
            }
        }
        TextView orderIdTv = v(R.id.tv_order_id);
        orderIdTv.setText(String.valueOf(mPaySuccess.getOrderNo()));
        TextView paytimeTv = v(R.id.tv_pay_time);
        paytimeTv.setText(TimeUtils.millis2String(mPaySuccess.getNewTime(), "yyyy-MM-dd HH:mm:ss"));
    }

    private void initGroupBuy() {
        v(R.id.lyt_group_buy).setVisibility(View.VISIBLE);
        v(R.id.lyt_group_buy_content).setVisibility(View.VISIBLE);

        // Orders with business write-off get the code list and the QR and bar codes, while other
        // orders only inflate the other stub.
        if (mPaySuccess.getBmsDxGroupBuy().isBusinessWriteOff()) {
            // 核销码
            ((ViewStub) v(R.id.vs_code)).inflate();
            // 核销列表
            RecyclerView codeRv = v(R.id.rv_code);
            // Vertical scrolling is turned off and nested scrolling is disabled, so the list never
            // scrolls by itself.
            codeRv.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            codeRv.addItemDecoration(CommonLinearItemDecoration.create().setSpacing(getResources().getDimensionPixelSize(R.dimen.xxhdpi_10dp)));
            codeRv.setNestedScrollingEnabled(false);
            final PaySuccessCodeListAdapter mAdapter = new PaySuccessCodeListAdapter(null);
            codeRv.setAdapter(mAdapter);

            // Only two codes show at first. With five codes, for example, the first two appear,
            // and tapping the expand view shows all five and then hides it. Two codes or fewer
            // show in full with no expand view. subList is a view of the code list, not a copy.
            if (mPaySuccess.getGroupPayCodes().size() > 2) {
                mAdapter.setNewData(mPaySuccess.getGroupPayCodes().subList(0, 2));
                final View codeExpandTv = v(R.id.tv_code_expand);
                codeExpandTv.setVisibility(View.VISIBLE);
                codeExpandTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAdapter.setNewData(mPaySuccess.getGroupPayCodes());
                        codeExpandTv.setVisibility(View.GONE);
                    }
                });
            } else {
                mAdapter.setNewData(mPaySuccess.getGroupPayCodes());
            }

            v(R.id.group_code).setVisibility(View.VISIBLE);
            ImageView ivQr = v(R.id.iv_qr);

            // Both images encode getQrCodeText: a 156-pixel QR code, and a 156 by 46 CODE_128
            // barcode that is rotated 90 degrees before display.
            Glide.with(this)
                    .load(CodeUtils.createQRCode(mPaySuccess.getQrCodeText(), 156))
                    .into(ivQr);
            ImageView ivBar = v(R.id.iv_barcode);
            Bitmap barcode = CodeUtils.createBarCode(mPaySuccess.getQrCodeText(), BarcodeFormat.CODE_128, 156, 46, null, false);
            // The last argument of rotate tells it to recycle the unrotated bitmap, which is not
            // used afterwards.
            Glide.with(this).load(ImageUtils.rotate(barcode, 90, 0, 0, true)).into(ivBar);
        } else {
            // 无核销码
            ((ViewStub) v(R.id.vs_not_write_off)).inflate();
        }

        // Because this page finishes right after CouponCardActivity starts, going back from that
        // screen does not return here.
        v(R.id.card_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponCardActivity.start(PaySuccessActivity.this);
                finish();
                RecordOperationHelper.record("63");
            }
        });
    }


    /**
     * Starts the page without expecting a result; initPrepare reads the three values back from the
     * intent.
     */
    public static void start(Context activity, int orderType, int orderId, String orderNo) {
        Intent intent = new Intent(activity, PaySuccessActivity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNo", orderNo);
        activity.startActivity(intent);
    }
}
