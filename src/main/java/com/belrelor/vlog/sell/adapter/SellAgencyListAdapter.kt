/*
 * Binds each SellAgencyBean row of the list to the item_list_sell_agency layout. Text fields are
 * filled through localized format strings, and the avatar image is loaded through GlideLoad.
 */
package com.belrelor.vlog.sell.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelor.common.util.GlideLoad
import com.belrelor.vlog.R
import com.belrelor.vlog.helper.BeanHelper
import com.belrelor.vlog.sell.entity.SellAgencyBean
import com.belrelor.vlog.util.DataUtil

/**
 * 分销代理列表适配器
 */
class SellAgencyListAdapter(data: List<SellAgencyBean>?) :
    BaseQuickAdapter<SellAgencyBean, BaseViewHolder>(
        R.layout.item_list_sell_agency,
        data
    ) {

    /**
     * Called once per bound row. It fills every text view from the bean first, then starts the
     * avatar image request.
     */
    override fun convert(helper: BaseViewHolder, item: SellAgencyBean) {
        // BaseViewHolder.setText returns the holder, so one chain fills all seven text views. The
        // name and date view ids come from the chatlib R class; the other ids come from this
        // module's R.
        helper.setText(com.belrelor.chatlib.R.id.tv_name, BeanHelper.getUserName(item.loginName))
            .setText(R.id.tv_phone, mContext.getString(R.string.text_sell_agency_phone_format, item.phone))
            .setText(com.belrelor.chatlib.R.id.tv_date, mContext.getString(R.string.text_sell_agency_date_format, item.newTimeStr))
            .setText(R.id.tv_order_num, mContext.getString(R.string.text_sell_agency_order_num_format, item.orderNum))
            .setText(R.id.tv_invite_money, mContext.getString(R.string.text_sell_agency_invite_money_format, item.inviteMoney))
            .setText(R.id.tv_order_money, mContext.getString(R.string.text_sell_agency_order_money_format, item.shareMoney))
            .setText(R.id.tv_price, mContext.getString(R.string.money_format, item.totalMoney))

        // withNull may return null, and then the safe calls skip the avatar load. headImg goes
        // through DataUtil.getProfilesPicResUrl before loading.
        GlideLoad.withNull(mContext)?.load(DataUtil.getProfilesPicResUrl(item.headImg))
            ?.into(helper.getView<ImageView>(R.id.iv_avatar))
    }

}
