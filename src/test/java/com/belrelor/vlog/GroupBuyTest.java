package com.belrelor.vlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D1, D2, D4-D6: the group-buy tab, a category, a deal's detail, buying, a business's deals; from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

    @Before
    public void setUp() throws Exception {
        AppRun.prepare();
        BusinessTest.freshClicks();
    }

    static Activity openTab() throws Exception {
        Activity main = DiscoverTest.startMain();
        main.findViewById(R.id.tab_group_buy).performClick();
        DiscoverTest.await(() -> main.findViewById(R.id.rv_config) != null);
        return main;
    }

    /** D1: the tab lists the deals on sale (not the one taken off); D4: a deal opens its detail. */
    @Test
    public void tabListsDealsAndOpensOne() throws Exception {
        Activity main = openTab();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        DiscoverTest.await(() -> DiscoverTest.texts(list, R.id.tv_title).contains("双人火锅套餐"));
        assertTrue(!DiscoverTest.texts(list, R.id.tv_title).contains("已下架套餐"));

        list.getChildAt(0).performClick();
        Intent detail = DiscoverTest.awaitStarted(main, "com.belrelor.vlog.activity.GroupBuyDetail2Activity");
        assertTrue(detail.getIntExtra("id", 0) > 0);
        Activity deal = AppRun.launch(detail);
        RecyclerView blocks = deal.findViewById(R.id.recyclerView);
        DiscoverTest.await(() -> blocks.getAdapter() != null && blocks.getAdapter().getItemCount() > 0);

        // D5's own check: buying while logged out asks for a login first.
        deal.findViewById(R.id.tv_buy).performClick();
        AccountTest.confirmAlert((FragmentActivity) deal);
        assertEquals("com.belrelor.vlog.activity.login.LoginActivity", shadowOf(deal).getNextStartedActivity().getComponent().getClassName());
    }

    /** D2: a category icon opens that category's list. */
    @Test
    public void categoryIconOpensItsList() throws Exception {
        Activity main = openTab();
        RecyclerView icons = main.findViewById(R.id.rv_config);
        DiscoverTest.await(() -> icons.getAdapter() != null && icons.getAdapter().getItemCount() > 1);
        icons.getChildAt(0).performClick();
        Intent index = DiscoverTest.awaitStarted(main, "com.belrelor.vlog.activity.GroupBuyIndexActivity");
        Activity category = AppRun.launch(index);
        RecyclerView list = category.findViewById(R.id.recyclerView);
        DiscoverTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    /** D6: a business page's group-buy button opens that business's deals. */
    @Test
    public void businessDealsFromItsPage() throws Exception {
        Activity business = BusinessTest.openBusiness();
        business.findViewById(R.id.lyt_group_buy).performClick();
        Intent deals = DiscoverTest.awaitStarted(business, "com.belrelor.vlog.activity.pay.GroupBuyListActivity");
        assertEquals(2001L, deals.getLongExtra("businessId", 0));
    }
}
