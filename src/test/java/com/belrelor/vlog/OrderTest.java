/*
 * Robolectric tests of refunding the unused group-buy codes of seeded order 501, driven through my
 * orders, RefundActivity, the order detail and the refund detail, and checked against the stub
 * server's orders table. setUp prepares the app and logs in before each test; code(index) reads
 * one of order 501's codes back from the server so each ask can be checked there. The first test
 * asks the refund and follows it until a second ask is refused; the second clears both code
 * choices and shows the refund is refused without touching the server.
 */
package com.belrelor.vlog;

import static com.belrelor.vlog.AppRun.idle;
import static com.belrelor.vlog.AppRun.confirm;
import static com.belrelor.vlog.AppRun.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrelor.vlog.refund.RefundActivity;
import com.belrelor.vlog.refund.RefundDetail1Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** A refund of unused group-buy codes of the seeded order 501 (渔女咖啡), asked and followed from the app. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Logged-in main screen, rebuilt before each test.
     */
    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        AppRun.prepare();
        mMain = AppRun.startLoggedIn();
    }

    /**
     * The order and its codes list are read from the server's table at each call, so flags the
     * server set during a refund are seen; an index past the list's end throws.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> code(int index) {
        Map<String, Object> order = (Map<String, Object>) AppRun.server().table("orders").get("501");
        return ((List<Map<String, Object>>) order.get("codes")).get(index);
    }

    /** My orders' refund button asks the refund; the order's detail then shows the deal and lists the codes asked back, each opening its refund, and its store name opens the business. */
    @Test
    public void refundOfTheUnusedCodesIsAskedAndThenFollowed() throws Exception {
        FragmentActivity orders = (FragmentActivity) PayTest.fromMine(mMain, R.id.lyt_order, "activity.OrderActivity");
        RecyclerView rows = orders.findViewById(R.id.rv_common_list);
        // The row counts all 3 codes bought, while the refund screen below lists only the 2 still
        // unused.
        assertTrue(((TextView) PayTest.rowWith(rows, "渔女咖啡").findViewById(R.id.order_buy_num)).getText().toString().startsWith("数量：3 "));
        PayTest.rowWith(rows, "渔女咖啡").findViewById(R.id.or_refund).performClick();
        idle();
        // The refund button asks first; confirm accepts that prompt, and only then does
        // RefundActivity start.
        confirm(orders);
        RefundActivity refund = AppRun.launch(AppRun.awaitStarted(orders));
        RecyclerView list = refund.findViewById(R.id.list);
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // The total is the price of both listed codes: 2 × ¥29.90 = ¥59.80, the per-code price the
        // refund detail shows later.
        assertEquals("¥59.80", ((TextView) refund.findViewById(R.id.tv_money)).getText().toString());

        refund.findViewById(R.id.tv_refund).performClick();
        idle();
        confirm(refund);
        idle();
        // After the ask both listed codes carry isRefund 1 on the server, the screen finishes and
        // the order's status becomes 3.
        assertEquals(1L, ((Number) code(0).get("isRefund")).longValue());
        assertEquals(1L, ((Number) code(1).get("isRefund")).longValue());
        assertTrue(refund.isFinishing());
        assertEquals(3L, ((Number) ((Map<?, ?>) AppRun.server().table("orders").get("501")).get("status")).longValue());

        PayTest.rowWith(rows, "渔女咖啡").findViewById(R.id.detail_layout).performClick();
        Activity order = AppRun.launch(DiscoverTest.awaitStarted(orders, "com.belrelor.vlog.activity.GroupBuyOrderDetail2Activity"));
        // Waits until the masked code shows, so the detail has loaded before its texts are read.
        DiscoverTest.await(() -> PayTest.texts(order).contains("1234 **** **** 3456"));
        assertTrue(PayTest.texts(order).contains("双人下午茶套餐"));
        // the deal's rules and dates as bought: for 2 people, valid from its start date
        assertTrue(PayTest.texts(order), PayTest.texts(order).contains("适用人数：2人\n") && !PayTest.texts(order).contains("1970年"));
        // the used code shows when it was used; each order fact has its label
        assertTrue(PayTest.texts(order), PayTest.texts(order).matches("(?s).*订单编号\nDX202612160501\n付款时间\n.*实付金额\n¥.*使用时间\n2026-12-12 .*"));
        PayTest.rowShowing(order.getWindow().getDecorView(), "1234 **** **** 3456").findViewById(R.id.tv_refund).performClick();
        RefundDetail1Activity detail = AppRun.launch(AppRun.awaitStarted(order));
        idle();
        // The refund detail is per code: ¥29.90, half of the ¥59.80 asked for both.
        assertEquals("¥29.90", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(refund.getString(R.string.text_refund_detail_status_0),
                ((TextView) detail.findViewById(R.id.tv_count_up_status)).getText().toString());
        assertEquals(refund.getString(R.string.text_refund_detail_account_1),
                ((TextView) detail.findViewById(R.id.tv_account)).getText().toString());

        // the order's store name opens its business's page
        order.findViewById(R.id.tv_business_name).performClick();
        Activity store = AppRun.launch(DiscoverTest.awaitStarted(order, "com.belrelor.vlog.activity.BusinessActivity"));
        DiscoverTest.await(() -> "渔女咖啡".equals(BusinessTest.text(store, R.id.tv_name)));

        // Once asked, no code of the order can be refunded again: the app says so and opens nothing.
        RefundActivity.start(mMain, 501);
        idle();
        assertNull(shadowOf(mMain).getNextStartedActivity());
        assertEquals("没有可退款的券码", toastText());
    }

    @Test
    public void refundWithNoCodeChosenIsRefused() throws Exception {
        RefundActivity.start(mMain, 501);
        RefundActivity refund = AppRun.launch(AppRun.awaitStarted(mMain));
        RecyclerView list = refund.findViewById(R.id.list);
        idle();
        // Each of the two rows is tapped once, laid out before each tap so its holder exists; both
        // codes start chosen, so the taps clear them and the total drops to ¥0.00.
        for (int i = 0; i < 2; i++) {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        idle();
        assertEquals("¥0.00", ((TextView) refund.findViewById(R.id.tv_money)).getText().toString());
        refund.findViewById(R.id.tv_refund).performClick();
        idle();
        assertEquals("请选择要退款的券码", toastText());
        // Code 0 still has isRefund 0: the refused ask sent nothing to the server.
        assertEquals(0L, ((Number) code(0).get("isRefund")).longValue());
    }
}
