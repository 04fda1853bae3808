/*
 * Shows the detail screen of one group-buy deal. The id from the launching Intent goes into the
 * nested view model, which fetches the deal, builds its gallery lists and decodes its detail image
 * list, then posts the deal to LiveData. The activity observes that LiveData, turns the deal's
 * template into an ordered list of row types for the adapter, and switches the bottom bar between
 * a plain buy button and commission-labelled share and buy buttons. Event-bus messages refresh the
 * countdown and the sell bar. Share loads a thumbnail off the main thread and sends a mini-program
 * card through the WeChat helper, while buy opens payment after expiry and login checks.
 */
package com.belrelor.vlog.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.GsonUtils
import com.classic.common.MultipleStatusView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.belrelor.common.adapter.CommonLinearItemDecoration
import com.belrelor.common.util.CommonMsgToast
import com.belrelor.common.util.GlideLoad
import com.belrelor.shareandpay.WechatHelper
import com.belrelor.vlog.R
import com.belrelor.vlog.activity.dialog.ShareDialogActivity
import com.belrelor.vlog.activity.pay.GroupBuyPayActivity
import com.belrelor.vlog.adapter.GroupBuyDetailAdapter
import com.belrelor.vlog.base.BaseActivity
import com.belrelor.vlog.base.BaseKtxViewModel
import com.belrelor.vlog.entity.GroupBuyDetailItemBean
import com.belrelor.vlog.entity.order.GroupBuy
import com.belrelor.vlog.ext.genViewModel
import com.belrelor.vlog.ext.handleResultWithException
import com.belrelor.vlog.ext.launchIO
import com.belrelor.vlog.ext.launchWhenStarted
import com.belrelor.vlog.gallery.GalleryActivity
import com.belrelor.vlog.gallery.GalleryBean
import com.belrelor.vlog.helper.BeanHelper
import com.belrelor.vlog.helper.RecordOperationHelper
import com.belrelor.vlog.impl.SimpleHandleResultCallback
import com.belrelor.vlog.service.LocationJobService
import com.belrelor.vlog.service.ServerDataService
import com.belrelor.vlog.storage.SellSPRepository
import com.belrelor.vlog.util.DataUtil
import com.belrelor.vlog.util.NetUtil

class GroupBuyDetail2Activity : BaseActivity() {

    /**
     * The id comes from the launching Intent's "id" extra when this lazy is first read, and falls
     * back to 0 when the extra is absent; refreshData sends that id to the server.
     */
    val mViewModel by lazy { genViewModel(GroupBuyDetail2ViewModel::class.java).apply { id = intent.getIntExtra("id", 0) } }

    /**
     * Starts with no rows; rows arrive only through setNewData in the mGroupBuy observer.
     */
    val mAdapter by lazy { GroupBuyDetailAdapter(null) }

    val mWechatHelper by lazy { WechatHelper(this, "YOUR_WECHAT_APP_ID") }


    companion object {

        /**
         * This is the only shown way to supply the id extra that mViewModel reads.
         */
        fun start(context: Context, id: Int) {
            context.startActivity(Intent(context, GroupBuyDetail2Activity::class.java).apply {
                putExtra("id", id)
            })
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView and initData look views up by id.
        setContentView(R.layout.activity_group_buy_detail2)
        initView()
        initData()
    }


    fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).run {

            layoutManager = LinearLayoutManager(this@GroupBuyDetail2Activity)

            // One dimension is used for all four outer edges and for the gap between items.
            val space = resources.getDimensionPixelSize(R.dimen.xxhdpi_14dp)
            addItemDecoration(CommonLinearItemDecoration.create()
                    .setTop(space).setLeft(space).setSpacing(space).setRight(space).setBottom(space))

            mAdapter.run {
                // The cast assumes galleryBeanList is an ArrayList, which refreshData sets before
                // posting the deal.
                mBannerClickBlock = { position ->
                    GalleryActivity.start(this@GroupBuyDetail2Activity, position, mGroupBuy.galleryBeanList as ArrayList<GalleryBean>)
                }
                // Every branch reads the adapter's mGroupBuy, so these clicks assume the observer
                // has already handed the deal to the adapter.
                setOnItemChildClickListener { _, view, _ ->
                    when (view.id) {
                        R.id.lyt_360 -> {
                            WebActivity.start(this@GroupBuyDetail2Activity, mGroupBuy.groupName, mGroupBuy.groupHtml)
                        }
                        R.id.lyt_share -> {
                            share()
                        }
                        R.id.lyt_business -> {
                            BusinessActivity.start(this@GroupBuyDetail2Activity, mGroupBuy.bmsBusiness.id)
                        }
                    }
                }
            }
            adapter = mAdapter
        }

