/*
 * Shows each content group of a group-buy order detail as a row with a title and a nested list of
 * sub-foods. onCreateViewHolder builds the nested RecyclerView once for each created data row,
 * with its layout, spacing and an empty inner adapter. convert then only swaps the inner adapter's
 * data, so a reused row keeps its inner list instead of building a new one. Rows of the library's
 * special view types skip that setup.
 */
package com.belrelor.vlog.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.common.adapter.CommonLinearItemDecoration;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.order.GroupContentRpDto;

import java.util.List;

public class GroupBuyOrderDetailContentListAdapter extends BaseQuickAdapter<GroupContentRpDto, BaseViewHolder> {
    public GroupBuyOrderDetailContentListAdapter(List<GroupContentRpDto> data) {
        super(R.layout.item_list_group_buy_order_detail_content, data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base class inflates the row first, so the nested recycler can be looked up in it
        // below.
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);

        switch (viewType) {
            // the adapter's own header, loading, footer and empty view types
            case 273:
            case 546:
            case 819:
            case 1365:
                break;
            // Only data rows are set up here; the special types above break out before
            // R.id.recycler is looked up.
            default: {
                RecyclerView recycler = holder.itemView.findViewById(R.id.recycler);
                // The inner list reports that it cannot scroll vertically, so drag gestures are
                // left to the outer list.
                recycler.setLayoutManager(new LinearLayoutManager(parent.getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                // One decoration is added per created holder, and convert never adds another, so
                // spacing does not pile up when a row is rebound.
                recycler.addItemDecoration(CommonLinearItemDecoration.create()
                        .setSpacing(parent.getContext().getResources().getDimensionPixelSize(R.dimen.xxhdpi_8dp)));
                // Nested scrolling is off, so the inner list does not take part in the outer
                // list's nested scrolling.
                recycler.setNestedScrollingEnabled(false);
                // Starts with no data; convert fills it with setNewData and relies on this adapter
                // already being in place.
                recycler.setAdapter(new GroupBuyOrderDetailContentItemListAdapter(null));
                break;
            }
        }

        return holder;
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupContentRpDto item) {
        // A choice of "1" shows only the food type name. Any other choice is added after three
        // spaces, with each underscore turned into 选, so a choice of "3_2" gives the name followed
        // by "3选2".
        holder.setText(com.belrelor.chatlib.R.id.tv_name, item.getChoose()
                .equals("1") ? item.getFoodTypeName() : item.getFoodTypeName() + "   " + item.getChoose()
                .replace("_", "选"));
        // The cast holds because onCreateViewHolder installed this adapter on every data row, and
        // only data rows reach convert.
        GroupBuyOrderDetailContentItemListAdapter adapter = (GroupBuyOrderDetailContentItemListAdapter) ((RecyclerView) holder.getView(R.id.recycler)).getAdapter();
        adapter.setNewData(item.getBmsDxSubFoods());
    }
}
