/*
 * Shows the signed-in user's profile page: a header with avatar, name and counts, a two-page pager
 * holding a grid of liked videos and a grid of the user's own works, and shortcuts to settings,
 * feedback, coupons, orders, notices and the sell center. After the view is created, initView
 * builds the views and initData attaches the grid adapters and calls refreshData, which loads the
 * profile and then page one of both lists. Each list has its own backing list, adapter, page
 * counter and total, and the two refresh methods fill them; view changes are applied in runnables
 * handed to ThreadUtils.post. EventBus messages keep the header, counts and both lists in step
 * with edits made on other screens without a full reload.
 */
package com.belrelor.vlog.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.Utils;
import com.britetix.util.SPUtils;
import com.britetix.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.common.adapter.CommonGridItemDecoration;
import com.belrelor.common.impl.SimpleDialogClickListener;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.MainActivity;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.CouponCardActivity;
import com.belrelor.vlog.activity.OrderActivity;
import com.belrelor.vlog.activity.VideoActivity;
import com.belrelor.vlog.activity.login.BindMobileActivity;
import com.belrelor.vlog.activity.login.SelectProfilesPicActivity;
import com.belrelor.vlog.activity.mine.FocusListActivity;
import com.belrelor.vlog.activity.mine.FootmarkActivity;
import com.belrelor.vlog.activity.mine.NoticeListActivity;
import com.belrelor.vlog.activity.mine.setting.FeedbackActivity;
import com.belrelor.vlog.activity.mine.setting.SettingActivity;
import com.belrelor.vlog.adapter.VideoGridAdapter;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.base.BaseFragment;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.User;
import com.belrelor.vlog.entity.Video;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.helper.ViewHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.sell.activity.SellCenterActivity;
import com.belrelor.vlog.sell.dialog.SellTipsDialogFragment;
import com.belrelor.vlog.sell.entity.SellUserBean;
import com.belrelor.vlog.service.LocationJobService;
import com.belrelor.vlog.util.DataUtil;
import com.belrelor.vlog.util.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Clicks from the header, shortcut rows and both tab labels all arrive in onClick and are told
 * apart by view id.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private ImageView mHeadImgIv;
    private TextView mNameTv;
    /**
     * Besides showing the focus count, this text is the only store of that number: the business
     * event parses it back to an int, adds or subtracts one and writes it again.
     */
    private TextView mFocusTv;
    /**
     * Like the focus count, the footmark number lives only in this text and is parsed and
     * increased by one on each "daka" event.
     */
    private TextView mFootmarkTv;
    private TextView mLikeTv;

    // 引导 TextView
    private TextView mLikeIndicatorTv, mWorkIndicatorTv;

    // 引导位置
    private View mIndicator;
    /**
     * ConstraintLayout whose constraints toggleCurrentItem clones, edits and re-applies to slide
     * the underline from one tab label to the other.
     */
    private ConstraintLayout mIndicatorLyt;

    // ViewPager
    private ViewPager mViewPager;
    // 点赞的视频列表
    private RecyclerView mLikeRv;
    private VideoGridAdapter mLikeAdapter;
    private List<Video> mLikeList;
    /**
     * Total number of likes taken from the like-list response, then moved by one locally as likes
     * are added or removed; it feeds the like tab's label.
     */
    private int mLikeNum;
    /**
     * Number of the next like page to request: set to 1 when a refresh task starts and increased
     * only after a page succeeds, so after the first load it is 2.
     */
    private int mLikePage;
    // 我的作品列表
    private RecyclerView mWorksRv;
    private VideoGridAdapter mWorksAdapter;
    private List<Video> mWorksList;
    /**
     * Total number of works from the works response, increased by releaseVideo events and
     * decreased by deletions, and shown in the works tab's label.
     */
    private int mVideoNum;
    /**
     * Next works page to request, with the same rules as mLikePage: reset to 1 on refresh and
     * increased only on success.
     */
    private int mWorksPage;

    /**
     * Visible only while the profile says the phone is not bound; a bindMobile event hides it at
     * once.
     */
    private View mBindTv;
    /**
     * Message dot, visible while any of the four notice flags in SPUtils is true; opening the
     * notice list hides it.
     */
    private View mMsgDotIv;

    // 用户信息
    private User mUser;
    // 是否绑定手机号
    private boolean mIsBindPhone;
    // 是否设置登录密码
    private boolean mIsSetPassword;

    // 状态视图 Helper
    private ViewHelper.StatusViewHelper mStatusViewHelper;
    // 外层 Activity
    private MainActivity mMainActivity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters from XML are not
        // resolved against the container; the fragment host attaches the view itself.
        return inflater.inflate(R.layout.fragment_mine, null);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host is kept only when it is a MainActivity; otherwise mMainActivity stays null and
        // the empty-works button does nothing.
        if (context instanceof MainActivity) {
            mMainActivity = (MainActivity) context;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView has to run first, because initData sets adapters on the RecyclerViews that
        // initView creates and refreshData reports through the status helper made there.
        initView(view);
        initData();
    }

    private void initView(@NonNull View view) {
        // The status helper's retry action is refreshData. The loading state stays until a profile
        // response arrives and switches it to content or error.
        mStatusViewHelper = new ViewHelper.StatusViewHelper(view, this::refreshData);
        mStatusViewHelper.showLoading();

        // The two top-bar icons open settings and feedback; their ids are among the cases onClick
        // switches on.
        v(view, R.id.rightIv, this);
        v(view, R.id.rightSecondIv, this);

        mHeadImgIv = v(view, R.id.iv_headimg, this);
        mNameTv = v(view, com.belrelor.chatlib.R.id.tv_name);
        mFocusTv = v(view, R.id.tv_focus);
        mFootmarkTv = v(view, R.id.tv_footmark);
        mLikeTv = v(view, R.id.tv_like);

        mBindTv = v(view, R.id.tv_bind, this);
        v(view, R.id.lyt_card, this);
        v(view, R.id.lyt_footmark, this);
        v(view, R.id.lyt_focus, this);
        v(view, R.id.lyt_order, this);
        v(view, R.id.lyt_msg, this);
        mMsgDotIv = v(view, R.id.iv_dot_msg);
        v(view, R.id.lyt_sell, this);

        // 滑动指示器容器
        mIndicatorLyt = v(view, R.id.lyt_indicator);
        // 点赞滑动指示
        mLikeIndicatorTv = v(view, R.id.tv_indicator_like, this);
        // The like tab starts selected to match the pager's first page. Both labels start with a
        // count of 0 until their list responses set the real totals.
        mLikeIndicatorTv.setSelected(true);
        mLikeIndicatorTv.setText(String.format(getString(R.string.label_mine_tab_like), 0));
        // 我的作品滑动指示
        mWorkIndicatorTv = v(view, R.id.tv_indicator_work, this);
        mWorkIndicatorTv.setText(String.format(getString(R.string.label_mine_tab_works), 0));
        // 滑动指示
        mIndicator = v(view, R.id.indicator);

        // ViewPager
        mViewPager = v(view, R.id.viewPager);
        // Only onPageSelected does work, so a swipe updates the tab selection and the underline;
        // tab taps go through onClick instead.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                toggleCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 用于 ViewPager 的列表集合
        final List<View> viewList = new ArrayList<>();
        // 点赞列表
        mLikeRv = new RecyclerView(getContext());
        mLikeRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        int padding = getResources().getDimensionPixelSize(R.dimen.xxhdpi_14dp);
        int spacing = getResources().getDimensionPixelSize(R.dimen.xxhdpi_10dp);
        mLikeRv.addItemDecoration(CommonGridItemDecoration.create()
                .setSpacing(spacing).setLeft(padding).setRight(padding).setBottom(padding));
        // The order of viewList fixes the page indices: 0 is the like grid and 1 is the works
        // grid, the same numbers toggleCurrentItem and the tab clicks use.
        viewList.add(mLikeRv);
        // 我的作品列表
        mWorksRv = new RecyclerView(getContext());
        mWorksRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mWorksRv.addItemDecoration(CommonGridItemDecoration.create()
                .setSpacing(spacing).setLeft(padding).setRight(padding).setBottom(padding));
        viewList.add(mWorksRv);

        // Each page's key object is the view itself, so isViewFromObject compares by identity.
        // destroyItem only detaches the view; viewList keeps it, so the same RecyclerView and
        // adapter are re-added when the page comes back.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = viewList.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are empty because the tabs are separate TextViews.
                return "";
            }
        });
    }

    /**
     * 移动过渡效果，切换下滑线位置
     *
     * @param pos 当前位置
     */
    private void toggleCurrentItem(int pos) {
        // Selects exactly one label: page 0 selects the like tab and page 1 the works tab.
        mLikeIndicatorTv.setSelected(pos == 0);
        mWorkIndicatorTv.setSelected(pos == 1);

        int targetViewId = pos == 0 ? mLikeIndicatorTv.getId() : mWorkIndicatorTv.getId();
        // 计算目标位置
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies every current constraint of the container, so the two connect calls
        // change only the underline's start and end anchors and nothing else moves.
        constraintSet.clone(mIndicatorLyt);
        // 设置目标起始点
        constraintSet.connect(mIndicator.getId(), ConstraintSet.START, targetViewId, ConstraintSet.START);
        // 设置目标结束点
        constraintSet.connect(mIndicator.getId(), ConstraintSet.END, targetViewId, ConstraintSet.END);

        // 开启过渡效果
        TransitionManager.beginDelayedTransition(mIndicatorLyt);
        // beginDelayedTransition must come before applyTo, because it records the current layout
        // and animates to the one applied next; called after, the underline would jump without
        // animation.
        constraintSet.applyTo(mIndicatorLyt);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed in the switch fall through and do nothing.
        int id = v.getId();
        switch (id) {
            case R.id.rightIv:
                // 设置
                SettingActivity.start(getContext(), mUser, mIsBindPhone, mIsSetPassword);
                break;

            case R.id.rightSecondIv:
                // 意见反馈
                FeedbackActivity.start(getContext());
                break;

            case R.id.iv_headimg:
                // 选择头像
                SelectProfilesPicActivity.start(getActivity(), mUser.getHeadImg());
                break;

            case R.id.tv_bind:
                // 绑定手机号
                BindMobileActivity.start(getContext(), 1);
                break;

            case R.id.lyt_card:
                // 优惠券
                CouponCardActivity.start(getContext());
                break;

            case R.id.lyt_msg:
                // 消息通知
                NoticeListActivity.start(getContext());
                // The dot is hidden as soon as the list opens; it comes back only through a notice
                // event or the check in initData.
                mMsgDotIv.setVisibility(View.GONE);
                break;

            case R.id.lyt_order:
                // 订单
                OrderActivity.start(getContext());
                break;

            case R.id.lyt_footmark:
                // 足迹
                if (null != mUser) {
                    FootmarkActivity.start(getContext(), mUser.getLoginName());
                }
                break;

            case R.id.lyt_focus:
                // 关注列表
                FocusListActivity.start(getContext());
                break;

            case R.id.lyt_sell:
                // 销售中心
                refreshFxUserInfo();
                break;

            case R.id.tv_indicator_like:
                // 点赞列表
                if (mViewPager.getCurrentItem() == 0) {
                    return;
                }
                // The underline is moved here as well as in onPageSelected, which setCurrentItem
                // triggers; both apply the same constraints, so the result is the same either way.
                toggleCurrentItem(0);
                mViewPager.setCurrentItem(0);
                break;

            case R.id.tv_indicator_work:
                // 作品列表
                if (mViewPager.getCurrentItem() == 1) {
                    return;
                }
                toggleCurrentItem(1);
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The works list and its adapter are created before refreshData runs, so the response
        // handlers can always add to them.
        mWorksList = new ArrayList<>();
        mWorksAdapter = new VideoGridAdapter(mWorksList);
        mWorksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Each task keeps its own start index in a local, so taps in quick succession cannot
            // overwrite one another's index.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mWorksList.size() < position) {
                    return;
                }
                // A video marked off only shows a toast; it is never opened.
                if (mWorksList.get(position).getIsOff() == 1) {
                    CommonMsgToast.showShort(getString(R.string.common_tips_status_70000));
                } else {
                    // The playlist is built in a background task and VideoActivity is started from
                    // a posted runnable.
                    ThreadUtils.executeCached(new Runnable() {
                        @Override
                        public void run() {
                            // Filtering works on a copy, so removing off videos never changes the
                            // list the adapter is showing.
                            ArrayList<Video> willPlaylist = new ArrayList<>();
                            willPlaylist.addAll(mWorksList);

                            // The tapped position is shifted down once for each off video before
                            // it. Example: [A, B(off), C, D] with D tapped at 3: B is removed at i
                            // = 1, index goes to 2, and the playlist [A, C, D] starts at D.
                            int index = position;
                            for (int i = 0; i < willPlaylist.size(); i++) {
                                if (willPlaylist.get(i).getIsOff() == 1) {
                                    willPlaylist.remove(i);
                                    if (i < index) {
                                        index--;
                                    }
                                    // 移除后下一项移到当前位置，需重新检查
                                    i--;
                                }
                            }

                            // The adjusted index is copied to a final local so the inner runnable
                            // can capture it.
                            final int startIndex = index;
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    VideoActivity.start(getContext(), willPlaylist, startIndex);
                                }
                            });
                        }
                    });
                }
            }
        });
        mWorksAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each scroll to the end asks for the next works page without resetting the
                // counter.
                refreshWorksData(false);
            }
        }, mWorksRv);
        mWorksRv.setAdapter(mWorksAdapter);

        // The like grid is set up like the works grid, with the same off-video filtering when an
        // item is tapped.
        mLikeList = new ArrayList<>();
        mLikeAdapter = new VideoGridAdapter(mLikeList);
        mLikeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mLikeList.size() < position) {
                    return;
                }
                if (mLikeList.get(position).getIsOff() == 1) {
                    CommonMsgToast.showShort(getString(R.string.common_tips_status_70000));
                } else {
                    ThreadUtils.executeCached(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<Video> willPlaylist = new ArrayList<>();
                            willPlaylist.addAll(mLikeList);

                            int index = position;
                            for (int i = 0; i < willPlaylist.size(); i++) {
                                if (willPlaylist.get(i).getIsOff() == 1) {
                                    willPlaylist.remove(i);
                                    if (i < index) {
                                        index--;
                                    }
                                    // 移除后下一项移到当前位置，需重新检查
                                    i--;
                                }
                            }

                            final int startIndex = index;
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    VideoActivity.start(getContext(), willPlaylist, startIndex);
                                }
                            });
                        }
                    });
                }
            }
        });
        mLikeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each scroll to the end asks for the next like page.
                refreshLikeData(false);
            }
        }, mLikeRv);
        mLikeRv.setAdapter(mLikeAdapter);

        // Lists start empty; refreshData fills the header and then reloads both lists from page
        // one.
        refreshData();

        // The same four-flag check runs again on every notice event, so the dot always reflects
        // whichever flag is set.
        boolean hasMsg = SPUtils.getBoolean("interactNotice")
                || SPUtils.getBoolean("promotionNotice")
                || SPUtils.getBoolean("consumptionNotice")
                || SPUtils.getBoolean("systemNotice");
        mMsgDotIv.setVisibility(hasMsg ? View.VISIBLE : View.GONE);
    }

    /**
     * 请求刷新数据
     */
    private void refreshData() {
        // Runs through ThreadUtils.executeSingle; the request takes no parameters beyond what
        // NetUtil adds.
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                NetUtil.handleResultWithException("https://w.vlog.example/MDD_API/DSP_API/user/getUserMes", params,
                        new SimpleHandleResultCallback(getContext()) {
                            @Override
                            public void onSuccess(String msg) throws Exception {
                                // "userData" carries the flags and counts. A flag is true only
                                // when its value is exactly 1, and any other value reads as false.
                                JSONObject jo = new JSONObject(result.getString("userData"));
                                mIsBindPhone = jo.getInt("isBindPhone") == 1;
                                mIsSetPassword = jo.getInt("isSetPassword") == 1;
                                int focusNum = jo.getInt("myFocusBusinessNum");
                                int footmarkNum = jo.getInt("dkNum");
                                int likeNum = jo.getInt("getLikeNum");

                                // The user comes from "data". Its head image and phone are also
                                // saved to SPUtils so other screens can read them without this
                                // fragment.
                                mUser = NetUtil.analyzeObject(result.getString("data"), User.class);
                                SPUtils.put("headImg", mUser.getHeadImg());
                                SPUtils.put("phone", mUser.getPhone());

                                // The header and the status view change only inside this posted
                                // runnable, never directly in the callback.
                                ThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 绑定手机号
                                        mBindTv.setVisibility(mIsBindPhone ? View.GONE : View.VISIBLE);
                                        // 头像
                                        setupHeadIv(mUser.getHeadImg());
                                        // 昵称
                                        mNameTv.setText(mUser.getLoginName());
                                        // 关注
                                        mFocusTv.setText(String.valueOf(focusNum));
                                        // 足迹
                                        mFootmarkTv.setText(String.valueOf(footmarkNum));
                                        // 点赞数量
                                        mLikeTv.setText(String.valueOf(likeNum));

                                        // Content is shown only after a successful profile load;
                                        // until then the loading or error state covers the page.
                                        mStatusViewHelper.showContent();
                                    }
                                });

                                // Both lists reload only after the profile succeeds, so a failed
                                // profile leaves them as they were. Both calls pass true, which
                                // restarts paging from page one and replaces the lists.
                                refreshWorksData(true);
                                refreshLikeData(true);
                            }

                            @Override
                            public void onFail(String code, String errorMsg) throws Exception {
                                // The code "30001" is passed to onTokenLose with the server
                                // message. Any other code switches to the error view, whose retry
                                // calls refreshData again.
                                if (code.equals("30001")) {
                                    onTokenLose(errorMsg);
                                } else {
                                    ThreadUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mStatusViewHelper.showError();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCatchException(Exception e) {
                                // A thrown exception also ends in the error view, so the loading
                                // state never stays on screen after a request finishes.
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
     * 刷新作品数据
     */
    private void refreshWorksData(boolean isRefresh) {
        // isRefresh true restarts from page one and replaces the list on success; false appends
        // the next page.
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    // The counter is reset inside the task, so the page_num read a few lines below
                    // sees the reset value.
                    mWorksPage = 1;
                }
                Map<String, String> params = new HashMap<>();
                params.put("latitude", LocationJobService.getLocLatitudeStr());
                params.put("longitude", LocationJobService.getLocLongitudeStr());
                params.put("page_num", String.valueOf(mWorksPage));
                // The page size of 10 is the same number the short-page test below compares
                // against; change both together.
                params.put("page_size", "10");
                NetUtil.handleResultWithException("https://w.vlog.example/MDD_API/DSP_API/video/getMyVideo", params,
                        new SimpleHandleResultCallback(getContext()) {
                            @Override
                            public void onSuccess(String msg) throws Exception {
                                List<Video> datas = NetUtil.analyzeList(result.getString("data"), Video.class);
                                // The total count comes from "userData", not from the page length,
                                // so the tab label shows every work and not only the loaded ones.
                                mVideoNum = result.getJSONObject("userData").getInt("myVideoNum");
                                ThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The counter moves only on success. A failed load-more
                                        // keeps it, so the retry asks for the same page again.
                                        mWorksPage++;

                                        if (isRefresh) {
                                            mWorksList.clear();
                                            // The empty view is built only when the adapter has
                                            // none, so repeated refreshes do not inflate it again.
                                            if (mWorksAdapter.getEmptyViewCount() == 0) {
                                                // 设置空白视图
                                                View emptyView = LayoutInflater.from(MineFragment.this.getContext()).inflate(R.layout.view_status_error, null);
                                                ((ImageView) v(emptyView, com.belrelor.chatlib.R.id.iv)).setImageResource(R.mipmap.ic_empty_mine_work);
                                                ((Guideline) v(emptyView, R.id.gl)).setGuidelinePercent(0.3f);
                                                ((TextView) v(emptyView, com.belrelor.chatlib.R.id.tv)).setText(R.string.tips_mine_works_empty);
                                                ((TextView) v(emptyView, R.id.error_retry_view, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (null != mMainActivity) {
                                                            // The empty view's button calls MainActivity.add,
                                                            // and only when the fragment is hosted by
                                                            // MainActivity.
                                                            mMainActivity.add();
                                                        }
                                                    }
                                                })).setText(R.string.text_mine_works_empty_retry);
                                                mWorksAdapter.setEmptyView(emptyView);
                                            }
                                        }

                                        mWorksList.addAll(datas);
                                        mWorksAdapter.notifyDataSetChanged();
                                        // A short page ends paging: 7 items means there are no
                                        // more, and loadMoreEnd(true) stops further requests.
                                        // Exactly 10 calls loadMoreComplete, so the next scroll
                                        // asks for another page, and that page ends paging if it
                                        // comes back short.
                                        if (datas.size() < 10) {
                                            mWorksAdapter.loadMoreEnd(true);
                                        } else {
                                            mWorksAdapter.loadMoreComplete();
                                        }
                                        mWorkIndicatorTv.setText(String.format(getString(R.string.label_mine_tab_works), mVideoNum));
                                    }
                                });
                            }

                            @Override
                            public void onFail(String code, String errorMsg) throws Exception {
                                // A failed refresh is silent and keeps whatever the list showed.
                                // Only a failed load-more is reported, by putting the adapter's
                                // footer into its failed state.
                                if (!isRefresh) {
                                    ThreadUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mWorksAdapter.loadMoreFail();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCatchException(Exception e) {
                                if (!isRefresh) {
                                    ThreadUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mWorksAdapter.loadMoreFail();
                                        }
                                    });
                                }
                            }
                        });
            }
        });
    }

    /**
     * 刷新点赞数据
     */
    private void refreshLikeData(boolean isRefresh) {
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    // Same paging rules as the works list: reset to page one inside the task when
                    // refreshing.
                    mLikePage = 1;
                }
                Map<String, String> params = new HashMap<>();
                params.put("latitude", LocationJobService.getLocLatitudeStr());
                params.put("longitude", LocationJobService.getLocLongitudeStr());
                params.put("page_num", String.valueOf(mLikePage));
                params.put("page_size", "10");
                NetUtil.handleResultWithException("https://w.vlog.example/MDD_API/DSP_API/userVideoLike/getLikeList", params,
                        new SimpleHandleResultCallback(getContext()) {
                            @Override
                            public void onSuccess(String msg) throws Exception {
                                List<Video> datas = NetUtil.analyzeList(result.getString("data"), Video.class);
                                // The like total comes from "userData" and overwrites any local
                                // changes made by like events since the last load.
                                mLikeNum = result.getJSONObject("userData").getInt("likeNum");

                                // The size is taken here, before the posted runnable may drop
                                // duplicates from datas.
                                int pageSize = datas.size();

                                ThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mLikePage++;

                                        // removeAll compares with Video.equals, so on load-more
                                        // any video already in the list, for instance one inserted
                                        // at the front by addLikeInThread, is not shown twice.
                                        if (!isRefresh) {
                                            // 去重
                                            datas.removeAll(mLikeList);
                                        }

                                        if (isRefresh) {
                                            mLikeList.clear();
                                            // The empty view is built once. Its tap action reloads
                                            // the likes from page one, and its height is fixed at
                                            // 160dp.
                                            if (mLikeAdapter.getEmptyViewCount() == 0) {
                                                // 设置空白视图
                                                mLikeAdapter.setEmptyView(ViewHelper.EmptyViewHelper.build(MineFragment.this.getContext())
                                                        .setTxt(getString(R.string.tips_mine_like_list_empty))
                                                        .setOnClickListener(view -> refreshLikeData(true))
                                                        .setHeight(getResources().getDimensionPixelSize(R.dimen.xxhdpi_160dp))
                                                        .create());
                                            }
                                        }

                                        mLikeList.addAll(datas);
                                        mLikeAdapter.notifyDataSetChanged();
                                        // The size is counted before de-duplication, so a full
                                        // page keeps paging even if some items repeat.
                                        if (pageSize < 10) {
                                            mLikeAdapter.loadMoreEnd(true);
                                        } else {
                                            mLikeAdapter.loadMoreComplete();
                                        }
                                        // The label always shows the server total, not the number
                                        // of rows loaded.
                                        mLikeIndicatorTv.setText(String.format(getString(R.string.label_mine_tab_like), mLikeNum));
                                    }
                                });
                            }

                            @Override
                            public void onFail(String code, String errorMsg) throws Exception {
                                if (!isRefresh) {
                                    ThreadUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mLikeAdapter.loadMoreFail();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCatchException(Exception e) {
                                if (!isRefresh) {
                                    ThreadUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mLikeAdapter.loadMoreFail();
                                        }
                                    });
                                }
                            }
                        });
            }
        });
    }

    /**
     * 请求更换头像
     */
    private void updateHeadimg(String newHeadimgSign) {
        // The avatar is changed on the server first; local state changes only after the request
        // succeeds.
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("head_img", newHeadimgSign);
                NetUtil.updateUser(params, new SimpleHandleResultCallback(getContext()) {
                    @Override
                    public void onSuccess(String msg) throws Exception {
                        // The toast shows the server's message text.
                        CommonMsgToast.showShort(msg);

                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // After success the cached user, the header image and the SPUtils
                                // copy are all updated, so a failed request leaves the old avatar
                                // everywhere.
                                mUser.setHeadImg(newHeadimgSign);
                                setupHeadIv(newHeadimgSign);
                                SPUtils.put("headImg", newHeadimgSign);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 设置头像
     */
    private void setupHeadIv(String imgSign) {
        // Glide.with(this) ties the load to the fragment's lifecycle; the path is mapped to a full
        // address by DataUtil.getProfilesPicResUrl.
        Glide.with(this)
                .load(DataUtil.getProfilesPicResUrl(imgSign))
                .into(mHeadImgIv);
    }

    private void refreshFxUserInfo() {
        // The progress dialog is shown only when a host activity is present; the same reference is
        // used later to dismiss it.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.showProgressDialog();
        }
        // The request carries no parameters.
        ThreadUtils.executeCached(() -> NetUtil.handleResultWithException("https://w.vlog.example/MDD_API/distSys/fxCenter/userInfo", null, new SimpleHandleResultCallback() {
            @Override
            public void onSuccess(String msg) throws Exception {
                // The response is parsed into a SellUserBean by getData before switching to the UI
                // thread.
                SellUserBean sellUserBean = (SellUserBean) getData(SellUserBean.class);
                com.blankj.utilcode.util.ThreadUtils.runOnUiThread(() -> {
                    // A role of 0 shows the tips dialog, whose confirm button calls
                    // BeanHelper.contactServiceByWechat; any other role opens the sell center with
                    // the fetched bean.
                    if (sellUserBean.getFxRole() == 0) {
                        SellTipsDialogFragment.show(MineFragment.this.getParentFragmentManager()).setMOnDialogClickListener(new SimpleDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                BeanHelper.contactServiceByWechat(0L);
                            }
                        });
                    } else {
                        SellCenterActivity.start(MineFragment.this.getContext(), sellUserBean);
                    }
                });
            }

            @Override
            public void onFinally() {
                // onFinally dismisses the dialog on the UI thread, so it closes on success,
                // failure and exception alike.
                com.blankj.utilcode.util.ThreadUtils.runOnUiThread(() -> {
                    if (baseActivity != null) {
                        baseActivity.dismissProgressDialog();
                    }
                });
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int eventType = event.getType();
        switch (eventType) {
            // This event type sends the new avatar to the server through updateHeadimg and applies
            // it only on success.
            case MessageEvent.EVENT_TYPE_UPDATE_USER_WITHOUT_LOAD:
                switch (event.getKey()) {
                    case "headimg":
                        String newHeadimgSign = (String) event.getDatas().get("imgSign");
                        updateHeadimg(newHeadimgSign);
                        break;
                }
                break;

            // This event type applies changes locally at once with no request; the head image case
            // updates the user, the image and the SPUtils copy together.
            case MessageEvent.EVENT_TYPE_UPDATE_USER:
                switch (event.getKey()) {
                    case "headimg":
                        String newHeadimgSign = (String) event.getDatas().get("imgSign");
                        mUser.setHeadImg(newHeadimgSign);
                        setupHeadIv(newHeadimgSign);
                        SPUtils.put("headImg", newHeadimgSign);
                        break;

                    case "nickname":
                        mUser.setLoginName(event.getValue());
                        mNameTv.setText(mUser.getLoginName());
                        break;

                    case "sex":
                        // Sex and birthday are only stored on the cached user, which is what
                        // settings receives on its next open.
                        mUser.setSex(event.getValue());
                        break;

                    case "birthday":
                        mUser.setBirthday(event.getValue());
                        break;

                    case "psw":
                        // Records that a password now exists, so the next settings open gets the
                        // new flag.
                        mIsSetPassword = true;
                        break;

                    case "bindMobile":
                        // The bind button is hidden right away; refreshData then reloads the
                        // profile and both lists from the server.
                        mIsBindPhone = true;
                        mUser.setPhone(event.getValue());
                        mBindTv.setVisibility(View.GONE);
                        refreshData();
                        break;
                }
                break;

            case MessageEvent.EVENT_TYPE_UPDATE_VIDEO:
                Map<String, Object> videoDatas = event.getDatas();
                // The casts need boxed values of the exact types, a Long here and Integers below;
                // any other boxed type throws ClassCastException.
                long videoId = (long) videoDatas.get("videoId");
                switch (event.getKey()) {
                    case "like":
                        int isUserLike = (int) videoDatas.get("isUserLike");
                        int likeTimes = (int) videoDatas.get("likeTimes");
                        // The lists are scanned on the main thread. The detail request for a new
                        // like runs on a worker thread.
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // Updates the like state of the first matching work in place and
                                // redraws only that row.
                                for (int i = 0; i < mWorksList.size(); i++) {
                                    if (mWorksList.get(i).getId() == videoId) {
                                        int position = i;
                                        ThreadUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mWorksList.get(position).setIsUserLike(isUserLike);
                                                mWorksList.get(position).setLikeTimes(likeTimes);
                                                mWorksAdapter.notifyItemChanged(position);
                                            }
                                        });
                                        break;
                                    }
                                }

                                // A new like fetches the video's details and inserts it at the
                                // front, unless it is already in the list. An unlike removes it
                                // through removeLikeInThread.
                                if (isUserLike == 1) {
                                    for (Video like : mLikeList) {
                                        if (like.getId() == videoId) {
                                            // 说明之前已点赞过，不再重复添加
                                            return;
                                        }
                                    }
                                    ThreadUtils.executeCached(() -> addLikeInThread(videoId));
                                } else {
                                    removeLikeInThread(videoId);
                                }
                            }
                        });
                        break;

                    case "daka":
                        try {
                            // Parses the shown footmark count and adds one; text that is not a
                            // number is caught and the count stays as it was.
                            int footmarkNum = Integer.valueOf(mFootmarkTv.getText().toString());
                            mFootmarkTv.setText(String.valueOf(++footmarkNum));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case "releaseVideo":
                        // A released video is fetched and added to the front of the works list.
                        addWorkInThread(videoId);
                        break;

                    case "delVideo":
                        // A deleted video is removed from both lists, since it can be a work and a
                        // liked video at once.
                        removeWorkInThread(videoId);
                        removeLikeInThread(videoId);
                        break;

                    case "off":
                        // A video taken off is only marked, not removed, so it stays visible but
                        // can no longer be played.
                        offVideo(videoId);
                        break;
                }
                break;

            case MessageEvent.EVENT_TYPE_UPDATE_BUSINESS:
                String focusChangeKey = event.getKey();
                try {
                    // The focus count is read from its text and moved by one. Any other key leaves
                    // the number unchanged, and text that is not a number is caught.
                    int focusNum = Integer.valueOf(mFocusTv.getText().toString());
                    switch (focusChangeKey) {
                        case "focused":
                            focusNum++;
                            break;
                        case "unfocused":
                            focusNum--;
                            break;
                    }
                    mFocusTv.setText(String.valueOf(focusNum));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case MessageEvent.EVENT_TYPE_UPDATE_NOTICE:
                // Recomputed from the same four SPUtils flags as in initData.
                boolean willShowDot = SPUtils.getBoolean("interactNotice")
                        || SPUtils.getBoolean("promotionNotice")
                        || SPUtils.getBoolean("consumptionNotice")
                        || SPUtils.getBoolean("systemNotice");
                mMsgDotIv.setVisibility(willShowDot ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * 在线程中新增我的作品
     */
    private void addWorkInThread(long videoId) {
        // Loads the video's details through NetUtil.getVideoDetail; nothing changes until the
        // detail request succeeds.
        NetUtil.getVideoDetail(String.valueOf(videoId), new SimpleHandleResultCallback(getContext()) {
            @Override
            public void onSuccess(String msg) throws Exception {
                Video video = NetUtil.analyzeObject(result.getString("data"), Video.class);
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // 新增作品到首位
                        mWorksList.add(0, video);
                        mWorksAdapter.notifyItemInserted(0);
                        mVideoNum++;
                        mWorkIndicatorTv.setText(String.format(getString(R.string.label_mine_tab_works), mVideoNum));
                    }
                });
            }
        });
    }

    /**
     * 在线程中移除作品
     */
    private void removeWorkInThread(long videoId) {
        // Finds the first work with the id and posts its removal at that index; an unknown id
        // changes nothing.
        for (int i = 0; i < mWorksList.size(); i++) {
            if (mWorksList.get(i).getId() == videoId) {
                int position = i;
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mWorksList.remove(position);
                        mWorksAdapter.notifyItemRemoved(position);
                        // The total is decreased with no lower bound, unlike the like total.
                        mVideoNum--;
                        mWorkIndicatorTv.setText(String.format(getString(R.string.label_mine_tab_works), mVideoNum));
                    }
                });
                break;
            }
        }
    }

    /**
     * 在线程中新增点赞
     */
    private void addLikeInThread(long videoId) {
        // Like addWorkInThread, the like is added only after its details load.
        NetUtil.getVideoDetail(String.valueOf(videoId), new SimpleHandleResultCallback(getContext()) {
            @Override
            public void onSuccess(String msg) throws Exception {
                Video video = NetUtil.analyzeObject(result.getString("data"), Video.class);
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // 新增点赞到首位
                        // A new like goes first, and the label total is bumped locally.
                        mLikeAdapter.addData(0, video);
                        mLikeNum++;
                        mLikeIndicatorTv.setText(String.format(getString(R.string.label_mine_tab_like), mLikeNum));
                    }
                });
            }
        });
    }

    /**
     * 在线程中取消点赞
     */
    private void removeLikeInThread(long videoId) {
        // The loop scans every entry without stopping at the first match, posting one removal per
        // match.
        for (int i = 0; i < mLikeList.size(); i++) {
            if (mLikeList.get(i).getId() == videoId) {
                int position = i;
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // The posted runnable checks the captured index against the list's size at
                        // run time and skips the removal when the list has shrunk below it.
                        if (position >= mLikeList.size()) {
                            return;
                        }
                        mLikeList.remove(position);
                        mLikeAdapter.notifyItemRemoved(position);
                        // The like total never goes below zero: with mLikeNum at 0, num is -1, so
                        // neither the total nor the label changes.
                        int num = mLikeNum - 1;
                        if (num >= 0) {
                            mLikeNum = num;
                            mLikeIndicatorTv.setText(String.format(getString(R.string.label_mine_tab_like), mLikeNum));
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置视频下架状态
     */
    private void offVideo(long videoId) {
        // Marks the first match in each list as off and redraws only that row; a video found in
        // neither list changes nothing.
        for (int i = 0; i < mLikeList.size(); i++) {
            if (mLikeList.get(i).getId() == videoId) {
                int position = i;
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mLikeList.get(position).setIsOff(1);
                        mLikeAdapter.notifyItemChanged(position);
                    }
                });
                break;
            }
        }
        for (int i = 0; i < mWorksList.size(); i++) {
            if (mWorksList.get(i).getId() == videoId) {
                int position = i;
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // Once marked, taps on this work show the off toast, and the playlist
                        // built from the other items leaves it out.
                        mWorksList.get(position).setIsOff(1);
                        mWorksAdapter.notifyItemChanged(position);
                    }
                });
                break;
            }
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
