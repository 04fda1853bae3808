/*
 * Lists recommended group-buy deals, binding each GroupBuy to an image, title, prices, business
 * logo and optional commission, discount and countdown labels. Holder creation strikes through the
 * original value, convert does the full bind, and the payload overload refreshes only the
 * countdown or commission label. Countdowns use ServerDataService.SERVER_TIME and commission
 * visibility follows the agency role in SellSPRepository.
 */
package com.belrelor.vlog.adapter

import android.graphics.Paint
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelor.common.util.GlideLoad
import com.belrelor.vlog.R
import com.belrelor.vlog.entity.order.GroupBuy
import com.belrelor.vlog.service.ServerDataService
import com.belrelor.vlog.storage.SellSPRepository
import com.belrelor.vlog.widget.groupbuy.GroupBuyCountDownTimerView

class GroupBuyFragRecommendListAdapter(data: MutableList<GroupBuy>? = null) : BaseQuickAdapter<GroupBuy, BaseViewHolder>(R.layout.item_list_group_buy_frag_recommend, data) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val baseViewHolder = super.onCreateViewHolder(parent, viewType)
        // Header, loading, footer and empty views are left as created; only item rows get the
        // strike-through, applied once per holder here rather than on every bind.
        when (viewType) {
            BaseQuickAdapter.HEADER_VIEW, BaseQuickAdapter.LOADING_VIEW, BaseQuickAdapter.FOOTER_VIEW, BaseQuickAdapter.EMPTY_VIEW -> {

            }
            // strike through the original value on regular items
            else ->baseViewHolder.itemView.findViewById<TextView>(R.id.tv_value).also {
                it.paintFlags = it.paintFlags  or Paint.STRIKE_THRU_TEXT_FLAG
            }
        }
        return baseViewHolder
    }

    override fun convert(helper: BaseViewHolder, item: GroupBuy) {

        // Crops to fill first, then rounds corners with the xxhdpi_10dp radius, showing the
        // rounded placeholder until the image arrives.
        GlideLoad.withNull(mContext)?.load(item.groupImg)
                ?.apply(RequestOptions().placeholder(R.drawable.bg_base_corners_10dp).transform(CenterCrop(), RoundedCorners(mContext.resources.getDimensionPixelSize(R.dimen.xxhdpi_10dp))))
                ?.into(helper.getView<ImageView>(com.belrelor.chatlib.R.id.iv))
        // limitBuyTime must be non-null whenever isTimeLimit is true, or the !! throws.
        if (item.isTimeLimit)
            helper.getView<GroupBuyCountDownTimerView>(R.id.countDownTimer).updateCountDownTime(ServerDataService.SERVER_TIME, item.limitBuyTime!!)
        // setGone shows the view when the condition is true: the commission label needs the agency
        // role and a non-empty commision, so a null commision hides it. The discount label hides
        // only for the exact text "0.0折", and lyt_limit shows only for time-limited deals.
        helper.setGone(R.id.tv_sell, SellSPRepository.FxRole.isAgency() && (item.commision?.isNotEmpty() ?: false))
                .setText(R.id.tv_sell, mContext.getString(R.string.text_group_buy_sell_format, item.commision ?: ""))
                .setGone(R.id.tv_discount, item.discount != "0.0折")
                .setText(R.id.tv_discount, item.discount)
                .setGone(R.id.lyt_limit, item.isTimeLimit)
                .setText(com.belrelor.chatlib.R.id.tv_title, item.groupName)
                .setText(R.id.tv_price, mContext.getString(R.string.money_format, item.groupPrice))
                .setText(R.id.tv_value, mContext.getString(R.string.money_format, item.groupValue))
                .setText(com.belrelor.chatlib.R.id.tv_name, item!!.businessName).addOnClickListener(com.belrelor.chatlib.R.id.tv_name)
        GlideLoad.withNull(mContext)?.load(item!!.bmsBusiness.logoUrl)?.apply(RequestOptions().placeholder(R.mipmap.ic_business_default))?.into(helper.getView<ImageView>(R.id.iv_bus))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind; otherwise each payload is matched by its
        // toString, "time" or "sell", and any other value is ignored.
        if (payloads.isEmpty())
            onBindViewHolder(holder, position)
        else {
            payloads.forEach {
                when (it.toString()) {
                    "time" -> if (getItem(position)!!.isTimeLimit)
                        holder.getView<GroupBuyCountDownTimerView>(R.id.countDownTimer)
                                .updateCountDownTime(ServerDataService.SERVER_TIME, getItem(position)!!.limitBuyTime!!)
                    "sell" -> holder.setGone(R.id.tv_sell, SellSPRepository.FxRole.isAgency() && (getItem(position)!!.commision?.isNotEmpty() ?: false))
                            .setText(R.id.tv_sell, mContext.getString(R.string.text_group_buy_sell_format, getItem(position)!!.commision ?: ""))
                }
            }
        }
    }
}
