/*
 * Binds group-buy deals to a multi-type list with two registered layouts: a deal card and a
 * location-permission error row. Row taps on a card open the deal's detail screen, while child
 * taps on the "more" icon or business name open business screens and every other child tap is
 * passed on to mOnItemChildClickListener. The `type` field picks which variant of the card's
 * footer `convert` fills in. Payloads "sell" and "time" rebind only the commission label or the
 * countdown, so those can refresh without redrawing the whole card.
 */
package com.belrelor.vlog.adapter

import android.graphics.Bitmap
import android.graphics.Paint
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelor.common.util.GlideLoad
import com.belrelor.vlog.R
import com.belrelor.vlog.activity.BusinessActivity
import com.belrelor.vlog.activity.GroupBuyDetail2Activity
import com.belrelor.vlog.activity.dialog.VideoGroupBuyListDialogActivity
import com.belrelor.vlog.entity.order.GroupBuy
import com.belrelor.vlog.helper.BeanHelper
import com.belrelor.vlog.helper.RecordOperationHelper
import com.belrelor.vlog.service.ServerDataService
import com.belrelor.vlog.storage.SellSPRepository
import com.belrelor.vlog.widget.groupbuy.GroupBuyCountDownTimerView

class GroupBuyListAdapter(data: List<GroupBuy>? = null) : BaseMultiItemQuickAdapter<GroupBuy, BaseViewHolder>(data) {

    companion object {
        const val ITEM_TYPE_NORMAL = 1

        const val ITEM_TYPE_BUY = 2
    }

    /**
     * Not a view type: `convert` reads it for every deal card, so a change shows only on rows
     * bound after it.
     */
    var type = ITEM_TYPE_NORMAL

    // receives child clicks that the adapter does not handle itself
    var mOnItemChildClickListener: BaseQuickAdapter.OnItemChildClickListener? = null

