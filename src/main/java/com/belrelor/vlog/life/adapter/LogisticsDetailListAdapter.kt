/*
 * Builds a logistics timeline in a LinearLayout, choosing the start, middle or last layout by each
 * LogisticsItem's type and binding the item to BR.data. When the list holds exactly one entry, its
 * binding is treated as a start row and its ivLine is hidden.
 */
package com.belrelor.vlog.life.adapter

import android.widget.LinearLayout

import androidx.databinding.ViewDataBinding

import com.belrelor.chatlib.base.utils.BaseViewGroupAdapter
import com.belrelor.vlog.BR
import com.belrelor.vlog.R
import com.belrelor.vlog.databinding.ItemLogisticsStartBinding
import com.belrelor.vlog.entity.LogisticsItem
import com.belrelor.vlog.ext.setVisible

class LogisticsDetailListAdapter : BaseViewGroupAdapter<LogisticsItem, LinearLayout>() {
    init {
        addItemType(LogisticsItem.TYPE_MID, R.layout.item_logistics_middle)
        addItemType(LogisticsItem.TYPE_END, R.layout.item_logistics_last)
        addItemType(LogisticsItem.TYPE_START, R.layout.item_logistics_start)
    }

    override fun onItemViewCreate(binding: ViewDataBinding?, itemData: LogisticsItem?) {
        // binding variable id of the item data
        binding?.setVariable(BR.data, itemData)
        if (getmDataList().size==1){
            (binding as ItemLogisticsStartBinding).ivLine.setVisible(false)
        }
    }
}
