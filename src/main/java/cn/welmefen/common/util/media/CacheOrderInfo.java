/*
 * Mutable record of one cached order. The id, price and cache time are fixed at construction,
 * while the last query time and query count are updated between queries.
 */
package cn.welmefen.common.util.media;

/**
 * 订单缓存
 *
 */
public class CacheOrderInfo {
    private String orderId;
    private String price;
    private String orderCacheTime;
    private int lastQueryTime;
    private int queryCount;//轮询次数

    /**
     * Arguments come in the order id, price, cache time, last query time, count.
     */
    public CacheOrderInfo(String orderId,String price, String orderCacheTime,int lastQueryTime,int queryCount) {
        this.orderId = orderId;
        this.orderCacheTime = orderCacheTime;
        this.lastQueryTime = lastQueryTime;
        this.queryCount = queryCount;
        this.price = price;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrice() { return price; }

    public String getOrderCacheTime() {
        return orderCacheTime;
    }

    public int getLastQueryTime() {
        return lastQueryTime;
    }

    public void setLastQueryTime(int lastQueryTime) {
        this.lastQueryTime = lastQueryTime;
    }

    public int getQueryCount() {
        return queryCount;
    }

    public void setQueryCount(int queryCount) {
        this.queryCount = queryCount;
    }

    public interface CacheOrderCallback{
        void onOrderFinish(CacheOrderInfo cacheOrderInfo);
    }
}
