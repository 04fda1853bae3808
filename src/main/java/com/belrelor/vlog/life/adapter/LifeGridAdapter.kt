/*
 * Binds each Goods into an item_life_goods row and marks its rank. The first three entries of
 * mData get the top1, top2 and top3 icons, and every later entry gets a transparent drawable.
 */
package com.belrelor.vlog.life.adapter

import com.belrelor.chatlib.base.view.adapter.BaseBindingAdapter
import com.belrelor.chatlib.base.view.adapter.BaseBindingViewHolder
import com.belrelor.vlog.R
import com.belrelor.vlog.databinding.ItemLifeGoodsBinding
import com.belrelor.vlog.entity.Goods

class LifeGridAdapter : BaseBindingAdapter<Goods>(R.layout.item_life_goods) {
    override fun convert(helper: BaseBindingViewHolder?, item: Goods?) {
        (helper?.binding as ItemLifeGoodsBinding).apply {
            data = item
            tvMoney.apply {
                isFocusable = true
                isFocusableInTouchMode = true
            }
        
            // The rank comes from indexOf in mData, which searches by equality, rather than from
            // the holder's position. For example, the fourth entry (index 3) falls to else; every
            // branch sets an image, so no row keeps one from an earlier bind.
            when(mData.indexOf(item)){
                0->{
                    ivHot.setImageResource(R.mipmap.icon_life_item_top1)
                }
                1->{
                    ivHot.setImageResource(R.mipmap.icon_life_item_top2)

                }
                2->{
                    ivHot.setImageResource(R.mipmap.icon_life_item_top3)

                }
                else->{
                    ivHot.setImageResource(R.drawable.bg_transparent)

                }
            }
        }
    }
}
