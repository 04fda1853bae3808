/*
 * Lists focused businesses, each row loading the logo URL with a default business icon as
 * placeholder and showing the vendor name.
 */
package com.belrelor.vlog.adapter.mine;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.Focus;

import java.util.List;

public class FocusListAdapter extends BaseQuickAdapter<Focus, BaseViewHolder> {

    public FocusListAdapter(List<Focus> data) {
        super(R.layout.item_list_focus, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Focus item) {
        // The placeholder shows while loading and when the URL is null.
        Glide.with(mContext).load(item.getLogo_url())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_business_default))
                .into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(com.belrelor.chatlib.R.id.tv_name, item.getVendor_name());
    }
}
