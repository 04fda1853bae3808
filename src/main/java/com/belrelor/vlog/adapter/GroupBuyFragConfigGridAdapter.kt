/*
 * Grid adapter for GroupBuyConfigBean.GoldConfig entries, each shown as an icon loaded as a bitmap
 * plus its title text, with every grid position forced to one span.
 */
package com.belrelor.vlog.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelor.common.util.GlideLoad
import com.belrelor.vlog.R
import com.belrelor.vlog.entity.GroupBuyConfigBean

class GroupBuyFragConfigGridAdapter(data: MutableList<GroupBuyConfigBean.GoldConfig>? = null) : BaseQuickAdapter<GroupBuyConfigBean.GoldConfig, BaseViewHolder>(R.layout.item_grid_group_buy_frag_config, data) {

    override fun convert(helper: BaseViewHolder, item: GroupBuyConfigBean.GoldConfig) {
        GlideLoad.withNull(mContext)?.asBitmap()?.load(item.iconUrl)?.into(helper.getView<ImageView>(com.belrelor.chatlib.R.id.iv))
        helper.setText(com.belrelor.chatlib.R.id.tv, item!!.iconTitle)
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        (recyclerView.layoutManager as? GridLayoutManager)?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = 1
        }
    }
}
