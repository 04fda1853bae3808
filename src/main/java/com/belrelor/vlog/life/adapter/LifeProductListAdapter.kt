/*
 * Fills a LinearLayout with a selectable product row for each IProduct and wires plus and minus
 * buttons on each row. A click shows the next count in tvCount and posts 1 to the shared
 * refreshLiveData so an observer can recompute. The minus icon switches between its enabled and
 * disabled images around a count of zero.
 */
package com.belrelor.vlog.life.adapter

import android.widget.LinearLayout

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData

import com.belrelor.chatlib.base.utils.BaseViewGroupAdapter
import com.belrelor.vlog.R
import com.belrelor.vlog.databinding.ItemLifeGoodsSelectProductBinding
import com.belrelor.vlog.entity.IProduct
import com.belrelor.vlog.ext.autoSplitText

class LifeProductListAdapter(refreshLiveData:MutableLiveData<Any>) : BaseViewGroupAdapter<IProduct, LinearLayout>() {
    lateinit var refreshLiveData:MutableLiveData<Any>

    init {
        this.refreshLiveData = refreshLiveData
        // Every product uses the single item type -1 with this one layout.
        addItemType(-1, R.layout.item_life_goods_select_product)
    }

    override fun onItemViewCreate(binding: ViewDataBinding?, itemData: IProduct?) {

        binding as ItemLifeGoodsSelectProductBinding
        binding.apply {
            data = itemData

            ivPlus?.setOnClickListener {


                // Read before the displayed count changes, so going from 0 to 1 switches the minus
                // icon to its enabled image.
                if (itemData!!.count==0){

                    ivMinus?.setImageResource(R.mipmap.icon_life_goods_select_minus_enable)
                }
                // the count itself is updated through the text binding
                tvCount.text=(itemData!!.count + 1).toString()
                refreshLiveData.postValue(1)
            }
            ivMinus?.setOnClickListener {


                // Decrements only when positive, so the shown count never goes below zero; a click
                // at 0 posts nothing and only keeps the disabled icon.
                if (itemData!!.count>0){

                tvCount.text=(itemData!!.count - 1).toString()
                refreshLiveData.postValue(1)
                }
                if (itemData!!.count==0){

                    ivMinus?.setImageResource(R.mipmap.icon_life_goods_select_minus_disable)
                }


            }

            tvTitle?.autoSplitText()

        }
    }


}
