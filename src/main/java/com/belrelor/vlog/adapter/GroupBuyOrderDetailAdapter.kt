/*
 * Renders a group-buy order detail screen as a multi-type list, where each view type maps to one
 * layout and one section: voucher header, redemption codes, package contents, validity, usage
 * rules, order info, remark, a large image or web content. Every section reads from the shared
 * mOrder, mGroupBuy and mCodeList fields rather than from the list items, so those three must be
 * assigned before the RecyclerView creates any holder. Each section is bound once, when its holder
 * is created, and convert does no per-position work. The two web-based sections share a single
 * WebView reference that is resumed and paused as their holders attach and detach.
 */
package com.belrelor.vlog.adapter

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.zxing.BarcodeFormat
import com.king.zxing.util.CodeUtils
import com.belrelor.common.adapter.CommonLinearItemDecoration
import com.belrelor.common.util.GlideLoad
import com.belrelor.vlog.R
import com.belrelor.vlog.entity.GroupBuyOrderDetailItemBean
import com.belrelor.vlog.entity.OrderStatusBean
import com.belrelor.vlog.entity.order.GroupBuy
import com.belrelor.vlog.entity.order.GroupContentRpDto
import com.belrelor.vlog.entity.order.GroupBuyCode
import com.belrelor.vlog.entity.order.Order
import com.belrelor.vlog.helper.GroupBuyHelper
import com.belrelor.vlog.refund.RefundDetail1Activity

/**
 * The item list only chooses which sections appear and in what order; item data is never read in
 * this class.
 */
class GroupBuyOrderDetailAdapter(data: List<GroupBuyOrderDetailItemBean>?) : BaseMultiItemQuickAdapter<GroupBuyOrderDetailItemBean, BaseViewHolder>(data) {


    /**
     * Holds the adapter built by convertCode for the visible codes; it stays null when
     * isBusinessConsume is 0 or no code holder has been created.
     */
    var mCodeListAdapter: GroupBuyOrderDetailCodeListAdapter? = null
    /**
     * Holds the adapter built by convertGroup, which starts with at most one content entry.
     */
    var mContentListAdapter: GroupBuyOrderDetailContentListAdapter? = null
    /**
     * Points at the WebView of whichever web section was initialized last, because
     * ITEM_TYPE_RICHTEXT and ITEM_TYPE_WEB_IMG both write here through initWebview.
     */
    var mWebview: WebView? = null


    /**
     * Registers one layout per view type; RICHTEXT and WEB_IMG share the web layout and differ
     * only in how their HTML is built.
     */
    init {
        addItemType(GroupBuyOrderDetailItemBean.ITEM_TYPE_INFO, R.layout.item_list_group_buy_order_detail_info)
        addItemType(GroupBuyOrderDetailItemBean.ITEM_TYPE_CODE, R.layout.item_list_group_buy_order_detail_code_list)
        addItemType(GroupBuyOrderDetailItemBean.ITEM_TYPE_GROUP, R.layout.item_list_group_buy_order_detail_group)
        addItemType(GroupBuyOrderDetailItemBean.ITEM_TYPE_DATE, R.layout.item_list_group_buy_detail_date)
        addItemType(GroupBuyOrderDetailItemBean.ITEM_TYPE_USE, R.layout.item_list_group_buy_detail_use)
        addItemType(GroupBuyOrderDetailItemBean.ITEM_TYPE_TETELE_USE, R.layout.item_list_group_buy_order_detail_tetele_use)
        addItemType(GroupBuyOrderDetailItemBean.ITEM_TYPE_ORDER_INFO, R.layout.item_list_group_buy_order_detail_order_info)
        addItemType(GroupBuyOrderDetailItemBean.ITEM_TYPE_REMARK, R.layout.item_list_group_buy_detail_remark)
        addItemType(GroupBuyOrderDetailItemBean.ITEM_TYPE_RICHTEXT, R.layout.item_list_group_buy_detail_web)
        addItemType(GroupBuyOrderDetailItemBean.ITEM_TYPE_LARGE_IMG, R.layout.item_list_group_buy_detail_large_img)
        addItemType(GroupBuyOrderDetailItemBean.ITEM_TYPE_WEB_IMG, R.layout.item_list_group_buy_detail_web)
    }


