package com.belrelor.vlog.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britetix.util.ThreadUtils;
import com.britetix.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.common.adapter.CommonLinearItemDecoration;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.event.OldEventDialogActivity;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.Coupon;
import com.belrelor.vlog.entity.order.GroupBuyOrder;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shows one order as a list of title/content rows plus the actual amount paid. The icon, title and
 * set of rows depend on orderType.
 */
public class OrderDetailActivity extends BaseActivity {

    private ImageView mIv;
    private TextView mTitleTv;
    private RecyclerView mRecyclerView;
    private OrderDetailContentListAdapter mAdapter;
    private TextView mActualConsumeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initView();
        initData();
    }

    private void initView() {
        mIv = v(R.id.iv);
        mTitleTv = v(R.id.tv_title);
        mRecyclerView = v(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One spacing value is used above the first row, between rows and below the last row.
        int dimen = getResources().getDimensionPixelSize(R.dimen.xxhdpi_20dp);
        mRecyclerView.addItemDecoration(CommonLinearItemDecoration.create()
                .setTop(dimen)
                .setSpacing(dimen)
                .setBottom(dimen));
        mActualConsumeTv = v(R.id.tv_actual_consume);
    }

    private void initData() {
        // The adapter starts empty and rows are only appended. A second refreshData would add a
        // second copy of every row.
        mAdapter = new OrderDetailContentListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        refreshData();
    }

    private GroupBuyOrder mGroupBuyOrder;

    private void refreshData() {
        // The dialog is closed in onFinally, not in onSuccess.
        showProgressDialog();
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                // A missing orderId extra is sent as "0". groupBuyUseId is sent only when nonzero,
                // and isShowVer only as "1" when true. This mirrors start(), which omits those
                // extras at their default values.
                params.put("orderId", String.valueOf(getIntent().getLongExtra("orderId", 0)));
                long groupBuyUseId = getIntent().getLongExtra("groupBuyUseId", 0);
                if (groupBuyUseId != 0) {
                    params.put("groupBuyUseId", String.valueOf(groupBuyUseId));
                }
                if (getIntent().getBooleanExtra("isShowVer", false)) {
                    params.put("isShowVer", "1");
                }
                NetUtil.handleResultWithException("https://w.appserver.example/MDD_API/DSP_API/dxOrder/getNewsOrderDisplay", params, new SimpleHandleResultCallback(OrderDetailActivity.this) {
                    @Override
                    public void onSuccess(String response) throws Exception {
                        mGroupBuyOrder = NetUtil.analyzeObject(result.getString("data"), GroupBuyOrder.class);
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mGroupBuyOrder != null) {
                                    // orderType 1 is online pay, 2 is coupon pay, and 3 and 8 are
                                    // group buy. Any other type adds no type rows and keeps the
                                    // layout's icon and title. The coupon row and actual amount
                                    // below are still filled in.
                                    switch (mGroupBuyOrder.getBmsDxOrder().getOrderType()) {
                                        case 2: {
                                            initCouponPay();
                                            break;
                                        }
                                        case 3:
                                        case 8: {
                                            initGroupBuy();
                                            break;
                                        }
                                        case 1: {
                                            initOnlinePay();
                                            break;
                                        }
                                    }
                                }
                                if (mGroupBuyOrder == null) {
                                    return;
                                }
                                // The coupon row is appended after the type-specific rows, so it
                                // always appears last.
                                if (mGroupBuyOrder.getBmsDxOrder() != null &&
                                        mGroupBuyOrder.getBmsDxOrder().getBmsUserReceCoupon() != null) {
                                    Coupon coupon = mGroupBuyOrder.getBmsDxOrder().getBmsUserReceCoupon().getBmsFullCoupon();
                                    if (coupon != null) {
                                        // fullRule is split on "_" and field 1 is parsed as a
                                        // double. For example, "100_20" gives 20.0 in the
                                        // formatted text.
                                        String[] rules = coupon.getFullRule().split("_");
                                        mAdapter.addData(new OrderDetailContentFormat(OrderDetailActivity.this.getString(R.string.label_order_detail_coupon),
                                                OrderDetailActivity.this.getString(R.string.text_order_detail_coupon_format, Double.valueOf(rules[1]), OldEventDialogActivity.getCouponNameByType(OrderDetailActivity.this, coupon))));
                                    }
                                }
                                // Two decimals in the device locale: 12.5 becomes "¥12.50", or
                                // "¥12,50" where the locale uses a decimal comma.
                                mActualConsumeTv.setText(String.format(Locale.getDefault(), "¥%.2f", mGroupBuyOrder.getBmsDxOrder().getActualConsum()));
                            }
                        });
                    }

                    @Override
                    public void onFinally() {
                        OrderDetailActivity.this.dismissProgressDialog();
                    }
                });
            }
        });
    }

    private void initOnlinePay() {
        mIv.setImageResource(R.mipmap.ic_business_pay);
        mTitleTv.setText(getString(R.string.label_order_detail_title_online_pay));
        mAdapter.addData(new OrderDetailContentFormat(getString(R.string.label_order_detail_content_online_pay_1),
                mGroupBuyOrder.getBmsDxOrder().getBmsBusiness().getVendorName()));
        mAdapter.addData(new OrderDetailContentFormat(getString(R.string.label_order_detail_content_online_pay_2),
                mGroupBuyOrder.getBmsDxOrder().getOrderNo()));
        mAdapter.addData(new OrderDetailContentFormat(getString(R.string.label_order_detail_content_online_pay_3),
                TimeUtils.millis2String(mGroupBuyOrder.getBmsDxOrder().getPayTime(), "yyyy-MM-dd HH:mm:ss")));
        mAdapter.addData(new OrderDetailContentFormat(getString(R.string.label_order_detail_content_online_pay_4),
                mGroupBuyOrder.getBmsDxOrder().getLoginName()));
        mAdapter.addData(new OrderDetailContentFormat(getString(R.string.label_order_detail_content_online_pay_5),
                String.format(Locale.getDefault(), "¥%.2f", mGroupBuyOrder.getBmsDxOrder().getTotalConsum())));
    }

    private void initCouponPay() {
        mIv.setImageResource(R.mipmap.ic_business_group_buy);
        mTitleTv.setText(getString(R.string.label_order_detail_title_coupon_pay));
        mAdapter.addData(new OrderDetailContentFormat(getString(R.string.label_order_detail_content_coupon_pay_1),
                mGroupBuyOrder.getBmsDxOrder().getBmsBusiness().getVendorName()));
        mAdapter.addData(new OrderDetailContentFormat(getString(R.string.label_order_detail_content_coupon_pay_2),
                mGroupBuyOrder.getBmsDxOrder().getOrderNo()));
        mAdapter.addData(new OrderDetailContentFormat(getString(R.string.label_order_detail_content_coupon_pay_3),
                TimeUtils.millis2String(mGroupBuyOrder.getBmsDxOrder().getPayTime(), "yyyy-MM-dd HH:mm:ss")));
        mAdapter.addData(new OrderDetailContentFormat(getString(R.string.label_order_detail_content_coupon_pay_4),
                mGroupBuyOrder.getBmsDxOrder().getLoginName()));
        mAdapter.addData(new OrderDetailContentFormat(getString(R.string.label_order_detail_content_coupon_pay_5),
                String.format(Locale.getDefault(), "¥%.2f", mGroupBuyOrder.getBmsDxOrder().getTotalConsum())));
        // The discount unit string is joined into the format pattern itself. A '%' in that
        // resource would be read as a format specifier.
        mAdapter.addData(new OrderDetailContentFormat(getString(R.string.label_order_detail_content_coupon_pay_6),
                String.format(Locale.getDefault(), "%s" + getString(R.string.discount_util), mGroupBuyOrder.getBmsDxOrder().getBmsDxCoupon().getPayContent())));
        mAdapter.addData(new OrderDetailContentFormat(getString(R.string.label_order_detail_content_coupon_pay_7),
                String.format(Locale.getDefault(), "¥%.2f", mGroupBuyOrder.getBmsDxOrder().getNoJoinConsum())));
    }

    private void initGroupBuy() {
        mIv.setImageResource(R.mipmap.ic_business_pay);
        mTitleTv.setText(getString(R.string.label_order_detail_title_group_buy));
        mAdapter.addData(new OrderDetailContentFormat(getString(R.string.label_order_detail_content_group_buy_1),
                mGroupBuyOrder.getBmsDxOrder().getBmsDxGroupBuy().getGroupName()));
        mAdapter.addData(new OrderDetailContentFormat(getString(R.string.label_order_detail_content_group_buy_2),
                String.format(Locale.getDefault(), "¥%.2f", mGroupBuyOrder.getBmsDxOrder().getBmsDxGroupBuy().getGroupPrice())));
        mAdapter.addData(new OrderDetailContentFormat(getString(R.string.label_order_detail_content_group_buy_3),
                mGroupBuyOrder.getBmsDxOrder().getBmsBusiness().getVendorName()));
        mAdapter.addData(new OrderDetailContentFormat(getString(R.string.label_order_detail_content_group_buy_4),
                mGroupBuyOrder.getBmsDxOrder().getOrderNo()));
        mAdapter.addData(new OrderDetailContentFormat(getString(R.string.label_order_detail_content_group_buy_5),
                TimeUtils.millis2String(mGroupBuyOrder.getBmsDxOrder().getPayTime(), "yyyy-MM-dd HH:mm:ss")));
        mAdapter.addData(new OrderDetailContentFormat(getString(R.string.label_order_detail_content_group_buy_6),
                String.format(Locale.getDefault(), "¥%.2f", mGroupBuyOrder.getBmsDxOrder().getTotalConsum())));
        // Use time and use way are shown only when both are nonzero. useWay 1 picks the first
        // label, and any other nonzero value picks the second.
        if (mGroupBuyOrder.getUseWay() != 0 && mGroupBuyOrder.getUseTime() != 0) {
            mAdapter.addData(new OrderDetailContentFormat(getString(R.string.label_order_detail_content_group_buy_7),
                    TimeUtils.millis2String(mGroupBuyOrder.getUseTime(), "yyyy-MM-dd HH:mm:ss")));
            mAdapter.addData(new OrderDetailContentFormat(getString(R.string.label_order_detail_content_group_buy_8),
                    mGroupBuyOrder.getUseWay() == 1 ? getString(R.string.text_order_detail_content_group_buy_8_type_1) : getString(R.string.text_order_detail_content_group_buy_8_type_2)));
        }
    }

    /**
     * One display row: a label and its value, bound by OrderDetailContentListAdapter.
     */
    class OrderDetailContentFormat {
        private String title;
        private String content;

        public OrderDetailContentFormat(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    class OrderDetailContentListAdapter extends BaseQuickAdapter<OrderDetailContentFormat, BaseViewHolder> {

        public OrderDetailContentListAdapter(List<OrderDetailContentFormat> data) {
            super(R.layout.item_list_order_detail_content, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetailContentFormat item) {
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_content, item.getContent());
        }
    }

    /**
     * The shorter overloads pass 0 and false. These mean "not set" and are left out of the intent,
     * so the activity falls back to its own defaults.
     */
    public static void start(Context context, long orderId) {
        start(context, orderId, 0);
    }

    public static void start(Context context, long orderId, long groupBuyUseId) {
        start(context, orderId, groupBuyUseId, false);
    }

    public static void start(Context context, long orderId, long groupBuyUseId, boolean isShowVer) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        if (groupBuyUseId != 0) {
            intent.putExtra("groupBuyUseId", groupBuyUseId);
        }
        if (isShowVer) {
            intent.putExtra("isShowVer", isShowVer);
        }
        context.startActivity(intent);
    }
}
