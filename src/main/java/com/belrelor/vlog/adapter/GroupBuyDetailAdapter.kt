/*
 * Renders a group-buy detail page as a multi-type list in which every row is filled from the one
 * shared mGroupBuy rather than from the row's own item. Each view type is bound once, when its
 * holder is created, by the matching convert method, and convert itself stays empty. Partial binds
 * with the payload "sell" refresh only the commission label of the info row. The banner and web
 * view are kept in fields so that attach and detach callbacks can start, stop, resume or pause
 * them. mGroupBuy must be assigned before the first holder is created.
 */
package com.belrelor.vlog.adapter

import android.graphics.Bitmap
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.belrelor.common.adapter.CommonLinearItemDecoration
import com.belrelor.common.util.GlideLoad
import com.belrelor.vlog.R
import com.belrelor.vlog.entity.GroupBuyDetailItemBean
import com.belrelor.vlog.entity.order.GroupBuy
import com.belrelor.vlog.helper.BeanHelper
import com.belrelor.vlog.helper.GroupBuyHelper
import com.belrelor.vlog.storage.SellSPRepository
import com.belrelor.vlog.widget.groupbuy.GroupBuyCountDownTimerView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.Indicator
import com.youth.banner.listener.OnBannerListener

/**
 * Description 团购详情页
 */
