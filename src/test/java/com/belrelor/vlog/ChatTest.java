/*
 * Drives the app in Robolectric from the splash screen into the main screen as a logged-in user,
 * then exercises business group chats: joining from a business page or from the chat tab's
 * recommendations, reading and sending messages, mutes, the coupon shortcut, a nickname in the
 * group, and leaving. Each test checks the result on screen, in the server's chatGroups table
 * reached through AppRun.server(), and in JMessageClient's group conversation. Every helper works
 * on the main activity that setUp launches. The main looper only moves when a test advances it, so
 * idle() follows each click that starts asynchronous work. row() forces a layout so that view
 * holders exist before they are looked up.
 */
package com.belrelor.vlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.britetix.util.SPUtils;
import com.belrelor.chatlib.core.view.activity.BusinessCouponListActivity;
import com.belrelor.chatlib.core.view.activity.ChatActivity;
import com.belrelor.chatlib.core.view.activity.ChatDetailActivity;
import com.belrelor.chatlib.core.view.activity.ChatMembersActivity;
import com.belrelor.chatlib.core.view.activity.EditShortTextActivity;
import com.belrelor.chatlib.core.model.bean.UserMember;
import com.belrelor.chatlib.core.view.adapter.ChatDetailUserMembersAdapter;
import com.belrelor.chatlib.core.view.adapter.ChatListAdapter;
import com.belrelor.chatlib.core.view.adapter.ChatListRecomandAdapter;
import com.belrelor.chatlib.core.view.fragment.ChatListFragment;
import com.belrelor.vlog.activity.login.LoginActivity;
import com.belrelor.vlog.activity.login.SelectProfilesPicActivity;
import com.belrelor.vlog.activity.mine.setting.InfoSettingActivity;
import com.belrelor.vlog.activity.mine.setting.NicknameSettingActivity;
import com.belrelor.vlog.activity.mine.setting.SettingActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.ImStore;
import cn.jpush.im.android.api.model.UserInfo;

