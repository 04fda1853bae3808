/*
 * Binds or unbinds a WeChat account for the current user. The bound state comes from the locally
 * stored WeChat name and is kept in isWeChatBind. A tap on the WeChat row either confirms and
 * calls the view model's unbind request, or subscribes to LiveDataBus and then launches the WeChat
 * login whose result is posted there. A successful unbind clears the name view and the
 * "weChatNickName" preference, and a successful bind fills them in. A successful bind also posts
 * user updates on EventBus, so SettingActivity refreshes its copy of the user.
 */
package com.belrelor.vlog.activity.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.StringUtils;
import com.britetix.util.SPUtils;
import com.belrelor.chatlib.base.model.bean.Response;
import com.belrelor.chatlib.base.utils.RxObservableUtils;
import com.belrelor.chatlib.base.view.activity.BaseDataBindingActivity;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.login.BindMobileActivity;
import com.belrelor.vlog.databinding.ActivitySocialAccountBindingBinding;
import com.belrelor.vlog.entity.BindResult;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.util.LiveDataBus;
import com.belrelor.vlog.viewmodel.SysViewModel;
import com.belrelor.vlog.wxapi.WXEntryActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SocialAccountBindingActivity extends BaseDataBindingActivity<ActivitySocialAccountBindingBinding, SysViewModel> {

    /**
     * Decides what a row tap does. It is set from the stored name at start, then from each bind or
     * unbind response.
     */
    private boolean isWeChatBind;

    @Override
    protected Class<SysViewModel> getViewModelClass() {
        return SysViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_social_account_binding;
    }

    @Override
    protected void initIntentData(Intent intent) {

    }

    @Override
    protected void initTrendsView() {
    }

    @Override
    protected void initStaticView() {
        String name = BeanHelper.getWeChatName();
        // An empty or missing stored name counts as not bound.
        isWeChatBind = !StringUtils.isEmpty(name);
        if (isWeChatBind) {
            mBinding.tvWeChatName.setText(name);
        } else {
            mBinding.tvWeChatName.setText("");
        }
        mBinding.llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWeChatBind) {
                    new AlertDialogFragment.Builder(getSupportFragmentManager())
                            .setContent("是否确认解绑微信账号？解除绑定后您将无法使用微信账号登录")
                            .setOnConfirmClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mViewModel.cancelBindWeChat(getActivity()).observe(getActivity(), new Observer<Response<Object>>() {
                                        @Override
                                        public void onChanged(Response<Object> response) {
                                            // A failed unbind leaves the account counted as bound.
                                            isWeChatBind = !response.isSuccess();
                                            if (!isWeChatBind) {
                                                mBinding.tvWeChatName.setText("");
                                                SPUtils.put("weChatNickName", "");
                                                CommonMsgToast.showShort("解绑成功～");
                                            } else if ("41003".equals(response.getStatus())) {
                                                showErrorDialog(response.getMsg(), 2000);
                                                // The timer delays the navigation, and the
                                                // subscription is registered through addDisposable.
                                                Disposable disposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                                                        .compose(RxObservableUtils.applySchedulers())
                                                        .subscribe(new Consumer<Long>() {
                                                            @Override
                                                            public void accept(Long aLong) throws Exception {
                                                                BindMobileActivity.start(getActivity(), 1);
                                                            }
                                                        });
                                                addDisposable(disposable);
                                            } else {
                                                showErrorDialog(response.getMsg());
                                            }
                                        }
                                    });
                                }
                            }).show();
                } else {
                    // The observer is registered before the WeChat login starts so the posted
                    // result is caught. An earlier, backed-out try's observer is removed first.
                    LiveDataBus.getWeChatBindLiveData().removeObservers(getActivity());
                    LiveDataBus.getWeChatBindLiveData().observe(getActivity(), new Observer<Response<BindResult>>() {
                        @Override
                        public void onChanged(Response<BindResult> response) {
                            // Success flips the state, and the row, stored name and user info then
                            // follow. On failure, only a message is shown.
                            isWeChatBind = response.isSuccess();
                            String name = response.getData().getWeChatName();
                            if (isWeChatBind) {
                                mBinding.tvWeChatName.setText(name);
                                SPUtils.put("weChatNickName", name);
                                CommonMsgToast.showShort("绑定成功～");
                                // 更新用户信息
                                updateUserInfo(response);
                            } else {
                                // Status "45002" gets a notice dialog without a cancel button.
                                // Other failures show the server's message as a toast.
                                if ("45002".equals(response.getStatus())) {
                                    new AlertDialogFragment.Builder(getSupportFragmentManager())
                                            .setTitle("温馨提示")
                                            .setContent("该微信号已被绑定，请联系客服处理")
                                            .setShowCancel(false)
                                            .show();
                                } else {
                                    CommonMsgToast.showShort(response.getMsg());
                                }
                            }
                            // LiveData replays its latest value to new observers, so the bus gets
                            // a fresh MutableLiveData after each result. Without this, the next
                            // tap's observer would receive this old response at once.
                            LiveDataBus.setWeChatBindLiveData(new MutableLiveData<>());
                        }
                    });
                    // The login starts only after the observer above is in place.
                    WXEntryActivity.login(getActivity());
                }
            }
        });

    }

    /**
     * Copies the bound WeChat profile into the app's user. The head image goes into a map under
     * "imgSign", and the login name is sent as the event value. These match the keys
     * SettingActivity reads.
     */
    private void updateUserInfo(Response<BindResult> response) {
        Map<String, Object> map = new HashMap<>();
        map.put("imgSign", response.getData().getHeadImg());
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_UPDATE_USER, "headimg", map));
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_UPDATE_USER, "nickname", response.getData().getLoginName()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SocialAccountBindingActivity.class);
        context.startActivity(intent);
    }

}
