/*
 * Shows event coupons in rows. A null entry in the list produces an empty row with its image,
 * title, content and get button hidden. For a real coupon, SpanUtils builds the title from the
 * business vendor name, prefixed with a large price taken from the coupon's full rule. The content
 * line shows a fixed validity text from resources.
 */
package com.belrelor.vlog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.Coupon;

import java.util.List;

public class EventCouponListAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {

    public EventCouponListAdapter(List<Coupon> data) {
        super(R.layout.item_list_event_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon item) {
        if (item == null) {
            helper.setGone(R.id.iv, false)
                    .setGone(R.id.tv_title, false)
                    .setGone(R.id.tv_content, false)
                    .setGone(R.id.tv_get, false);
        } else {
            // The four views are made visible again on every non-null bind, because a recycled row
            // may have been hidden for a null entry.
            helper.setGone(R.id.iv, true)
                    .setGone(R.id.tv_title, true)
                    .setGone(R.id.tv_content, true)
                    .setGone(R.id.tv_get, true);

            // The rule is split on "_" and only the second part is used as the amount. A rule
            // "A_B" gives the title "¥ B " followed by the vendor name, with B at size 29dp
            // because the true flag selects dp. A rule with no "_" shows only the vendor name.
            String[] rules = item.getFullRule().split("_");
            if (item.getBmsBusiness() != null) {
                Glide.with(mContext).load(item.getBmsBusiness().getLogoUrl()).apply(new RequestOptions().placeholder(R.mipmap.ic_business_default).transforms(new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.xxhdpi_4dp)))).into((ImageView) helper.getView(R.id.iv));
                SpanUtils spanUtils = SpanUtils.with(((TextView) helper.getView(R.id.tv_title)));
                if (rules.length > 1) {
                    spanUtils.append("¥").append(" ").append(rules[1]).setFontSize(29, true).append(" ");
                }
                spanUtils.append(item.getBmsBusiness().getVendorName());
                spanUtils.create();
                helper.setText(R.id.tv_content, mContext.getString(R.string.text_evnet_coupon_valid_date));
            } else {
                // Without business data both texts are cleared, so a recycled row shows no earlier
                // coupon's title. The image is not reloaded in this branch.
                helper.setText(R.id.tv_title, "")
                        .setText(R.id.tv_content, "");
            }
            // The get button is a clickable child for every non-null coupon, even one with no
            // business data.
            helper.addOnClickListener(R.id.tv_get);
        }

    }
}
