/*
 * Backs a staggered grid of business search results in which each Business carries an item type
 * that picks its row layout: header, content, empty or divider. Only content rows (type 0) get
 * data bound, and only they react to taps, opening the business page and recording the click.
 * Every other row type is made full-span when attached, so it stretches across all grid columns.
 */
package com.belrelor.vlog.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.BusinessActivity;
import com.belrelor.vlog.entity.Business;
import com.belrelor.vlog.util.NetUtil;

import java.util.List;

public class SearchBusinessGridAdapter extends BaseQuickAdapter<Business, BaseViewHolder> {
    public SearchBusinessGridAdapter(List<Business> data) {
        super(data);
        // The row layout is chosen from the entity's own item type, so callers must set it on each
        // Business they add.
        setMultiTypeDelegate(new MultiTypeDelegate<Business>() {
            @Override
            protected int getItemType(Business entity) {
                return entity.getItemType();
            }
        });
        // item types: 3 header, 0 content, 1 empty, 2 divider
        getMultiTypeDelegate().registerItemType(3, R.layout.item_header_search_business)
                .registerItemType(0, R.layout.item_grid_search_business)
                .registerItemType(1, R.layout.item_empty_search_business)
                .registerItemType(2, R.layout.item_divider_search_detail_recommend);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on header, empty and divider rows are ignored.
                if (getItemViewType(position) == 0) {
                    BusinessActivity.start(mContext, getItem(position).getId());
                    NetUtil.recordSearchClientForBusiness(getItem(position).getId());
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, Business item) {
        // Non-content rows use static layouts and need no binding.
        if (item.getItemType() != 0) {
            return;
        }
        helper.setText(R.id.tv_business_name, item.getVendorName())
                .setVisible(R.id.iv_business_auth, item.getIsAuth() == 1);
        // At most one tag shows. Group-buy wins over coupon, so a business with both flags set to
        // 1 shows the group-buy tag. In setGone, true means visible.
        if (item.getIsOpenGroupBuy() == 1) {
            helper.setGone(R.id.tv_tag, true)
                    .setBackgroundRes(R.id.tv_tag, R.mipmap.bg_grid_search_detail_business_groupbuy)
                    .setText(R.id.tv_tag, R.string.label_search_detail_business_groupbuy);
        } else if (item.getIsOpenCoupon() == 1) {
            helper.setGone(R.id.tv_tag, true)
                    .setBackgroundRes(R.id.tv_tag, R.mipmap.bg_grid_search_detail_business_coupon)
                    .setText(R.id.tv_tag, R.string.label_search_detail_business_coupon);
        } else {
            helper.setGone(R.id.tv_tag, false);
        }
        // The logo is cropped to a circle, with the default business icon shown until it loads.
        Glide.with(mContext).load(item.getLogoUrl())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.ic_business_default))
                .into((ImageView) helper.getView(R.id.iv_business_logo));
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Types 3, 2 and 1 span the full width. Type 0 keeps a single column. The cast only
        // applies when the row is laid out by a StaggeredGridLayoutManager.
        switch (holder.getItemViewType()) {
            case 3:
            case 2:
            case 1:
                if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
                break;
        }
    }
}
