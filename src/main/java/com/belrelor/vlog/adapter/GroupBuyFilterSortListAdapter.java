/*
 * Single-choice list of sort options: the row at mIndex, which starts at 0, is drawn with selected
 * text and its iv view visible, while every other row hides iv.
 */
package com.belrelor.vlog.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;

import java.util.List;

public class GroupBuyFilterSortListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int mIndex;

    public GroupBuyFilterSortListAdapter(List<String> data) {
        super(R.layout.item_list_group_buy_filter_sort, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv = helper.getView(R.id.tv);
        tv.setText(item);
        tv.setSelected(mIndex == helper.getAdapterPosition());
        helper.setGone(R.id.iv, mIndex == helper.getAdapterPosition());
    }

    public void choice(int index) {
        if (index == mIndex) {
            return;
        }
        // Refreshing both rows clears the old mark and draws the new one; choosing the current
        // index does nothing.
        int last = mIndex;
        mIndex = index;
        notifyItemChanged(last);
        notifyItemChanged(mIndex);
    }

    public int getIndex() {
        return mIndex;
    }
}
