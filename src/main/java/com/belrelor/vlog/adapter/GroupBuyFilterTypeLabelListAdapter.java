/*
 * Multi-select list of business labels: mChoiceList holds the positions being edited and decides
 * which rows show their image view selected, while mConfirmList holds the committed set.
 * updateConfirmList commits the edit and updateChoiceList reverts to the last commit, so the order
 * of these calls decides whether a change survives.
 */
package com.belrelor.vlog.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.groupbuy.GroupBuyFilterTypeBean;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyFilterTypeLabelListAdapter extends BaseQuickAdapter<GroupBuyFilterTypeBean.BmsBusinessLabelListBean, BaseViewHolder> {

    private ArrayList<Integer> mChoiceList = new ArrayList<>();
    private ArrayList<Integer> mConfirmList = new ArrayList<>();

    public GroupBuyFilterTypeLabelListAdapter(List<GroupBuyFilterTypeBean.BmsBusinessLabelListBean> data) {
        super(R.layout.item_list_group_buy_filter_type_label, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBuyFilterTypeBean.BmsBusinessLabelListBean item) {
        helper.setText(R.id.tv, item.getLabelName());
        View iv = helper.getView(R.id.iv);
        iv.setSelected(mChoiceList.contains(helper.getAdapterPosition()));
    }

    public void choice(int index) {
        if (mChoiceList.contains(index)) {
            // The Integer cast removes the stored position by value; a plain int would remove by
            // list index.
            mChoiceList.remove((Integer)index);
        } else {
            mChoiceList.add(index);
        }
        // A toggle changes only the tapped row, so one row refresh is enough.
        notifyItemChanged(index);
    }

    /**
     * Returns the live list rather than a copy, so changes made by a caller alter the selection
     * directly.
     */
    public ArrayList<Integer> getChoiceList() {
        return mChoiceList;
    }

    public void updateChoiceList() {
        mChoiceList.clear();
        mChoiceList.addAll(mConfirmList);
    }

    public ArrayList<Integer> getConfirmList() {
        return mConfirmList;
    }

    public void updateConfirmList() {
        mConfirmList.clear();
        mConfirmList.addAll(mChoiceList);
    }
}
