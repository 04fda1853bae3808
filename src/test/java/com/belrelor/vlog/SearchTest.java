package com.belrelor.vlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrelor.vlog.entity.Business;
import com.belrelor.vlog.entity.Video;
import com.belrelor.vlog.entity.order.GroupBuy;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.britetix.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * Search with hot words, history and live suggestions (SearchActivity, opened from Home's or the group-buy tab's search button).
 * The results by type (SearchDetailActivity) that the search opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        AppRun.prepare();
    }

    @Test
    public void hotWordsThenSuggestionsThenABusinessTapIsRecordedAndKeptInHistory() throws Exception {
        // Home's search button, as the user opens it from the start
        Activity main = DiscoverTest.startMain();
        main.findViewById(R.id.iv_search).performClick();
        Intent intent = DiscoverTest.awaitStarted(main, "com.belrelor.vlog.search.SearchActivity");
        @SuppressWarnings("unchecked")
        ActivityController<Activity> controller = Robolectric.buildActivity(
                (Class<Activity>) Class.forName("com.belrelor.vlog.search.SearchActivity"), intent).setup();
        Activity search = controller.get();
        ViewGroup hot = search.findViewById(R.id.lyt_hot);
        DiscoverTest.await(() -> hot.getChildCount() == 3);
        assertEquals(Arrays.asList("火锅", "咖啡", "海鲜"), labels(hot));

        EditText field = search.findViewById(R.id.et_search);
        RecyclerView tips = search.findViewById(R.id.rv_search);
        field.setText("咖啡");
        DiscoverTest.await(() -> DiscoverTest.texts(tips, R.id.tv_title).size() == 1);
        assertEquals("渔女咖啡", DiscoverTest.texts(tips, R.id.tv_title).get(0));
        assertEquals("约1个结果", text(search, R.id.tv_business_count));
        assertEquals("约2个结果", text(search, R.id.tv_video_count));
        assertEquals("约1个结果", text(search, R.id.tv_groupbuy_count));
        // Every deal on sale counts: 蜀香火锅's two and 南屏火锅's one.
        field.setText("火锅");
        DiscoverTest.await(() -> "约3个结果".equals(text(search, R.id.tv_groupbuy_count)));
        assertEquals("约2个结果", text(search, R.id.tv_business_count));

        // A search with no result: every count is 0 and no business is suggested.
        field.setText("不存在的店");
        DiscoverTest.await(() -> "约0个结果".equals(text(search, R.id.tv_business_count)));
        assertEquals("约0个结果", text(search, R.id.tv_video_count));
        assertEquals(0, DiscoverTest.texts(tips, R.id.tv_title).size());
        // Empty text: the suggestions give way to the hot words again.
        field.setText("");
        DiscoverTest.await(() -> tips.getVisibility() == View.GONE);

        field.setText("咖啡");
        DiscoverTest.await(() -> DiscoverTest.texts(tips, R.id.tv_title).size() == 1);
        tips.getChildAt(1).performClick();
        Intent business = AppRun.awaitStarted(search);
        assertEquals("com.belrelor.vlog.activity.BusinessActivity", business.getComponent().getClassName());
        assertEquals(2001L, business.getLongExtra("businessId", 0));
        DiscoverTest.await(() -> Integer.valueOf(1).equals(state("searchClicks").get("2001")));
        controller.pause().stop();
        DiscoverTest.await(() -> SPUtils.getString("searchHistory").contains("渔女咖啡"));
    }

    /** "咖啡"'s video row opens the video results; the type picker shows the business and group-buy results, each the
     *  stored ones matching the text (the video and business lists go on with the most liked / most visited others);
     *  a business tapped there is recorded as a search click and opened. */
    @Test
    public void resultsByTypeAreTheStoredMatchesAndABusinessTapIsRecorded() throws Exception {
        Activity search = openSearch();
        ((EditText) search.findViewById(R.id.et_search)).setText("咖啡");
        RecyclerView tips = search.findViewById(R.id.rv_search);
        DiscoverTest.await(() -> DiscoverTest.texts(tips, R.id.tv_title).size() == 1);
        search.findViewById(R.id.lyt_video_search).performClick();
        FragmentActivity detail = AppRun.launch(DiscoverTest.awaitStarted(search, "com.belrelor.vlog.search.SearchDetailActivity"));
        assertEquals("咖啡", text(detail, R.id.tv_search));
        DiscoverTest.await(() -> Arrays.asList(4001L, 4007L, 4005L, 4003L, 4008L, 4002L).equals(ids(results(detail, "1"), 1)));

        pickType(detail, "商家");
        DiscoverTest.await(() -> Arrays.asList(2001L, 2005L, 2002L, 2003L, 2004L).equals(ids(results(detail, "2"), 0)));
        pickType(detail, "团购");
        DiscoverTest.await(() -> results(detail, "3").size() == 1);
        assertEquals("渔女咖啡下午茶双人份", ((GroupBuy) results(detail, "3").get(0)).getGroupName());

        pickType(detail, "商家");
        RecyclerView businesses = detail.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.rv);
        assertEquals("渔女咖啡", DiscoverTest.texts(businesses, R.id.tv_business_name).get(0));
        businesses.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent business = DiscoverTest.awaitStarted(detail, "com.belrelor.vlog.activity.BusinessActivity");
        assertEquals(2001L, business.getLongExtra("businessId", 0));
        DiscoverTest.await(() -> Integer.valueOf(1).equals(state("searchClicks").get("2001")));
    }

    /** Searching an empty text still opens the business results; nothing matches, so the no-result row comes first,
     *  then the most visited businesses as recommendations. */
    @Test
    public void anEmptySearchShowsTheNoResultRowAndTheRecommendedBusinesses() throws Exception {
        Activity search = openSearch();
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        FragmentActivity detail = AppRun.launch(DiscoverTest.awaitStarted(search, "com.belrelor.vlog.search.SearchDetailActivity"));
        assertEquals("商家", text(detail, R.id.tv_search_type));
        DiscoverTest.await(() -> results(detail, "2").size() == 5);
        assertEquals(1, ((Business) results(detail, "2").get(0)).getItemType());
        assertEquals(Arrays.asList(2005L, 2001L, 2002L, 2003L), ids(results(detail, "2"), 0));
        RecyclerView list = detail.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.rv);
        assertEquals(detail.getString(R.string.text_search_empty), ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
    }

    private static Activity openSearch() throws Exception {
        Activity main = DiscoverTest.startMain();
        main.findViewById(R.id.iv_search).performClick();
        return AppRun.launch(DiscoverTest.awaitStarted(main, "com.belrelor.vlog.search.SearchActivity"));
    }

    /** The type picker of the results screen: opens its popup and taps the row with that type's name. */
    private static void pickType(Activity detail, String name) {
        detail.findViewById(R.id.lyt_search_type).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int id : new int[]{R.id.tv_search_type_1, R.id.tv_search_type_2, R.id.tv_search_type_3}) {
            TextView row = popup.findViewById(id);
            if (name.contentEquals(row.getText())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no type " + name);
    }

    /** What the results fragment of that type (its tag) lists. */
    private static List<?> results(FragmentActivity detail, String type) {
        Fragment f = detail.getSupportFragmentManager().findFragmentByTag(type);
        if (f == null || f.getView() == null) return new ArrayList<>();
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) f.getView().findViewById(R.id.rv)).getAdapter()).getData();
    }

    /** The ids of the listed videos or businesses of the item type given (content rows, not header or notice rows). */
    private static List<Long> ids(List<?> items, int itemType) {
        List<Long> out = new ArrayList<>();
        for (Object o : items) {
            if (o instanceof Video && ((Video) o).getItemType() == itemType) out.add(((Video) o).getId());
            if (o instanceof Business && ((Business) o).getItemType() == itemType) out.add(((Business) o).getId());
        }
        return out;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> labels(ViewGroup group) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) out.add(((TextView) group.getChildAt(i)).getText().toString());
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> state(String table) throws Exception {
        Method m = StubServer.class.getDeclaredMethod("table", String.class);
        m.setAccessible(true);
        return (Map<String, Object>) m.invoke(AppRun.server(), table);
    }
}
