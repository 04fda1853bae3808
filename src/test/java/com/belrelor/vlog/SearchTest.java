package com.belrelor.vlog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** H1: search with hot words, history and live suggestions (SearchActivity, opened from Home's or the group-buy tab's search button). */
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
