/*
 * Binds each GoodsBean to a row with image, name, price and a plus/minus counter, and owns the
 * buyNum changes. plus and minus edit the item in place, trigger a partial refresh with the
 * "changeNum" payload and then run the caller's callback. The payload overload of onBindViewHolder
 * answers that refresh by updating only the count text and minus button.
 */
package com.belrelor.vlog.life

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelor.common.util.GlideLoad
import com.belrelor.vlog.R
import com.belrelor.vlog.entity.GoodsBean

class LifeBuyGoodsListAdapter(data: List<GoodsBean>?) :
    BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.item_list_life_buy_goods, data) {
    override fun convert(helper: BaseViewHolder, item: GoodsBean) {
        // The image load is skipped when withNull returns null.
        GlideLoad.withNull(mContext)?.run {
            load(item.goodsImg)
                .apply(
                    RequestOptions().transforms(
                        CenterCrop(),
                        RoundedCorners(mContext.resources.getDimensionPixelSize(R.dimen.xxhdpi_4dp))
                    ).placeholder(R.mipmap.ic_life_goods_default)
                )
                .into(helper.getView<ImageView>(R.id.iv))
        }
        helper.setText(R.id.tv_name, item.goodsName)
        // A price of 3.5 is shown as ¥3.50.
        SpanUtils.with(helper.getView<TextView>(R.id.tv_price))
            .append("¥")
            .append(String.format("%.2f", item.goodsPrice))
            .setFontSize(15, true)
            .create()
        // Minus is enabled only for counts above 0; both touch areas report to the item-child
        // click listener.
        helper.addOnClickListener(R.id.touch_minus)
            .setEnabled(R.id.iv_minus, item.buyNum > 0)
            .setText(R.id.tv_num, item.buyNum.toString())
            .addOnClickListener(R.id.touch_plus)
    }

    fun plus(position: Int, cal: () -> Unit) {
        // The count changes before the refresh and cal, so both see the new value.
        data[position].run {
            buyNum++
            notifyItemChanged(position, "changeNum")
            cal()
        }
    }

    fun minus(position: Int, cal: () -> Unit) {
        // Stops buyNum going below 0; cal is not run in that case.
        if (data[position].buyNum < 1) {
            return
        }
        data[position].run {
            buyNum--
            notifyItemChanged(position, "changeNum")
            cal()
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // With no payload the row gets the regular full bind; with "changeNum" only the number and
        // minus state change, so the image is not reloaded.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            for (payload in payloads) {
                when (payload.toString()) {
                    "changeNum" -> {
                        getItem(position)!!.run {
                            holder.getView<TextView>(R.id.tv_num).text = buyNum.toString()
                            holder.getView<ImageView>(R.id.iv_minus).isEnabled = buyNum > 0
                        }
                    }
                }
            }
        }
    }
}
