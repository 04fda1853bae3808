package com.belrelor.vlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.britetix.util.SPUtils;
import com.belrelor.chatlib.base.view.widget.CustomPullToRefresh;
import com.belrelor.chatlib.core.view.activity.ChatActivity;
import com.belrelor.chatlib.core.view.adapter.ChatListAdapter;
import com.belrelor.chatlib.core.view.adapter.ChatListRecomandAdapter;
import com.belrelor.chatlib.core.view.fragment.ChatListFragment;
import com.belrelor.vlog.activity.BusinessVideoActivity;
import com.belrelor.vlog.activity.VideoActivity;
import com.belrelor.vlog.activity.mine.FootmarkShareActivity;
import com.belrelor.vlog.entity.Video;
import com.belrelor.vlog.fragment.MineFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A business's page and what it leads to, and my footprints, each from the app's start (a business page's group chat is in ChatTest). */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest {

    @Before
    public void setUp() throws Exception {
        AppRun.prepare();
        freshClicks();
    }

    /**
     * The page's buttons share blankj's global click debouncing, a static flag that a pending task turns back on;
     * Robolectric drops pending tasks between tests, so a click at the end of an earlier test could leave it off.
     */
    static void freshClicks() {
        ReflectionHelpers.setStaticField(ClickUtils.OnDebouncingClickListener.class, "mEnabled", true);
    }

    /** From the start: Home's search, "咖啡", the suggested business 渔女咖啡 (2001). */
    static Activity openBusiness() throws Exception {
        Activity main = DiscoverTest.startMain();
        main.findViewById(R.id.iv_search).performClick();
        Activity search = AppRun.launch(DiscoverTest.awaitStarted(main, "com.belrelor.vlog.search.SearchActivity"));
        ((EditText) search.findViewById(R.id.et_search)).setText("咖啡");
        RecyclerView tips = search.findViewById(R.id.rv_search);
        DiscoverTest.await(() -> DiscoverTest.texts(tips, R.id.tv_title).size() == 1);
        tips.getChildAt(1).performClick();
        Activity business = AppRun.launch(DiscoverTest.awaitStarted(search, "com.belrelor.vlog.activity.BusinessActivity"));
        DiscoverTest.await(() -> "渔女咖啡".equals(text(business, R.id.tv_name)));
        settle();
        return business;
    }

    /** Lets the page's click debouncing (300 ms) pass, as a user's next tap would. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static List<Object> follows(String user) {
        return (List<Object>) ((Map<String, Object>) AppRun.server().table("users").get(user)).get("focus");
    }

    /** The page shows the business and its videos; the phone dialog's confirm dials the number. */
    @Test
    public void businessPageShowsItsVideosAndCallsItsPhone() throws Exception {
        Activity business = openBusiness();
        assertEquals("珠海市情侣南路海滨公园旁", text(business, R.id.tv_address));
        assertEquals("营业中", text(business, R.id.tv_state));
        assertEquals("渔女咖啡粉丝群", text(business, R.id.tv_group));
        RecyclerView videos = business.findViewById(R.id.rv_video);
        DiscoverTest.await(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() >= 2);

        business.findViewById(R.id.iv_phone).performClick();
        AccountTest.confirmAlert((FragmentActivity) business);
        Intent dial = shadowOf(business).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0756-2211001", dial.getDataString());
    }

    /** Following asks a logged-out user to log in; logged in, it follows and then unfollows. */
    @Test
    public void followNeedsLoginThenToggles() throws Exception {
        Activity business = openBusiness();
        business.findViewById(R.id.lyt_focus).performClick();
        AccountTest.confirmAlert((FragmentActivity) business);
        assertEquals("com.belrelor.vlog.activity.login.LoginActivity", shadowOf(business).getNextStartedActivity().getComponent().getClassName());

        // 10002 follows other businesses (10001 already follows 2001)
        DiscoverTest.logIn("10002");
        settle();
        business.findViewById(R.id.lyt_focus).performClick();
        DiscoverTest.await(() -> "已关注".equals(text(business, R.id.tv_focus)));
        assertTrue(follows("10002").contains("2001"));
        settle();
        business.findViewById(R.id.lyt_focus).performClick();
        DiscoverTest.await(() -> "关注".equals(text(business, R.id.tv_focus)));
        assertTrue(!follows("10002").contains("2001"));
    }

    /** The popup's "report" opens the error report; a wrong name is stored with its kind. */
    @Test
    public void wrongNameIsReported() throws Exception {
        DiscoverTest.logIn("10001");
        Activity business = openBusiness();
        business.findViewById(R.id.rightIv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_search_type_report).performClick();
        Activity report = AppRun.launch(DiscoverTest.awaitStarted(business, "com.belrelor.vlog.activity.ReportBusinessActivity"));
        ((RadioButton) report.findViewById(R.id.rb_type_1)).setChecked(true);
        ((EditText) report.findViewById(R.id.et_type_1_1)).setText("渔女咖啡馆");
        report.findViewById(R.id.tv_submit).performClick();
        Map<String, Object> reports = AppRun.server().table("errorReports");
        DiscoverTest.await(() -> reports.size() == 1);
        @SuppressWarnings("unchecked")
        Map<String, Object> r = (Map<String, Object>) reports.values().iterator().next();
        assertEquals("2001", r.get("business_id"));
        assertEquals("1", r.get("error_type"));
        assertTrue(r.get("error_content").toString().contains("渔女咖啡馆"));
        DiscoverTest.await(report::isFinishing);
    }

    /** A complaint with no kind chosen is refused; with one it is stored. */
    @Test
    public void complaintNeedsAKind() throws Exception {
        DiscoverTest.logIn("10001");
        Activity business = openBusiness();
        business.findViewById(R.id.rightIv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_search_type_complain).performClick();
        Activity complain = AppRun.launch(DiscoverTest.awaitStarted(business, "com.belrelor.vlog.activity.ComplaintsActivity"));
        complain.findViewById(R.id.tv_submit).performClick();
        DiscoverTest.await(() -> "提交异常～".equals(AppRun.toastText()));
        assertEquals(0, AppRun.server().table("complaints").size());
        settle();
        ((RadioButton) complain.findViewById(R.id.rb_molest)).setChecked(true);
        complain.findViewById(R.id.tv_submit).performClick();
        DiscoverTest.await(() -> AppRun.server().table("complaints").size() == 1);
        @SuppressWarnings("unchecked")
        Map<String, Object> c = (Map<String, Object>) AppRun.server().table("complaints").values().iterator().next();
        assertEquals("4", c.get("complainType"));
        assertEquals("2001", c.get("businessId"));
    }

    /** The location opens the map; with no navigation app installed, choosing one says so. */
    @Test
    public void mapOffersNavigationAppsNoneInstalled() throws Exception {
        Activity business = openBusiness();
        business.findViewById(R.id.iv_loc).performClick();
        Activity map = AppRun.launch(DiscoverTest.awaitStarted(business, "com.belrelor.vlog.activity.MapActivity"));
        assertEquals("渔女咖啡", text(map, R.id.tv_name));
        assertEquals("120人打卡", text(map, R.id.tv_num));
        map.findViewById(R.id.tv_fuc).performClick();
        FragmentActivity fa = (FragmentActivity) map;
        DiscoverTest.await(() -> fa.getSupportFragmentManager().findFragmentByTag("navi") != null);
        ListView items = ((AlertDialog) ((DialogFragment) fa.getSupportFragmentManager().findFragmentByTag("navi")).getDialog()).getListView();
        items.performItemClick(null, 0, 0);
        DiscoverTest.await(() -> "未安装高德地图".equals(AppRun.toastText()));
    }

    /** Mine's footprints show the businesses checked in at; the poster is built into a file. */
    @Test
    @SuppressWarnings("unchecked")
    public void footprintsAndTheirPoster() throws Exception {
        DiscoverTest.logIn("10001");
        SPUtils.put("isBindPhone", true);
        // Mine's header needs the user's avatar (MineFragment fails on a user without one)
        ((Map<String, Object>) AppRun.server().table("users").get("10001")).put("headImg", "https://images.example/u/10001.png");
        Activity main = DiscoverTest.startMain();
        main.findViewById(R.id.tab_mine).performClick();
        // the footprints open once Mine has loaded the user
        DiscoverTest.await(() -> mineName((FragmentActivity) main).equals("觅友10001"));
        // Mine counts the check-ins the footprints page shows
        assertEquals("3", text(main, R.id.tv_footmark));
        main.findViewById(R.id.lyt_footmark).performClick();
        Activity footmark = AppRun.launch(DiscoverTest.awaitStarted(main, "com.belrelor.vlog.activity.mine.FootmarkActivity"));
        DiscoverTest.await(() -> "打卡店铺 3".equals(text(footmark, R.id.tv_shop)));
        assertEquals("到访城市 2", text(footmark, R.id.tv_city));
        // what the paid orders cost: the deal 501 and the life order 601
        assertEquals("累计消费 169.5", text(footmark, R.id.tv_pay));
        footmark.findViewById(R.id.lyt_share).performClick();
        // the poster is drawn off screen from its own views: their words are kept as AppCompat's factory makes them
        ActivityController<FootmarkShareActivity> made = Robolectric.buildActivity(FootmarkShareActivity.class,
                DiscoverTest.awaitStarted(footmark, "com.belrelor.vlog.activity.mine.FootmarkShareActivity"));
        List<TextView> drawn = new ArrayList<>();
        LayoutInflater.from(made.get()).setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                View v = made.get().getDelegate().createView(parent, name, context, attrs);
                if (v instanceof TextView) drawn.add((TextView) v);
                return v;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }
        });
        Activity share = made.setup().get();
        File dir = new File(share.getFilesDir(), "cache/footmarkShareImg");
        DiscoverTest.await(() -> dir.list() != null && dir.list().length == 1);
        StringBuilder poster = new StringBuilder("\n");
        for (TextView t : drawn) poster.append(t.getText()).append('\n');
        // each number says what it is: the share of users passed, the afternoon teas the savings come to
        assertTrue(poster.toString(), poster.toString().contains("\n累计消费169.5元，享受团购1次，超过了80%的用户，吃喝玩乐不停歇\n"));
        assertTrue(poster.toString(), poster.toString().contains("\n一共省下0.0元，相当于2次下午茶，省钱有道\n"));
    }

    /** In a business's group chat (opened from the chat tab), the video shortcut lists the business's stored
     *  videos; a tap plays the list from the tapped one. */
    @Test
    @SuppressWarnings("unchecked")
    public void theChatsVideoShortcutListsTheBusinessVideos() throws Exception {
        MainActivity main = AppRun.startLoggedIn();
        main.findViewById(R.id.tab_chat).performClick();
        AppRun.idle();
        RecyclerView list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatListFragment) list = f.getView().findViewById(com.belrelor.chatlib.R.id.recycler_view);
        }
        RecyclerView groups = list;
        // join the recommended group 301, then open it from my groups
        ChatListRecomandAdapter recommended = (ChatListRecomandAdapter) groups.getAdapter();
        int index = recommended.getData().get(0).getId() == 301 ? 0 : 1;
        row(groups, index + recommended.getHeaderLayoutCount()).findViewById(com.belrelor.chatlib.R.id.tv_join).performClick();
        DiscoverTest.await(() -> groups.getAdapter() instanceof ChatListAdapter);
        row(groups, 0).performClick();
        Activity chat = AppRun.launch(AppRun.awaitStarted(main, ChatActivity.class));
        AppRun.idle();
        chat.findViewById(com.belrelor.chatlib.R.id.ll_video).performClick();
        Activity videos = AppRun.launch(AppRun.awaitStarted(chat, BusinessVideoActivity.class));
        RecyclerView grid = ((CustomPullToRefresh) videos.findViewById(R.id.refresh_layout)).getRecyclerView();
        BaseQuickAdapter<Video, ?> adapter = (BaseQuickAdapter<Video, ?>) grid.getAdapter();
        DiscoverTest.await(() -> adapter.getData().size() == 2);
        List<Video> shown = adapter.getData();
        assertEquals(21L, shown.get(0).getId());
        assertEquals(22L, shown.get(1).getId());

        row(grid, 1).performClick();
        Intent play = AppRun.awaitStarted(videos, VideoActivity.class);
        assertEquals(1, play.getIntExtra("index", -1));
        assertEquals(2, play.getParcelableArrayListExtra("videoList").size());
    }

    /** The row at that position of the list, laid out as on a phone's screen. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String mineName(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.getView() != null) return ((TextView) f.getView().findViewById(R.id.tv_name)).getText().toString();
        }
        return "";
    }
}
