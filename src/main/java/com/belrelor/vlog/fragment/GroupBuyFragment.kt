/*
 * Builds the group-buy home screen: a rotating banner, a four-column shortcut grid, an optional
 * horizontal recommendation strip, and a vertical paged list under a filter bar.
 * GroupBuyFragViewModel owns loading. The fragment gives it lambdas that read the filter view and
 * scroll the list, then observes its config and page data to fill the adapters. Scroll listeners
 * copy each list's visible range into the view model, and a server-time event uses those ranges to
 * refresh or drop expired time-limited items while the fragment is shown. Granting location
 * permission starts LocationJobService, and a matching location event on the EventBus triggers a
 * reload.
 */
package com.belrelor.vlog.fragment

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.belrelor.common.adapter.CommonLinearItemDecoration
import com.belrelor.common.util.GlideLoad
import com.belrelor.vlog.MDDApplication
import com.belrelor.vlog.R
import com.belrelor.vlog.activity.BusinessActivity
import com.belrelor.vlog.activity.GroupBuyDetail2Activity
import com.belrelor.vlog.activity.GroupBuyIndexActivity
import com.belrelor.vlog.adapter.BannerViewHolder
import com.belrelor.vlog.adapter.CustomBannerAdapter
import com.belrelor.vlog.adapter.GroupBuyFragConfigGridAdapter
import com.belrelor.vlog.adapter.GroupBuyFragRecommendListAdapter
import com.belrelor.vlog.adapter.GroupBuyListAdapter
import com.belrelor.vlog.base.BaseFragment
import com.belrelor.vlog.entity.GroupBuyConfigBean
import com.belrelor.vlog.entity.MessageEvent
import com.belrelor.vlog.ext.genViewModel
import com.belrelor.vlog.ext.launchWhenStarted
import com.belrelor.vlog.helper.RecordOperationHelper
import com.belrelor.vlog.helper.ViewHelper
import com.belrelor.vlog.search.SearchActivity
import com.belrelor.vlog.service.LocationJobService
import com.belrelor.vlog.service.ServerDataService
import com.belrelor.vlog.viewmodel.GroupBuyFragViewModel
import com.belrelor.vlog.widget.groupbuy.GroupBuyFilterView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

