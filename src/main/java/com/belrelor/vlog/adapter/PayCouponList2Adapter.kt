/*
 * Shows payable coupons in two layouts, usable (type 1) and disabled (type 3), with a single
 * selection held in `selectedIndex`. `choose` moves the selection and notifies the old and new
 * rows with the "choose" payload. That payload path then toggles only the iv_choose indicator
 * instead of rebinding the row.
 */
package com.belrelor.vlog.adapter

import android.view.View
import com.britetix.util.TimeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelor.vlog.R
import com.belrelor.vlog.entity.CouponType

class PayCouponList2Adapter(data: List<CouponType>?) : BaseMultiItemQuickAdapter<CouponType, BaseViewHolder>(data) {

    /**
     * The default of 0 marks the first row as chosen before any call to `choose`.
     */
    var selectedIndex = 0

    init {
        addItemType(1, R.layout.item_list_pay_coupon_usable_2)
        addItemType(3, R.layout.item_list_pay_coupon_disable_2)
    }

    override fun convert(helper: BaseViewHolder, item: CouponType) {
        // The view type is not checked here, so disabled rows can show the selected state too.
        helper.getView<View>(R.id.iv_choose).isSelected = selectedIndex == helper.adapterPosition

        when (helper.itemViewType) {
            1 -> {
                helper.setText(R.id.tv_name, item.couponName)
                        .setText(R.id.tv_date, mContext.getString(R.string.text_pay_coupon_list_valid_date_format, TimeUtils.millis2String(item.expireTime, "yyyy.MM.dd")))
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        payloads.forEach {
            when (it.toString()) {
                "choose" -> {
                    holder.getView<View>(R.id.iv_choose).isSelected = selectedIndex == position
                }
            }
        }
    }

    /**
     * For example, calling choose(2) while row 0 is selected refreshes rows 0 and 2. Row 0 then
     * compares 0 with 2 and clears its mark, while row 2 gets selected. If the same position is
     * chosen again, both notifications target one row.
     */
    fun choose(position: Int) {
        val oldIndex = selectedIndex
        selectedIndex = position

        notifyItemChanged(oldIndex, "choose")
        notifyItemChanged(selectedIndex, "choose")
    }
}
