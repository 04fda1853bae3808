/*
 * Banner pager adapter whose items are plain image URLs; each string is loaded by Glide into the
 * cell's image view, using the same layout as the gallery banner adapter.
 */
package com.belrelor.vlog.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.common.util.GlideLoad;
import com.belrelor.vlog.R;

import java.util.List;

/**
 * 轮播
 */
public class GroupBuyBannerBannerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GroupBuyBannerBannerAdapter(List<String> data) {
        super(R.layout.view_pager_groupbuy_banner, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideLoad.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv));
    }


}