import kotlinx.android.synthetic.main.fragment_group_buy.*
import kotlinx.android.synthetic.main.item_grid_group_buy_frag_config.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class GroupBuyFragment : BaseFragment() {

    /**
     * Set by onShow and onHide. While it is false, server-time ticks skip the countdown pass, so a
     * hidden fragment does not rebind or remove items.
     */
    var isShow = false

    /**
     * Looks the banner up on every access through requireView, so it throws IllegalStateException
     * if read while the fragment has no view.
     */
    private val banner get() = requireView().findViewById<Banner<Any, BannerAdapter<Any, *>>>(R.id.banner)

    /**
     * Created on first use. The lambdas read groupBuyMoreFilterView and mLinearLayoutManager only
     * when the view model invokes them, so the fragment's view must exist at that moment.
     */
    val mViewModel by lazy {
        genViewModel(GroupBuyFragViewModel::class.java).apply {
            filterParams = {
                groupBuyMoreFilterView.getCommonParams()
            }
            filterDistanceSort = {
                groupBuyMoreFilterView.isDistanceSort
            }
            scrollToTop = {
                mLinearLayoutManager.scrollToPositionWithOffset(0, 0)
            }
        }
    }

    val mConfigAdapter by lazy {
        GroupBuyFragConfigGridAdapter()
    }

    /**
     * Kept as a field so the strip's scroll listener can read its first and last visible
     * positions.
     */
    val mRecommendLinearLayoutManager by lazy {
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    val mRecommendAdapter by lazy {
        GroupBuyFragRecommendListAdapter()
    }
    /**
     * Shared by the list's scroll listener and by the scrollToTop lambda installed on the view
     * model.
     */
    val mLinearLayoutManager by lazy {
        LinearLayoutManager(context)
    }
    val mAdapter by lazy {
        GroupBuyListAdapter()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_group_buy, container, false)
    }

    /**
     * Views and adapters are wired before initData starts observing, because the observers feed
     * adapters that initView attaches.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        initData()
        viewLifecycleOwner.lifecycle.addObserver(ServerDataService.ServerDataLifecycleObserver(activity))
    }

    fun initView() {
        // Pull-to-refresh calls refreshData with its default argument, while load-more passes
        // false.
        refreshLayout.setOnRefreshListener(Runnable {
            mViewModel.refreshData()
        })
        //轮播区
        banner.setIndicator(CircleIndicator(banner.context))
        // The typed adapter is cast to BannerAdapter<Any, *> to fit the banner's generic
        // parameters, and the click listener below casts each item back to IndexBanner.
        banner.setAdapter(object : CustomBannerAdapter<GroupBuyConfigBean.IndexBanner>() {
            override fun onBindView(
                holder: BannerViewHolder,
                data: GroupBuyConfigBean.IndexBanner,
                position: Int,
                size: Int
            ) {
                // If withNull returns null, the safe-call chain skips loading the image instead of
                // throwing.
                GlideLoad.withNull(holder.itemView)?.asBitmap()?.load(data.imgUrl)?.into(holder.iv)
            }
        } as BannerAdapter<Any, *>)
        banner.setOnBannerListener(OnBannerListener<Any> { data, _ ->
            val indexBanner = data as GroupBuyConfigBean.IndexBanner
            // Banners without a positive groupId are shown but do nothing on click.
            if (indexBanner.groupId > 0) {
                GroupBuyDetail2Activity.start(banner.context, indexBanner.groupId)
            }
        })
        //暴赞爆品区
        rv_config.layoutManager = GridLayoutManager(rv_config.context, 4)
        // Opens the index screen with the tapped entry's title and index. getItem is forced
        // non-null with !!, so a position outside the data throws.
        mConfigAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                GroupBuyIndexActivity.start(
                    rv_config.context,
                    mConfigAdapter.getItem(position)!!.iconTitle,
                    mConfigAdapter.getItem(position)!!.index
                )
            }
        //添加
        val view = layoutInflater.inflate(
            R.layout.item_grid_group_buy_frag_config,
            rv_config,
            false
        )
        // This fixed extra entry is a footer, outside the adapter's data, so setNewData does not
        // replace it. No click handler is attached to it here.
        view.iv.setImageResource(R.mipmap.ic_groupbuy_classify_8)
        view.tv.text=getString(R.string.text_groupbuy_classify_8)
        mConfigAdapter.setFooterView(view)
        rv_config.adapter = mConfigAdapter
        //位置智优区
        rv_recommend.layoutManager = mRecommendLinearLayoutManager
        rv_recommend.addItemDecoration(
            CommonLinearItemDecoration.create()
                .setLeft(rv_recommend.resources.getDimensionPixelSize(R.dimen.xxhdpi_28dp))
                .setSpacing(rv_recommend.resources.getDimensionPixelSize(R.dimen.xxhdpi_6dp))
                .setRight(rv_recommend.resources.getDimensionPixelSize(R.dimen.xxhdpi_20dp))
        )
        // The visible range is saved only when the scroll state changes, not on every scrolled
        // pixel. updateCountDownTime relies on these saved values to limit its work.
        rv_recommend.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                mViewModel.mRecommendFirstItemPosition =
                    mRecommendLinearLayoutManager.findFirstVisibleItemPosition()
                mViewModel.mRecommendLastItemPosition =
                    mRecommendLinearLayoutManager.findLastVisibleItemPosition()
            }
        })
        mRecommendAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                GroupBuyDetail2Activity.start(
                    rv_recommend.context,
                    mRecommendAdapter.getItem(position)!!.id.toInt()
                )
            }
        // Only taps on the tv_name child open the business page; other child clicks are ignored.
        mRecommendAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == com.belrelor.chatlib.R.id.tv_name) {
                BusinessActivity.start(
                    rv_recommend.context,
                    mRecommendAdapter.getItem(position)!!.bmsBusiness.id
                )
            }
        }
        rv_recommend.adapter = mRecommendAdapter
        //精选筛选器
        groupBuyMoreFilterView.setOnLogicListener(object : GroupBuyFilterView.OnLogicListener {
            // Collapses the app bar without animation before the filter opens.
            override fun onPrepareOpen() {
                appBarLayout.setExpanded(false, false)
            }

            override fun onRefreshData() {
                mViewModel.refreshData()
            }
        })
        recyclerView.layoutManager = mLinearLayoutManager
        recyclerView.addItemDecoration(
            CommonLinearItemDecoration.create().setSpacing(
                recyclerView.resources.getDimensionPixelSize(R.dimen.xxhdpi_1dp)
            )
                .setColor(Color.parseColor("#E5E5E5"))
                .setDrawLeft(recyclerView.resources.getDimensionPixelSize(R.dimen.xxhdpi_14dp))
                .setDrawRight(recyclerView.resources.getDimensionPixelSize(R.dimen.xxhdpi_14dp))
        )
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                mViewModel.mFirstItemPosition =
                    mLinearLayoutManager.findFirstVisibleItemPosition()
                mViewModel.mLastItemPosition =
                    mLinearLayoutManager.findLastVisibleItemPosition()
            }

            // Hysteresis on dy: the button hides only on an upward scroll of more than 10 pixels
            // in one callback and shows only on a downward one of more than 10, so small jitters
            // do not toggle it.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (iv_to_top.isShown) {
                    if (dy < -10) {
                        iv_to_top.visibility = View.INVISIBLE
                    }
                } else {
                    if (dy > 10) {
                        iv_to_top.visibility = View.VISIBLE
                    }
                }
            }
        })
        // Only the tv_loc child reacts, by checking location permission.
        mAdapter.mOnItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_loc -> checkPermissions()
                else -> {
                }
            }
        }
        mAdapter.setOnLoadMoreListener({
            mViewModel.refreshData(false)
        }, recyclerView)
        mAdapter.emptyView = ViewHelper.EmptyViewHelper.build(recyclerView.context).create()
        recyclerView.adapter = mAdapter
        // Both views share ClickUtils' global debouncing, so rapid taps on the search icon or the
        // back-to-top button collapse into one action.
        ClickUtils.applyGlobalDebouncing(
            arrayOf(header.rightIv, iv_to_top),
            View.OnClickListener {
                when (it.id) {
                    R.id.rightIv -> {
                        SearchActivity.start(context)
                        RecordOperationHelper.record("14")
                    }
                    R.id.iv_to_top -> {
                        // Jumps the list to position 0 and expands the app bar so the header is
                        // visible again.
                        mViewModel.scrollToTop.invoke()
                        appBarLayout.setExpanded(true, false)
                    }
                }
            })
    }

    /**
     * Request code 1 ties this method to the request built below. EasyPermissions calls it again
     * once every permission in that request is granted, and it then reaches grantedPermissions.
     */
    @AfterPermissionGranted(1)
    fun checkPermissions() {
        val perms = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        if (EasyPermissions.hasPermissions(MDDApplication.getInstance(), *perms)) {
            grantedPermissions()
        } else {
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(this, 1, *perms)
                    .setRationale(R.string.tips_permission_location)
                    .setPositiveButtonText(android.R.string.ok)
                    .setNegativeButtonText(android.R.string.cancel)
                    .build()
            )
        }
    }

    /**
     * Calls grantedPermissions only when at least one of the two location permissions is still
     * missing, for example when only coarse location was allowed.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String?>) {
        // When both are granted, the annotated checkPermissions starts the job instead.
        if (!EasyPermissions.hasPermissions(
                MDDApplication.getInstance(),
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            grantedPermissions()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String?>) {
    }

    private fun grantedPermissions() {
        // The tag is echoed back in the location event, and onMessageEvent reloads only when the
        // event's key equals it.
        LocationJobService.start("GroupBuyFragment")
    }

    fun initData() {
        mViewModel.observeMultipleStatus(
            viewLifecycleOwner, multipleStatusView, call = {
                mViewModel.refreshData()
            }
        )
        //配置
        mViewModel.mConfig.observe(viewLifecycleOwner, Observer {
            // Replaces the banner items, then jumps to item 1 without animation, resyncs the
            // indicator and restarts autoplay.
            banner.adapter.apply {
                setDatas(it.indexBanners)
                notifyDataSetChanged()
            }
            banner.setCurrentItem(1, false)
            banner.setIndicatorPageChange()
            banner.start()
            mConfigAdapter.setNewData(it.goldConfig)
            // The recommendation strip is shown only when regions.isShow equals 1. Any other value
            // hides it and leaves the strip's previous data in its adapter.
            if (it.regions.isShow == 1) {
                lyt_recommend.visibility = View.VISIBLE
                tv_recommend_title.text = it.regions.title
                mRecommendAdapter.setNewData(it.regions.groupbuys)
            } else {
                lyt_recommend.visibility = View.GONE
            }
        })
        //优选精选
        mViewModel.mPageBean.observe(viewLifecycleOwner, Observer {
            it.simpleHandle(refreshLayout, mAdapter)
        })
        //更新倒计时
        LiveEventBus.get("updateServer_time", Long::class.java)
            .observe(viewLifecycleOwner, Observer {
                // Countdown rebinding happens only while the fragment is shown. Ticks received
                // while hidden are dropped, not queued.
                if (isShow)
                    updateCountDownTime()
            })
        //佣金更新
        LiveEventBus.get("updateFxrole", Int::class.java)
            .observe(viewLifecycleOwner, Observer {
                // The "sell" payload lets each adapter rebind only the commission part of every
                // row instead of the whole item.
                mRecommendAdapter.notifyItemRangeChanged(
                    0,
                    mRecommendAdapter.data.size,
                    "sell"
                )
                mAdapter.notifyItemRangeChanged(
                    0,
                    mAdapter.data.size,
                    "sell"
                )
            })
        // The initial load, deferred through launchWhenStarted.
        launchWhenStarted { mViewModel.refreshData() }
    }

    /**
     * For the recommendation strip, only time-limited items from the first visible index onward
     * are touched, and the first such item past the last visible index ends the loop. Expired
     * items, whose limitBuyTime is below SERVER_TIME, are removed, and count steps back so the
     * item that shifts into that index is checked next. Items still running get a "time" payload
     * rebind. Example: with first 1 and last 3, if item 2 has expired it is removed, count returns
     * to 2, and the former item 3 is checked there.
     */
    fun updateCountDownTime() {
        var count = 0
        mRecommendAdapter.data.apply {
            while (count < size) {
                if (get(count).isTimeLimit && count >= mViewModel.mRecommendFirstItemPosition) {
                    if (count <= mViewModel.mRecommendLastItemPosition) {
                        if (get(count).limitBuyTime < ServerDataService.SERVER_TIME) {
                            mRecommendAdapter.remove(count)
                            count -= 1
                        } else {
                            mRecommendAdapter.notifyItemChanged(count, "time")
                        }
                    } else {
                        break
                    }
                }
                count += 1
            }
        }
        count = 0
        // The main list has no early break, so the whole list is scanned. Only time-limited items
        // inside the saved visible range are rebound or removed, with the same step back after a
        // removal.
        mAdapter.data.apply {
            while (count < size) {
                if (get(count).isTimeLimit && count >= mViewModel.mFirstItemPosition
                    && count <= mViewModel.mLastItemPosition
                ) {
                    if (get(count).limitBuyTime < ServerDataService.SERVER_TIME) {
                        mAdapter.remove(count)
                        count -= 1
                    } else {
                        mAdapter.notifyItemChanged(count, "time")
                    }
                }
                count += 1
            }
        }
    }

    override fun onShow() {
        isShow = true
        // Autoplay runs only while the fragment is shown; onHide stops it.
        banner.start()
    }

    override fun onHide() {
        isShow = false
        banner.stop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            MessageEvent.EVENT_TYPE_RECEIVE_LOCATION -> {
                // Ignores location results requested under other keys.
                if (event.key.equals("GroupBuyFragment")) {
                    mViewModel.refreshData()
                }
            }
            MessageEvent.EVENT_TYPE_CHANGE_AREA -> {
                //刷新区域
                groupBuyMoreFilterView.refreshAreaWithChange()
                mViewModel.refreshData()
            }
        }
    }

    override fun onDestroyView() {
        // Releases the banner while the view still exists, since the banner getter needs
        // requireView.
        banner.destroy()
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): GroupBuyFragment {
            return GroupBuyFragment()
        }
    }
}
