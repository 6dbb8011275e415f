/*
 * Polls the payment state of cached orders on a fixed schedule and reports the orders that turn
 * out to be paid. executePolling starts one countdown per order over a 15-minute window and
 * queries the order at minutes 1, 3, 7 and 15. Before each query it saves the query count and
 * minute to OrderCacheDb, so a later run can resume from there. Each query runs on a new thread
 * through the PayChannelSdk callback. A paid order stops its timer, leaves the cache and is handed
 * to the CacheOrderCallback, and an order still unpaid at minute 15 is dropped from the cache. The
 * callbacks are instance fields, so each executePolling call replaces them for every running
 * timer.
 */
package cn.welmefen.common.util.media;

import android.content.Context;
import android.os.CountDownTimer;

import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.OrderCacheDb;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PollingUtils {

    private static PollingUtils instance;
    private PayChannelSdk mImplCallback;
    private CacheOrderInfo.CacheOrderCallback mCacheOrderCallback;

    /**
     * Times are in milliseconds: ticks come once a minute, and the whole window is 15 minutes
     * (900000 ms).
     */
    private int unitOfTime = 60 * 1000;
    private int countDownInterval = 60 * 1000;
    private int totalTime = 15 * ( unitOfTime );

    /**
     * 已经开启过的倒计时器
     */
    private HashMap<String, CountDownTimer> mCountDownTimerMap = new HashMap<>();

    public static PollingUtils getInstance() {
        if (instance == null) {
            instance = new PollingUtils();
        }
        return instance;
    }

    /**
     * 执行轮询定时器
     */
    public void executePolling(final Context context, final CacheOrderInfo orderInfo,
                               PayChannelSdk implCallback, CacheOrderInfo.CacheOrderCallback cacheOrderCallback) throws Exception {

        // Both callbacks must be non-null. They are stored before the check, and if either is
        // missing no timer starts and an Exception is thrown.
        this.mImplCallback = implCallback;
        this.mCacheOrderCallback = cacheOrderCallback;

        LogUtil.logDebug("executePolling");

        if (mImplCallback == null || mCacheOrderCallback == null) {
            LogUtil.logError("ImplCallback or CacheOrderCallback is null");
            throw new Exception("ImplCallback or CacheOrderCallback is null");
        }

        // The timer runs only for the part of the window not yet used. An order last queried at
        // minute 3 gets 15 - 3 = 12 minutes, so the tick mapping below still lands on minutes 7
        // and 15 by absolute time.
        CountDownTimer countDownTimer = new CountDownTimer(totalTime - orderInfo.getLastQueryTime() * (unitOfTime), countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.logDebug(" executePolling onTick");
                // The remaining minutes, rounded up, give the absolute minute: 14 left is minute 1,
                // 12 is minute 3, 8 is minute 7. Ticks that fall on other values do nothing.
                switch ((int) ((millisUntilFinished + countDownInterval - 1) / countDownInterval)) {
                    case 8: //第7分钟
                        LogUtil.logDebug("第 7 分钟轮询,轮询的订单 : " + orderInfo.getOrderId());
                        // The cache is updated before querying, so a restart resumes with the
                        // count and minute already reached.
                        orderInfo.setQueryCount(3);
                        orderInfo.setLastQueryTime(7);
                        OrderCacheDb.updateOrder(context, orderInfo);
                        checkOrderStatus(context, 7, orderInfo, this);
                        break;

                    case 12: //第3分钟
                        LogUtil.logDebug("第 3 分钟轮询,轮询的订单 : " + orderInfo.getOrderId());
                        orderInfo.setQueryCount(2);
                        orderInfo.setLastQueryTime(3);
                        OrderCacheDb.updateOrder(context, orderInfo);
                        checkOrderStatus(context, 3, orderInfo, this);
                        break;

                    case 14: //第1分钟
                        LogUtil.logDebug("第 1 分钟轮询,轮询的订单 : " + orderInfo.getOrderId());
                        orderInfo.setQueryCount(1);
                        orderInfo.setLastQueryTime(1);
                        OrderCacheDb.updateOrder(context, orderInfo);
                        checkOrderStatus(context, 1, orderInfo, this);
                        break;
                }
            }

            @Override
            public void onFinish() {
                // At the end of the window the fourth and final query runs with minute 15, which
                // lets checkOrderStatus delete an order that is still unpaid.
                LogUtil.logDebug("第 15 分钟轮询,轮询的订单 : " + orderInfo.getOrderId());
                orderInfo.setQueryCount(4);
                orderInfo.setLastQueryTime(15);
                OrderCacheDb.updateOrder(context, orderInfo);
                checkOrderStatus(context, 15, orderInfo, this);
            }
        }.start();

        // Registered after start, so pausePolling and a successful query can cancel the timer by
        // order id.
        mCountDownTimerMap.put(orderInfo.getOrderId(), countDownTimer);
    }

    /**
     * 暂停计时器
     */
    public void pausePolling() {
        // Cancels every tracked timer but keeps the entries; each order's saved lastQueryTime lets
        // a later executePolling continue its schedule.
        if (mCountDownTimerMap != null && mCountDownTimerMap.size() > 0) {
            LogUtil.logDebug(" ======> 暂停 " + mCountDownTimerMap.size() + " 条轮询订单缓存");
            for (String key : mCountDownTimerMap.keySet()) {
                mCountDownTimerMap.get(key).cancel();
            }
        }
    }

    private void checkOrderStatus(final Context context, final int minute, final CacheOrderInfo orderInfo, final CountDownTimer countDownTimer) {
        final HashMap<String, String> dataMap = new HashMap<>();
        // Only the order id is sent. The query runs off the calling thread, and its reply is
        // expected to be JSON with an integer status.
        dataMap.put("order_id", orderInfo.getOrderId());

        new Thread(new Runnable() {
            @Override
            public void run() {
                String extraInfo = mImplCallback.getOrderState(dataMap);

                LogUtil.logDebug(" ======> checkOrderStatus : " + extraInfo);

                // A query that got no answer (backend or network down) leaves the order as it is.
                if (extraInfo == null) {
                    return;
                }
                try {
                    final int status = new JSONObject(extraInfo).getInt("status");
                    // Status 0 or 1 means unpaid or unknown, and 2 means paid. Other values change
                    // nothing, and a reply without status ends in the JSONException handler.
                    switch (status) {
                        case 0:
                        case 1:
                            LogUtil.logDebug(" ======> status: " + status + " , msg = 查询的订单未支付或不存在 ");
                            //第15分钟仍未支付则删掉数据库缓存
                            if (minute == 15) {
                                OrderCacheDb.deleteOrder(context, orderInfo.getOrderId());
                            }
                            break;
                        case 2:
                            LogUtil.logDebug(" ======> 查询的订单支付成功 ");
                            //停止该订单的计时器
                            countDownTimer.cancel();
                            mCountDownTimerMap.remove(orderInfo.getOrderId());
                            //删除缓存并回调订单完成
                            OrderCacheDb.deleteOrder(context, orderInfo.getOrderId());
                            mCacheOrderCallback.onOrderFinish(orderInfo);
                            break;
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }).start();
    }
}