class GroupBuyDetailAdapter(data: MutableList<GroupBuyDetailItemBean>?) :
    BaseMultiItemQuickAdapter<GroupBuyDetailItemBean, BaseViewHolder>(data) {

    /**
     * Read by every convert method at holder creation; if it is not assigned before the list
     * creates its first holder, access throws UninitializedPropertyAccessException.
     */
    lateinit var mGroupBuy: GroupBuy

    /**
     * Set from the first info holder only, because of the null check in convertInfo; later info
     * holders skip banner setup and the lifecycle callbacks keep driving this one.
     */
    var mBanner: Banner<*, *>? = null
    /**
     * Assigned only when the group buy is time-limited, so it stays null otherwise.
     */
    var mCountDownTimer: GroupBuyCountDownTimerView? = null
    /**
     * Shared by the rich-text and web-image rows; whichever holder ran initWebview last owns it,
     * so resume and pause act on that single view.
     */
    var mWebview: WebView? = null
    /**
     * Receives the clicked banner page position; the default does nothing.
     */
    var mBannerClickBlock: (Int) -> Unit = {}

    /**
     * Rich-text and web-image rows use the same web layout and differ only in what HTML they load.
     */
    init {
        addItemType(GroupBuyDetailItemBean.ITEM_TYPE_INFO, R.layout.item_list_group_buy_detail_info)
        addItemType(GroupBuyDetailItemBean.ITEM_TYPE_SHOP, R.layout.item_list_group_buy_detail_shop)
        addItemType(GroupBuyDetailItemBean.ITEM_TYPE_GROUP, R.layout.item_list_group_buy_detail_group)
        addItemType(GroupBuyDetailItemBean.ITEM_TYPE_DATE, R.layout.item_list_group_buy_detail_date)
        addItemType(GroupBuyDetailItemBean.ITEM_TYPE_USE, R.layout.item_list_group_buy_detail_use)
        addItemType(GroupBuyDetailItemBean.ITEM_TYPE_REMARK, R.layout.item_list_group_buy_detail_remark)
        addItemType(GroupBuyDetailItemBean.ITEM_TYPE_RICHTEXT, R.layout.item_list_group_buy_detail_web)
        addItemType(GroupBuyDetailItemBean.ITEM_TYPE_LARGE_IMG, R.layout.item_list_group_buy_detail_large_img)
        addItemType(GroupBuyDetailItemBean.ITEM_TYPE_WEB_IMG, R.layout.item_list_group_buy_detail_web)
    }

    /**
     * Binding happens here instead of in convert, so each holder shows mGroupBuy data from
     * creation on; a view type missing from this list gets an unbound holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        when (viewType) {
            GroupBuyDetailItemBean.ITEM_TYPE_INFO -> convertInfo(holder)
            GroupBuyDetailItemBean.ITEM_TYPE_SHOP -> convertShop(holder)
            GroupBuyDetailItemBean.ITEM_TYPE_GROUP -> convertGroup(holder)
            GroupBuyDetailItemBean.ITEM_TYPE_DATE -> convertDate(holder)
            GroupBuyDetailItemBean.ITEM_TYPE_USE -> convertUse(holder)
            GroupBuyDetailItemBean.ITEM_TYPE_REMARK -> convertRemark(holder)
            GroupBuyDetailItemBean.ITEM_TYPE_RICHTEXT -> convertRichtext(holder)
            GroupBuyDetailItemBean.ITEM_TYPE_LARGE_IMG -> convertLargeImg(holder)
            GroupBuyDetailItemBean.ITEM_TYPE_WEB_IMG -> convertWebImg(holder)
        }
        return holder
    }

    fun convertInfo(helper: BaseViewHolder) {
        // The 360 entry is visible only when hasGif equals 1; any other value hides it.
        helper.setGone(R.id.lyt_360, mGroupBuy.hasGif == 1)
            .addOnClickListener(R.id.lyt_360)
        if (mBanner == null) {
            val banner = helper.getView<Banner<Any, BannerAdapter<Any, *>>>(R.id.viewPager)
            mBanner = banner
            // Rounds corners, attaches the indicator and routes clicks to mBannerClickBlock with
            // the page position; the adapter casts are unchecked.
            banner?.apply {
                setBannerRound2(resources.getDimensionPixelSize(R.dimen.xxhdpi_4dp).toFloat())
                setIndicator(helper.getView<View>(R.id.circleIndicator) as Indicator, false)
                setAdapter(GroupBuyDetailBannerAdapter(mGroupBuy.smallGalleryBeanList) as BannerAdapter<Any, *>)
                setOnBannerListener(object : OnBannerListener<Any> {
                    override fun OnBannerClick(data: Any?, position: Int) {
                        mBannerClickBlock(position)
                    }
                })
            }
        }
        // The indicator background shows when there is more than one gallery image or the offer is
        // time-limited.
        helper.setGone(R.id.bg_indicator, mGroupBuy.galleryBeanList.size > 1 || mGroupBuy.isTimeLimit)
        // The limit group is only made visible here and never hidden by this method.
        if (mGroupBuy.isTimeLimit) {
            helper.getView<Group>(R.id.group_limit).visibility = View.VISIBLE
            mCountDownTimer = helper.getView(R.id.countDownTimer)
        }
        // The commission label shows only for the agency role with a non-empty commission, though
        // its text is set either way.
        helper.setGone(R.id.iv_sign, mGroupBuy.isExclusive)
            .setGone(
                R.id.tv_sell,
                SellSPRepository.FxRole.isAgency() && mGroupBuy.commision.isNotEmpty()
            )
            .setText(
                R.id.tv_sell,
                mContext.getString(R.string.text_group_buy_sell_format, mGroupBuy.commision)
            )
            .setText(R.id.tv_title, mGroupBuy.groupName)
            .addOnClickListener(R.id.lyt_share)
            .setText(R.id.tv_price, mContext.getString(R.string.money_format, mGroupBuy.groupPrice))
            .setText(R.id.tv_value, mContext.getString(R.string.money_format, mGroupBuy.groupValue))
        val tvValue = helper.getView<TextView>(R.id.tv_value)
        // OR keeps the existing paint flags and adds strike-through to mark the original value.
        tvValue.paintFlags = tvValue.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // Only the value 1 selects the "able" wording for each refund flag; any other value
        // selects "unable".
        helper.setText(
            R.id.tv_refund_anytime,
            if (mGroupBuy.isRefundAnyTime == 1) mContext.getString(R.string.text_group_buy_refund_anytime_able) else mContext.getString(
                R.string.text_group_buy_refund_anytime_unable
            )
        )
            .setText(
                R.id.tv_refund_over,
                if (mGroupBuy.isOverdueRefund == 1) mContext.getString(R.string.text_group_buy_refund_over_able) else mContext.getString(
                    R.string.text_group_buy_refund_over_unable
                )
            )
    }

    fun convertShop(helper: BaseViewHolder) {
        helper.addOnClickListener(R.id.lyt_business)
            .setText(R.id.tv_name, mGroupBuy.businessName)
        // Without bmsBusiness only the name is set; avatar, distance and address keep what the
        // layout inflated.
        if (mGroupBuy.bmsBusiness != null) {
            GlideLoad.withNull(mContext)?.load(mGroupBuy.bmsBusiness.logoUrl)
                ?.apply(RequestOptions().placeholder(R.mipmap.ic_business_default))
                ?.into(helper.getView<ImageView>(R.id.cir_avatar))
            val distance =
                BeanHelper.calculateDistance(mGroupBuy.bmsBusiness.latitude, mGroupBuy.bmsBusiness.longitude)
            // A distance of 0 hides the label, yet the formatted text is still written.
            helper.setGone(R.id.tv_distance, distance != 0)
                .setText(R.id.tv_distance, BeanHelper.handleDistance(distance))
                .setText(R.id.tv_address, mGroupBuy.bmsBusiness.addrDetails)
        }
    }

    fun convertGroup(helper: BaseViewHolder) {
        val list = helper.getView<RecyclerView>(R.id.recyclerView)
        // Disabling vertical scroll lets the nested list size itself inside the outer list instead
        // of scrolling on its own.
        list.layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Runs once per created holder, so each group list gets a single spacing decoration.
        list
            .addItemDecoration(
                CommonLinearItemDecoration.create()
                    .setSpacing(mContext.resources.getDimensionPixelSize(R.dimen.xxhdpi_20dp))
            )
        list.adapter = GroupBuyOrderDetailContentListAdapter(mGroupBuy.groupContentRpDto)

    }

    fun convertDate(helper: BaseViewHolder) {
        // Both timestamps are millisecond values formatted with the same year-month-day pattern.
        helper.setText(
            R.id.tv_valid_date,
            mContext.getString(
                R.string.text_group_buy_detail_valid_date_format,
                TimeUtils.millis2String(mGroupBuy.newTime, "yyyy年MM月dd日"),
                TimeUtils.millis2String(mGroupBuy.expireTime, "yyyy年MM月dd日")
            )
        )
    }

    fun convertUse(helper: BaseViewHolder) {
        helper.setText(R.id.tv_available_time, mGroupBuy.useTime)
            .setText(
                R.id.tv_unavailable_time,
                when (mGroupBuy.noUseDate) {
                    1 -> mContext.getString(R.string.no_use_weekends)
                    2 -> mContext.getString(R.string.no_use_holidays)
                    3 -> mContext.getString(R.string.no_use_weekends_and_holidays)
                    else -> mContext.getString(R.string.use_all_time)
                }
            )
            .setText(
                R.id.tv_purchase_info,
                GroupBuyHelper.getPurchaseInfo(mContext, mGroupBuy)
            )
    }

    fun convertRemark(helper: BaseViewHolder) {
        helper.setText(R.id.tv_remark, mGroupBuy.remark)

    }

    fun convertLargeImg(helper: BaseViewHolder) {
        // detailImg wins when non-empty; otherwise groupImg is used.
        val url =
            if (mGroupBuy.detailImg.isNotEmpty()) mGroupBuy.detailImg else mGroupBuy.groupImg
        val imageView = helper.getView<SubsamplingScaleImageView>(R.id.subsamplingScaleImageView)
        // Decodes as RGB_565 at the screen width minus two side margins; for example a 1080 px
        // screen with a 42 px dimen gives 1080 - 84 = 996 px.
        GlideLoad.withNull(mContext)?.asBitmap()?.load(url)
            ?.apply(RequestOptions().format(DecodeFormat.PREFER_RGB_565)
                .override(ScreenUtils.getAppScreenWidth() - mContext.resources.getDimensionPixelSize(R.dimen.xxhdpi_14dp) * 2)
            )
            ?.into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // Caps zoom at four times before the bitmap is handed over.
                    imageView.maxScale = 4f
                    imageView.setImage(ImageSource.bitmap(resource))
                }
            })

    }

    /**
     * Images are held back until the page finishes loading, then enabled in onPageFinished, so the
     * markup lays out first; JavaScript and DOM storage are turned on.
     */
    fun initWebview(helper: BaseViewHolder) {
        mWebview = helper.getView(R.id.webView)
        val webSettings: WebSettings? = mWebview?.settings
        webSettings?.domStorageEnabled = true
        webSettings?.javaScriptEnabled = true
        //设置支持缩放
        webSettings?.setSupportZoom(false)

        //隐藏原生的缩放控件
        webSettings?.builtInZoomControls = false
        webSettings?.displayZoomControls = false
        webSettings?.loadsImagesAutomatically = false
        mWebview?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                webSettings?.loadsImagesAutomatically = true
            }
        }
    }

    fun convertRichtext(helper: BaseViewHolder) {
        initWebview(helper)
        // With a null base URL, textContent is loaded as raw HTML.
        mWebview?.loadDataWithBaseURL(null, mGroupBuy.textContent, "text/html", "utf-8", null)
    }

    fun convertWebImg(helper: BaseViewHolder) {
        initWebview(helper)
        // Builds a body with one full-width img tag per URL in groupDetailList; an empty list
        // yields an empty body.
        val html = StringBuilder("<body>")
        for (url in mGroupBuy.groupDetailList) {
            html.append("<img src=\"$url\" style=\"width:100%;\"/>")
        }
        html.append("</body>")
        mWebview?.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Without payloads the library's full bind runs, which ends in the empty convert, so rows
        // keep what was set at creation.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            when (holder.itemViewType) {
                GroupBuyDetailItemBean.ITEM_TYPE_INFO -> {
                    payloads.forEach {
                        // Payloads are matched by their string form, and only "sell" on the info
                        // row does anything; other payloads and view types are ignored.
                        when (it.toString()) {
                            "sell" -> {
                                holder.setGone(
                                    R.id.tv_sell,
                                    SellSPRepository.FxRole.isAgency() && mGroupBuy.commision.isNotEmpty()
                                )
                                    .setText(
                                        R.id.tv_sell,
                                        mContext.getString(
                                            R.string.text_group_buy_sell_format,
                                            mGroupBuy.commision
                                        )
                                    )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Left empty because every row is bound once in onCreateViewHolder.
     */
    override fun convert(helper: BaseViewHolder, item: GroupBuyDetailItemBean) {
    }

    /**
     * Starts the banner when the info row comes on screen and resumes the shared web view for web
     * rows, mirroring the detach handler below.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder.itemViewType) {
            GroupBuyDetailItemBean.ITEM_TYPE_INFO -> mBanner?.start()
            GroupBuyDetailItemBean.ITEM_TYPE_RICHTEXT,
            GroupBuyDetailItemBean.ITEM_TYPE_WEB_IMG -> mWebview?.onResume()
        }
    }

    /**
     * Stops the banner and pauses the shared web view when their rows leave the window.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        when (holder.itemViewType) {
            GroupBuyDetailItemBean.ITEM_TYPE_INFO -> mBanner?.stop()
            GroupBuyDetailItemBean.ITEM_TYPE_RICHTEXT,
            GroupBuyDetailItemBean.ITEM_TYPE_WEB_IMG -> mWebview?.onPause()
        }
    }
}
