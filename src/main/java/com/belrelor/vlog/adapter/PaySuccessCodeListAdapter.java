/*
 * Shows payment success codes, one per row, each split into four-character groups.
 */
package com.belrelor.vlog.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;

import java.util.List;

public class PaySuccessCodeListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PaySuccessCodeListAdapter(List<String> data) {
        super(R.layout.item_list_pay_success_code, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // Two tabs follow every complete group of four characters, so 1234567890 shows as 1234,
        // 5678 and 90 separated by tabs; a code whose length is a multiple of four also ends with
        // tabs.
        holder.setText(R.id.tv_code, item.replaceAll("(.{4})", "$1\t\t"));
    }
}
