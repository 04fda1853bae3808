/*
 * Shows one business's detail page: a header with its logo, name, address, state and follow
 * button, a popup with report and complain entries, phone, map, coupon and group-buy actions, and
 * a two-column grid of its videos with paging. onCreate wires the views in initView, then initData
 * builds the adapter and calls refreshData. refreshData fetches the business on a background
 * thread, fills the shared mBusiness and posts the UI work to the main thread. Most click actions
 * and refreshVideo read mBusiness, so the click handler returns early until the first load
 * succeeds. onMessageEvent patches listed videos in place, and it reloads everything on
 * EVENT_TYPE_UPDATE_BUSINESS, the same event type that focus() posts.
 */
package com.belrelor.vlog.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.britetix.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.belrelor.chatlib.core.view.activity.ChatDetailActivity;
import com.belrelor.common.adapter.CommonGridItemDecoration;
import com.belrelor.common.helper.CommonBeanHelper;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.MDDApplication;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.pay.CouponListActivity;
import com.belrelor.vlog.activity.pay.GroupBuyListActivity;
import com.belrelor.vlog.adapter.VideoGridAdapter;
import com.belrelor.vlog.base.BaseUIActivity;
import com.belrelor.vlog.databinding.LayoutPopupBusinessActivityBinding;
import com.belrelor.vlog.entity.Business;
import com.belrelor.vlog.entity.Focus;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.Video;
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.helper.RecordOperationHelper;
import com.belrelor.vlog.helper.ViewHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 商家详情 个人版、认证版
 */
