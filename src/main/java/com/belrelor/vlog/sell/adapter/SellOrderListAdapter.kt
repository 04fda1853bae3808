/*
 * Binds each SellOrderBean to the item_list_sell_order layout. Order number, commission, group,
 * shop, expiry and settlement text are filled through format strings. A cover image and a shop
 * logo are then loaded through GlideLoad, and either load is skipped when it returns null.
 */
package com.belrelor.vlog.sell.adapter

import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelor.common.util.GlideLoad
import com.belrelor.vlog.R
import com.belrelor.vlog.helper.BeanHelper
import com.belrelor.vlog.sell.entity.SellOrderBean

/**
 * 订单列表适配器
 */
class SellOrderListAdapter(data: List<SellOrderBean>?) :
    BaseQuickAdapter<SellOrderBean, BaseViewHolder>(
        R.layout.item_list_sell_order,
        data
    ) {

    override fun convert(helper: BaseViewHolder, item: SellOrderBean) {

        // The consumption line and the settled/pending commission line each feed two bean values
        // into one format string. The view ids for the date come from the chatlib R class.
        helper.setText(R.id.tv_no, mContext.getString(R.string.text_sell_order_no_format, item.orderNo))
            .setText(R.id.tv_comm, mContext.getString(R.string.text_sell_order_comm_format, item.orderComm))
            .setText(R.id.tv_group_name, item.groupName)
            .setText(R.id.tv_num_consum, mContext.getString(R.string.text_sell_order_num_consum_format, item.groupBuyNum, item.actualConsum))
            .setText(R.id.tv_shop_name, item.vendorName)
            .setText(com.belrelor.chatlib.R.id.tv_date, mContext.getString(R.string.text_sell_order_date_format, item.expireTimeStr))
            .setGone(R.id.tv_login_name, item.type > 0)
            .setText(R.id.tv_login_name, mContext.getString(R.string.text_sell_order_login_name_format, BeanHelper.getUserName(item.loginName)))
            .setText(R.id.tv_already_wait_comm, mContext.getString(R.string.text_sell_order_already_wait_comm_format, item.alreadyComm, item.waitComm))

        // The cover shows a rounded placeholder and is centre-cropped before RoundedCorners is
        // applied. The radius is a dimension resource converted to pixels. Rounding after the crop
        // keeps the corners on the visible image bounds.
        GlideLoad.withNull(mContext)?.load(item.groupImg)?.apply(
            RequestOptions().placeholder(R.drawable.bg_base_corners_4dp).transform(CenterCrop(), RoundedCorners(mContext.resources.getDimensionPixelSize(R.dimen.xxhdpi_4dp)))
        )?.into(helper.getView<ImageView>(R.id.iv_cover))
        // The shop logo uses only a placeholder and no transform, so it is drawn with the
        // ImageView's own scaling.
        GlideLoad.withNull(mContext)?.load(item.logoUrl)?.apply(RequestOptions().placeholder(R.mipmap.ic_sell_order_shop))?.into(helper.getView<ImageView>(R.id.iv_logo))
    }

}
