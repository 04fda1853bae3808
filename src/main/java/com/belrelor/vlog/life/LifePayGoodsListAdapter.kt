/*
 * Binds each goods entry of a life-pay order into a list row: a rounded thumbnail loaded through
 * Glide, the goods name, the bought quantity and the price.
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

class LifePayGoodsListAdapter(datas: MutableList<GoodsBean>?) : BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.item_list_life_pay_goods, datas) {

    override fun convert(helper: BaseViewHolder, item: GoodsBean) {
        // Cropping runs before corner rounding, so the corners are cut on the cropped image. The
        // safe calls skip loading entirely when GlideLoad.withNull returns null.
        GlideLoad.withNull(mContext)
            ?.load(item.goodsImg)
            ?.apply(RequestOptions()
                .transforms(CenterCrop(),RoundedCorners(mContext.resources.getDimensionPixelSize(R.dimen.xxhdpi_4dp)))
                .placeholder(R.mipmap.ic_life_goods_default))
            ?.into(helper.getView<ImageView>(R.id.iv))

        helper.setText(R.id.tv_name, item.goodsName)
        helper.setText(R.id.tv_num, String.format("x%d", item.buyNum))
        // The 15sp size applies only to the amount after ¥. For example, a price of 12.5 shows as
        // ¥12.50, with the sign left at the view's own size.
        SpanUtils.with(helper.getView<TextView>(R.id.tv_price))
            .append("¥")
            .append(String.format("%.2f", item.goodsPrice))
            .setFontSize(15, true)
            .create()
    }
}