        // One debounce window is shared by the three views, so quick repeated taps start only one
        // buy or share.
        ClickUtils.applyGlobalDebouncing(arrayOf(findViewById<LinearLayout>(R.id.lyt_sell_share), findViewById<LinearLayout>(R.id.lyt_sell_buy), findViewById<TextView>(R.id.tv_buy))) {
            when (it.id) {
                // The plain buy button and the agency buy button both lead to the same purchase
                // path.
                R.id.tv_buy, R.id.lyt_sell_buy -> {
                    buy()
                }
                R.id.lyt_sell_share -> {
                    share()
                }
            }
        }
    }


    fun initData() {
        // The retry action on the error view calls refreshData again.
        mViewModel.observeMultipleStatus(this, findViewById<MultipleStatusView>(R.id.multipleStatusView)) { mViewModel.refreshData() }

        // Each posted deal rebuilds the whole row list from scratch rather than patching the old
        // one.
        mViewModel.mGroupBuy.observe(this, Observer { groupBuy ->
            mAdapter.mGroupBuy = groupBuy
            // Each bean carries one of the adapter's item view types
            val detailItemDataList = mutableListOf<GroupBuyDetailItemBean>()
            // Info and shop rows always lead the list, whatever the template.
            detailItemDataList.add(GroupBuyDetailItemBean(GroupBuyDetailItemBean.ITEM_TYPE_INFO))
            detailItemDataList.add(GroupBuyDetailItemBean(GroupBuyDetailItemBean.ITEM_TYPE_SHOP))

            // handleTemplate calls back into one of these branches, and each branch appends rows
            // in display order after INFO and SHOP.
            groupBuy.handleTemplate(object : GroupBuy.HandleTemplateCallback {
                // Example: a deal with a remark gives INFO, SHOP, GROUP, DATE, USE, REMARK, six
                // rows; with an empty remark there are five.
                override fun onNormal() {
                    detailItemDataList.add(GroupBuyDetailItemBean(GroupBuyDetailItemBean.ITEM_TYPE_GROUP))
                    detailItemDataList.add(GroupBuyDetailItemBean(GroupBuyDetailItemBean.ITEM_TYPE_DATE))
                    detailItemDataList.add(GroupBuyDetailItemBean(GroupBuyDetailItemBean.ITEM_TYPE_USE))
                    if (!groupBuy.remark.isNullOrEmpty()) {
                        detailItemDataList.add(GroupBuyDetailItemBean(GroupBuyDetailItemBean.ITEM_TYPE_REMARK))
                    }
                    
                }

                // Example: an empty remark and groupDetails decoding to two urls gives INFO, SHOP,
                // WEB_IMG; a null or empty list gives LARGE_IMG instead.
                override fun onPoster() {
                    if (!groupBuy.remark.isNullOrEmpty()) {
                        detailItemDataList.add(GroupBuyDetailItemBean(GroupBuyDetailItemBean.ITEM_TYPE_REMARK))
                    }
                    if (groupBuy.groupDetailList != null && groupBuy.groupDetailList.size > 0) {
                        detailItemDataList.add(GroupBuyDetailItemBean(GroupBuyDetailItemBean.ITEM_TYPE_WEB_IMG))
                    } else {
                        detailItemDataList.add(GroupBuyDetailItemBean(GroupBuyDetailItemBean.ITEM_TYPE_LARGE_IMG))
                    }
                }

                override fun onRichtext() {
                    if (!groupBuy.remark.isNullOrEmpty()) {
                        detailItemDataList.add(GroupBuyDetailItemBean(GroupBuyDetailItemBean.ITEM_TYPE_REMARK))
                    }
                    detailItemDataList.add(GroupBuyDetailItemBean(GroupBuyDetailItemBean.ITEM_TYPE_RICHTEXT))
                }

                // Any template not handled above falls back to a single large image after the
                // optional remark.
                override fun onOther() {
                    if (!groupBuy.remark.isNullOrEmpty()) {
                        detailItemDataList.add(GroupBuyDetailItemBean(GroupBuyDetailItemBean.ITEM_TYPE_REMARK))
                    }
                    detailItemDataList.add(GroupBuyDetailItemBean(GroupBuyDetailItemBean.ITEM_TYPE_LARGE_IMG))
                }

            })
            // Replaces all previous rows in the adapter.
            mAdapter.setNewData(detailItemDataList)
            // Runs after the rows are set, reading the commission of the deal that was just
            // posted.
            updateSellUI()
        })

        // The countdown is reset from ServerDataService.SERVER_TIME, not from the event payload,
        // and only while the deal is not expired; nothing happens if no deal is loaded or the
        // adapter has no timer.
        LiveEventBus.get("updateServer_time", Long::class.java).observe(this, Observer {
            mViewModel.mGroupBuy.value?.run {
                if (!isLimitExpire) {
                    mAdapter.mCountDownTimer?.updateCountDownTime(ServerDataService.SERVER_TIME, limitBuyTime)
                }
            }
        })
        LiveEventBus.get("updateFxrole", Int::class.java).observe(this, Observer {
            // The "sell" payload asks the adapter for a partial rebind of the first row instead of
            // a full one.
            mAdapter.notifyItemChanged(0, "sell")
            updateSellUI()
        })

        launchWhenStarted(this) {
            // First load; the same call is reused by the retry action and by nothing else shown.
            mViewModel.refreshData()

        }
    }


    /**
     * The sell bar appears only for an agency role on a deal with a non-empty commision, which
     * fills the same label into both sell buttons; in every other case, including before the deal
     * loads, the plain buy button is restored.
     */
    fun updateSellUI() {
        var showSellUI = false

        if (SellSPRepository.FxRole.isAgency()) {
            mViewModel.mGroupBuy.value?.run {
                if (!TextUtils.isEmpty(commision)) {
                    val text = String.format("佣金¥%s", commision)
                    findViewById<TextView>(R.id.tv_sell_share).text = text
                    findViewById<TextView>(R.id.tv_sell_buy).text = text
                    findViewById<TextView>(R.id.tv_buy).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.lyt_sell_share).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.lyt_sell_buy).visibility = View.VISIBLE
                    showSellUI = true
                }
            }
        }
        // This also reverts the bar when a role change leaves the agency role.
        if (!showSellUI) {
            findViewById<TextView>(R.id.tv_buy).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lyt_sell_share).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lyt_sell_buy).visibility = View.GONE
        }
    }


    private fun shareGroupBuy() {
        // made here: the helper adds a lifecycle observer, which only the main thread may do
        val wechatHelper = mWechatHelper
        // The blocking Glide get runs on an IO coroutine so it never stalls the main thread.
        launchIO(this) {
            // Any exception while loading falls back to a 1x1 bitmap filled with the base colour,
            // so sharing still goes ahead.
            val thumbImage = try {
                GlideLoad.withNull(this@GroupBuyDetail2Activity)
                        .asBitmap()
                        .load(mViewModel.mGroupBuy.value?.groupImg)
                        .submit(400, 1)
                        .get()
            } catch (ex: Exception) {
                Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565).apply {
                    eraseColor(ContextCompat.getColor(this@GroupBuyDetail2Activity, R.color.color_base))
                }
            }
            val shareBuilder = WechatHelper.ShareBuilder().apply {
                // The title falls back to an empty string when no deal is loaded.
                title = mViewModel.mGroupBuy.value?.groupName ?: ""
                thumbData = ShareDialogActivity.genDefaultThumbData(this@GroupBuyDetail2Activity)
                this.thumbImage = thumbImage
            }
            // Example: deal id 17 gives "/pages/group/GroupInfo?id=17&formShare=1", and with a
            // role above 0 and user id 5 it becomes "...&formShare=1&formUserId=5"; a missing deal
            // puts "null" in place of the id.
            var path = String.format("/pages/group/GroupInfo?id=%s&formShare=1", mViewModel.mGroupBuy.value?.id)
            if (SellSPRepository.FxRole.get() > 0) {
                path += "&formUserId=${DataUtil.getUserId()}"
            }
            // The web page URL and the mini-program path carry the same deal id.
            wechatHelper.share(0, shareBuilder.build(
                    WechatHelper.getMiniProgramMediaObject(String.format("https://w.example/dsp_wx_pages/groupBuy.html?groupId=%s", mViewModel.mGroupBuy.value?.id), "YOUR_MINI_PROGRAM_ID", path, 0)
            ))
        }
    }


    fun share() {
        // A deal that has not loaded yet counts as not expired, so share still proceeds.
        if (mViewModel.mGroupBuy.value?.isLimitExpire == true) {
            CommonMsgToast.showShort(getString(R.string.tips_group_buy_offline))
            return
        }

        shareGroupBuy()
    }


    fun buy() {
        if (mViewModel.mGroupBuy.value?.isLimitExpire == true) {
            CommonMsgToast.showShort(getString(R.string.tips_group_buy_offline))
            return
        }

        // A false login check ends the purchase here.
        if (!BeanHelper.checkIsLogin(this)) {
            return
        }

        // The posted deal is passed as is, so it may be null if buy runs before loading finishes.
        GroupBuyPayActivity.start(this, mViewModel.mGroupBuy.value)
        RecordOperationHelper.record("59")
    }


    override fun onResume() {
        super.onResume()
        // Banner and web view exist only after the adapter has bound them, so both calls are
        // skipped until then.
        mAdapter.mBanner?.start()
        mAdapter.mWebview?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mAdapter.mBanner?.stop()
        mAdapter.mWebview?.onPause()
    }

    override fun onDestroy() {
        // The web view is destroyed and the adapter's reference cleared before super.onDestroy, so
        // the adapter no longer holds a destroyed view.
        mAdapter.mWebview?.run {
            destroy()
            mAdapter.mWebview = null
        }
        super.onDestroy()
    }


    class GroupBuyDetail2ViewModel : BaseKtxViewModel() {
        /**
         * Filled from a background coroutine through postValue and observed by the activity.
         */
        val mGroupBuy = MutableLiveData<GroupBuy>()
        var id = 0


        /**
         * Request parameters are the id plus the common parameters from LocationJobService; putAll
         * runs second, so a common parameter named "id" would replace the deal id.
         */
        fun refreshData() {
            launchIO {
                val params = hashMapOf<String, String>().apply {
                    put("id", id.toString())
                    putAll(LocationJobService.getCommonParams())
                }
                handleResultWithException("https://w.example/MDD_API/DSP_API/dxGroupBuy/getGroupBuyDetail", object : SimpleHandleResultCallback() {
                    override fun onSuccess(msg: String) {
                        val groupBuy = getData(GroupBuy::class.java) as GroupBuy
                        // Fresh lists are needed because genGalleryBeanList only appends, and the
                        // gallery click casts galleryBeanList to ArrayList.
                        groupBuy.smallGalleryBeanList = ArrayList()
                        groupBuy.galleryBeanList = ArrayList()
                        genGalleryBeanList(groupBuy)
                        // groupDetails holds a JSON array of strings; the poster template checks
                        // the decoded list to pick web images or one large image.
                        groupBuy.groupDetailList = GsonUtils.fromJson(groupBuy.groupDetails, GsonUtils.getListType(String::class.java))
                        // postValue is used because this runs off the main thread; content status
                        // follows once the value is queued.
                        mGroupBuy.postValue(groupBuy)
                        showContentStatus()
                    }

                    override fun onFailOrCatchException() {
                        showErrorStatus()
                    }
                }, params)
            }
        }


        /**
         * A video entry goes first when cloudFileUrl is set. Then photos come from groupPhotos, or
         * else detailImg, or else groupImg. Example: a video plus photos ["a","b"] with no small
         * list gives [video, a, b] in both lists.
         */
        fun genGalleryBeanList(groupBuy: GroupBuy) {
            if (!TextUtils.isEmpty(groupBuy.cloudFileUrl)) {
                val videoGallery = GalleryBean(2, groupBuy.cloudCoverUrl, groupBuy.cloudFileUrl)
                groupBuy.smallGalleryBeanList.add(videoGallery)
                groupBuy.galleryBeanList.add(videoGallery)
            }
            // groupPhotos is treated as non-null here, unlike the other fields, which go through
            // TextUtils.isEmpty.
            if (groupBuy.groupPhotos.isNotEmpty()) {
                try {
                    val images = NetUtil.analyzeList(groupBuy.groupPhotos, String::class.java)
                    val imagesCount = images.size
                    for (i in 0 until imagesCount) {
                        groupBuy.galleryBeanList.add(GalleryBean(images[i] as String))
                    }
                    val imagesSmall = NetUtil.analyzeList(groupBuy.groupPhotosSmall, String::class.java)
                    // When the small-photo list does not parse to a value, the full-size photos
                    // are reused for the small gallery.
                    if (imagesSmall != null) {
                        for (i in imagesSmall.indices) {
                            groupBuy.smallGalleryBeanList.add(GalleryBean(imagesSmall[i] as String))
                        }
                    } else {
                        for (i in 0 until imagesCount) {
                            groupBuy.smallGalleryBeanList.add(GalleryBean(images[i] as String))
                        }
                    }
                } catch (ex: Exception) {
                    // An exception leaves both lists with whatever entries were added before it.
                    ex.printStackTrace()
                }
            } else if (!TextUtils.isEmpty(groupBuy.detailImg)) {
                groupBuy.smallGalleryBeanList.add(GalleryBean(groupBuy.detailImg))
                groupBuy.galleryBeanList.add(GalleryBean(groupBuy.detailImg))
            } else if (!TextUtils.isEmpty(groupBuy.groupImg)) {
                groupBuy.smallGalleryBeanList.add(GalleryBean(groupBuy.groupImg))
                groupBuy.galleryBeanList.add(GalleryBean(groupBuy.groupImg))
            }
        }
    }


}
