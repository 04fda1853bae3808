/*
 * A screen for editing the user's own nickname in one group. The caller uses start() to launch it,
 * passing a type and a ChatViewModel.UpdateNameChatIdBody. initIntentData stores them, and
 * initStaticView switches on the same type to set up the editor. When the user presses Done, the
 * name is checked locally, sent through JMessageReceiver.changeNickname, and then saved through
 * the view model. After both succeed, the activity returns the new name to the caller as a result
 * and closes.
 */
package com.belrelor.chatlib.core.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.model.bean.Response;
import com.belrelor.chatlib.base.model.repository.IRepositoryStrategy;
import com.belrelor.chatlib.base.view.activity.BaseDataBindingActivity;
import com.belrelor.chatlib.core.utils.JMessageReceiver;
import com.belrelor.chatlib.core.viewmodel.ChatViewModel;
import com.belrelor.chatlib.databinding.ActivityEditShortTextBinding;
import com.belrelor.common.base.BaseApplication;
import com.belrelor.common.util.CommonDialogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

//修改我在本群的昵称
public class EditShortTextActivity extends BaseDataBindingActivity<ActivityEditShortTextBinding, ChatViewModel> {
    /**
     * Used both as the EXTRA_TYPE value and as the key of the result extra that carries the new
     * name back.
     */
    public static final String TYPE_GROUP_NICKNAME = "nickname";
    public static final String EXTRA_DATA = "edata";
    public static final String EXTRA_TYPE = "type";

    /**
     * Both switches depend on this value; the EXTRA_TYPE extra must be present, because switching
     * on a null String throws NullPointerException.
     */
    private String type;
    /**
     * Filled only for the nickname type; initUpdateUserGroupNickname dereferences it, so it must
     * arrive in EXTRA_DATA. It is updated with the new name before it goes to the view model.
     */
    private ChatViewModel.UpdateNameChatIdBody updateNameChatIdBody;
    /**
     * Holds the current text: it starts from the body's name, is refreshed on each editor action,
     * and is cleared by the clear button.
     */
    private String updateName;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_short_text;
    }

    @Override
    protected Class<ChatViewModel> getViewModelClass() {
        return ChatViewModel.class;
    }

    @Override
    protected void initIntentData(Intent intent) {
        type = intent.getStringExtra(EXTRA_TYPE);
        switch (type) {
            case TYPE_GROUP_NICKNAME:
                // Any other type leaves the body null and sets up no editor.
                updateNameChatIdBody = intent.getParcelableExtra(EXTRA_DATA);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initStaticView() {
        switch (type) {
            case TYPE_GROUP_NICKNAME:
                initUpdateUserGroupNickname();
                break;
            default:
                break;
        }
    }

    private void initUpdateUserGroupNickname() {
        updateName = updateNameChatIdBody.getUpdateName();
        mBinding.setContent(updateName);
        mBinding.toolbar.setCenterText("我在本群的昵称");
        mBinding.etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The text is read before actionId is checked, so any editor action refreshes
                // updateName.
                updateName = mBinding.getContent();
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The length check runs on the untrimmed text, so 21 characters fail here even
                    // if some are spaces.
                    if (updateName.length() > 20) {
                        CommonDialogUtil.showFailInfoDialog(getSupportFragmentManager(), "昵称长度不能超过20～");
                        return true;
                    }
                    // Whitespace-only input such as "   " passes the length check (3 characters),
                    // trims to length 0, and is rejected. Non-blank text is stored untrimmed.
                    if (updateName.trim().length() == 0) {
                        CommonDialogUtil.showFailInfoDialog(getSupportFragmentManager(), "昵称为空～");
                        return true;
                    }
                    updateNameChatIdBody.setUpdateName(updateName);
                    // First step of two: a null result from changeNickname means failure, and the
                    // view-model update below runs only after this step returns a non-null value.
                    JMessageReceiver.getInstance().changeNickname(mBinding.getContent(), updateNameChatIdBody.getgId(), (IRepositoryStrategy) (((BaseApplication) (getApplication())).getNetStrategy())).observe(EditShortTextActivity.this, new Observer<Object>() {
                        @Override
                        public void onChanged(Object o) {
                            if (o == null) {
                                CommonDialogUtil.showFailInfoDialog(getSupportFragmentManager(), "修改失败～");
                            } else {
                                //修改成功以后改自己的昵称
                                mViewModel.editUserGroupNickname(EditShortTextActivity.this, updateNameChatIdBody).observe(EditShortTextActivity.this, new Observer<Response<Object>>() {
                                    @Override
                                    public void onChanged(Response<Object> response) {
                                        if (response.isSuccess()) {
                                            //更新缓存中的群成员信息
                                            JMessageReceiver.getInstance().getGroupMembers(updateNameChatIdBody.getgId());
                                            CommonDialogUtil.showSuccessInfoDialog(getSupportFragmentManager(), "修改成功～");
                                            // The 500 ms delay keeps the success dialog visible
                                            // before finish(). The result intent puts updateName
                                            // under the "nickname" key, with RESULT_OK.
                                            Disposable disposable = Observable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    Intent intent = new Intent();
                                                    intent.putExtra(TYPE_GROUP_NICKNAME, updateName);
                                                    setResult(Activity.RESULT_OK, intent);
                                                    finish();
                                                }
                                            });
                                            // Registered with the base class, so the pending timer
                                            // is tracked alongside the activity's other
                                            // subscriptions.
                                            addDisposable(disposable);
                                        } else {
                                            // On a failed response the server message is shown and
                                            // the screen stays open for another attempt.
                                            CommonDialogUtil.showFailInfoDialog(getSupportFragmentManager(), response.getMsg());
                                        }
                                    }
                                });
                            }
                        }
                    });
                }

                // Returning true consumes every editor action, not only Done.
                return true;
            }
        });
        mBinding.frameLayoutClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the bound text and updateName are reset, so they stay in step.
                mBinding.setContent("");
                updateName = "";
            }
        });
    }

    @Override
    protected void initTrendsView() {

    }

    /**
     * @description 修改群昵称
     */
    public static void start(Activity activity, String type, ChatViewModel.UpdateNameChatIdBody updateNameChatIdBody, int requestCode) {
        // The caller gets the new name in onActivityResult, matched by requestCode, under the
        // TYPE_GROUP_NICKNAME key.
        Intent intent = new Intent(activity, EditShortTextActivity.class);
        intent.putExtra(EditShortTextActivity.EXTRA_DATA, updateNameChatIdBody);
        intent.putExtra(EditShortTextActivity.EXTRA_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }
}