public class BusinessActivity extends BaseUIActivity {
    private TextView mFocusTv;
    private CircleImageView mIconIv;
    private TextView mStateTv;
    private TextView mNameTv;
    private TextView mAddressTv;
    private TextView mTimeTv;
    private RecyclerView mRecyclerView;
    private ViewHelper.StatusViewHelper mStatusViewHelper;
    /**
     * Popup holding the report and complain entries; it is built once in initView and toggled by
     * refreshPopup.
     */
    private PopupWindow focusPopu;
    private TextView mTitleTv;
    /**
     * The adapter's backing list, shared by reference, so every change to it must be followed by a
     * notify call on mAdapter.
     */
    private List<Video> mBeanList;
    private VideoGridAdapter mAdapter;
    /**
     * Null until the first refreshData succeeds; it is replaced on each reload and read by the
     * click handlers, focus(), refreshVideo and updateState.
     */
    Business mBusiness;
    /**
     * Next page number for refreshVideo; it is set to 2 only when the first page came back full,
     * and rises by one per successful extra page.
     */
    private int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
        initView();
        initData();
    }

    @Override
    protected boolean isLightStatusBar() {
        return false;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Clickable views are gathered into a list so that one debounced handler can serve all of them
     * at the end.
     */
    private void initView() {
        List<View> views = new ArrayList<>();
        // The retry runnable reruns refreshData. The loading state stays up until refreshData
        // shows content on success or the error view on failure.
        mStatusViewHelper = new ViewHelper.StatusViewHelper(getWindow().getDecorView(), new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        });
        mStatusViewHelper.showLoading();
        AppBarLayout appbarlayout = v(R.id.appbarlayout);
        // The title shows only when the bar is fully collapsed: with a scroll range of 300, an
        // offset of -300 shows it and -299 hides it. mTitleTv is assigned just below, and the
        // listener reads it only when an offset change is dispatched.
        appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mTitleTv.setVisibility(appBarLayout.getTotalScrollRange() == Math.abs(verticalOffset) ? View.VISIBLE : View.GONE);
            }
        });
        mTitleTv = v(R.id.tv_title);
        views.add(v(R.id.rightIv));
        views.add(v(R.id.lyt_focus));
        mFocusTv = v(R.id.tv_focus);
        mIconIv = v(R.id.iv_icon);
        mStateTv = v(R.id.tv_state);
        mNameTv = v(R.id.tv_name);
        views.add(v(R.id.iv_loc));
        views.add(v(R.id.iv_phone));
        mAddressTv = v(R.id.tv_address);
        mTimeTv = v(R.id.tv_time);
        views.add(v(R.id.lyt_pay));
        views.add(v(R.id.lyt_group_buy));
        views.add(v(R.id.lyt_pay_1));
        views.add(v(R.id.lyt_group_buy_1));
        views.add(v(R.id.lyt_event_1));
        mRecyclerView = v(R.id.rv_video);
        // Two columns of videos.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        int spacing8dp = getResources().getDimensionPixelSize(R.dimen.xxhdpi_14dp);
        int spacing5dp = getResources().getDimensionPixelSize(R.dimen.xxhdpi_10dp);
        int spacing10dp = getResources().getDimensionPixelSize(R.dimen.xxhdpi_8dp);
        // Items are spaced apart by xxhdpi_10dp. The left, right and bottom edges use xxhdpi_14dp,
        // and the top edge uses xxhdpi_8dp.
        mRecyclerView.addItemDecoration(CommonGridItemDecoration.create().setSpacing(spacing5dp).setLeft(spacing8dp).setTop(spacing10dp).setRight(spacing8dp).setBottom(spacing8dp));

        LayoutPopupBusinessActivityBinding binding = LayoutPopupBusinessActivityBinding.inflate(getLayoutInflater());
        // Each popup entry debounces on its own for 1000 ms, because false makes it non-global.
        binding.tvSearchTypeReport.setOnClickListener(new ClickUtils.OnDebouncingClickListener(false, 1000) {
            @Override
            public void onDebouncingClick(View v) {
                report();
            }
        });
        binding.tvSearchTypeComplain.setOnClickListener(new ClickUtils.OnDebouncingClickListener(false, 1000) {
            @Override
            public void onDebouncingClick(View v) {
                // mBusiness is non-null here, since the popup opens only from the rightIv click,
                // which returns early while mBusiness is null.
                ComplaintsActivity.start(BusinessActivity.this, String.valueOf(mBusiness.getId()));
            }
        });

        focusPopu = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        focusPopu.setOutsideTouchable(true);
        // A background drawable is set together with setOutsideTouchable so that a touch outside
        // the popup closes it.
        focusPopu.setBackgroundDrawable(new ColorDrawable());

        // Global debouncing over 300 ms: a click on any listed view blocks clicks on all of them
        // for that time.
        ClickUtils.applyGlobalDebouncing(views.toArray(new View[0]), 300, v -> {
            // Nothing works before the first successful load, because every branch below reads
            // mBusiness.
            if (mBusiness == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.rightIv:
                    refreshPopup(v);
                    break;
                case R.id.lyt_focus:
                    focus();
                    break;
                case R.id.iv_loc:
                    if (mBusiness != null) {
                        MapActivity.start(BusinessActivity.this, mBusiness);
                    }
                    break;
                case R.id.iv_phone:
                    // Only when isAuth is 1 does the dialog offer a confirm that dials the number.
                    // For any other value it just shows the number, with no cancel button and no
                    // call.
                    if (mBusiness.getIsAuth() == 1) {
                        new AlertDialogFragment.Builder(getSupportFragmentManager()).setTitle(getString(R.string.title_business_phone_dialog))
                                .setContent(mBusiness.getPhone())
                                .setConfirmStr(getString(R.string.label_business_phone_dialog_auth_confirm))
                                .setOnConfirmClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CommonBeanHelper.call(BusinessActivity.this, mBusiness.getPhone());
                                    }
                                }).show();

                    } else {
                        new AlertDialogFragment.Builder(getSupportFragmentManager()).setTitle(getString(R.string.title_business_phone_dialog))
                                .setContent(mBusiness.getPhone())
                                .setConfirmStr(getString(R.string.label_business_phone_dialog_unauth_confirm))
                                .setShowCancel(false).show();
                    }

                    break;
                case R.id.lyt_pay:
                case R.id.lyt_pay_1:
                    // The coupon and group-buy branches each open their list only when the
                    // matching flag is exactly 1, then record an operation code. Any other value
                    // shows a toast instead.
                    if (mBusiness.getIsOpenCoupon() == 1) {
                        CouponListActivity.start(BusinessActivity.this, mBusiness.getId(), mBusiness.getVendorName());
                        RecordOperationHelper.record("66");
                    } else {
                        CommonMsgToast.showShort(getString(R.string.tips_business_not_open_coupon));
                    }
                    break;
                case R.id.lyt_group_buy:
                case R.id.lyt_group_buy_1:
                    if (mBusiness.getIsOpenGroupBuy() == 1) {
                        GroupBuyListActivity.start(BusinessActivity.this, mBusiness.getId());
                        RecordOperationHelper.record("57");
                    } else {
                        CommonMsgToast.showShort(getString(R.string.tips_business_not_open_group_by));
                    }
                    break;
                case R.id.lyt_event_1:
                    break;
            }
        });
    }

    /**
     * Toggles the popup below the anchor with zero offset: a second tap on the anchor closes it.
     */
    private void refreshPopup(View v) {
        if (focusPopu == null) {
            return;
        }
        if (focusPopu.isShowing()) {
            focusPopu.dismiss();
        } else {
            focusPopu.showAsDropDown(v, 0, 0);
        }
    }

    /**
     * Stops silently when either the login or the phone-binding check returns false, and only then
     * opens the report screen.
     */
    private void report() {
        if (!BeanHelper.checkIsLogin(this)) {
            return;
        }

        if (!BeanHelper.checkIsBindPhone(this)) {
            return;
        }

        ReportBusinessActivity.start(this, mBusiness.getId());
    }

    /**
     * Runs the same login and phone-binding gates as report(), then sends the follow request off
     * the main thread.
     */
    private void focus() {
        if (!BeanHelper.checkIsLogin(this)) {
            return;
        }

        if (!BeanHelper.checkIsBindPhone(this)) {
            return;
        }

        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> param = new HashMap<>();
                param.put("business_id", String.valueOf(mBusiness.getId()));
                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/business/focusOnBusiness", param, new SimpleHandleResultCallback(BusinessActivity.this) {
                    @Override
                    public void onSuccess(String json) throws Exception {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // The new state comes from flipping the cached flag, not from the
                                // response body. For example, a flag of 0 becomes 1, so the label
                                // reads as followed, the follow toast shows and the event key is
                                // "focused".
                                final int isUserFocus = mBusiness.getIsUserFocus() == 0 ? 1 : 0;
                                mBusiness.setIsUserFocus(isUserFocus);
                                mFocusTv.setText(isUserFocus != 0 ? getString(R.string.label_business_focused) : getString(R.string.label_business_focus));
                                CommonMsgToast.showShort(getString(isUserFocus != 0 ? R.string.tips_business_focus : R.string.tips_business_unfocus));
                                // The event carries a Focus built from the business id, logo and
                                // name under the key "focus", so listeners can add or remove this
                                // business from their lists.
                                final Map<String, Object> datas = new HashMap<>();
                                Focus focus = new Focus();
                                focus.setId(mBusiness.getId());
                                focus.setLogo_url(mBusiness.getLogoUrl());
                                focus.setVendor_name(mBusiness.getVendorName());
                                datas.put("focus", focus);
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_UPDATE_BUSINESS, isUserFocus != 0 ? "focused" : "unfocused", datas));
                            }
                        });

                    }
                });
            }
        });
    }

    private void initData() {
        mBeanList = new ArrayList<>();
        // The adapter keeps the very list held in mBeanList, which later code fills and clears in
        // place.
        mAdapter = new VideoGridAdapter(mBeanList);
        mAdapter.setShowSign(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because mBeanList is always the ArrayList created above. The
                // tapped position opens the video screen at that index.
                VideoActivity.start(BusinessActivity.this, (ArrayList<Video>) mBeanList, position);
            }
        });

        mAdapter.setEmptyView(ViewHelper.EmptyViewHelper.build(this).setImgRes(R.mipmap.ic_empty_mine_work).setTxt(getString(R.string.tips_mine_works_empty)).setHeight(getResources().getDimensionPixelSize(R.dimen.xxhdpi_160dp)).create());
        mRecyclerView.setAdapter(mAdapter);
        // First load; the same method is reused for retry and for business update events.
        refreshData();
    }

    private void refreshData() {
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> param = new HashMap<>();
                // A missing extra sends -1 as the id. No page_num is sent, and page_size 10
                // matches the size test used for paging below.
                param.put("business_id", String.valueOf(getIntent().getLongExtra("businessId", -1)));
                param.put("page_size", "10");
                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/business/getBusinessIndex", param, new SimpleHandleResultCallback(BusinessActivity.this) {
                    @Override
                    public void onSuccess(String json) throws Exception {
                        // Reads the "data" object from the response held by the callback.
                        JSONObject data = result.getJSONObject("data");
                        mBusiness = NetUtil.analyzeObject(data.toString(), Business.class);
                        // The same JSON is parsed twice to get two separate Business objects.
                        // mBusiness keeps the video list, while b has its list cleared and is set
                        // as the business of every first-page video, so a video's business does
                        // not itself hold the video list.
                        Business b = NetUtil.analyzeObject(data.toString(), Business.class);
                        if (mBusiness.getBmsVideos() != null) {
                            b.getBmsVideos().clear();
                            for (Video item : mBusiness.getBmsVideos()) {
                                item.setBmsBusiness(b);
                            }
                        }
                        // The group label opens the business chat, but only for a logged-in user,
                        // using b's chat id and the id narrowed to int.
                        v(R.id.tv_group, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!BeanHelper.checkIsLogin(BusinessActivity.this)) {
                                    return;
                                }
                                ChatDetailActivity.start(BusinessActivity.this, b.getChatId(), 998, "type_business", (int) b.getId());
                            }
                        });
                        // UI updates are posted to the main thread, and they are skipped when the
                        // activity was destroyed while the request ran.
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isDestroyed()) {
                                    return;
                                }
                                mTitleTv.setText(mBusiness.getVendorName());
                                mFocusTv.setText(mBusiness.isUserFocus() ? getString(R.string.label_business_focused) : getString(R.string.label_business_focus));
                                Glide.with(MDDApplication.getInstance()).load(mBusiness.getLogoUrl()).apply(new RequestOptions().placeholder(R.mipmap.ic_business_default)).into(mIconIv);
                                mNameTv.setText(mBusiness.getVendorName());
                                mAddressTv.setText(String.format(Locale.getDefault(), "%s%s", mBusiness.getAddrCity(), mBusiness.getAddrDetails()));
                                // isAuth picks the layout. 0 hides the state, hours, follow,
                                // phone, auth badge and group chat. 1 shows the divider and the
                                // pay and group-buy row, sets the group name and hides the group
                                // chat. 2 hides the auth badge and group chat. Both 1 and 2 fill
                                // the state and hours, and any other value leaves the layout
                                // unchanged.
                                switch (mBusiness.getIsAuth()) {
                                    case 0:
                                        v(R.id.tv_state).setVisibility(View.GONE);
                                        v(R.id.tv_time).setVisibility(View.GONE);
                                        v(R.id.lyt_focus).setVisibility(View.GONE);
                                        v(R.id.iv_phone).setVisibility(View.GONE);
                                        v(R.id.iv_auth).setVisibility(View.GONE);
                                        v(R.id.group_chat).setVisibility(View.GONE);
                                        break;
                                    case 1: //认证版
                                        v(R.id.divider).setVisibility(View.VISIBLE);
                                        v(R.id.lyt_pay_groupbuy).setVisibility(View.VISIBLE);
                                        ((TextView) v(R.id.tv_group)).setText(b.getGroupName());
                                        v(R.id.group_chat).setVisibility(View.GONE);
                                        updateState();
                                        break;
                                    case 2: //个人版
                                        v(R.id.iv_auth).setVisibility(View.GONE);
                                        v(R.id.group_chat).setVisibility(View.GONE);
                                        updateState();
                                        break;
                                    default:
                                        break;
                                }
                                // The first page replaces the list, so a reload does not duplicate
                                // videos.
                                if (mBusiness.getBmsVideos() != null) {
                                    mBeanList.clear();
                                    mBeanList.addAll(mBusiness.getBmsVideos());
                                    mAdapter.notifyDataSetChanged();
                                    // Load-more is enabled only when the first page is full. With
                                    // 10 videos, mPage becomes 2 and the listener is attached.
                                    // With 7, no listener is set and the list ends there.
                                    if (mBeanList.size() == 10) {
                                        mPage = 2;
                                        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                refreshVideo();
                                            }
                                        }, mRecyclerView);
                                        // Resets the load-more footer to its idle state after the
                                        // listener is set.
                                        mAdapter.loadMoreComplete();
                                    }
                                }
                                // Reached only on success. On failure the error view appears, and
                                // its retry calls refreshData again.
                                mStatusViewHelper.showContent();
                            }
                        });
                    }

                    @Override
                    public void onFailOrCatchException() {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mStatusViewHelper.showError();
                            }
                        });
                    }

                });
            }
        });
    }

    /**
     * Maps the operating state to its label, with 2 and any unknown value sharing the same one.
     * State 0 hides the label and shows the business hours. Any other state shows the label and
     * hides the hours. INVISIBLE keeps the space in the layout, unlike GONE.
     */
    private void updateState() {
        String state = "";
        switch (mBusiness.getOperatingState()) {
            case 0:
                state = getString(R.string.label_business_state_0);
                break;
            case 1:
                state = getString(R.string.label_business_state_1);
                break;
            case 2:
            default:
                state = getString(R.string.label_business_state_2);
                break;
        }
        mStateTv.setText(state);
        mStateTv.setVisibility(mBusiness.getOperatingState() == 0 ? View.INVISIBLE : View.VISIBLE);
        mTimeTv.setText(mBusiness.getBusinessHours());
        mTimeTv.setVisibility(mBusiness.getOperatingState() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Fetches the page numbered mPage for mBusiness's id. The id comes from the loaded business
     * here, not from the intent.
     */
    private void refreshVideo() {
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> param = new HashMap<>();
                param.put("business_id", String.valueOf(mBusiness.getId()));
                param.put("page_num", String.valueOf(mPage));
                param.put("page_size", "10");
                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/business/getBusinessVideo", param, new SimpleHandleResultCallback(BusinessActivity.this) {
                    @Override
                    public void onSuccess(String json) throws Exception {
                        final List<Video> beanList = NetUtil.analyzeList(result.getString("data"), Video.class);
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // mPage rises only on success and on the main thread, so a failed
                                // page is asked for again with the same number. For example, page
                                // 2 returning 10 items moves mPage to 3 and keeps paging. Page 3
                                // returning 4 items ends paging and hides the end footer.
                                mPage++;
                                mBeanList.addAll(beanList);
                                mAdapter.notifyDataSetChanged();
                                if (beanList.size() < 10) {
                                    mAdapter.loadMoreEnd(true);
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(String code, String msg) throws Exception {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.loadMoreFail();
                            }
                        });
                    }

                    @Override
                    public void onCatchException(Exception e) {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.loadMoreFail();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Delivered on the main thread. videoId is unboxed from the map, so publishers must put a Long
     * under "videoId", or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageEvent flag) {
        switch (flag.getType()) {
            case MessageEvent.EVENT_TYPE_UPDATE_VIDEO:
                final Map<String, Object> datas = flag.getDatas();
                final long videoId = (long) datas.get("videoId");
                switch (flag.getKey()) {
                    case "daka":
                        // dkTimes must be stored as an Integer for this unboxing cast.
                        final int dkTimes = (int) datas.get("dkTimes");
                        // Posting from the main thread defers the search to a later pass of the
                        // main loop.
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // The search and the change both run on the main thread. Every
                                // first-page video shares the one business copy b, so for those
                                // the new dkTimes shows through each video's getBmsBusiness(),
                                // not just the one matched.
                                for (int i = 0; i < mBeanList.size(); i++) {
                                    if (mBeanList.get(i).getId() == videoId) {
                                        mBeanList.get(i).setIsUserFoot(1);
                                        mBeanList.get(i).getBmsBusiness().setDkTimes(dkTimes);
                                        break;
                                    }
                                }
                            }
                        });
                        break;
                    case "like": //点赞
                        // Both values must be Integers. Only the first video with a matching id is
                        // updated, and only that row is redrawn.
                        final int isUserLike = (int) datas.get("isUserLike");
                        final int likeTimes = (int) datas.get("likeTimes");
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < mBeanList.size(); i++) {
                                    if (mBeanList.get(i).getId() == videoId) {
                                        mBeanList.get(i).setIsUserLike(isUserLike);
                                        mBeanList.get(i).setLikeTimes(likeTimes);
                                        mAdapter.notifyItemChanged(i);
                                        break;
                                    }
                                }
                            }
                        });
                        break;
                }
                break;
            case MessageEvent.EVENT_TYPE_UPDATE_BUSINESS: //关注
                // Any business update, including the one this screen's own focus() posts, reloads
                // the whole page, the first video page included.
                refreshData();
                break;
        }
    }

    /**
     * Passes the id under the "businessId" extra that refreshData reads.
     */
    public static void start(Context context, long businessId) {
        Intent intent = new Intent(context, BusinessActivity.class);
        intent.putExtra("businessId", businessId);
        context.startActivity(intent);
    }
}
