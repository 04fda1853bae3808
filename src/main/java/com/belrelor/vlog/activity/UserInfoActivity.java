/*
 * Shows a user's profile page: a header with name, avatar and two counts, above a two-page pager
 * holding grids of liked videos and of the user's own videos. onCreate builds the views, then
 * attaches the adapters, then refreshData fetches the profile. When the profile succeeds, the
 * header is filled on the main thread and first-page loads start for both grids, each of which
 * keeps its own list and page counter that load-more requests advance. toggleCurrentItem keeps the
 * tab labels, pager and sliding indicator line in step, and like-state updates arriving through
 * the event bus are copied into matching items of both lists.
 */
package com.belrelor.vlog.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.britetix.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.belrelor.common.adapter.CommonGridItemDecoration;
import com.belrelor.vlog.R;
import com.belrelor.vlog.adapter.VideoGridAdapter;
import com.belrelor.vlog.base.BaseUIActivity;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.User;
import com.belrelor.vlog.entity.Video;
import com.belrelor.vlog.fragment.dialog.UserInfoMenuDialogFragment;
import com.belrelor.vlog.helper.ViewHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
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
 * Title: UserInfoActivity.java<br>
 * <p>
 * Description: 个人主页<br>
 */
public class UserInfoActivity extends BaseUIActivity implements View.OnClickListener {

    /**
     * The runnable given to this helper calls refreshData again, so the error state can restart
     * the whole profile load.
     */
    private ViewHelper.StatusViewHelper mStatusViewHelper;
    private TextView mTitleTv;
    private ImageView mHeadImgIv;
    private TextView mNameTv;
    private TextView mFocusTv;
    private TextView mFootmarkTv;
    private ConstraintLayout mIndicatorLyt;
    private TextView mLikeIndicatorTv;
    private TextView mWorkIndicatorTv;
    private View mIndicator;
    private ViewPager mViewPager;
    private RecyclerView mLikeRv;
    private VideoGridAdapter mLikeAdapter;
    /**
     * The adapter wraps this same list object, and it is also passed as-is to VideoActivity, so
     * every clear or addAll must be followed by a notify call.
     */
    private List<Video> mLikeList;
    /**
     * Next page number to request for the liked grid. A refresh resets it to 1 before the request,
     * and each successful response adds one, so after the first page arrives it is 2.
     */
    private int mLikePage;
    private RecyclerView mWorksRv;
    private VideoGridAdapter mWorksAdapter;
    private List<Video> mWorksList;
    private int mWorksPage;