    /**
     * Binds section content at holder creation, from the shared fields rather than the item, so a
     * holder reused for another position of the same type keeps what was bound first.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val helper = super.onCreateViewHolder(parent, viewType)
        when (viewType) {
            GroupBuyOrderDetailItemBean.ITEM_TYPE_INFO -> convertInfo(helper)
            GroupBuyOrderDetailItemBean.ITEM_TYPE_CODE -> convertCode(helper)
            GroupBuyOrderDetailItemBean.ITEM_TYPE_GROUP -> convertGroup(helper)
            GroupBuyOrderDetailItemBean.ITEM_TYPE_DATE -> convertDate(helper)
            GroupBuyOrderDetailItemBean.ITEM_TYPE_USE -> convertUse(helper)
            GroupBuyOrderDetailItemBean.ITEM_TYPE_TETELE_USE -> convertTeteleUse(helper)
            GroupBuyOrderDetailItemBean.ITEM_TYPE_ORDER_INFO -> convertOrderInfo(helper)
            GroupBuyOrderDetailItemBean.ITEM_TYPE_REMARK -> convertRemark(helper)
            GroupBuyOrderDetailItemBean.ITEM_TYPE_LARGE_IMG -> convertLargeImg(helper)
            GroupBuyOrderDetailItemBean.ITEM_TYPE_RICHTEXT -> convertRichtext(helper)
            GroupBuyOrderDetailItemBean.ITEM_TYPE_WEB_IMG -> convertWebImg(helper)
        }

        return helper
    }

    /**
     * Resumes the shared WebView when either web section comes into view; position holds the view
     * type, not an adapter position.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.itemViewType
        when (position) {
            GroupBuyOrderDetailItemBean.ITEM_TYPE_RICHTEXT, GroupBuyOrderDetailItemBean.ITEM_TYPE_WEB_IMG -> mWebview?.onResume()
        }
    }

    /**
     * Pauses the shared WebView when a web section leaves the window, so the page stops extra
     * processing while off screen.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val position = holder.itemViewType
        when (position) {
            GroupBuyOrderDetailItemBean.ITEM_TYPE_RICHTEXT, GroupBuyOrderDetailItemBean.ITEM_TYPE_WEB_IMG -> mWebview?.onPause()
        }
    }

    /**
     * Does nothing; all binding happens in onCreateViewHolder.
     */
    override fun convert(helper: BaseViewHolder, item: GroupBuyOrderDetailItemBean) {


    }

    fun convertInfo(helper: BaseViewHolder) {
        // Loads the group image center-cropped with rounded corners of R.dimen.xxhdpi_4dp; each ?.
        // step skips the load when withNull gives null.
        GlideLoad.withNull(mContext)?.load(mGroupBuy!!.groupImg)?.apply(RequestOptions().transform(CenterCrop(), RoundedCorners(mContext.resources.getDimensionPixelSize(R.dimen.xxhdpi_4dp))))?.into(helper.getView<ImageView>(R.id.iv_package))

        GlideLoad.withNull(mContext)?.load(mGroupBuy!!.bmsBusiness.logoUrl)?.apply(RequestOptions().placeholder(R.mipmap.ic_business_default))?.into(helper.getView<ImageView>(R.id.iv_avatar_business))
        // The business name is registered as a child click so the adapter's
        // OnItemChildClickListener receives taps on it; the tips line shows the expiry date as
        // yyyy.MM.dd.
        helper.setText(R.id.tv_coupon_title, mGroupBuy!!.groupName)
                .setText(R.id.tv_business_name, mGroupBuy!!.bmsBusiness.vendorName).addOnClickListener(R.id.tv_business_name)
                .setText(com.belrelor.chatlib.R.id.tv_tips, mContext.getString(R.string.text_group_buy_order_detail_valid_date_format_2, TimeUtils.millis2String(mGroupBuy!!.expireTime, "yyyy.MM.dd")))
    }

