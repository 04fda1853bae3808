/*
 * Single-choice list of cities shown as text rows; the row at mIndex is drawn selected, and choice
 * moves that mark and reports whether anything changed. The confirm index is stored for callers
 * but not used in drawing.
 */
package com.belrelor.vlog.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.groupbuy.GroupBuyFilterAreaBean;

import java.util.List;

public class GroupBuyFilterAreaListAdapter extends BaseQuickAdapter<GroupBuyFilterAreaBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first row shows as selected before any choice.
     */
    private int mIndex;
    private int mConfirmIndex;

    public GroupBuyFilterAreaListAdapter(List<GroupBuyFilterAreaBean> data) {
        super(R.layout.item_list_group_buy_filter_area, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBuyFilterAreaBean item) {
        TextView tv = helper.getView(R.id.tv);
        tv.setText(item.getAddrCity());
        tv.setSelected(mIndex == helper.getAdapterPosition());
    }

    public boolean choice(int index) {
        if (index == mIndex) {
            return false;
        }
        // Both the previous and new rows are refreshed; e.g. choice(3) from 0 redraws rows 0 and 3
        // and returns true, while repeating choice(3) returns false with no redraw.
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
