package cn.welmefen.common.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import cn.welmefen.common.util.media.CacheOrderInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderCacheDbTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unsentOrderIsKeptCountedAndDroppedById() {
        // Each test calls createTable itself before inserting.
        OrderCacheDb.createTable(context);
        OrderCacheDb.insertOrder(context, new CacheOrderInfo("o1", "600", "1700000000", 1, 0));
        OrderCacheDb.insertOrder(context, new CacheOrderInfo("o2", "100", "1700000001", 1, 0));

        // This is taken to be o1, which relies on queryAllOrders returning orders in insertion
        // order. Otherwise the update below lands on o2, which is then deleted.
        CacheOrderInfo first = OrderCacheDb.queryAllOrders(context).get(0);
        first.setLastQueryTime(3);
        first.setQueryCount(2);
        OrderCacheDb.updateOrder(context, first);
        OrderCacheDb.deleteOrder(context, "o2");

        List<CacheOrderInfo> orders = OrderCacheDb.queryAllOrders(context);
        assertEquals(1, orders.size());
        assertEquals("o1", orders.get(0).getOrderId());
        assertEquals("600", orders.get(0).getPrice());
        assertEquals(3, orders.get(0).getLastQueryTime());
        assertEquals(2, orders.get(0).getQueryCount());
    }

    @Test
    public void sameOrderIdIsCachedOnce() {
        OrderCacheDb.createTable(context);
        OrderCacheDb.insertOrder(context, new CacheOrderInfo("o1", "600", "1", 1, 0));
        // A second insert with the same order id is dropped, and the first price, 600, stays.
        OrderCacheDb.insertOrder(context, new CacheOrderInfo("o1", "700", "2", 1, 0));
        List<CacheOrderInfo> orders = OrderCacheDb.queryAllOrders(context);
        assertEquals(1, orders.size());
        assertEquals("600", orders.get(0).getPrice());
    }
}