    fun convertCode(helper: BaseViewHolder) {

        // An isBusinessConsume of 0 inflates only the not-write-off stub and skips the code list,
        // QR code and barcode entirely.
        if (mGroupBuy!!.isBusinessConsume == 0) {
            helper.getView<ViewStub>(R.id.vs_not_write_off).inflate()
        } else {
            // The count shows the full mCodeList size even when only part of the list is displayed
            // below.
            helper.setText(R.id.tv_code_num, mContext.getString(R.string.text_group_buy_order_detail_code_num_format, mCodeList.size))
            helper.getView<ViewStub>(R.id.vs_code).inflate()
            val rvCode = helper.getView<RecyclerView>(R.id.rv_code)
            // Vertical scrolling is disabled so the nested list lays out all its rows inside the
            // outer list instead of scrolling on its own.
            rvCode.layoutManager = object : LinearLayoutManager(mContext) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            rvCode.addItemDecoration(CommonLinearItemDecoration.create().setSpacing(mContext.resources.getDimensionPixelSize(R.dimen.xxhdpi_10dp)))
            var list: List<GroupBuyCode>
            // With more than two codes only the first two are shown and the expand button is made
            // visible; for example 5 codes give a list of 2 while the count reads 5. subList
            // returns a view backed by mCodeList, not a copy.
            if (mCodeList.size > 2) {
                helper.setGone(R.id.tv_code_expand, true)
                        .addOnClickListener(R.id.tv_code_expand)
                list = mCodeList.subList(0, 2)
            } else {
                list = mCodeList
            }
            mCodeListAdapter = GroupBuyOrderDetailCodeListAdapter(list)
            // A tap on a row's tv_refund opens the refund detail for that code's id and the order
            // id, both widened to Long.
            mCodeListAdapter!!.setOnItemChildClickListener (object : BaseQuickAdapter.OnItemChildClickListener{
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
                    if (view.id == R.id.tv_refund) {
                        RefundDetail1Activity.start(mContext, mCodeListAdapter!!.getItem(position)!!.id.toLong(), mOrder.id.toLong())
                    }
                }

            })
            rvCode.adapter = mCodeListAdapter
            // Only the first code decides whether the scannable codes are shown.
            if (mCodeList.size > 0) {
                val code = mCodeList.get(0)
                // Show the QR and bar codes only while the first code is unused and not refunded
                if (code.status == 0 && code.isRefund == 0) {
                    helper.setGone(R.id.group_code, true)
                    // Both images are generated from mOrder.qrCodeText: a 156 px QR code and a 156
                    // x 46 CODE_128 barcode that is rotated 90 degrees before display.
                    GlideLoad.withNull(mContext)?.load(CodeUtils.createQRCode(mOrder.qrCodeText, 156))?.into(helper.getView<ImageView>(R.id.iv_qrcode))
                    GlideLoad.withNull(mContext)?.load(ImageUtils.rotate(CodeUtils.createBarCode(mOrder.qrCodeText, BarcodeFormat.CODE_128, 156, 46, null, false), 90, 0F, 0F, true))?.into(helper.getView<ImageView>(R.id.iv_barcode))
                }
            }
        }
    }

    fun convertGroup(helper: BaseViewHolder) {
        val rvContent = helper.getView<RecyclerView>(R.id.rv_content)
        // Same non-scrolling nested list as the code section, so every content row is measured
        // inline.
        rvContent.layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }

        }
        rvContent.addItemDecoration(CommonLinearItemDecoration.create().setSpacing(mContext.resources.getDimensionPixelSize(R.dimen.xxhdpi_20dp)))
        var list :List<GroupContentRpDto>
        // More than one content entry collapses to the first one and shows the expand button; one
        // or zero entries are shown as they are.
        if (mGroupBuy.groupContentRpDto.size > 1) {
            helper.setGone(R.id.tv_content_expand, true)
                    .addOnClickListener(R.id.tv_content_expand)
            list = mGroupBuy.groupContentRpDto.subList(0, 1)
        } else {
            list = mGroupBuy.groupContentRpDto
        }
        mContentListAdapter = GroupBuyOrderDetailContentListAdapter(list)
        rvContent.adapter = mContentListAdapter
    }

    fun convertDate(helper: BaseViewHolder) {
        // Validity runs from newTime to expireTime, both formatted as Chinese year-month-day
        // dates.
        helper.setText(R.id.tv_valid_date, mContext.getString(R.string.text_group_buy_detail_valid_date_format
                , TimeUtils.millis2String(mGroupBuy!!.newTime, "yyyy年MM月dd日")
                , TimeUtils.millis2String(mGroupBuy!!.expireTime, "yyyy年MM月dd日")))

    }

    fun convertUse(helper: BaseViewHolder) {
        // noUseDate selects the unavailable-days text: 1 weekends, 2 holidays, 3 both, and any
        // other value means usable at all times.
        helper.setText(R.id.tv_available_time, mGroupBuy!!.useTime)
                .setText(R.id.tv_unavailable_time, when (mGroupBuy!!.noUseDate) {
                    1 -> mContext.getString(R.string.no_use_weekends)
                    2 -> mContext.getString(R.string.no_use_holidays)
                    3 -> mContext.getString(R.string.no_use_weekends_and_holidays)
                    else -> mContext.getString(R.string.use_all_time)
                })
                .setText(R.id.tv_purchase_info, GroupBuyHelper.getPurchaseInfo(mContext, mGroupBuy!!))


    }

    fun convertTeteleUse(helper: BaseViewHolder) {
        // Several codes become a header line followed by one code per line, e.g. codes A and B
        // give the header, then A, then B; a single code goes into a format string; with no codes
        // the label and value are both hidden.
        if (mCodeList.size > 1) {
            var sb: StringBuilder = StringBuilder(mContext.getString(R.string.text_group_buy_order_detail_limit_use_way_2))
            mCodeList.forEach { sb.append("\n" + it.groupBuyCode) }
            helper.setText(R.id.tv_limit_use_way, sb)
        } else {
            if (mCodeList.size > 0) {
                helper.setText(R.id.tv_limit_use_way, mContext.getString(R.string.text_group_buy_order_detail_limit_use_way_1_format, mCodeList[0].groupBuyCode))
            } else {
                helper.setGone(R.id.tv_label_limit_use_way, false)
                        .setGone(R.id.tv_limit_use_way, false)
            }
        }
        // The use-by date is always set, even when the code rows above are hidden.
        helper.setText(R.id.tv_limit_use_date, mContext.getString(R.string.text_group_buy_order_detail_limit_use_date_format, TimeUtils.millis2String(mGroupBuy!!.expireTime, "yyyy年MM月dd日")))

    }

    fun convertOrderInfo(helper: BaseViewHolder) {
        // The purchase time row is visible only when payTime is above zero; the time text is still
        // formatted either way.
        helper.setText(R.id.tv_info_no, mOrder.orderNo)
                .setGone(R.id.group_info_buy_time, mOrder.payTime > 0)
                .setText(R.id.tv_info_buy_time, TimeUtils.millis2String(mOrder!!.payTime, "yyyy-MM-dd HH:mm:ss"))
                .setText(R.id.tv_info_price, mContext.getString(R.string.money_format, mOrder!!.actualConsum))
        // Collects the use time of every code whose status is 1, one per line; the emptiness check
        // avoids a leading newline. With no used codes the string stays empty and the use-time row
        // is hidden.
        val sb = StringBuilder()
        mCodeList.forEach {
            if (it.status == 1) {
                if (!TextUtils.isEmpty(sb)) {
                    sb.append("\n")
                }
                sb.append(TimeUtils.millis2String(it.useTime, "yyyy-MM-dd HH:mm:ss"))
            }
        }
        helper.setGone(R.id.group_info_use_time, sb.length > 0)
                .setText(R.id.tv_info_use_time, sb)
    }

    fun convertRemark(helper: BaseViewHolder) {
        helper.setText(R.id.tv_remark, mGroupBuy.remark)
    }

    fun convertLargeImg(helper: BaseViewHolder) {
        // Prefers detailImg and falls back to groupImg when detailImg is empty.
        val url = if (mGroupBuy.detailImg.length > 0) mGroupBuy.detailImg else mGroupBuy.groupImg
        var imageView = helper.getView<SubsamplingScaleImageView>(R.id.subsamplingScaleImageView)
        // Asks for RGB_565, two bytes per pixel instead of four for ARGB_8888, and override with
        // one size requests that size for both width and height: the screen width minus 14dp on
        // each side. The bitmap then goes into a SubsamplingScaleImageView that allows zooming up
        // to 4x.
        GlideLoad.withNull(mContext)?.asBitmap()?.load(url)?.apply(RequestOptions().format(DecodeFormat.PREFER_RGB_565).override(ScreenUtils.getAppScreenWidth() - mContext.resources.getDimensionPixelSize(R.dimen.xxhdpi_14dp) * 2))?.into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                imageView.maxScale = 4f
                imageView.setImage(ImageSource.bitmap(resource))
            }
        })

    }

    /**
     * Stores the holder's WebView in mWebview, replacing any earlier one, then turns JavaScript
     * and DOM storage on, zoom off, and holds back image loading until the page finishes, when the
     * client turns it back on.
     */
    fun initWebview(helper: BaseViewHolder) {
        mWebview = helper.getView<WebView>(R.id.webView)
        val settings: WebSettings? = mWebview?.settings
        settings?.let {
            it.domStorageEnabled = true
            it.javaScriptEnabled = true
            it.setSupportZoom(false)
            it.builtInZoomControls = false
            it.displayZoomControls = false
            it.loadsImagesAutomatically = false

        }
        mWebview?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                settings?.loadsImagesAutomatically = true
            }
        }
    }

    fun convertRichtext(helper: BaseViewHolder) {
        initWebview(helper)
        // Loads textContent as HTML with a null base URL, so relative links in it resolve against
        // about:blank.
        mWebview?.loadDataWithBaseURL(null, mGroupBuy.textContent, "text/html", "utf-8", null)
    }

    fun convertWebImg(helper: BaseViewHolder) {
        initWebview(helper)
        // Wraps every detail image URL in a full-width img tag; htmlEncode escapes quotes and
        // angle brackets so a URL cannot end the src attribute early.
        val sb = StringBuilder("<body>")
        mGroupBuy.groupDetailList.forEach {
            sb.append("""<img src="${TextUtils.htmlEncode(it.toString())}" style="width:100%;"/>""")
        }
        sb.append("</body>")
        mWebview?.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null)
    }

    /**

     * 订单
     */
    var mOrderStatus: OrderStatusBean? = null
    /**
     * Like mGroupBuy and mCodeList below, this lateinit field must be set before the first holder
     * is created; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mOrder: Order

    /**
     * 团购券
     */
    lateinit var mGroupBuy: GroupBuy
    /**
     * 券码列表
     */
    lateinit var mCodeList: List<GroupBuyCode>

}
