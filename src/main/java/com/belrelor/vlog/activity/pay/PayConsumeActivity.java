/*
 * Lets the user choose whether to put a stored card balance toward a payment and returns that
 * choice to the caller. The caller's card id and amount arrive as extras and set the first
 * selection. A background request then fetches the user's card id and total, and the main thread
 * shows the use row only when that total is above zero. Row taps flip the choice through toggle,
 * which rewrites mCardId and mConsume, and backEvent returns those two values.
 */
package com.belrelor.vlog.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.britetix.util.ThreadUtils;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import org.json.JSONObject;

public class PayConsumeActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_CODE_CONSUMER = 11220;

    private View mUseLyt;
    private ImageView mUnuseIv;
    private ImageView mUseIv;
    private TextView mUseTv;

    /**
     * The current choice, which backEvent returns; it becomes -1 and 0 when the user picks not to
     * use the card.
     */
    private int mCardId;
    private double mConsume;
    /**
     * These are written on the request thread and read on the main thread after ThreadUtils.post;
     * both stay 0 until a response arrives.
     */
    private int mTotalCardId;
    private double mTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_consume);
        initPrepare();
        initView();
        initData();
    }

    private void initPrepare() {
        mCardId = getIntent().getIntExtra("cardId", 0);
        mConsume = getIntent().getDoubleExtra("consume", 0);
    }

    private void initView() {
        mUseLyt = v(R.id.lyt_use);
        mUnuseIv = v(R.id.iv_unuse);
        mUseIv = v(R.id.iv_use);
        mUseTv = v(R.id.tv_use);

        // The first selection depends only on the incoming amount: any positive consume selects
        // the use row, and zero or less selects the other row, before the card total is known.
        if (mConsume > 0) {
            mUseIv.setSelected(true);
        } else {
            mUnuseIv.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_unuse:
            // Both rows call toggle, so tapping the row that is already selected also flips the
            // choice.
            case R.id.lyt_use: {
                toggle();
                break;
            }
        }
    }

    private void toggle() {
        if (mUnuseIv.isSelected()) {
            // mUseLyt is made visible only after a positive total arrives, so switching to use
            // does nothing while the row is not shown.
            if (!mUseLyt.isShown()) {
                return;
            }
            mUnuseIv.setSelected(false);
            mUseIv.setSelected(true);
            // Choosing use takes the whole fetched total, not a part of it.
            mCardId = mTotalCardId;
            mConsume = mTotal;
        } else {
            mUnuseIv.setSelected(true);
            mUseIv.setSelected(false);
            mCardId = -1;
            mConsume = 0;
        }
    }

    private void initData() {
        refreshData();
    }

    private void refreshData() {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.example/MDD_API/DSP_API/backCard/getMyBackCard";
                NetUtil.handleResultWithException(url, null, new SimpleHandleResultCallback(getApplication()) {
                    @Override
                    public void onSuccess(String responseBody) throws Exception {
                        // getInt and getDouble throw JSONException when a key is missing, which
                        // ends onSuccess before anything is posted to the UI.
                        JSONObject dataObj = result.getJSONObject("data");
                        mTotalCardId = dataObj.getInt("id");
                        mTotal = dataObj.getDouble("total");
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mTotal > 0) {
                                    // A caller that already applied an amount is moved to the full
                                    // fetched total, e.g. consume 30 with total 50 becomes 50, and
                                    // a zero amount stays zero; mCardId keeps the value passed in.
                                    if (mConsume != 0) {
                                        mConsume = mTotal;
                                    }
                                    mUseLyt.setVisibility(View.VISIBLE);
                                    SpanUtils.with(mUseTv)
                                            .append(getString(R.string.text_pay_consumer_use_prefix))
                                            .append(getString(R.string.money_format, mTotal))
                                            .setForegroundColor(getResources().getColor(R.color.colorPrimaryDark))
                                            .create();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void backEvent() {
        // Returns RESULT_OK with the current choice every time, whether or not the user changed
        // anything.
        Intent intent = new Intent();
        intent.putExtra("cardId", mCardId);
        intent.putExtra("consume", mConsume);
        setResult(RESULT_OK, intent);
        finish();
    }

    public static void start(Activity activity, int cardId, double consume) {
        Intent intent = new Intent(activity, PayConsumeActivity.class);
        intent.putExtra("cardId", cardId);
        intent.putExtra("consume", consume);
        activity.startActivityForResult(intent, REQUEST_CODE_CONSUMER);
    }
}
