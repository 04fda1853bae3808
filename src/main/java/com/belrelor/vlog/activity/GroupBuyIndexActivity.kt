/*
 * Shows a paged list of group-buy items with pull-to-refresh and load-more, using the title and
 * index passed in the launching intent. Every reload goes through
 * GroupBuyIndexViewModel.refreshData, which reads the current filter values through lambdas bound
 * to GroupBuyFilterView. Results come back as PageBean LiveData and are applied to the refresh
 * layout and the adapter. A scroll listener copies the visible range into the view model, so
 * server-time events from EventBus only update or remove on-screen timed items while the activity
 * is resumed. Tapping a location child view asks for location permissions and starts
 * LocationJobService, whose location event triggers another refresh.
 */
package com.belrelor.vlog.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrelor.common.adapter.CommonLinearItemDecoration
import com.belrelor.vlog.MDDApplication
import com.belrelor.vlog.R
import com.belrelor.vlog.adapter.GroupBuyListAdapter
import com.belrelor.vlog.base.BaseActivity
import com.belrelor.vlog.entity.MessageEvent
import com.belrelor.vlog.entity.PageBean
import com.belrelor.vlog.entity.order.GroupBuy
import com.belrelor.vlog.ext.genViewModel
import com.belrelor.vlog.helper.ViewHelper
import com.belrelor.vlog.service.LocationJobService
import com.belrelor.vlog.service.ServerDataService
import com.belrelor.vlog.viewmodel.GroupBuyIndexViewModel
import com.belrelor.vlog.widget.groupbuy.GroupBuyFilterView
import kotlinx.android.synthetic.main.activity_group_buy_index.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class GroupBuyIndexActivity : BaseActivity() {
    /**
     * Set in onResume and cleared in onPause; server-time ticks are ignored while it is false, so
     * a paused screen does no list work.
     */
    var isResume = false

    /**
     * The filter lambdas look up GroupBuyFilterView on each call, so every refresh reads the
     * filter's current state rather than a snapshot; they only run after setContentView. The index
     * defaults to 1 when the extra is absent.
     */
    val mViewModel by lazy {
        genViewModel(this, GroupBuyIndexViewModel::class.java).apply {
            index = intent.getIntExtra("index", 1)
            filterParams = { findViewById<GroupBuyFilterView>(R.id.groupBuyMoreFilterView).commonParams }
            filterDistanceSort = { findViewById<GroupBuyFilterView>(R.id.groupBuyMoreFilterView).isDistanceSort() }
        }
    }
    val mLinearLayoutManager by lazy { LinearLayoutManager(this) }
    val mAdapter: GroupBuyListAdapter by lazy { GroupBuyListAdapter(null) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_buy_index)
        initView()
        initData()
        lifecycle.addObserver(ServerDataService.ServerDataLifecycleObserver(this))
    }

    fun initView() {
        header.setCenterText(intent.getStringExtra("name"))
        // Pull-to-refresh and filter changes both call refreshData with no argument, while the
        // load-more listener passes false.
        refreshLayout.setOnRefreshListener(Runnable {
            mViewModel.refreshData()
        })
        groupBuyMoreFilterView.setOnLogicListener(object : GroupBuyFilterView.OnLogicListener {
            override fun onPrepareOpen() {}
            override fun onRefreshData() {
                mViewModel.refreshData()
            }
        })
        recyclerView.layoutManager = mLinearLayoutManager
        recyclerView.addItemDecoration(CommonLinearItemDecoration.create()
                .setSpacing(recyclerView.resources.getDimensionPixelSize(R.dimen.xxhdpi_1dp))
                .setColor(Color.parseColor("#E5E5E5"))
                .setDrawLeft(recyclerView.resources.getDimensionPixelSize(R.dimen.xxhdpi_14dp))
                .setDrawRight(recyclerView.resources.getDimensionPixelSize(R.dimen.xxhdpi_14dp)))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The range is captured only when the scroll state changes, so until the first
                // scroll the view model keeps its initial values.
                mViewModel.mFirstItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition()
                mViewModel.mLastItemPosition = mLinearLayoutManager.findLastVisibleItemPosition()
            }
        })
        mAdapter.mOnItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    R.id.tv_loc -> checkPermissions()
                }
            }
        }
        mAdapter.setOnLoadMoreListener({ mViewModel.refreshData(false) }, recyclerView)
        mAdapter.setEmptyView(ViewHelper.EmptyViewHelper.build(recyclerView.context).create())
        recyclerView.adapter = mAdapter
    }

    /**
     * With this annotation, EasyPermissions calls the method again once request code 1 is fully
     * granted; the second call takes the hasPermissions branch and starts the job.
     */
    @AfterPermissionGranted(1)
    private fun checkPermissions() {
        val perms =
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (EasyPermissions.hasPermissions(
                MDDApplication.getInstance(),
                *perms
            )
        ) {
            grantedPermissions()
        } else {
            // Shows the location rationale with OK and Cancel buttons; the result arrives in
            // onPermissionsGranted or onPermissionsDenied.
            val builder =
                PermissionRequest.Builder(this, 1, *perms).setRationale(R.string.tips_permission_location).setPositiveButtonText(
                    android.R.string.ok
                )
                    .setNegativeButtonText(android.R.string.cancel)
            EasyPermissions.requestPermissions(builder.build())
        }
    }

    /**
     * Starts the job only while one of the two permissions is still missing, for example when only
     * coarse location was granted.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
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

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {

    }

    private fun grantedPermissions() {
        // This key is matched again in onMessageEvent, where a location event carrying it triggers
        // a refresh, so both strings must stay equal.
        LocationJobService.start("GroupBuyFragment")
    }

    fun initData() {
        mViewModel.apply {
            // The status view's retry action reloads the list.
            observeMultipleStatus(
                this@GroupBuyIndexActivity, multipleStatusView
            ) {
                mViewModel.refreshData()
            }
            // simpleHandle applies each posted page to both the refresh layout and the adapter.
            mPageBean.observe(this@GroupBuyIndexActivity, Observer<PageBean<GroupBuy>> {
                it.simpleHandle(
                    refreshLayout, mAdapter
                )

            })
        }

        mViewModel.refreshData()
    }

    override fun onResume() {
        super.onResume()

        isResume = true
    }

    override fun onPause() {
        super.onPause()

        isResume = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.type) {
            MessageEvent.EVENT_TYPE_UPDATE_SERVER_DATA -> {
                // Only "time"-keyed server updates that arrive while the screen is resumed are
                // handled.
                if (("time" == messageEvent.key) and isResume) {
                    val data = mAdapter.data
                    var i = 0
                    // Only visible items are updated; expired ones are removed and the index stays in place
                    while (i < data.size) {
                        if (data[i].isTimeLimit) {
                            // Example: with a visible range of 2..5, if item 3's limitBuyTime is
                            // below SERVER_TIME, item 3 is removed and i returns to 3 to check the
                            // item that moved up. The bounds are not recomputed after a removal.
                            if (i < mViewModel.mFirstItemPosition || i > mViewModel.mLastItemPosition) {
                                i++
                                continue
                            }
                            if (data[i].limitBuyTime < ServerDataService.SERVER_TIME) {
                                mAdapter.remove(i)
                                i--
                            } else {
                                // Sends a partial change with the "time" payload instead of a full
                                // rebind.
                                mAdapter.notifyItemChanged(i, "time")
                            }
                        }
                        i++
                    }
                }
            }
            MessageEvent.EVENT_TYPE_RECEIVE_LOCATION -> {
                if ("GroupBuyFragment" == messageEvent.key) {
                    mViewModel.refreshData()
                }
            }
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    companion object {
        /**
         * Puts the "name" and "index" extras that initView and the view model read back.
         */
        fun start(
            context: Context, name: String, index: Int
        ) {
            val intent = Intent(context, GroupBuyIndexActivity::class.java)
            intent.putExtra("name", name)
            intent.putExtra("index", index)
            context.startActivity(intent)
        }
    }
}
