/*
 * Hosts the main screen, with six bottom tabs. Each tab is registered with a fragment keyed by the
 * fragment's simple class name, and MultiTabWithFragmentUtil switches them inside fl_content.
 * onClick makes the chat and mine tabs require login. A logout event detaches those two fragments,
 * and selectTab attaches them again the next time they are chosen. The add button records its
 * screen position into MainViewModel and starts video choosing after a login check. Volume keys
 * set a ViewModel flag, and the ad dialog opens only on a fresh create.
 */
package com.belrelor.vlog;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.belrelor.chatlib.core.view.fragment.ChatListFragment;
import com.belrelor.common.util.MultiTabWithFragmentUtil;
import com.belrelor.vlog.activity.dialog.AdDialogActivity;
import com.belrelor.vlog.activity.login.CompleteProfilesActivity;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.fragment.DiscoverFragment;
import com.belrelor.vlog.fragment.GroupBuyFragment;
import com.belrelor.vlog.fragment.HomeFragment;
import com.belrelor.vlog.fragment.MineFragment;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.record.activity.VideoChooseActivity;
import com.belrelor.vlog.util.AppLifecycleObserver;
import com.belrelor.vlog.viewmodel.MainViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页：底部tab切换各Fragment（hide/show）
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Insertion order keeps key index equal to tab index, and selectTab relies on this to find a
     * fragment by position. Two fragments of the same class would share one key.
     */
    private final Map<String, Fragment> mFragments = new LinkedHashMap<>();
    /**
     * A view's index in this list is its tab position, as used by onClick and selectTab.
     */
    private final List<View> mTabs = new ArrayList<>();
    private MultiTabWithFragmentUtil mTabUtil;
    private MainViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        getLifecycle().addObserver(new AppLifecycleObserver());

        addTab(R.id.tab_home, new HomeFragment());
        addTab(R.id.tab_discover, new DiscoverFragment());
        addTab(R.id.tab_group_buy, new GroupBuyFragment());
        addTab(R.id.tab_life, new com.belrelor.vlog.life.LifeFragment());
        addTab(R.id.tab_chat, new ChatListFragment());
        addTab(R.id.tab_mine, new MineFragment());
        // Built only after every tab is registered, and selectTab uses mTabUtil, so no tab may be
        // selected before this line.
        mTabUtil = new MultiTabWithFragmentUtil(getSupportFragmentManager(), mFragments, R.id.fl_content);
        if (!mTabs.isEmpty()) {
            selectTab(0);
        }

        final View addView = v(R.id.iv_add);
        // Posted so the location is read once the view is attached and laid out, rather than
        // during onCreate.
        addView.post(new Runnable() {
            @Override
            public void run() {
                // getLocationOnScreen writes x and y into the array that MainViewModel holds.
                addView.getLocationOnScreen(mViewModel.getAddLocation());
            }
        });
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });

        // 进入主页时拉取活动弹窗，未过期才显示
        if (savedInstanceState == null) {
            // A restored state skips this, so recreating the activity (for example on rotation)
            // does not reopen the ad dialog.
            AdDialogActivity.start(this);
        }
    }

    /**
     * 发布视频：登录后先选本地视频（或去录制）
     */
    public void add() {
        // When checkIsLogin returns false, nothing is started here.
        if (BeanHelper.checkIsLogin(this)) {
            VideoChooseActivity.start(this, VideoChooseActivity.TYPE_LOCAL);
        }
    }

    /**
     * 在布局中显示一个tab，并登记它的Fragment
     */
    private void addTab(int tabId, Fragment fragment) {
        View tab = v(tabId, this);
        // Tabs are shown only when registered, so the order of addTab calls fixes each tab's
        // position.
        tab.setVisibility(View.VISIBLE);
        mTabs.add(tab);
        mFragments.put(fragment.getClass().getSimpleName(), fragment);
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setSelected(i == position);
        }
        // 退出后收起的tab，再次选中时按当前账号重新加载
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(new ArrayList<>(mFragments.keySet()).get(position));
        // Only fragments detached by the logout handler are attached again, which recreates their
        // views for the current account.
        if (fragment != null && fragment.isDetached()) {
            getSupportFragmentManager().beginTransaction().attach(fragment).commitAllowingStateLoss();
        }
        mTabUtil.onSelected(position);
    }

    @Override
    public void onClick(View v) {
        // Views not in mTabs give -1 and are ignored.
        int position = mTabs.indexOf(v);
        // 群聊、我的：未登录时先提示登录
        if (position >= 0 && (v.getId() != R.id.tab_mine && v.getId() != R.id.tab_chat || BeanHelper.checkIsLogin(this))) {
            selectTab(position);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * BeanHelper.backToMainActivity回到主页时显示第一个tab
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the one that brought the
        // activity back.
        setIntent(intent);
        if (!mTabs.isEmpty()) {
            selectTab(0);
        }
    }

    /**
     * 音量键按下时通知首页取消静音
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            mViewModel.getIsPressVolumeBtn().setValue(true);
        }
        // The key still goes to super, so the system volume change happens as usual.
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // 退出后收起"群聊"和"我的"（正显示时先回首页）
        if (event.getType() == MessageEvent.EVENT_TYPE_LOGOUT) {
            // Chat is handled before mine; either may be null if it was never shown.
            for (String tag : new String[]{ChatListFragment.class.getSimpleName(), MineFragment.class.getSimpleName()}) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment == null) continue;
                // A visible fragment is first swapped for the home tab so the detach does not
                // remove the screen being shown.
                if (!fragment.isHidden()) selectTab(0);
                // commitAllowingStateLoss lets the detach go through even after the activity has
                // saved its state.
                getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
            }
            BeanHelper.removeDataWithLogout();
        } else if (event.getType() == MessageEvent.EVENT_TYPE_LOGIN && "isFirstLogin".equals(event.getKey()) && "1".equals(event.getValue())) {
            CompleteProfilesActivity.start(this);
        }
    }
}
