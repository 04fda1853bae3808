/*
 * Lists group-buy codes with a check icon. The selection is a set of adapter positions that
 * RefundActivity seeds, reads and passes to check. check toggles a position and notifies it with
 * the "check" payload. onBindViewHolder then only updates the icon's selected state instead of
 * running the full convert. An empty payload list falls back to a full bind.
 */
package com.belrelor.vlog.refund;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.order.GroupBuyUse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RefundListAdapter extends BaseQuickAdapter<GroupBuyUse, BaseViewHolder> {

    /**
     * Holds positions, not ids, so it matches the data only while the list order stays unchanged.
     */
    private Set<Integer> mCheckIndexSet = new HashSet<>();

    public RefundListAdapter(List<GroupBuyUse> data) {
        super(R.layout.item_list_refund, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBuyUse item) {
        helper.setText(com.belrelor.chatlib.R.id.tv, item.getGroupBuyCode());
        // The icon's selected state reflects whether this position is in the check set.
        helper.getView(R.id.iv_check).setSelected(mCheckIndexSet.contains(helper.getAdapterPosition()));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(helper, position);
        } else {
            // Payloads other than "check" are ignored.
            for (Object payload : payloads) {
                switch (String.valueOf(payload)) {
                    case "check":
                        ImageView imageView = helper.getView(R.id.iv_check);
                        imageView.setSelected(mCheckIndexSet.contains(position));
                        break;
                }
            }
        }
    }

    public void check(int index) {
        if (mCheckIndexSet.contains(index)) {
            // The int is boxed, so this removes the position value from the set, not an element at
            // that index.
            mCheckIndexSet.remove(index);
        } else {
            mCheckIndexSet.add(index);
        }
        // The "check" payload routes the rebind to the partial branch above.
        notifyItemChanged(index, "check");
    }

    public Set<Integer> getCheckIndexSet() {
        return mCheckIndexSet;
    }
}
