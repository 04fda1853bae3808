/*
 * Multi-select grid of text labels where position 0 acts as an exclusive "all" entry. mList holds
 * the positions being edited and drives convert's selection state; mConfirmList holds the
 * committed set, copied from mList by updateConfirmList and back by updateList, so an unconfirmed
 * edit can be discarded.
 */
package com.belrelor.vlog.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyFilterFilterGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private List<Integer> mList = new ArrayList<>();
    private List<Integer> mConfirmList = new ArrayList<>();

    public GroupBuyFilterFilterGridAdapter(List<String> data) {
        super(R.layout.item_grid_group_buy_filter_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvLabel = helper.getView(R.id.tv);
        tvLabel.setText(item);
        tvLabel.setSelected(mList.contains(helper.getAdapterPosition()));
    }

    /**
     * Picking 0 replaces every other choice, picking another label while 0 is set replaces 0, and
     * otherwise the label toggles; e.g. [0] then choice(2) gives [2], and choice(2) again gives an
     * empty list.
     */
    public void choice(int index) {
        if (index == 0) {
            if (mList.contains(0)) {
                // 不能反选
                return;
            } else {
                // 全选
                mList.clear();
                mList.add(index);
            }
        } else {
            if (mList.contains(0)) {
                // 重置
                mList.clear();
                // 选中
                mList.add(index);
            } else {
                // 反选
                if (mList.contains(index)) {
                    // The cast makes remove delete the value index rather than the element at that
                    // position.
                    mList.remove((Integer)index);
                } else {// 选中
                    mList.add(index);
                }
            }
        }
        // A whole refresh is used since one tap can deselect several rows at once.
        notifyDataSetChanged();
    }

    public void updateConfirmList() {
        mConfirmList.clear();
        mConfirmList.addAll(mList);
    }

    public void updateList() {
        mList.clear();
        mList.addAll(mConfirmList);
    }

    public List<Integer> getConfirmList() {
        return mConfirmList;
    }

    public void initType(int index) {
        mList.clear();
        mList.add(index);
        mConfirmList.clear();
        mConfirmList.add(index);
    }
}
