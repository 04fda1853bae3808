/*
 * Shows a seller centre screen for the user passed in the launching Intent. The lazy view model
 * publishes that user to LiveData and caches its share fields in SellSPRepository. initData
 * observes mIcon and mUser to fill the amounts and toggle role-specific views, then calls init
 * once started to load the stored head image and fetch share-link data into storage. A "withdraw"
 * EventBus event subtracts the price from the held user's balance and reposts it so the same
 * observer redraws the amounts.
 */
package com.belrelor.vlog.sell.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.TimeUtils
import com.britetix.util.SPUtils
import com.belrelor.common.util.GlideLoad
import com.belrelor.vlog.R
import com.belrelor.vlog.base.BaseActivity
import com.belrelor.vlog.base.BaseKtxViewModel
import com.belrelor.vlog.entity.MessageEvent
import com.belrelor.vlog.ext.genViewModel
import com.belrelor.vlog.ext.handleResultWithException
import com.belrelor.vlog.ext.launchWhenStarted
import com.belrelor.vlog.helper.BeanHelper
import com.belrelor.vlog.impl.SimpleHandleResultCallback
import com.belrelor.vlog.sell.dialog.SellInviteDialogFragment
import com.belrelor.vlog.sell.entity.SellUserBean
import com.belrelor.vlog.sell.helper.SellLogicHelper
import com.belrelor.vlog.storage.SellSPRepository
import com.belrelor.vlog.util.DataUtil
import kotlinx.android.synthetic.main.activity_sell_center.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SellCenterActivity : BaseActivity() {

    /**
     * Built on first access, which happens in initData after setContentView, so the Intent is read
     * and storage written at that point. The extra must be present: a null from getParcelableExtra
     * fails at this non-null typed assignment.
     */
    val mViewModel by lazy {
        genViewModel(this, SellCenterViewModel::class.java).apply {
            val sellUserBean: SellUserBean = intent.getParcelableExtra("sellUserBean")
            // postValue delivers on the main thread later; the observer added in initData still
            // gets it because LiveData hands new observers the latest value.
            mUser.postValue(sellUserBean)
            // Cache the user's share data for the invite/share features
            SellSPRepository.CodeUrl.put(sellUserBean.codeUrl)
            SellSPRepository.ShareLink.putLoginName(sellUserBean.loginName)
            SellSPRepository.ShareLink.putHeadImg(sellUserBean.headImg)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, sellUserBean: SellUserBean) {
            // Stores the bean under the "sellUserBean" key that the view model reads back.
            context.startActivity(Intent(context, SellCenterActivity::class.java).apply {
                putExtra("sellUserBean", sellUserBean)
            })
        }
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sell_center)
        initView()
        initData()
    }

    fun initView() {
        // Debouncing drops rapid repeat taps across all four views; the click id selects which
        // screen or dialog opens.
        ClickUtils.applyGlobalDebouncing(
            arrayOf<View>(
                tv_income_detail,
                lyt_agency,
                lyt_order,
                iv_invite,
            )
        ) {
            when (it.id) {
                R.id.tv_income_detail -> SellDetailActivity.start(this)
                R.id.lyt_agency -> SellAgencyActivity.start(this)
                R.id.lyt_order -> SellOrderActivity.start(this)
                R.id.iv_invite -> SellInviteDialogFragment.show(supportFragmentManager)
            }
        }
    }

    fun initData() {
        mViewModel.run {
            mIcon.observe(this@SellCenterActivity) {
                GlideLoad.withNull(this@SellCenterActivity)?.load(DataUtil.getProfilesPicResUrl(it))?.into(iv_icon)
            }
            mUser.observe(this@SellCenterActivity) {
                // Only fxRole 1 sees the agency row and invite button; any other role hides both.
                lyt_agency.visibility = if (it.fxRole == 1) View.VISIBLE else View.GONE
                iv_invite.visibility = if (it.fxRole == 1) View.VISIBLE else View.GONE
                tv_name.text = BeanHelper.getUserName(it.loginName)

                // Role 2 additionally shows who invited the user; for other roles the field keeps
                // its layout text.
                if (it.fxRole == 2) {
                    tv_invite_name.text = getString(R.string.text_sell_center_invite_name_format, BeanHelper.getUserName(it.invitedName))
                }
                // newTime is read as epoch milliseconds and shown as year.month.day.
                tv_date.text = getString(R.string.text_sell_center_date_format, TimeUtils.millis2String(it.newTime, "yyyy.MM.dd"))
                tv_total.text = getString(R.string.money_format, it.totalMoney)
                tv_balance.text = getString(R.string.money_format, it.balance)
                tv_wait.text = getString(R.string.money_format, it.waitMoney)

                // A closed account (status 0) is checked first, so a record that is also deleted
                // shows only the close dialog.
                if (it.status == 0) {
                    SellLogicHelper.showErrorDialog(getString(R.string.text_dialog_sell_center_close))
                } else if (it.isDelete == 1) {
                    SellLogicHelper.showErrorDialog(getString(R.string.text_dialog_sell_center_delete))
                }
            }
            // init waits until the activity reaches the started state.
            launchWhenStarted {
                init()
            }
        }
    }

    class SellCenterViewModel : BaseKtxViewModel() {
        val mIcon = MutableLiveData<String>()
        val mUser = MutableLiveData<SellUserBean>()
        fun init() {
            // Reads the cached head image on the IO dispatcher, then starts the share-link request
            // in its own IO launch.
            launchIO {
                mIcon.postValue(SPUtils.getString("headImg"))
                updateShareLink()
            }
        }

        fun updateShareLink() {
            launchIO {
                handleResultWithException(
                    "https://api.example/MDD_API/distSys/fxCenter/shareLink",
                    object : SimpleHandleResultCallback() {
                        override fun onSuccess(msg: String) {
                            // On success the title, image URL and page from "data" overwrite the
                            // stored share values; onFail does nothing, so previously stored
                            // values stay.
                            val data = result.getJSONObject("data")
                            SellSPRepository.ShareLink.putTitle(data.getString("title"))
                            SellSPRepository.ShareLink.putImgUrl(data.getString("imgUrl"))
                            SellSPRepository.ShareLink.putPage(data.getString("page"))
                        }

                        override fun onFail(status: String, msg: String) {
                        }
                    })
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Only the update event with key "withdraw" is handled; all other events are ignored.
        if (messageEvent.type == MessageEvent.EVENT_TYPE_UPDATE_FX) {
            when (messageEvent.key) {
                "withdraw" -> {
                    // The price must arrive as a Double or the cast throws. For example, a balance
                    // of 100.0 and a price of 30.0 leave 70.0.
                    val price = messageEvent.datas["price"] as Double
                    mViewModel.mUser.run {
                        val value = value
                        // Requires mUser to already hold a user. The bean is changed in place and
                        // then reposted, so the mUser observer runs again and refreshes the
                        // balance text.
                        value!!.balance -= price
                        postValue(value)
                    }
                }
            }
        }
    }
}
