/*
 * Single-choice list of business types shown as text rows: mIndex, 0 at start, marks the selected
 * row, and the confirm index is only stored for callers.
 */
package com.belrelor.vlog.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.groupbuy.GroupBuyFilterTypeBean;

import java.util.List;

public class GroupBuyFilterTypeListAdapter extends BaseQuickAdapter<GroupBuyFilterTypeBean, BaseViewHolder> {

    private int mIndex;
    private int mConfirmIndex;

    public GroupBuyFilterTypeListAdapter(List<GroupBuyFilterTypeBean> data) {
        super(R.layout.item_list_group_buy_filter_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBuyFilterTypeBean item) {
        TextView tv = helper.getView(R.id.tv);
        tv.setText(item.getTypeName());
        tv.setSelected(mIndex == helper.getAdapterPosition());
    }

    public boolean choice(int index) {
        if (index == mIndex) {
            return false;
        }
        // Redraws the old and new rows; e.g. choice(2) from 0 refreshes rows 0 and 2 and returns
        // true, while repeating choice(2) returns false without any redraw.
        int last = mIndex;
        mIndex = index;
        notifyItemChanged(last);
        notifyItemChanged(mIndex);
        return true;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setConfirmIndex(int confirmIndex) {
        mConfirmIndex = confirmIndex;
    }

    public int getConfirmIndex() {
        return mConfirmIndex;
    }
}
