/*
 * Shows a mixed list of cards and coupon types in one list. The item type is picked by class:
 * CouponType objects use the coupon layout, and every other object uses the card layout and is
 * cast to Card when bound. Card rows show group-buy image, name, price, original value, expiry
 * date and store. Coupon rows of type 1 show the discount and threshold from the coupon's rule
 * string. In each row type, the branch without data resets the text fields, so a recycled holder
 * does not keep another item's text.
 */
package com.belrelor.vlog.adapter.mine;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.britetix.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.Card;
import com.belrelor.vlog.entity.Coupon;
import com.belrelor.vlog.entity.CouponType;

import java.util.List;

public class CardListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public static final int ITEM_TYPE_CARD = 1;
    public static final int ITEM_TYPE_COUPON = 2;

    public CardListAdapter(List<Object> data) {
        super(data);
        // Any object that is not a CouponType maps to the card type and is cast to Card in
        // convert. The list may therefore hold only Card and CouponType instances, or the cast
        // throws ClassCastException.
        setMultiTypeDelegate(new MultiTypeDelegate<Object>() {
            @Override
            protected int getItemType(Object o) {
                if (o instanceof CouponType) {
                    return ITEM_TYPE_COUPON;
                }
                return ITEM_TYPE_CARD;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(ITEM_TYPE_CARD, R.layout.item_list_card)
                .registerItemType(ITEM_TYPE_COUPON, R.layout.item_list_card_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The switch uses the view types registered in the constructor, so the casts below match
        // the class test in getItemType.
        switch (helper.getItemViewType()) {
            case ITEM_TYPE_CARD:
                Card card = (Card) item;
                // Cards without group-buy data have their views cleared by this bind.
                if (card.getBmsDxGroupBuy() != null) {
                    // The image is centre-cropped with 4dp rounded corners. The placeholder is the
                    // same grey drawable the empty branch sets.
                    Glide.with(mContext).load(card.getBmsDxGroupBuy().getGroupImg())
                            .apply(new RequestOptions()
                                    .transforms(new CenterCrop(), new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.xxhdpi_4dp)))
                                    .placeholder(R.drawable.bg_gray_corners_4dp))
                            .into((ImageView) helper.getView(com.belrelor.chatlib.R.id.iv));
                    helper.setText(com.belrelor.chatlib.R.id.tv_name, card.getBmsDxGroupBuy().getGroupName())
                            .setText(R.id.tv_price, String.format("¥%.2f", card.getBmsDxGroupBuy().getGroupPrice()))
                            .setText(R.id.tv_value, String.format("¥%.2f", card.getBmsDxGroupBuy().getGroupValue()))
                            .setText(R.id.tv_time, mContext.getString(R.string.text_group_buy_order_detail_valid_date_format,
                                    TimeUtils.millis2String(card.getBmsDxGroupBuy().getExpireTime(), "yyyy.MM.dd")))
                            .setText(R.id.tv_store, mContext.getString(R.string.text_group_buy_order_detail_store_format, card.getBmsDxGroupBuy().getBusinessName()));
                    Paint valuePaint = ((TextView) helper.getView(R.id.tv_value)).getPaint();
                    // ORs in the strike-through flag, so the paint keeps its other flags and the
                    // original value shows struck out.
                    valuePaint.setFlags(valuePaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    // Clears any pending Glide load for this view, so a late image from an earlier
                    // bind cannot replace the placeholder.
                    Glide.with(mContext).clear((ImageView) helper.getView(com.belrelor.chatlib.R.id.iv));
                    helper.setImageResource(com.belrelor.chatlib.R.id.iv, R.drawable.bg_gray_corners_4dp)
                            .setText(com.belrelor.chatlib.R.id.tv_name, "")
                            .setText(R.id.tv_price, "")
                            .setText(R.id.tv_value, "")
                            .setText(R.id.tv_time, "")
                            .setText(R.id.tv_store, "");
                }
                break;
            case ITEM_TYPE_COUPON:
                CouponType couponType = (CouponType) item;
                // Only coupon type 1 is bound. Other types have the views cleared.
                if (couponType.getType() == 1) {
                    Coupon bmsFullCoupon = couponType.getBmsFullCoupon();
                    // Full rule is "<threshold>_<discount>"
                    String[] split = bmsFullCoupon.getFullRule().split("_");
                    SpanUtils.with((TextView) helper.getView(R.id.tv_price))
                            .append("¥").append(split[1])
                            .setFontSize(43, true)
                            .create();
                    // The tips line is visible only when getIsThhold() is 1.
                    helper.setGone(com.belrelor.chatlib.R.id.tv_tips, bmsFullCoupon.getIsThhold() == 1)
                            .setText(com.belrelor.chatlib.R.id.tv_tips, mContext.getString(R.string.label_event_card_list_tips_format, split[0]))
                            .setText(R.id.tv_time, mContext.getString(R.string.text_evnet_coupon_valid_date))
                            .setText(R.id.tv_store, mContext.getString(R.string.text_group_buy_order_detail_store_format, bmsFullCoupon.getBmsBusiness().getVendorName()));
                } else {
                    // Clears the texts for coupon types other than 1, so a recycled holder does
                    // not show an earlier coupon.
                    helper.setText(R.id.tv_price, "")
                            .setText(com.belrelor.chatlib.R.id.tv_tips, "")
                            .setText(R.id.tv_time, "")
                            .setText(R.id.tv_store, "");
                }
                break;
        }

    }
}