/** Business group chats from the chat tab; JMessage is played by its stand-in; texts measured as drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {

    /**
     * The JMessage group id behind group 301. The greeting is sent into it, mute extras are keyed
     * by it, and after the group is left its conversation must be gone.
     */
    private static final long GID = 9301;
    /**
     * The main activity launched in setUp. Tab clicks, started-activity waits and changeMyProfile
     * all go through it.
     */
    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        // Preparation and the seeded login both run before the splash screen is built. The tests
        // then act as user 10001, whose membership they check on the server.
        AppRun.prepare();
        AppRun.seedLogin();
        // The splash screen is set up, and the first activity it starts is launched as the main
        // screen. The second wait takes the first activity the main screen starts, so later waits
        // in the tests see what their own clicks start.
        mMain = AppRun.launch(AppRun.awaitStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        AppRun.awaitStarted(mMain);
    }

    /**
     * Advances the main looper 30 times by 100 ms, sleeping 60 ms of real time before each step.
     * That is about 1.8 s of real time and 3 s of looper time, which covers the 1 s wait on
     * joining.
     */
    private static void idle() throws InterruptedException {
        // Rx timers of the screens (joining waits 1 s) run on real time
        for (int i = 0; i < 30; i++) {
            Thread.sleep(60);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Clicks the chat tab, lets it settle, and returns the list of the attached ChatListFragment.
     * The list's adapter changes from recommendations to my groups after a join, so callers read
     * getAdapter() again after each action.
     */
    private RecyclerView openChatTab() throws InterruptedException {
        mMain.findViewById(R.id.tab_chat).performClick();
        idle();
        for (Fragment f : mMain.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatListFragment) {
                return f.getView().findViewById(com.belrelor.chatlib.R.id.recycler_view);
            }
        }
        // Reached when no ChatListFragment is attached after the click.
        throw new AssertionError("no chat tab");
    }

    /**
     * Looks up the group in the server's chatGroups table under its id as a string and scans its
     * members for userId. Each stored id is read through Number, so any numeric type compares. An
     * unknown group gives a null map, and this throws NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private static boolean isMember(long chatId, long userId) {
        Map<String, Object> g = (Map<String, Object>) AppRun.server().table("chatGroups").get(String.valueOf(chatId));
        for (Map<String, Object> m : (List<Map<String, Object>>) g.get("members")) {
            if (((Number) m.get("userId")).longValue() == userId) return true;
        }
        return false;
    }

    /**
     * Reads the group-count text from the view in the list's first row.
     */
    private static String header(RecyclerView list) {
        return ((TextView) row(list, 0).findViewById(com.belrelor.chatlib.R.id.tv_group_num)).getText().toString();
    }

    /**
     * Measures and lays the list out at exactly 1080×4000 px so that RecyclerView binds holders
     * for the rows that fit. Without this layout the holder lookup finds nothing. A position
     * outside the laid-out rows gives a null holder, and .itemView throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A business page's group name opens that group's detail; I join it and land in the chat. */
    @Test
    public void aBusinessGroupIsJoinedFromTheBusinessPage() throws Exception {
        // Opens the page of business 201. Its group link must open group 301's detail as a
        // business-type detail that carries both ids.
        Intent business = new Intent(mMain, com.belrelor.vlog.activity.BusinessActivity.class).putExtra("businessId", 201L);
        FragmentActivity page = AppRun.launch(business);
        idle();
        page.findViewById(R.id.tv_group).performClick();
        Intent next = AppRun.awaitStarted(page, ChatDetailActivity.class);
        assertEquals("type_business", next.getStringExtra(ChatDetailActivity.EXTRA_TYPE));
        assertEquals(301, next.getIntExtra(ChatDetailActivity.EXTRA_ID, 0));
        assertEquals(201, next.getIntExtra(ChatDetailActivity.EXTRA_BUSINESS_ID, 0));
        ChatDetailActivity detail = AppRun.launch(next);
        idle();
        // Joining from the detail adds user 10001 to group 301 on the server, and the detail then
        // starts the chat.
        detail.findViewById(com.belrelor.chatlib.R.id.tv_join).performClick();
        idle();
        assertTrue(isMember(301, 10001));
        assertNotNull(AppRun.awaitStarted(detail, ChatActivity.class));
    }

    /** With no group yet the tab recommends groups; joining one makes me a member and the tab lists my group. */
    @Test
    public void recommendedGroupsAreShownAndOneIsJoined() throws Exception {
        RecyclerView list = openChatTab();
        assertTrue(list.getAdapter() instanceof ChatListRecomandAdapter);
        // The header counts the three recommended groups.
        assertEquals("为您推荐3个优质商家群", header(list));
        ChatListRecomandAdapter adapter = (ChatListRecomandAdapter) list.getAdapter();
        // The test does not rely on the order of recommendations. It finds group 302's data index
        // and adds the header count to get its adapter position. If 302 is missing, get() throws
        // IndexOutOfBoundsException.
        int index = 0;
        while (adapter.getData().get(index).getId() != 302) index++;
        row(list, index + adapter.getHeaderLayoutCount()).findViewById(com.belrelor.chatlib.R.id.tv_join).performClick();
        idle();
        assertTrue(isMember(302, 10001));
        // After the join the tab swaps to ChatListAdapter, which holds exactly the one joined
        // conversation.
        assertTrue(list.getAdapter() instanceof ChatListAdapter);
        List<?> mine = ((ChatListAdapter) list.getAdapter()).getData();
        assertEquals(1, mine.size());
        assertEquals("海岸烧烤吃货群", ((com.belrelor.chatlib.core.model.bean.ConversationVO) mine.get(0)).getName());
        // its picture shows: the group's JMessage description holds it before "?"
        android.widget.ImageView picture = row(list, 0).findViewById(com.belrelor.chatlib.R.id.iv_avatar);
        DiscoverTest.await(() -> picture.getDrawable() != null);

        // logged out, the tab asks to log in first, as Mine does
        AccountTest.logOut(mMain, "觅友10001");
        mMain.findViewById(R.id.tab_chat).performClick();
        // Confirming the login alert starts LoginActivity, and the chat tab does not become
        // selected.
        AccountTest.confirmAlert(mMain);
        assertNotNull(AppRun.awaitStarted(mMain, LoginActivity.class));
        assertFalse(mMain.findViewById(R.id.tab_chat).isSelected());
        // logged in as a user in no group: the tab recommends groups again, not my group
        AccountTest.logIn(mMain, "13800000003");
        assertTrue(openChatTab().getAdapter() instanceof ChatListRecomandAdapter);
    }

    /** Joins group 301 from the tab (the server adds me to its JMessage group), a member of its staff greets, then opens it. */
    private ChatActivity openJoinedChat() throws Exception {
        return openJoinedChat(0);
    }

    /** As above; a mutedUntil above 0 is the end of a mute the business put on me (kept in my JMessage extras by gid). */
    private ChatActivity openJoinedChat(long mutedUntil) throws Exception {
        // The mute, when asked for, is written right after the tab opens and before the join. It
        // is therefore in place before the chat screen starts.
        RecyclerView list = openChatTab();
        if (mutedUntil > 0) muteMe(mutedUntil);
        ChatListRecomandAdapter recomand = (ChatListRecomandAdapter) list.getAdapter();
        // Takes group 301 to sit at data index 0 or 1 of the recommendations.
        int index = recomand.getData().get(0).getId() == 301 ? 0 : 1;
        row(list, index + recomand.getHeaderLayoutCount()).findViewById(com.belrelor.chatlib.R.id.tv_join).performClick();
        idle();
        assertTrue(list.getAdapter() instanceof ChatListAdapter);
        assertEquals(1, ((ChatListAdapter) list.getAdapter()).getData().size());
        // The staff account posts into GID after the join, so the opened chat has at least one
        // message.
        ImStore.sendAs("sy_900201", "", GID, new TextContent("欢迎光临蜀香火锅"));
        // Tapping the only row starts ChatActivity, which is launched and returned.
        row(list, 0).performClick();
        return AppRun.launch(AppRun.awaitStarted(mMain, ChatActivity.class));
    }

    /**
     * Puts until, an epoch-millisecond time as text, into user sy_10001's extras under GID as a
     * string. A past time ends the mute, and aMutedMemberCannotType relies on this.
     */
    private static void muteMe(long until) {
        JMessageClient.getUserInfo("sy_10001", new GetUserInfoCallback() {
            @Override
            public void gotResult(int code, String msg, UserInfo info) {
                info.setUserExtras(String.valueOf(GID), String.valueOf(until));
            }
        });
    }

    /** My group is listed; its messages are read, an empty one is refused, a text is sent to the group,
     *  and another member's reply shows while the chat is open. */
    @Test
    public void messagesOfMyGroupAreReadAndSent() throws Exception {
        ChatActivity chat = openJoinedChat();
        idle();
        RecyclerView messages = chat.findViewById(com.belrelor.chatlib.R.id.rv_msg_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) messages.getAdapter();
        // The message count before sending. Row positions below are derived from it plus the
        // adapter's header count.
        int before = adapter.getData().size();
        assertTrue(before >= 1);
        // the shop's staff greeting shows the name the server holds for them, not their chat account (sy_900201)
        assertEquals("蜀香店长", ((TextView) row(messages, adapter.getHeaderLayoutCount() + before - 1).findViewById(com.belrelor.chatlib.R.id.tv_username)).getText().toString());
        com.belrelor.chatlib.core.view.widget.ChatEmoticonsKeyBoard keyboard = chat.findViewById(com.belrelor.chatlib.R.id.keyboard_layout);
        // Empty input is refused: a toast appears and the message count stays the same.
        keyboard.getEtChat().setText("");
        clickSend(keyboard);
        idle();
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, adapter.getData().size());
        keyboard.getEtChat().setText("今晚有位吗");
        clickSend(keyboard);
        idle();
        assertEquals(before + 1, adapter.getData().size());
        // A successful send clears the input. The text also becomes the last message of GID's
        // conversation.
        assertEquals("", keyboard.getEtChat().getText().toString());
        List<cn.jpush.im.android.api.model.Message> sent = JMessageClient.getGroupConversation(GID).getAllMessage();
        assertEquals("今晚有位吗", ((TextContent) sent.get(sent.size() - 1).getContent()).getText());
        // my message shows my nickname and the preset avatar my profile holds, not my chat account (sy_10001)
        View mine = row(messages, adapter.getHeaderLayoutCount() + before);
        assertEquals("觅友10001", ((TextView) mine.findViewById(com.belrelor.chatlib.R.id.tv_username)).getText().toString());
        assertEquals(com.belrelor.chatlib.R.mipmap.touxiang_img_01,
                ((com.belrelor.chatlib.core.model.bean.MessageVO) adapter.getData().get(before)).getAvatraDrawableRes());
        // another member's message, sent while the chat is open, appears in the list
        ImStore.sendAs("sy_900201", "", GID, new TextContent("有的，给您留靠窗的位"));
        // The incoming message only reaches the open list after the looper runs.
        idle();
        assertEquals(before + 2, adapter.getData().size());
    }

    /** The coupon shortcut opens the business's coupons. */
    @Test
    public void theCouponShortcutOpensTheBusinessCoupons() throws Exception {
        ChatActivity chat = openJoinedChat();
        idle();
        // The coupon shortcut of group 301 opens the coupons of business 201.
        chat.findViewById(com.belrelor.chatlib.R.id.ll_coupon).performClick();
        Intent next = AppRun.awaitStarted(chat, BusinessCouponListActivity.class);
        assertEquals(201, next.getIntExtra(BusinessCouponListActivity.EXTRA_ID, 0));
    }

    /** A muted member finds the input covered, and a tap on it says how long the mute lasts; a mute the business
     *  has ended early uncovers the input. */
    @Test
    public void aMutedMemberCannotType() throws Exception {
        // The mute ends 30 minutes (1,800,000 ms) from now, so the cover over the input shows.
        ChatActivity chat = openJoinedChat(System.currentTimeMillis() + 30 * 60000L);
        idle();
        com.belrelor.chatlib.core.view.widget.ChatEmoticonsKeyBoard keyboard = chat.findViewById(com.belrelor.chatlib.R.id.keyboard_layout);
        assertEquals(View.VISIBLE, keyboard.getDisableTouchView().getVisibility());
        // The mute is moved to one second in the past before the tap. The tap still shows the mute
        // dialog, and afterwards the cover is gone.
        muteMe(System.currentTimeMillis() - 1000);
        keyboard.getDisableTouchView().performClick();
        idle();
        // Any dialog fragment whose views include a text starting with the prefix counts.
        boolean told = false;
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            told |= f instanceof DialogFragment && f.getView() != null && showsText(f.getView(), "您已被商家禁言");
        }
        assertTrue(told);
        assertEquals(View.GONE, keyboard.getDisableTouchView().getVisibility());
    }

    /**
     * Searches the view tree depth first and returns true at the first TextView whose text starts
     * with prefix. A leaf that is not a TextView counts as no match.
     */
    private static boolean showsText(View v, String prefix) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (showsText(((android.view.ViewGroup) v).getChildAt(i), prefix)) return true;
            }
        }
        return false;
    }

    /**
     * Takes the send control to be the last child of the bar that holds the picture button.
     * Reordering that bar changes which view is clicked.
     */
    private static void clickSend(com.belrelor.chatlib.core.view.widget.ChatEmoticonsKeyBoard keyboard) {
        android.view.ViewGroup bar = (android.view.ViewGroup) keyboard.getIvSendPic().getParent();
        bar.getChildAt(bar.getChildCount() - 1).performClick();
    }

    /** Mine › Settings › personal info: my nickname becomes 山间小路 and my avatar the sixth preset (05). */
    private void changeMyProfile() throws Exception {
        SettingActivity settings = AccountTest.settingsFromMine(mMain, "觅友10001");
        settings.findViewById(R.id.lyt_info).performClick();
        InfoSettingActivity info = AppRun.launch(AppRun.awaitStarted(settings, InfoSettingActivity.class));
        info.findViewById(R.id.lyt_nickname).performClick();
        // The nickname screen is started for a result. It is launched from the recorded request,
        // and its result code and data are handed back to the info screen by hand. Without
        // receiveResult the info screen never gets the new name.
        ShadowActivity.IntentForResult req = shadowOf(info).getNextStartedActivityForResult();
        NicknameSettingActivity nick = AppRun.launch(req.intent);
        ((TextView) nick.findViewById(R.id.et_nickname)).setText("山间小路");
        nick.findViewById(R.id.tv_finish).performClick();
        shadowOf(info).receiveResult(req.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        idle();
        info.findViewById(R.id.lyt_headimg).performClick();
        SelectProfilesPicActivity pic = AppRun.launch(AppRun.awaitStarted(info, SelectProfilesPicActivity.class));
        RecyclerView presets = pic.findViewById(R.id.recycler_view);
        // Waits until position 5, the sixth preset, is bound. Counting from 00, this is preset 05.
        DiscoverTest.await(() -> presets.findViewHolderForAdapterPosition(5) != null);
        presets.findViewHolderForAdapterPosition(5).itemView.performClick();
        pic.findViewById(R.id.tv_finish).performClick();
        idle();
    }

    /**
     * On a phone's screen: a joined group's settings after I changed my profile: my nickname starts at my new name, is
     * changed and read back, the members' grid shows it with each name whole and my new avatar, then I leave the group.
     */
    @Test
    @Config(qualifiers = "w393dp-h851dp")
    public void myNicknameIsChangedAndTheGroupIsLeft() throws Exception {
        ChatActivity chat = openJoinedChat();
        changeMyProfile();
        chat.findViewById(com.belrelor.chatlib.R.id.iv_chat_detail).performClick();
        idle();
        Intent next = AppRun.awaitStarted(chat, ChatDetailActivity.class);
        assertEquals("type_chat", next.getStringExtra(ChatDetailActivity.EXTRA_TYPE));
        ChatDetailActivity detail = AppRun.launch(next);
        idle();
        assertEquals(View.GONE, detail.findViewById(com.belrelor.chatlib.R.id.cv_join).getVisibility());

        detail.findViewById(com.belrelor.chatlib.R.id.cv_nickname).performClick();
        EditShortTextActivity edit = AppRun.launch(AppRun.awaitStarted(detail, EditShortTextActivity.class));
        TextView name = edit.findViewById(com.belrelor.chatlib.R.id.et_content);
        // The group nickname starts at the profile nickname set by changeMyProfile.
        assertEquals("山间小路", name.getText().toString());
        name.setText("火锅爱好者");
        // The editor's done action submits the name. The server's member entry then holds it as
        // nameInGroupChat.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        @SuppressWarnings("unchecked")
        Map<String, Object> g = (Map<String, Object>) AppRun.server().table("chatGroups").get("301");
        boolean renamed = false;
        for (Object m : (List<?>) g.get("members")) {
            renamed |= "火锅爱好者".equals(((Map<?, ?>) m).get("nameInGroupChat"));
        }
        assertTrue(renamed);

        AppRun.tap(detail.findViewById(com.belrelor.chatlib.R.id.cv_members));
        android.app.Activity members = AppRun.launch(AppRun.awaitStarted(detail, ChatMembersActivity.class));
        idle();
        RecyclerView grid = members.findViewById(com.belrelor.chatlib.R.id.rv_members);
        StringBuilder names = new StringBuilder();
        // Takes each grid cell's second child to be the name. A visible rect as tall as the view
        // means the name is not clipped.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView member = (TextView) ((android.view.ViewGroup) grid.getChildAt(i)).getChildAt(1);
            android.graphics.Rect shown = new android.graphics.Rect();
            assertTrue(member.getGlobalVisibleRect(shown));
            assertEquals(member.getText() + " shown whole", member.getHeight(), shown.height());
            names.append(member.getText()).append(' ');
        }
        assertTrue(names.toString(), names.toString().contains("火锅爱好者"));
        // Only my own entry, user 10001, is checked for preset 05.
        for (UserMember m : ((ChatDetailUserMembersAdapter) grid.getAdapter()).getData()) {
            if (m.getUserId() == 10001) assertEquals(com.belrelor.chatlib.R.mipmap.touxiang_img_05, m.getAvatraDrawableRes());
        }

        detail.findViewById(com.belrelor.chatlib.R.id.tv_exit).performClick();
        idle();
        confirm(detail);
        idle();
        assertFalse(isMember(301, 10001));
        assertNull(JMessageClient.getGroupConversation(GID));
    }

    /**
     * Clicks tv_create in the first attached dialog fragment that contains one, and fails if none
     * does.
     */
    private static void confirm(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(com.belrelor.chatlib.R.id.tv_create) != null) {
                f.getView().findViewById(com.belrelor.chatlib.R.id.tv_create).performClick();
                return;
            }
        }
        throw new AssertionError("no confirm dialog");
    }
}
