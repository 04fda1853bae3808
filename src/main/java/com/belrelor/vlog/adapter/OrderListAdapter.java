/*
 * Binds one row per order. The order type picks the item summary, and the status picks which
 * action buttons show, the look of the status tag and, for unpaid orders, a live payment
 * countdown. Each row's countdown lives in its CountDownHolder: it is replaced on every bind,
 * cancelled on recycle and, when it finishes, posts an order-update event through EventBus. Button
 * taps are registered as child clicks, so the adapter's child-click listener handles the actions.
 * Static helpers format dates and remaining milliseconds for the summary and the countdown.
 */
package com.belrelor.vlog.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.britetix.util.countdowntimer.CountDownTimerSupport;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.common.util.GlideLoad;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.order.OrderList;
import com.belrelor.vlog.ext.TextViewExtKt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderListAdapter extends BaseQuickAdapter<OrderList, OrderListAdapter.CountDownHolder> {
    /**
     * These view fields belong to the adapter, not to a row: every convert reassigns them from the
     * row being bound, so they only point at the views of the row bound most recently.
     */
    private TextView or_cancel;
    private TextView or_pay;
    private TextView or_refund;
    private TextView or_use;
    private TextView order_buy_name;
    private TextView order_buy_num;
    private TextView order_buy_time;
    private TextView or_del;
    private TextView statusTv;
    private TextView timeTv;
    private ImageView order_img;
    private LinearLayout time_layout;
    private LinearLayout button_layout;
    /**
     * Cancel deadline of the pending-payment order bound most recently, in epoch milliseconds as
     * compared with Date.getTime().
     */
    private long cancelTime;

    private CountDownTimerSupport mTimer;

    public OrderListAdapter(List<OrderList> data, Context context) {
        super(R.layout.view_adapter_item_order_list, data);
    }

    /** The row's order id, for the stable ids OrderActivity turns on (the empty and load-more rows have none). */
    @Override
    public long getItemId(int position) {
        // Header rows come before the data, so their count is subtracted to index the data list; a
        // position outside that list gets null from getItem and so NO_ID.
        OrderList item = getItem(position - getHeaderLayoutCount());
        return item == null ? RecyclerView.NO_ID : item.getOrderId();
    }

    @Override
    protected void convert(CountDownHolder helper, OrderList item) {
        or_cancel = helper.itemView.findViewById(R.id.or_cancel);
        or_pay = helper.itemView.findViewById(R.id.or_pay);
        or_refund = helper.itemView.findViewById(R.id.or_refund);
        or_use = helper.itemView.findViewById(R.id.or_use);
        or_del = helper.itemView.findViewById(R.id.or_del);
        TextView tvDetail = helper.itemView.findViewById(R.id.or_detail);
        TextView tvReceive = helper.itemView.findViewById(R.id.or_receive);
        order_img = helper.itemView.findViewById(R.id.order_img);
        order_buy_name = helper.itemView.findViewById(R.id.order_buy_name);
        order_buy_num = helper.itemView.findViewById(R.id.order_buy_num);
        order_buy_time = helper.itemView.findViewById(R.id.order_buy_time);
        button_layout = helper.itemView.findViewById(R.id.button_layout);
        statusTv = helper.itemView.findViewById(R.id.status);
        timeTv = helper.itemView.findViewById(R.id.time);
        time_layout = helper.itemView.findViewById(R.id.time_layout);

        // Images are requested at 300 pixels, center-cropped and then given corners rounded to the
        // 4dp dimension, in that order.
        RequestOptions requestOptions = new RequestOptions()
                .override(300).transforms(new CenterCrop(), new RoundedCorners(mContext.getResources()
                        .getDimensionPixelSize(R.dimen.xxhdpi_4dp)));

        // Types 1 and 2 are online payments with no image or expiry line, types 3 and 8 read the
        // group-buy data, and type 5 reads the goods info. Any other type leaves these views as
        // they are.
        switch (item.getBmsDxOrder().getOrderType()) {
            case 1:
                order_img.setVisibility(View.GONE);
                order_buy_time.setVisibility(View.GONE);
                // The amount is printed with two decimals, so 12.5 shows as 12.50 after the
                // prefix.
                TextViewExtKt.setAutoSplitText(order_buy_name, "线上支付:¥" + String.format("%.2f", item.getBmsDxOrder()
                        .getActualConsum()));
                order_buy_num.setText("线上买单");
                break;
            case 2:
                order_img.setVisibility(View.GONE);
                order_buy_time.setVisibility(View.GONE);
                TextViewExtKt.setAutoSplitText(order_buy_name, "线上支付:¥" + String.format("%.2f", item.getBmsDxOrder()
                        .getActualConsum()));
                // The coupon's pay content goes between 菜品 and 折 in the discount line.
                order_buy_num.setText("优惠类型:菜品" + item.getBmsDxOrder()
                        .getBmsDxCoupon()
                        .getPayContent() + "折");
                break;
            case 3:
            case 8:
                order_img.setVisibility(View.VISIBLE);
                GlideLoad.with(mContext)
                        .load(item.getBmsDxOrder()
                                .getBmsDxGroupBuy()
                                .getGroupImg())
                        .apply(requestOptions)
                        .into(order_img);
                TextViewExtKt.setAutoSplitText(
                        order_buy_name,
                        item.getBmsDxOrder()
                                .getBmsDxGroupBuy()
                                .getGroupName());
                // The format string takes the group-buy quantity first and the paid amount second.
                order_buy_num.setText(String.format(
                        mContext.getResources().getString(R.string.text_order_buy_num),
                        item.getBmsDxOrder().getGroupBuyNum() ,
                        item.getBmsDxOrder().getActualConsum()));
                order_buy_time.setVisibility(View.VISIBLE);
                // The expiry timestamp is shown through timedate as year.month.day.
                order_buy_time.setText(String.format(
                        mContext.getResources().getString(R.string.text_order_buy_expire_time),
                        timedate(item.getBmsDxOrder()
                                .getBmsDxGroupBuy()
                                .getExpireTime())));
                break;
            case 5:
                order_img.setVisibility(View.VISIBLE);
                GlideLoad.with(mContext)
                        .load(item.getBmsDxOrder()
                                .getGoodInfos()
                                .getProductImg())
                        .apply(requestOptions)
                        .into(order_img);
                TextViewExtKt.setAutoSplitText(
                        order_buy_name,
                        item.getBmsDxOrder()
                                .getGoodInfos()
                                .getGoodName());
                // Same quantity-then-amount order as the group-buy case, but the values come from
                // the goods info and a separate string resource.
                order_buy_num.setText(mContext.getString(
                        R.string.text_life_order_buy_num,
                        item.getBmsDxOrder().getGoodInfos().getNum(),
                        item.getBmsDxOrder().getActualConsum()));
                order_buy_time.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // A rebound holder's old timer would keep writing into this row's time view, whatever
        // the new order's status, so it is cancelled before anything else.
        if (helper.timer != null) {
            helper.timer.cancel();
        }
        // The status decides the tag's text, background and color and which of the seven buttons
        // show. Every numbered branch sets all seven buttons, so a reused row keeps none of the
        // buttons from its previous order.
        switch (item.getStatus()) {
            case 0 :    //待支付
                or_cancel.setVisibility(View.VISIBLE);
                or_pay.setVisibility(View.VISIBLE);
                or_del.setVisibility(View.GONE);
                or_refund.setVisibility(View.GONE);
                or_use.setVisibility(View.GONE);
                tvDetail.setVisibility(View.GONE);
                tvReceive.setVisibility(View.GONE);
                statusTv.setText("待支付");
                statusTv.setBackgroundResource(R.mipmap.bg_order_tag_need_pay);
                statusTv.setTextColor(mContext.getResources()
                        .getColor(R.color.color_order_tag_need_pay));
                // Remaining time is the cancel deadline minus the device clock. For example, a
                // deadline 90,500 ms away shows 01分30秒 and then ticks down every second.
                long currentTime = new Date().getTime();
                cancelTime = item.getBmsDxOrder()
                        .getTimingCancelTime();
                long reCurrentTime = cancelTime - currentTime;
                // The deadline has already passed, so no timer starts and the row gets the same
                // finished text that onFinish writes, with the time layout hidden.
                if (reCurrentTime <= 0) {
                    time_layout.setVisibility(View.GONE);
                    helper.timer = null;
                    helper.setText(R.id.time, "倒计时结束");
                } else {
                    time_layout.setVisibility(View.VISIBLE);
                    // The text is set at once so the row is not blank until the first tick.
                    helper.setText(R.id.time, getMinuteSecond(reCurrentTime));
                    // The timer is kept on the holder so the next bind or a recycle can cancel it;
                    // it writes only to this row's time view.
                    helper.timer = new CustomCountDown(reCurrentTime, 1000L, helper.getView(R.id.time));
                    helper.timer.start();
                }
                break;
            case 1 :    //已完成
                or_del.setVisibility(View.VISIBLE);
                or_cancel.setVisibility(View.GONE);
                or_pay.setVisibility(View.GONE);
                or_refund.setVisibility(View.GONE);
                or_use.setVisibility(View.GONE);
                time_layout.setVisibility(View.GONE);
                tvDetail.setVisibility(View.GONE);
                tvReceive.setVisibility(View.GONE);

                statusTv.setText("已完成");
                statusTv.setBackground(mContext.getResources().getDrawable(R.mipmap.bg_order_tag_finish));
                statusTv.setTextColor(mContext.getResources()
                        .getColor(R.color.text_color_tips));
                break;
            case 2 :    //可使用
                or_refund.setVisibility(View.VISIBLE);
                or_use.setVisibility(View.VISIBLE);
                or_del.setVisibility(View.GONE);
                or_cancel.setVisibility(View.GONE);
                or_pay.setVisibility(View.GONE);
                time_layout.setVisibility(View.GONE);
                tvDetail.setVisibility(View.GONE);
                tvReceive.setVisibility(View.GONE);

                statusTv.setText("可使用");
                statusTv.setBackground(mContext.getResources().getDrawable(R.mipmap.bg_order_tag_can_use));
                statusTv.setTextColor(mContext.getResources()
                        .getColor(R.color.color_order_tag_can_use));
                break;
            case 3 :    //退款中
                or_refund.setVisibility(View.GONE);
                or_use.setVisibility(View.GONE);
                or_del.setVisibility(View.GONE);
                or_cancel.setVisibility(View.GONE);
                or_pay.setVisibility(View.GONE);
                time_layout.setVisibility(View.GONE);
                tvDetail.setVisibility(View.GONE);
                tvReceive.setVisibility(View.GONE);

                statusTv.setText("退款中");
                statusTv.setBackground(mContext.getResources()
                        .getDrawable(R.mipmap.bg_prder_tag_refund));
                statusTv.setTextColor(mContext.getResources()
                        .getColor(R.color.color_order_tag_refund));
                break;
            case 4 :    //已退款
                // Delete is offered only when the whole order was refunded.
                or_del.setVisibility(item.getBmsDxOrder().isRefundAll() ? View.VISIBLE : View.GONE);
                or_refund.setVisibility(View.GONE);
                or_use.setVisibility(View.GONE);
                or_cancel.setVisibility(View.GONE);
                or_pay.setVisibility(View.GONE);
                time_layout.setVisibility(View.GONE);
                tvDetail.setVisibility(View.GONE);
                tvReceive.setVisibility(View.GONE);

                statusTv.setText("已退款");
                statusTv.setBackground(mContext.getResources().getDrawable(R.mipmap.bg_order_tag_finish));
                statusTv.setTextColor(mContext.getResources()
                        .getColor(R.color.text_color_tips));
                break;
            case 5 :    //已取消
                or_del.setVisibility(View.VISIBLE);
                or_refund.setVisibility(View.GONE);
                or_use.setVisibility(View.GONE);
                or_cancel.setVisibility(View.GONE);
                or_pay.setVisibility(View.GONE);
                time_layout.setVisibility(View.GONE);
                tvDetail.setVisibility(View.GONE);
                tvReceive.setVisibility(View.GONE);

                statusTv.setText("已取消");
                statusTv.setBackground(mContext.getResources().getDrawable(R.mipmap.bg_order_tag_finish));
                statusTv.setTextColor(mContext.getResources().getColor(R.color.text_color_tips));
                break;
            case 6 :    //待收货
                or_cancel.setVisibility(View.GONE);
                or_pay.setVisibility(View.GONE);
                or_del.setVisibility(View.GONE);
                or_refund.setVisibility(View.GONE);
                or_use.setVisibility(View.GONE);
                time_layout.setVisibility(View.GONE);
                tvDetail.setVisibility(View.VISIBLE);
                tvReceive.setVisibility(View.VISIBLE);

                statusTv.setText("待收货");
                statusTv.setBackground(mContext.getResources().getDrawable(R.mipmap.bg_order_tag_receive));
                statusTv.setTextColor(mContext.getResources().getColor(R.color.color_order_tag_receive));
                break;
            default:
        }
        // setGone shows the view when passed true, so the store arrow appears for every order type
        // except 5.
        helper.setText(R.id.order_store_title, item.getBmsDxOrder()
                .getBmsBusiness().getVendorName())
                .setGone(R.id.iv_store_arrow, item.getBmsDxOrder().getOrderType() != 5);
        // Child-click ids are registered on every bind; taps on these views reach the adapter's
        // item-child click listener with this row's position.
        helper.addOnClickListener(R.id.or_pay)
                .addOnClickListener(R.id.or_cancel)
                .addOnClickListener(R.id.or_refund)
                .addOnClickListener(R.id.or_use)
                .addOnClickListener(R.id.or_del)
                .addOnClickListener(R.id.to_store)
                .addOnClickListener(R.id.detail_layout)
                .addOnClickListener(R.id.or_detail)
                .addOnClickListener(R.id.or_receive)
        ;
    }

    /**
     * 时间戳转年月日
     */
    public static String timedate(long time) {
        // A new formatter is made on each call with the default locale and time zone, so the day
        // shown follows the device's zone.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy.MM.dd");
        return sdr.format(new Date(time));
    }

    /**
     * 毫秒转分秒
     */
    public static String getMinuteSecond(long time) {
        // Whole days and hours are removed first, so only the minutes and seconds under one hour
        // remain. For example, 3,690,000 ms (1 h 1 min 30 s) becomes 01分30秒 and the hour is
        // dropped. Both parts are zero-padded to two digits.
        String times;
        // Computed in int arithmetic; 86,400,000 fits in an int, so nothing overflows before the
        // value is widened.
        long dayMill = 1 * 24 * 60 * 60 * 1000;
        time = time - (time / dayMill * dayMill);
        long hourMill = 1 * 60 * 60 * 1000;
        time = time - (time / hourMill * hourMill);
        long minuteMill = 1 * 60 * 1000;

        long timeTemp = time / minuteMill;
        times = timeTemp < 10 ? "0" + timeTemp : timeTemp + "";
        times += "分";
        time = time - (time / minuteMill * minuteMill);


        long secondMill = 1 * 1000;
        timeTemp = time / secondMill;
        times += timeTemp < 10 ? "0" + timeTemp : timeTemp + "";
        times += "秒";
        return times;
    }

    /** A row given back, or the list torn down, stops its countdown. */
    @Override
    public void onViewRecycled(CountDownHolder holder) {
        super.onViewRecycled(holder);
        // The holder may never have had a timer, for example a row that was never pending payment.
        if (holder.timer != null) {
            holder.timer.cancel();
        }
    }

    //扩展CountDownHolder，添加timer变量（定时器）
    public class CountDownHolder extends BaseViewHolder {
        /**
         * The timer is owned by this holder and is cancelled whenever the holder is rebound or
         * recycled.
         */
        private CountDownTimer timer;

        /**
         * Each row's holder is of this type, so every row can carry its own timer.
         */
        public CountDownHolder(View view) {
            super(view);
        }
    }

    //定时器
    private class CustomCountDown extends CountDownTimer {
        /**
         * The time view of the row this timer was started for; ticks keep writing there until the
         * timer is cancelled, even if the row has been rebound.
         */
        private TextView time;

        public CustomCountDown(long millisInFuture, long countDownInterval, TextView time) {
            super(millisInFuture, countDownInterval);
            this.time = time;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick shows the remaining time through getMinuteSecond, so a countdown of over
            // an hour shows only its minutes and seconds.
            time.setText(getMinuteSecond(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            // Ends with the same text an already-expired order shows, and posts an update-order
            // event to EventBus subscribers of that event type.
            time.setText("倒计时结束");
            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_UPDATE_ORDER));
        }
    }
}
