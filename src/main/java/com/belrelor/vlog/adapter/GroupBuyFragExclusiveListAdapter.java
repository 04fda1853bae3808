/*
 * Binds group-buy deals to list rows: a center-cropped deal image, the business logo, discount,
 * name, business name, the price, and the original value drawn struck through. The strike-through
 * flag is applied once when a row holder is created rather than on every bind, and taps on
 * space_name are passed to the adapter's child click listener.
 */
package com.belrelor.vlog.adapter;

import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.order.GroupBuy;

import java.util.List;

public class GroupBuyFragExclusiveListAdapter extends BaseQuickAdapter<GroupBuy, BaseViewHolder> {

    public GroupBuyFragExclusiveListAdapter(List<GroupBuy> data) {
        super(R.layout.item_list_group_buy_frag_exclusive, data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // skip the header, loading, footer and empty views
        if (viewType != 273 && viewType != 546 && viewType != 819 && viewType != 1365) {
            TextView tvValue = holder.itemView.findViewById(R.id.tv_value);
            // OR-ing keeps the view's other paint flags; convert never clears this one, so a
            // recycled row keeps the strike.
            tvValue.setPaintFlags(tvValue.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBuy item) {
        // The gray placeholder shows until the deal image arrives.
        Glide.with(mContext)
                .load(item.getGroupImg())
                .apply(new RequestOptions()
                        .placeholder(R.color.color_gray)
                        .transforms(new CenterCrop()))
                .into((ImageView) helper.getView(R.id.iv));
        Glide.with(mContext)
                .load(item.getBmsBusiness().getLogoUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_business_default))
                .into((ImageView) helper.getView(R.id.iv_business));
        helper.setText(R.id.tv_sign, item.getDiscount())
                .setText(R.id.tv_title, item.getGroupName())
                .setText(R.id.tv_price, mContext.getString(R.string.money_format, item.getGroupPrice()))
                .setText(R.id.tv_value, mContext.getString(R.string.money_format, item.getGroupValue()))
                .setText(R.id.tv_name, item.getBusinessName())
                .addOnClickListener(R.id.space_name);
    }
}
