/*
 * Single-choice list of business areas: the chosen position lives in mChoiceIndex, and convert
 * marks that row's image view as selected. choice moves the mark and refreshes only the old and
 * new rows; the confirm index is stored and read back by callers, never drawn.
 */
package com.belrelor.vlog.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.groupbuy.GroupBuyFilterAreaBean;

import java.util.List;

public class GroupBuyFilterAreaLabelListAdapter extends BaseQuickAdapter<GroupBuyFilterAreaBean.BmsBusinessAreasBean, BaseViewHolder> {

    /**
     * -1 means no row is chosen, so convert selects nothing.
     */
    private int mChoiceIndex = -1;
    private int mConfirmIndex = -1;

    public GroupBuyFilterAreaLabelListAdapter(List<GroupBuyFilterAreaBean.BmsBusinessAreasBean> data) {
        super(R.layout.item_list_group_buy_filter_area_label, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBuyFilterAreaBean.BmsBusinessAreasBean item) {
        helper.setText(R.id.tv, item.getAreaName());
        View iv = helper.getView(R.id.iv);
        iv.setSelected(mChoiceIndex == helper.getAdapterPosition());
    }

    public void choice(int index) {
        if (mChoiceIndex == index) {
            return;
        }
        // The old position is kept so its row can be redrawn unselected; -1 on either side skips
        // that refresh, e.g. choice(2) from -1 refreshes row 2 only.
        int lastIndex = mChoiceIndex;
        mChoiceIndex = index;
        if (lastIndex != -1) {
            notifyItemChanged(lastIndex);
        }
        if (mChoiceIndex != -1) {
            notifyItemChanged(mChoiceIndex);
        }
    }

    public int getChoiceIndex() {
        return mChoiceIndex;
    }

    /**
     * Unlike choice, this sets the index without refreshing any row, so the list shows it only
     * after the caller notifies the adapter.
     */
    public void setChoiceIndex(int choiceIndex) {
        mChoiceIndex = choiceIndex;
    }

    public int getConfirmIndex() {
        return mConfirmIndex;
    }

    public void setConfirmIndex(int confirmIndex) {
        mConfirmIndex = confirmIndex;
    }
}
