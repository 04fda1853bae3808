/*
 * Shows feedback images in a grid. The sentinel string "add" shows an add icon, and every other
 * string is passed to Glide as the image to load.
 */
package com.belrelor.vlog.adapter.mine;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;

import java.util.List;

public class FeedbackGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public static final String ITEM_ADD = "add";

    public FeedbackGridAdapter(List<String> data) {
        super(R.layout.item_grid_feedback, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A null item throws NullPointerException here, since equals is called on the item.
        if (item.equals(ITEM_ADD)) {
            helper.setImageResource(com.belrelor.chatlib.R.id.iv, R.mipmap.ic_grid_add);
        } else {
            Glide.with(mContext).load(item).into((ImageView) helper.getView(com.belrelor.chatlib.R.id.iv));
        }
    }
}
