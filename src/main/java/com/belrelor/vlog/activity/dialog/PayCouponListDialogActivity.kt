/*
 * Shows a full-width dialog at the bottom of the screen that lists the coupons usable for one
 * payment and returns the chosen coupon's id to the caller. start launches it for a result, with
 * the preselected id, business id, amount spent and full coupon list as extras. refreshData
 * filters that list on an IO coroutine and adds a no-coupon row at the front. It then picks the
 * row matching the preselected id and gives the list to the adapter on the main thread. Item
 * clicks pass their index to mAdapter.choose, and confirm sends back the selected id and finishes.
 */
package com.belrelor.vlog.activity.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.vlog.R
import com.belrelor.vlog.adapter.PayCouponList2Adapter
import com.belrelor.vlog.base.BaseDialogActivity
import com.belrelor.vlog.entity.CouponType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PayCouponListDialogActivity : BaseDialogActivity(), View.OnClickListener {
    val mAdapter by lazy { PayCouponList2Adapter(null) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.attributes = window.attributes.apply {
            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        setContentView(R.layout.activity_dialog_pay_coupon_list)
        init()
    }

    fun init() {
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(this@PayCouponListDialogActivity)
            adapter = mAdapter
            mAdapter.setOnItemClickListener { _, _, index ->
                mAdapter.choose(index)
            }
        }
        refreshData()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_confirm -> {
                // index 0 is the "no coupon" entry, reported as -2
                setResult(Activity.RESULT_OK, Intent().apply {
                    // Otherwise the selected coupon's id is returned. getItem is asserted
                    // non-null, so selectedIndex must point at a loaded row.
                    putExtra("id", if (mAdapter.selectedIndex == 0) -2L else mAdapter.getItem(mAdapter.selectedIndex)!!.id)
                })
                finish()
            }
        }
    }

    fun refreshData() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Missing extras default to 0 and 0.0.
            val id = intent.getLongExtra("id", 0)
            val businessId = intent.getLongExtra("businessId", 0)
            val consume = intent.getDoubleExtra("consume", 0.0)
            val couponTypeList = intent.getParcelableArrayListExtra<CouponType>("couponTypeList")
            val couponList = ArrayList<CouponType>()
            // leading entry of item type 3 that stands for using no coupon
            couponList.add(CouponType().apply {
                itemType = 3
            })
            // This throws inside the coroutine if the activity was launched without the
            // "couponTypeList" extra.
            couponTypeList!!.forEach {
                var canUse = false
                // a coupon fits when it belongs to no business or to this one
                if (it.businessId == 0L || businessId == it.businessId) {
                    when (it.type) {
                        // type 1 may have a threshold the consumption must reach
                        1 -> {
                            // With the threshold flag at 1 and getRule0() at 100, spending 80
                            // rejects the coupon and spending 100 accepts it. Any other flag value
                            // accepts it. Types other than 1 and 2 are never added.
                            if (it.bmsFullCoupon.isThhold != 1 || consume >= it.getRule0()) canUse = true
                        }
                        2 -> canUse = true
                    }
                }
                if (canUse) {
                    couponList.add(it)
                }
            }
            // Stops at the first row whose id equals the passed id. If no row matches,
            // selectedIndex keeps whatever value the adapter already had.
            for (index in 0 until couponList.size) {
                if (id == couponList[index].id) {
                    mAdapter.selectedIndex = index
                    break
                }
            }
            // The new list is set on the main thread because the adapter drives views.
            withContext(Dispatchers.Main) { mAdapter.setNewData(couponList) }
        }
    }

    companion object {
        /**
         * The caller compares against this request code when reading the returned "id" extra.
         */
        const val REQUEST_CODE_COUPON = 3031

        @JvmStatic
        fun start(activity: Activity, id: Long, businessId: Long, consume: Double, couponTypeList: ArrayList<CouponType>) {
            activity.startActivityForResult(Intent(activity, PayCouponListDialogActivity::class.java).apply {
                putExtra("id", id)
                putExtra("businessId", businessId)
                putExtra("consume", consume)
                putParcelableArrayListExtra("couponTypeList", couponTypeList)
            }, REQUEST_CODE_COUPON)
        }
    }
}
