/*
 * Lists address search results with a title and an address, and shows a marker on the one row
 * whose adapter position equals mChoiceIndex. notifyChoice moves that index and refreshes both the
 * old row and the new row, while setChoiceIndex only stores it.
 */
package com.belrelor.vlog.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.SearchAddressBean;

import java.util.List;

public class SearchAddressListAdapter extends BaseQuickAdapter<SearchAddressBean, BaseViewHolder> {

    /**
     * -1 means no row is chosen.
     */
    private int mChoiceIndex = -1;

    public SearchAddressListAdapter(List<SearchAddressBean> data) {
        super(R.layout.item_list_search_place, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchAddressBean item) {
        helper.setText(com.belrelor.chatlib.R.id.tv_title, item.getTitle())
                .setText(R.id.tv_address, item.getAddress())
                .setVisible(R.id.rb, mChoiceIndex == helper.getAdapterPosition());
    }

    /**
     * Only stores the index. The caller must refresh any rows that are already shown.
     */
    public void setChoiceIndex(int index) {
        mChoiceIndex = index;
    }

    public int getChoiceIndex() {
        return mChoiceIndex;
    }

    public boolean notifyChoice(int position) {
        // Also true when the position is at or past the end of the data, even if it is unchanged.
        // For example, with 3 items and choice 5, notifyChoice(5) still returns true.
        if (position != mChoiceIndex || position >= getData().size()) {
            int oldIndex = mChoiceIndex;
            mChoiceIndex = position;
            // Rebinding the old row hides its marker, and rebinding the new row shows it.
            notifyItemChanged(oldIndex);
            notifyItemChanged(mChoiceIndex);
            return true;
        } else {
            return false;
        }
    }
}