    /**
     * The strike-through is applied once per created holder, because rebinding only replaces the
     * text and the paint flag stays on the recycled view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val helper = super.onCreateViewHolder(parent, viewType)
        when (viewType) {
            ITEM_TYPE_NORMAL -> {
                // strike through the original value
                val valueTv = helper.itemView.findViewById<TextView>(R.id.tv_value)
                valueTv.paintFlags = valueTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        }
        return helper
    }

    init {
        addItemType(ITEM_TYPE_NORMAL, R.layout.item_list_group_buy)

        addItemType(GroupBuy.ERROR, R.layout.item_error_loc_permission)

        // The view-type check keeps taps on the error row from opening a detail screen with an
        // error item.
        setOnItemClickListener { _, view, position ->
            if (getItemViewType(position) == ITEM_TYPE_NORMAL) {
                GroupBuyDetail2Activity.start(view.context, getItem(position)!!.id.toInt())
                RecordOperationHelper.record("58")
            }
        }

        // Child clicks only arrive for views registered through `addOnClickListener` in `convert`,
        // such as iv_more, tv_name and the error row's tv_loc. tv_loc falls through to the `else`
        // branch and the external listener.
        setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_more -> {
                    val businessBase = getItem(position)!!.bmsBusiness
                    if (businessBase != null) {
                        VideoGroupBuyListDialogActivity.start(mContext, businessBase)
                    }
                }

                R.id.tv_name ->
                    BusinessActivity.start(view.context, getItem(position)!!.bmsBusiness.id)

                else -> mOnItemChildClickListener?.onItemChildClick(adapter, view, position)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: GroupBuy) {
        when (helper.itemViewType) {
            ITEM_TYPE_NORMAL -> {
                GlideLoad.withNull(mContext)?.load(item.groupImg)?.apply(
                    RequestOptions().placeholder(R.drawable.bg_base_corners_8dp)
                        .transform(*arrayOf<Transformation<Bitmap>>(CenterCrop(),
                            RoundedCorners(mContext.resources.getDimensionPixelSize(R.dimen.xxhdpi_8dp))))
                )?.into(helper.getView<ImageView>(R.id.iv))
                // `setGone(id, flag)` shows the view when the flag is true and hides it otherwise.
                // For example, tv_sell appears only for an agency role with a non-empty
                // commission, and tv_discount only when the discount differs from the literal
                // "0.0折".
                helper.setGone(R.id.iv_sign, item.isExclusive)
                    .setGone(R.id.tv_sell, SellSPRepository.FxRole.isAgency() && item.commision.isNotEmpty())
                    .setText(R.id.tv_sell, mContext.getString(R.string.text_group_buy_sell_format, item.commision))
                    .setGone(R.id.tv_discount, item.discount != "0.0折")
                    .setText(R.id.tv_discount, item.discount)
                    .setGone(R.id.lyt_limit, item.isTimeLimit)
                    .setText(R.id.tv_title, item.groupName)
                    .setText(R.id.tv_price, mContext.getString(R.string.money_format, item.groupPrice))
                    .setText(R.id.tv_value, mContext.getString(R.string.money_format, item.groupValue))
                    .setText(R.id.tv_refund_anytime, if (item.isRefundAnyTime == 1)
                        mContext.getString(R.string.text_group_buy_refund_anytime_able)
                    else mContext.getString(R.string.text_group_buy_refund_anytime_unable))
                    .setText(R.id.tv_refund_over, if (item.isOverdueRefund == 1)
                        mContext.getString(R.string.text_group_buy_refund_over_able)
                    else mContext.getString(R.string.text_group_buy_refund_over_unable))

                // The countdown counts from the shared server time toward the item's limit time,
                // and is only set up for time-limited deals.
                if (item.isTimeLimit) {
                    helper.getView<GroupBuyCountDownTimerView>(R.id.countDownTimer)
                        .updateCountDownTime(ServerDataService.SERVER_TIME, item.limitBuyTime)
                }

                // With no business attached, the distance and "more" views keep whatever state the
                // recycled holder last had. A computed distance of 0 hides the label.
                item.bmsBusiness?.let {
                    val distance = BeanHelper.calculateDistance(it.latitude, it.longitude)
                    helper.setGone(R.id.tv_distance, distance != 0)
                        .setText(R.id.tv_distance, BeanHelper.handleDistance(distance))
                        .setGone(R.id.iv_more, it.isHavingMoreGroupBuy == 1)
                        .addOnClickListener(R.id.iv_more)
                }

                // The avatar and name are never made visible again in the NORMAL branch, so that
                // branch relies on the layout's default visibility.
                when (type) {
                    ITEM_TYPE_NORMAL -> {
                        item.bmsBusiness?.run {
                            GlideLoad.withNull(mContext)?.load(logoUrl)?.apply(
                                RequestOptions().placeholder(R.mipmap.ic_business_default)
                            )?.into(helper.getView<ImageView>(R.id.iv_avatar))
                        }
                        helper.setText(R.id.tv_name, item.businessName)
                            .addOnClickListener(R.id.tv_name)
                    }

                    ITEM_TYPE_BUY -> {
                        // This variant replaces the business avatar and name with the lyt_buy
                        // section.
                        helper.setGone(R.id.iv_avatar, false)
                            .setGone(R.id.tv_name, false)
                            .setGone(R.id.lyt_buy, true)
                    }
                }
            }

            GroupBuy.ERROR -> {
                helper.addOnClickListener(R.id.tv_loc)
            }
        }
    }

    /**
     * An empty payload list means a full bind through `convert`. Otherwise each payload string
     * updates just one part of a deal card, and unknown strings or non-card rows are ignored.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        when (holder.itemViewType) {
            ITEM_TYPE_NORMAL -> {
                payloads.forEach {
                    when (it.toString()) {
                        "sell" -> {
                            // This repeats the visibility rule from `convert`, so the label
                            // follows a role or commission change without a full rebind.
                            holder.setGone(R.id.tv_sell, SellSPRepository.FxRole.isAgency() && getItem(position)!!.commision.isNotEmpty())
                                .setText(R.id.tv_sell,
                                    mContext.getString(R.string.text_group_buy_sell_format, getItem(position)!!.commision))
                        }

                        "time" -> {
                            if (getItem(position)!!.isTimeLimit) {
                                holder.getView<GroupBuyCountDownTimerView>(R.id.countDownTimer)
                                    .updateCountDownTime(ServerDataService.SERVER_TIME, getItem(position)!!.limitBuyTime)
                            }
                        }
                    }
                }
            }
        }
    }
}
