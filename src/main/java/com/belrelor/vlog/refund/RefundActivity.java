/*
 * Lets the user pick which group-buy codes of one order to refund, then submits them. The static
 * start fetches the order detail in the background, keeps only entries whose status and isRefund
 * are both 0, and opens this screen with them as the "codeList" extra plus "orderId". If no
 * entries are left, it only shows a toast. On create every row starts checked, and each tap
 * toggles the row in the adapter's shared index set and recomputes the total. The refund button
 * collects checked rows whose status is 0, asks for confirmation and posts their ids. On success
 * it posts an order-update event and finishes.
 */
package com.belrelor.vlog.refund;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.britetix.util.ThreadUtils;
import com.britetix.util.base.BaseLibActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.common.adapter.CommonLinearItemDecoration;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.order.GroupBuyUse;
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 退款页
 */
public class RefundActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private RefundListAdapter mAdapter;
    private TextView mMoneyTv;
    /**
     * Counts total recalculations. A background sum writes the money text only if its sequence
     * number is still the latest, so a slower earlier sum cannot overwrite a newer total.
     */
    private int mMoneySeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        initView();
        initData();
    }

    private void initView() {
        mRecyclerView = v(R.id.list);
        // Vertical scrolling is disabled here, and nested scrolling below, so the list lays out
        // all rows instead of scrolling by itself.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.addItemDecoration(CommonLinearItemDecoration.create()
                .setSpacing(getResources().getDimensionPixelSize(R.dimen.xxhdpi_19dp)));
        mRecyclerView.setNestedScrollingEnabled(false);
        mMoneyTv = v(R.id.tv_money);
    }

    @Override
    public void onClick(View v) {
        // Only the refund button is handled; other views passed here are ignored.
        if (v.getId() == R.id.tv_refund) {
            final JSONArray useIds = new JSONArray();
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                // A row is sent only if it is checked and its status is still 0. Ids go out as
                // strings, so checked items with ids 11 and 12 give ["11","12"].
                if (mAdapter.getItem(i).getStatus() == 0 && mAdapter.getCheckIndexSet().contains(i)) {
                    useIds.put(String.valueOf(mAdapter.getItem(i).getId()));
                }
            }
            // With nothing selected no dialog or request happens, only a toast.
            if (useIds.length() > 0) {
                new AlertDialogFragment.Builder(getSupportFragmentManager())
                        .setTitle(getString(R.string.order_refund_text))
                        .setContent(getString(R.string.tips_order_refund))
                        .setConfirmStr(getString(R.string.confirm))
                        .setOnConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The request runs only after the user confirms; cancelling leaves
                                // the selection as it was.
                                refund(useIds);
                            }
                        })
                        .setCancelStr(getString(R.string.cancel))
                        .show();
            } else {
                CommonMsgToast.showShort(getString(R.string.tips_refund_none));
            }
        }
    }

    private void initData() {
        // Starts with no data; refreshData fills it from the intent once the adapter is attached.
        mAdapter = new RefundListAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggling notifies the row with a payload, so only its check icon is rebound
                // before the total is recomputed.
                mAdapter.check(position);
                calMoney();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        refreshData();
    }

    private void calMoney() {
        // Copies the checked indexes on the calling thread, so the background loop iterates a
        // snapshot rather than the live set that later taps keep changing.
        final List<Integer> checkedIndexes = new ArrayList<>(mAdapter.getCheckIndexSet());
        final int seq = ++mMoneySeq;
        ThreadUtils.executeCached(new Runnable() {

            // The sum is a field of this runnable so that the posted runnable below can read the
            // finished value.
            double money = 0.0d;

            @Override
            public void run() {
                for (int index : checkedIndexes) {
                    // Adds each checked item's actual amount, so checked items of 9.9 and 20 give
                    // 29.9, shown through money_format.
                    money += mAdapter.getItem(index).getGbuyActualConsum();
                }
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the result if another calcMoney call started after this one.
                        if (seq == mMoneySeq) {
                            mMoneyTv.setText(getString(R.string.money_format, money));
                        }
                    }
                });
            }
        });
    }

    private void refreshData() {
        // The list comes from the "codeList" extra put by start. Every index is added before
        // setNewData, so the first bind shows all rows checked and the first total covers every
        // code.
        List<GroupBuyUse> data = getIntent().getParcelableArrayListExtra("codeList");
        for (int i = 0; i < data.size(); i++) {
            mAdapter.getCheckIndexSet().add(i);
        }
        mAdapter.setNewData(data);
        calMoney();
    }

    private void refund(final JSONArray useIds) {
        // The dialog shown here is dismissed in onFinally, after either success or failure.
        showProgressDialog();
        final String url = "https://api.shop.example/MDD_API/DSP_API/v3/dxOrder/refundOrder";
        ThreadUtils.executeCached(new ThreadUtils.SingletonRunnable(url, new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                // Falls back to 0 if the intent carries no orderId.
                params.put("orderId", String.valueOf(getIntent().getLongExtra("orderId", 0)));
                params.put("groupBuyUseIds", useIds.toString());
                NetUtil.handleResultWithException(url, params, new SimpleHandleResultCallback(null) {

                    @Override
                    public void onSuccess(String data) {
                        CommonMsgToast.showShort(getString(R.string.tips_refund_success));
                        // The update-order event goes out on the default EventBus before this
                        // screen finishes.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_UPDATE_ORDER));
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

    public static void start(final Context context, final long orderId) {
        // The current top activity is captured once, so the same activity's progress dialog is
        // dismissed later even if another screen has come to the top meanwhile.
        final Activity activity = ActivityUtils.getTopActivity();
        if (activity instanceof BaseLibActivity) {
            ((BaseLibActivity) activity).showProgressDialog();
        }
        final String url = "https://api.shop.example/MDD_API/DSP_API/dxOrder/orderDetail";
        ThreadUtils.executeCached(new ThreadUtils.SingletonRunnable(url, new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("orderId", String.valueOf(orderId));
                NetUtil.handleResultWithException(url, params, new SimpleHandleResultCallback(context) {

                    @Override
                    public void onSuccess(String data) throws Exception {
                        final ArrayList<GroupBuyUse> beanList = new ArrayList<>();
                        // Reads the bmsDxGroupBuys string from the response's data object and
                        // parses it into a list of GroupBuyUse.
                        String dataString = result.getJSONObject("data").getString("bmsDxGroupBuys");
                        for (GroupBuyUse bean : NetUtil.analyzeList(dataString, GroupBuyUse.class)) {
                            // Only entries with status 0 that are not yet marked refunded can be
                            // offered for refund.
                            if (bean.getStatus() == 0 && bean.getIsRefund() == 0) {
                                beanList.add(bean);
                            }
                        }
                        // The toast and the activity launch are posted to the main thread.
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (beanList.size() == 0) {
                                    CommonMsgToast.showShort(context.getString(R.string.tips_refund_code_none));
                                } else {
                                    Intent intent = new Intent(context, RefundActivity.class);
                                    intent.putExtra("orderId", orderId);
                                    intent.putParcelableArrayListExtra("codeList", beanList);
                                    context.startActivity(intent);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFinally() {
                        if (activity instanceof BaseLibActivity) {
                            ((BaseLibActivity) activity).dismissProgressDialog();
                        }
                    }
                });
            }
        }));
    }
}
