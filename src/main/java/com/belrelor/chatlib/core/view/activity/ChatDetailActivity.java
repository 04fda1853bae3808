/*
 * Shows the detail and settings screen for one group chat, identified by the group id, entry type
 * and business id taken from the launching intent. After the entry type decides which cards are
 * hidden, initTrendsView loads page 1 of the user's chat list and the group detail through
 * ChatViewModel. A successful detail load stores the group in a field, binds it to the layout and
 * attaches every click and switch listener, so those handlers only run against loaded data. Exit
 * and join talk to both JMessageClient and the backend in sequence. The expandable info panel is
 * set up after layout, from measured view sizes.
 */
package com.belrelor.chatlib.core.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CompoundButton;

import androidx.lifecycle.Observer;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.belrelor.chatlib.ChatLib;
import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.model.bean.CommonDialogVO;
import com.belrelor.chatlib.base.model.bean.Page;
import com.belrelor.chatlib.base.model.bean.Response;
import com.belrelor.chatlib.base.model.repository.IViewRepositoryStrategy;
import com.belrelor.chatlib.base.model.repository.ViewRepository;
import com.belrelor.chatlib.base.utils.RxObservableUtils;
import com.belrelor.chatlib.base.view.activity.BaseDataBindingActivity;
import com.belrelor.chatlib.base.view.fragment.ConfirmDialogFragment;
import com.belrelor.chatlib.base.view.widget.ImageView;
import com.belrelor.chatlib.core.model.bean.Announs;
import com.belrelor.chatlib.core.model.bean.Group;
import com.belrelor.chatlib.core.model.bean.GroupDetail;
import com.belrelor.chatlib.core.model.bean.UserMember;
import com.belrelor.chatlib.core.view.anim.ViewSizeChangeAnim;
import com.belrelor.chatlib.core.view.widget.CustomProgressDialog;
import com.belrelor.chatlib.core.viewmodel.ChatViewModel;
import com.belrelor.chatlib.databinding.ActivityChatDetailBinding;
import com.belrelor.common.base.BaseApplication;
import com.belrelor.common.util.CommonDialogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChatDetailActivity extends BaseDataBindingActivity<ActivityChatDetailBinding, ChatViewModel> {

    /**
     * The type extra picks which cards initStaticView hides; TYPE_CHAT and any other value take
     * the default branch.
     */
    public static final String EXTRA_TYPE = "fromtype";
    public static final String TYPE_CHAT="type_chat";
    public static final String TYPE_BUSINESS="type_business";

    /**
     * Keys for the group id, used by the detail, discount, exit and members calls, and for the
     * business id, used by joinGroup and the notice list.
     */
    public static final String EXTRA_ID = "EXTRA_ID";
    public static final String EXTRA_BUSINESS_ID = "EXTRA_BUSINESS_ID";

    /**
     * Int extras that are missing from the intent come back as 0.
     */
    private int id;
    private String type;
    /**
     * Last successfully loaded group detail; it is set in the detail observer and read by click
     * handlers, exitGroup and onActivityResult.
     */
    private GroupDetail data;
    private int businessId;

    @Override
    protected void initIntentData(Intent intent) {
        id=getIntent().getIntExtra(EXTRA_ID,0);
        type=intent.getStringExtra(EXTRA_TYPE);
        businessId = intent.getIntExtra(EXTRA_BUSINESS_ID, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_detail;
    }

    @Override
    protected void initStaticView() {
        // Chat entry hides only the join card; business entry keeps join but hides the nickname,
        // header message and exit cards.
        switch (type){
            case TYPE_CHAT:
            default:
                mBinding.cvJoin.setVisibility(View.GONE);
                break;
            case TYPE_BUSINESS:
                mBinding.cvNickname.setVisibility(View.GONE);
                mBinding.cvHeadChatMsg.setVisibility(View.GONE);
                mBinding.cvExit.setVisibility(View.GONE);

                break;

        }

    }

    @Override
    protected void initTrendsView() {
        // Compares this group's id with the groups on page 1 of the user's chat list; on a match
        // the join button is relabelled to enter the group chat.
        mViewModel.getChatList(getActivity(),1).observe(getActivity(), new Observer<Page<Group>>() {
            @Override
            public void onChanged(Page<Group> groupPage) {
                if(groupPage.isSuccess()) {
                    for (Group group:groupPage.getData()) {
                        if (group.getId() == id) {
                            mBinding.tvJoin.setText("进入群聊");
                        }
                    }
                }
            }
        });

        // Every listener below is attached inside this observer, so none of them exists until a
        // non-null group detail arrives.
        mViewModel.getGroupDetailById(id,this).observe(this, new Observer<Response<GroupDetail>>() {
            @Override
            public void onChanged(Response<GroupDetail> groupDetailResponse) {
                if(groupDetailResponse!=null&&groupDetailResponse.getData()!=null) {
                    data = groupDetailResponse.getData();
                    Announs announs = data.getLatestAnnouns();
                    // Collects the non-empty announcement image urls among indexes 0 to 3 in index
                    // order; for example, images only at 0 and 2 give plist [img0, img2].
                    List<String> plist = new ArrayList<>(4);
                    if (!TextUtils.isEmpty(announs.getImgByIndex(0))) {
                        plist.add(announs.getImgByIndex(0));
                    }
                    if (!TextUtils.isEmpty(announs.getImgByIndex(1))) {
                        plist.add(announs.getImgByIndex(1));
                    }
                    if (!TextUtils.isEmpty(announs.getImgByIndex(2))) {
                        plist.add(announs.getImgByIndex(2));
                    }
                    if (!TextUtils.isEmpty(announs.getImgByIndex(3))) {
                        plist.add(announs.getImgByIndex(3));
                    }
                    // Each slot is visible exactly when its url is non-empty, so the number of
                    // visible slots always equals plist's size.
                    mBinding.layoutNoticeIcon.iv3.setVisibility(TextUtils.isEmpty(announs.getImgByIndex(3)) ? View.GONE : View.VISIBLE);
                    mBinding.layoutNoticeIcon.iv2.setVisibility(TextUtils.isEmpty(announs.getImgByIndex(2)) ? View.GONE : View.VISIBLE);
                    mBinding.layoutNoticeIcon.iv1.setVisibility(TextUtils.isEmpty(announs.getImgByIndex(1)) ? View.GONE : View.VISIBLE);
                    mBinding.layoutNoticeIcon.iv0.setVisibility(TextUtils.isEmpty(announs.getImgByIndex(0)) ? View.GONE : View.VISIBLE);

                    // The posted Runnable runs after the requested layout, once the visibility
                    // changes above have taken effect.
                    mBinding.layoutNoticeIcon.getRoot().requestLayout();
                    // Fill the visible image views in order with the non-empty image urls
                    mBinding.layoutNoticeIcon.getRoot().post(new Runnable() {
                        @Override
                        public void run() {
                            // Walks consLayout's children in child order and gives the k-th
                            // visible ImageView the k-th url; with iv0 and iv2 visible, iv0 gets
                            // plist[0] and iv2 gets plist[1].
                            int k = 0;
                            for (int i = 0; i < mBinding.layoutNoticeIcon.consLayout.getChildCount(); i++) {
                                if (mBinding.layoutNoticeIcon.consLayout.getChildAt(i) instanceof ImageView) {
                                    ImageView iv = (ImageView) mBinding.layoutNoticeIcon.consLayout.getChildAt(i);
                                    if (iv.getVisibility() == View.VISIBLE) {
                                        iv.setUrl(plist.get(k));
                                        k++;
                                    }
                                }
                            }
                        }
                    });

                    // The remind switch is checked here, before its listener is attached further
                    // down, so setting the initial state on the first load sends no
                    // switchBusDiscount request.
                    mBinding.swBusDiscount.setChecked(data.isStartRemind());
                    mBinding.setData(data);

                    mBinding.llNoticeTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ChatNoticeListActivity.start(ChatDetailActivity.this,data.getId(),businessId+"",data.getGroupImg());
                        }
                    });
                    // Posted so that the measured sizes read by setupInfoExpandView come from a
                    // finished layout pass rather than being 0.
                    mBinding.getRoot().post(new Runnable() {
                        @Override
                        public void run() {
                            setupInfoExpandView();
                        }
                    });

                    mBinding.cvMembers.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ChatMembersActivity.start(ChatDetailActivity.this,id,data.getBusinessId());
                        }
                    });

                    mBinding.cvNickname.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the nickname editor with the first user member's in-group
                            // name, the group id as a string and gid parsed to a long; the edited
                            // name returns through onActivityResult under RC_NICKNAME.
                            EditShortTextActivity.start(ChatDetailActivity.this,EXTRA_USER_NICKNAME,new ChatViewModel.UpdateNameChatIdBody(data.getUserMember().get(0).getNameInGroupChat(),data.getId()+"",Long.parseLong(data.getGid())),RC_NICKNAME);
                        }
                    });
                    mBinding.tvExit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only onEnsure leads to exitGroup; cancelling the dialog does
                            // nothing.
                            ConfirmDialogFragment confirmDialogFragment= ConfirmDialogFragment.getInstance(new CommonDialogVO("确定退出群聊？"));
                            confirmDialogFragment.setClickHandler(new ConfirmDialogFragment.ICommonDialogClickHandler() {
                                @Override
                                public void onEnsure(Parcelable data) {
                                    exitGroup();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            confirmDialogFragment.show(getSupportFragmentManager(),"confirm");

                        }
                    });
                    mBinding.tvJoin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A false checkLogin result ends the click without joining.
                            if (!ViewRepository.getInstance((IViewRepositoryStrategy) ((BaseApplication)getApplication()).getViewStrategy()).checkLogin(ChatDetailActivity.this)) {
                                return;
                            }

                            // A non-null login value means joinGroup runs at once; otherwise
                            // loginJMessage is requested first and joinGroup runs only when it
                            // emits a non-null value.
                            mViewModel.getLoginLiveData().observe(ChatDetailActivity.this, new Observer<Object>() {
                                @Override
                                public void onChanged(Object o) {
                                    if (o != null) {
                                        joinGroup(groupDetailResponse);
                                    } else {
                                        mViewModel.loginJMessage().observe(ChatDetailActivity.this, new Observer<Object>() {
                                            @Override
                                            public void onChanged(Object o) {
                                                if (o != null) {
                                                    joinGroup(groupDetailResponse);
                                                }
                                            }
                                        });

                                    }
                                }
                            });
                        }
                    });
                    mBinding.swBusDiscount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Keeps a reference to this listener so it can be detached and
                            // reattached around the revert below.
                            final CompoundButton.OnCheckedChangeListener self = this;
                            // The switch stops taking clicks while the request is pending and is
                            // made clickable again whatever the response.
                            mBinding.swBusDiscount.setClickable(false);
                            mViewModel.switchBusDiscount(ChatDetailActivity.this, String.valueOf(id),isChecked?"1":"0").observe(ChatDetailActivity.this, new Observer<Response<Object>>() {
                                @Override
                                public void onChanged(Response<Object> objectResponse) {

                                    if(!objectResponse.isSuccess()){
                                        CommonDialogUtil.showFailInfoDialog(getSupportFragmentManager(),"修改失败～");
                                        // On failure the listener is removed before the state is
                                        // reverted, so the revert fires no second request; for
                                        // example, a failed switch to on goes back to off without
                                        // calling switchBusDiscount again.
                                        buttonView.setOnCheckedChangeListener(null);
                                        buttonView.setChecked(!isChecked);
                                        buttonView.setOnCheckedChangeListener(self);
                                    }
                                    mBinding.swBusDiscount.setClickable(true);

                                }
                            });
                        }
                    });
                    // Top-chat state lives in ChatLib's set keyed by gid, so toggling this switch
                    // adds or removes the gid locally with no network call.
                    mBinding.swUpChat.setChecked(ChatLib.getUpConversationSet().contains(groupDetailResponse.getData().getGid()));
                    mBinding.swUpChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            mBinding.swUpChat.setClickable(false);
                            if(isChecked){
                                ChatLib.addUpConv(groupDetailResponse.getData().getGid());
                            }else{
                                ChatLib.removeUpConv(groupDetailResponse.getData().getGid());

                            }
                            mBinding.swUpChat.setClickable(true);
                        }
                    });
                }else{
                    // A null response or null data shows this error instead, and no listeners are
                    // attached.
                    showErrorDialog("数据或网络异常～");
                }
            }
        });
    }


    @Override
    protected Class<ChatViewModel> getViewModelClass() {
        return ChatViewModel.class;
    }
    /**
     * Request code for the nickname editor; EXTRA_USER_NICKNAME is the result key that
     * onActivityResult reads the new name from.
     */
    public static final int RC_NICKNAME=872;
    public static final String EXTRA_USER_NICKNAME = "nickname";

    /**
     * Leaves the JMessage group first and tells the backend only when that succeeds; the progress
     * dialog is stopped when the JMessage call fails or when the backend answers.
     */
    private void exitGroup(){
        CustomProgressDialog.show(this);
        // gid is held as a string; a non-numeric value makes Long.valueOf throw
        // NumberFormatException.
        final Long gid = Long.valueOf(data.getGid());
        JMessageClient.exitGroup(gid, new BasicCallback() {
            @Override public void gotResult(int responseCode, String desc) {
                if (responseCode == 0) {
                    // The local group conversation is deleted before the backend exit call is
                    // made.
                    JMessageClient.deleteGroupConversation(gid);
                    mViewModel.exitGroup(ChatDetailActivity.this,data.getId()).observe(ChatDetailActivity.this, new Observer<Response<Object>>() {
                        @Override
                        public void onChanged(Response<Object> objectResponse) {
                            if(objectResponse.isSuccess()){
                                CommonDialogUtil.showSuccessInfoDialog(getSupportFragmentManager(),"退出成功～");
                                // After a 500 ms delay the screen returns RESULT_OK and finishes,
                                // so the activity that launched it through start gets the result
                                // under its request code.
                                Disposable disposable= Observable.timer(500,TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                setResult(Activity.RESULT_OK);
                                                finish();

                                            }

                                        });
                                // The timer subscription is handed to addDisposable instead of
                                // being left untracked.
                                addDisposable(disposable);

                            }else{
                                CommonDialogUtil.showFailInfoDialog(getSupportFragmentManager(),"操作失败～");
                            }
                            CustomProgressDialog.stop();
                        }
                    });

                } else {
                    CustomProgressDialog.stop();
                }
            }
        });
    }

    /**
     * Joins through the backend with businessId; on success it waits one second and then opens
     * ChatActivity with the loaded group detail.
     */
    private void joinGroup(Response<GroupDetail> groupDetailResponse){

        mViewModel.joinGroup(this, businessId,true).observe(this, new Observer<Response<Object>>() {
            @Override
            public void onChanged(Response<Object> objectResponse) {

                // A null or failed join response does nothing, so the user stays on this screen.
                if (objectResponse != null && objectResponse.isSuccess()) {
                    Disposable disposable = Observable.timer(1000, TimeUnit.MILLISECONDS)
                            .compose(RxObservableUtils.applySchedulers(ChatDetailActivity.this))
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    ChatActivity.start(ChatDetailActivity.this,groupDetailResponse.getData());

                                }
                            });
                    addDisposable(disposable);
                }

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful nickname edit is handled; the parameter data is the result intent,
        // while this.data is the group detail whose first user member receives the new name before
        // rebinding.
        if(resultCode== Activity.RESULT_OK&&requestCode==RC_NICKNAME){
            this.data.getUserMember().get(0).setNameInGroupChat(data.getStringExtra(EXTRA_USER_NICKNAME));
            mBinding.setData(this.data);
        }
    }

    /**
     * Builds both animations from measured sizes: expand starts from cvInfo's height and collapse
     * starts from the expand layout's height, with the two heights swapped in the last argument.
     */
    private void setupInfoExpandView(){

        ViewSizeChangeAnim infoExpandAnim = new ViewSizeChangeAnim(mBinding.cvInfo.getMeasuredHeight(), ViewGroup.LayoutParams.MATCH_PARENT,
                mBinding.layoutInfoExpand.getRoot(), mBinding.layoutInfoExpand.getRoot().getMeasuredWidth(), mBinding.layoutInfoExpand.getRoot().getMeasuredHeight());
        // fillAfter keeps the animated size once the 300 ms run ends.
        infoExpandAnim.setFillAfter(true);
        infoExpandAnim.setDuration(300);
        infoExpandAnim.setRepeatCount(0);

        mBinding.cvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                changeInfo(infoExpandAnim, View.VISIBLE);

            }
        });
        ViewSizeChangeAnim infoCollapseAnim = new ViewSizeChangeAnim(mBinding.layoutInfoExpand.getRoot().getMeasuredHeight(), ViewGroup.LayoutParams.MATCH_PARENT,
                mBinding.layoutInfoExpand.getRoot(), mBinding.layoutInfoExpand.getRoot().getMeasuredWidth(), mBinding.cvInfo.getMeasuredHeight());
        infoCollapseAnim.setFillAfter(true);
        infoCollapseAnim.setDuration(300);
        infoCollapseAnim.setRepeatCount(0);

        mBinding.layoutInfoExpand.ivCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeInfo(infoCollapseAnim, View.INVISIBLE);
            }
        });

        // When collapsing ends, the animation is cleared from the expand layout, which drops the
        // kept end state; the expand animation is never cleared here.
        infoCollapseAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBinding.layoutInfoExpand.getRoot().clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Tapping the background image collapses the panel too, the same as the collapse icon.
        mBinding.ivBgExpandInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                changeInfo(infoCollapseAnim, View.INVISIBLE);
            }
        });
    }

    /**
     * Animates the expand layout and shows the background image on expand (VISIBLE) or hides it on
     * collapse (INVISIBLE).
     */
    private void changeInfo(ViewSizeChangeAnim anim, int v){
        mBinding.layoutInfoExpand.getRoot().startAnimation(anim);
        mBinding.ivBgExpandInfo.setVisibility(v);
    }

    @Override
    protected boolean isFullScreen() {
        // Asks the base activity for full-screen display.
        return true;
    }
    /**
     * Launches for a result with the caller's request code, so the RESULT_OK that exitGroup sets
     * before finishing reaches the caller's onActivityResult.
     */
    public static void start(Activity activity, int id,int code,String type,int bid){
        Intent intent=new Intent(activity, ChatDetailActivity.class);
        intent.putExtra(EXTRA_ID,id);
        intent.putExtra(EXTRA_BUSINESS_ID, bid);
        intent.putExtra(EXTRA_TYPE,type);
        activity.startActivityForResult(intent,code);

    }
}
