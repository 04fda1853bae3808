/*
 * Renders each group-buy code of an order: the code text is grouped or masked, and its color,
 * strike-through and refund area follow the code's status and refund flag; taps on tv_refund go to
 * the adapter's child click listener.
 */
package com.belrelor.vlog.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.order.GroupBuyCode;

import java.util.List;

public class GroupBuyOrderDetailCodeListAdapter extends BaseQuickAdapter<GroupBuyCode, BaseViewHolder> {

    public GroupBuyOrderDetailCodeListAdapter(List<GroupBuyCode> data) {
        super(R.layout.item_list_group_buy_order_detail_code, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBuyCode item) {
        TextView tvCode = helper.getView(R.id.tv_code);
        // A status-0 refunded code keeps its first and last four characters, e.g. 1234567890123456
        // becomes 1234 **** **** 3456; any other code is split into fours, e.g. 123456789012
        // becomes 1234 5678 9012 after trim drops the trailing space.
        String msg = item.getStatus() == 0 && item.getIsRefund() == 1 ? item.getGroupBuyCode().replaceAll("(.{4}).{8}(.{4})", "$1 **** **** $2") : item.getGroupBuyCode().replaceAll("(.{4})", "$1 ").trim();
        tvCode.setText(msg);
        tvCode.setTextColor(item.getStatus() > 0 || item.getIsRefund() == 1 ? mContext.getResources().getColor(R.color.text_color_tips) : mContext.getResources().getColor(R.color.text_color_title));
        // The else branch clears the strike, so a recycled view that showed a struck code does not
        // keep it.
        tvCode.setPaintFlags(item.getStatus() > 0 ? tvCode.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG : tvCode.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        // Status-2 codes and status-0 refunded codes show the refund area, each with its own tip
        // text; all others hide it.
        if (item.getStatus() == 2 || (item.getStatus() == 0 && item.getIsRefund() == 1)) {
            helper.setVisible(R.id.group_refund, true)
                    .setText(R.id.tv_tips_refund, (item.getStatus() == 0 && item.getIsRefund() == 1) ?
                            mContext.getString(R.string.text_group_buy_order_detail_code_status_0) :
                            mContext.getString(R.string.text_group_buy_order_detail_code_status_1))
                    .addOnClickListener(R.id.tv_refund);
        } else {
            helper.setVisible(R.id.group_refund, false);
        }
    }
}