    /**
     * Stays null until the profile request succeeds. The grid loaders read its id and the menu
     * click checks it before use.
     */
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks up ids in this layout, and initData needs the two RecyclerViews that
        // initView creates, so these three calls must stay in this order.
        setContentView(R.layout.activity_user_info);
        initView();
        initData();
    }

    @Override
    protected boolean isLightStatusBar() {
        // Tells the base class that this screen does not use a light status bar.
        return false;
    }

    private void initView() {
        mStatusViewHelper = new ViewHelper.StatusViewHelper(getWindow().getDecorView(), new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        });
        // Loading stays visible until refreshData reaches either showContent or showError.
        mStatusViewHelper.showLoading();
        AppBarLayout appBarLayout = v(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The title shows only when the app bar is fully collapsed. With a scroll range of
                // 300 it shows at offset -300 and is gone at -299.
                mTitleTv.setVisibility(appBarLayout.getTotalScrollRange() == Math.abs(verticalOffset) ? View.VISIBLE : View.GONE);
            }
        });
        mTitleTv = v(R.id.tv_title);
        // The right icon is wired to this activity's onClick, which opens the user menu.
        v(R.id.rightIv, this);
        mHeadImgIv = v(R.id.iv_headimg);
        mNameTv = v(R.id.tv_name);
        mFocusTv = v(R.id.tv_focus);
        mFootmarkTv = v(R.id.tv_footmark);
        mIndicatorLyt = v(R.id.lyt_indicator);
        mLikeIndicatorTv = v(R.id.tv_indicator_like, this);
        // The like tab starts selected to match the pager's initial page 0.
        mLikeIndicatorTv.setSelected(true);
        // Both tab labels show 0 until each grid's first successful response formats in the real
        // total.
        mLikeIndicatorTv.setText(String.format(getString(R.string.label_mine_tab_like), 0));
        mWorkIndicatorTv = v(R.id.tv_indicator_work, this);
        mWorkIndicatorTv.setText(String.format(getString(R.string.label_mine_tab_works), 0));
        mIndicator = v(R.id.indicator);
        mViewPager = v(R.id.viewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes route through toggleCurrentItem so the indicator and selected tab follow
                // the page.
                toggleCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The order of this list defines the pager positions: index 0 is likes and index 1 is
        // works, which toggleCurrentItem and onClick both assume.
        final List<View> viewList = new ArrayList<>();
        //喜欢列表
        mLikeRv = new RecyclerView(this);
        mLikeRv.setLayoutManager(new GridLayoutManager(this, 2));
        int left = getResources().getDimensionPixelSize(R.dimen.xxhdpi_14dp);
        int spacing = getResources().getDimensionPixelSize(R.dimen.xxhdpi_10dp);
        // Both grids get the same two-column layout, inner spacing and outer left, right and
        // bottom margins.
        mLikeRv.addItemDecoration(CommonGridItemDecoration.create()
                .setSpacing(spacing).setLeft(left).setRight(left).setBottom(left));
        viewList.add(mLikeRv);
        //作品列表
        mWorksRv = new RecyclerView(this);
        mWorksRv.setLayoutManager(new GridLayoutManager(this, 2));
        mWorksRv.addItemDecoration(CommonGridItemDecoration.create()
                .setSpacing(spacing).setLeft(left).setRight(left).setBottom(left));
        viewList.add(mWorksRv);

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the view itself, so a view matches only the object it
                // was returned as.
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same two views are reused for the pager's whole life: destroyItem only
                // detaches them, and this re-adds them without rebuilding.
                View view = viewList.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Marks the chosen tab selected and the other unselected. It then clones the layout's current
     * constraints and pins the indicator's start and end to the chosen tab's start and end, which
     * places it under that tab.
     */
    private void toggleCurrentItem(int index) {
        mLikeIndicatorTv.setSelected(index == 0);
        mWorkIndicatorTv.setSelected(index == 1);

        int currentId = index == 0 ? mLikeIndicatorTv.getId() : mWorkIndicatorTv.getId();
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mIndicatorLyt);
        constraintSet.connect(mIndicator.getId(), ConstraintSet.START, currentId, ConstraintSet.START);
        constraintSet.connect(mIndicator.getId(), ConstraintSet.END, currentId, ConstraintSet.END);
        // The delayed transition must be started before applyTo so that the constraint change
        // animates instead of jumping.
        TransitionManager.beginDelayedTransition(mIndicatorLyt);
        constraintSet.applyTo(mIndicatorLyt);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Clicks on other ids fall through with no effect.
        switch (v.getId()) {
            case R.id.rightIv:
                // The menu needs the user's id, so clicks before the profile has loaded do
                // nothing.
                if(mUser != null){
                    UserInfoMenuDialogFragment.showDialog(getSupportFragmentManager(), mUser.getId());
                }
                break;
            case R.id.tv_indicator_like:
                // Tapping the tab that is already shown does nothing. Otherwise the indicator
                // moves at once, and setCurrentItem then fires onPageSelected, which calls
                // toggleCurrentItem again with the same index and leaves the same state.
                if (mViewPager.getCurrentItem() != 0) {
                    toggleCurrentItem(0);
                    mViewPager.setCurrentItem(0);
                }
                break;
            case R.id.tv_indicator_work:
                if (mViewPager.getCurrentItem() != 1) {
                    toggleCurrentItem(1);
                    mViewPager.setCurrentItem(1);
                }
                break;
        }
    }

    /**
     * Wires each grid's adapter to its backing list, item clicks and load-more, then starts the
     * profile load. It must run after initView because setOnLoadMoreListener and setAdapter use
     * the RecyclerViews created there.
     */
    private void initData() {
        //作品列表
        mWorksList = new ArrayList<>();
        mWorksAdapter = new VideoGridAdapter(mWorksList);
        mWorksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the player with the whole current list and the tapped index. The cast
                // holds because the field was created as an ArrayList.
                VideoActivity.start(UserInfoActivity.this, (ArrayList<Video>) mWorksList, position);
            }
        });
        mWorksAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Passing false keeps the page counter, so the next page is requested and
                // appended.
                refreshWorksData(false);
            }
        }, mWorksRv);
        mWorksRv.setAdapter(mWorksAdapter);

        //喜欢列表
        mLikeList = new ArrayList<>();
        mLikeAdapter = new VideoGridAdapter(mLikeList);
        mLikeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoActivity.start(UserInfoActivity.this, (ArrayList<Video>) mLikeList, position);
            }
        });
        mLikeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refreshLikeData(false);
            }
        }, mLikeRv);
        mLikeRv.setAdapter(mLikeAdapter);

        //个人信息
        refreshData();

    }

    /**
     * Loads the profile inside the runnable given to ThreadUtils.executeSingle. Every view change
     * is sent back through ThreadUtils.post, and success leads on to both grid loads.
     */
    private void refreshData() {
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                //封装参数
                Map<String, String> params = new HashMap<>();
                // The id comes from the extra that start puts in. If the extra is missing, the
                // default -1 is sent as the string "-1".
                params.put("user_id", String.valueOf(getIntent().getLongExtra("userId", -1)));

                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/user/getUserMes", params, new SimpleHandleResultCallback(UserInfoActivity.this) {
                    @Override
                    public void onSuccess(String msg) throws Exception {
                        // result is read from the callback object and holds the parsed response.
                        // Its userData field is itself parsed as JSON to get the two header
                        // counts.
                        JSONObject userData = new JSONObject(result.getString("userData"));
                        final int myFocusBusinessNum = userData.getInt("myFocusBusinessNum");
                        final int dkNum = userData.getInt("dkNum");
                        mUser = NetUtil.analyzeObject(result.getString("data"), User.class);
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // The activity may have been closed while the request ran, so the
                                // views are not touched then.
                                if(isDestroyed() || isFinishing()){
                                    return;
                                }
                                mTitleTv.setText(mUser.getLoginName());
                                Glide.with(UserInfoActivity.this).load(DataUtil.getProfilesPicResUrl(mUser.getHeadImg())).into(mHeadImgIv);
                                mNameTv.setText(mUser.getLoginName());
                                mFocusTv.setText(String.valueOf(myFocusBusinessNum));
                                mFootmarkTv.setText(String.valueOf(dkNum));
                                // The grids are loaded only here, after mUser is set, because both
                                // loaders read its id. Both start again from page 1.
                                refreshWorksData(true);
                                refreshLikeData(true);
                                mStatusViewHelper.showContent();
                            }
                        });
                    }

                    @Override
                    public void onFail(String code, String msg) throws Exception {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // Failure and exceptions both show the error state, whose retry
                                // path goes back through refreshData.
                                mStatusViewHelper.showError();
                            }
                        });
                    }

                    @Override
                    public void onCatchException(Exception e) {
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
     * Loads one page of the user's own videos. With isRefresh true it restarts at page 1 and
     * replaces the list on success; with false it appends the next page. Failures only affect the
     * load-more footer, never the list already shown.
     */
    private void refreshWorksData(final boolean isRefresh) {
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    mWorksPage = 1;
                }
                //封装参数
                Map<String, String> params = new HashMap<>();
                params.put("latitude", LocationJobService.getLocLatitudeStr());
                params.put("longitude", LocationJobService.getLocLongitudeStr());
                params.put("page_num", String.valueOf(mWorksPage));
                // The page size of 10 must match the size check after the response, which decides
                // whether more pages exist.
                params.put("page_size", "10");
                params.put("user_id", String.valueOf(mUser.getId()));

                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/video/getMyVideo", params, new SimpleHandleResultCallback(UserInfoActivity.this) {
                    @Override
                    public void onSuccess(String msg) throws Exception {
                        List<Video> videoList = NetUtil.analyzeList(result.getString("data"), Video.class);
                        // The server's total count, not the loaded list size, drives the works tab
                        // label.
                        final int myVideoNum = result.getJSONObject("userData").getInt("myVideoNum");
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // The counter moves only on success, so a failed load-more asks
                                // for the same page again. A refresh asks for page 1 and leaves
                                // the counter at 2 for the next load-more.
                                mWorksPage++;
                                if (isRefresh) {
                                    mWorksList.clear();
                                    // The empty view is built only once. A count of zero means
                                    // none has been set yet, and tapping it reruns a refresh.
                                    if (mWorksAdapter.getEmptyViewCount() == 0) {
                                        mWorksAdapter.setEmptyView(ViewHelper.EmptyViewHelper.build(UserInfoActivity.this)
                                                .setImgRes(R.mipmap.ic_empty_mine_work)
                                                .setTxt(getString(R.string.tips_mine_works_list_empty))
                                                .setOnClickListener(v -> refreshWorksData(true))
                                                .create());
                                    }
                                }
                                mWorksList.addAll(videoList);
                                mWorksAdapter.notifyDataSetChanged();
                                // A short page marks the end of the data. For example, 7 items
                                // stops loading, while exactly 10 leaves loading open, so one more
                                // request is made and it returns fewer.
                                if (videoList.size() < 10) {
                                    mWorksAdapter.loadMoreEnd(true);
                                } else {
                                    mWorksAdapter.loadMoreComplete();
                                }
                                mWorkIndicatorTv.setText(String.format(getString(R.string.label_mine_tab_works), myVideoNum));
                            }
                        });
                    }

                    @Override
                    public void onFail(String code, String msg) throws Exception {
                        // A failed refresh posts nothing and keeps the current list. Only a failed
                        // load-more flips the footer to its failure state.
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
                        // Exceptions are handled the same way as a server failure.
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
     * Mirrors refreshWorksData for the liked videos, with its own list, page counter and endpoint.
     * It shares the same refresh, append, page-size and failure rules.
     */
    private void refreshLikeData(final boolean isRefresh) {
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    mLikePage = 1;
                }
                //封装参数
                Map<String, String> params = new HashMap<>();
                params.put("latitude", LocationJobService.getLocLatitudeStr());
                params.put("longitude", LocationJobService.getLocLongitudeStr());
                params.put("page_num", String.valueOf(mLikePage));
                params.put("page_size", "10");
                params.put("user_id", String.valueOf(mUser.getId()));

                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/userVideoLike/getLikeList", params, new SimpleHandleResultCallback(UserInfoActivity.this) {
                    @Override
                    public void onSuccess(String msg) throws Exception {
                        // The data is parsed off the main thread, and only the list mutation and
                        // view updates are posted back.
                        List<Video> videoList = NetUtil.analyzeList(result.getString("data"), Video.class);
                        // likeNum comes from the server and sets the like tab's count, independent
                        // of how many items have loaded.
                        final int likeNum = result.getJSONObject("userData").getInt("likeNum");
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // Advanced on success only, so a failed load-more retries the same
                                // page.
                                mLikePage++;
                                if (isRefresh) {
                                    mLikeList.clear();
                                    if (mLikeAdapter.getEmptyViewCount() == 0) {
                                        // Unlike the works grid, this empty view sets only text
                                        // and no image.
                                        mLikeAdapter.setEmptyView(ViewHelper.EmptyViewHelper.build(UserInfoActivity.this)
                                                .setTxt(getString(R.string.tips_mine_like_list_empty))
                                                .setOnClickListener(v -> refreshLikeData(true))
                                                .create());
                                    }
                                }
                                mLikeList.addAll(videoList);
                                mLikeAdapter.notifyDataSetChanged();
                                // The same ten-item threshold as the request's page_size ends
                                // load-more.
                                if (videoList.size() < 10) {
                                    mLikeAdapter.loadMoreEnd(true);
                                } else {
                                    mLikeAdapter.loadMoreComplete();
                                }
                                mLikeIndicatorTv.setText(String.format(getString(R.string.label_mine_tab_like), likeNum));
                            }
                        });
                    }

                    @Override
                    public void onFail(String code, String msg) throws Exception {
                        // A refresh failure is silent here, since the status view was already
                        // switched to content by refreshData.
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
     * Handles only video-update events with the key "like", and other events are ignored. The
     * values must be boxed as Long and Integer: another type throws ClassCastException, and a
     * missing key fails on unboxing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg) {
        switch (msg.getType()) {
            case MessageEvent.EVENT_TYPE_UPDATE_VIDEO:
                final Map<String, Object> datas = msg.getDatas();
                final long videoId = (long) datas.get("videoId");
                switch (msg.getKey()) {
                    case "like":
                        final int isUserLike = (int) datas.get("isUserLike");
                        final int likeTimes = (int) datas.get("likeTimes");
                        // The scan and its updates are posted to run after the current handler,
                        // even though this method is already on the main thread.
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // The list scan and the change and redraw of the matching item all
                                // run on the main thread. Only the first item with that id in each
                                // list is updated.
                                for (int i = 0; i < mWorksList.size(); i++) {
                                    if (mWorksList.get(i).getId() == videoId) {
                                        final int position = i;
                                        ThreadUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // By the time this runs, a refresh may have cleared
                                                // or replaced the list. The update is skipped if the
                                                // index is gone or now holds a different video.
                                                if (position >= mWorksList.size() || mWorksList.get(position).getId() != videoId) {
                                                    return;
                                                }
                                                mWorksList.get(position).setIsUserLike(isUserLike);
                                                mWorksList.get(position).setLikeTimes(likeTimes);
                                                // Only the changed cell is redrawn, instead of the
                                                // whole grid.
                                                mWorksAdapter.notifyItemChanged(position);
                                            }
                                        });
                                        break;
                                    }
                                }
                                for (int i = 0; i < mLikeList.size(); i++) {
                                    if (mLikeList.get(i).getId() == videoId) {
                                        final int position = i;
                                        ThreadUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The same stale-index check is applied to the liked
                                                // list before updating it.
                                                if (position >= mLikeList.size() || mLikeList.get(position).getId() != videoId) {
                                                    return;
                                                }
                                                mLikeList.get(position).setIsUserLike(isUserLike);
                                                mLikeList.get(position).setLikeTimes(likeTimes);
                                                mLikeAdapter.notifyItemChanged(position);
                                            }
                                        });
                                        break;
                                    }
                                }
                            }
                        });
                        break;
                }
                break;
        }
    }

    /**
     * Launches the profile for a user id. The extra key must match the one refreshData reads, or
     * the request falls back to -1.
     */
    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

}
