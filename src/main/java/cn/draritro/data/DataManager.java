package cn.draritro.data;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import cn.draritro.data.appinfo.Logger2;
import cn.draritro.data.bean.Event;
import cn.draritro.data.bean.EventBean;
import cn.draritro.data.report.ErrorRepostManager;
import cn.draritro.data.report.EventReportTask;
import cn.draritro.tools.thread.ThreadPoolUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Process-wide singleton obtained through getInstance(). It owns the heartbeat timer and the
 * statistics timer, and it keeps the last EventBean used as their payload.
 */
public class DataManager {

    private static DataManager instance = null;

    /**
     * 用户打点事件
     *
     * @param activity
     * @param event
     * @param eventBean
     */
    public void event(Activity activity, Event event, EventBean eventBean) {

        // A null bean drops the event completely. This happens before the timers are started, so a
        // null bean on the first call starts nothing.
        if (eventBean == null) {
            return;
        }

        // The report name is the enum name in lower case. For example, SDK_USER_LOGIN becomes
        // "sdk_user_login".
        String eventStr = new String("" + event).toLowerCase();
        Logger2.log("打点调用事件：" + eventStr);
        // This field is static and is read by the timer tasks. Each heartbeat is sent with
        // whichever Activity reached event() last.
        currentActivity = activity;

        //-- 空值处理
        fillDefaults(eventBean);

        // The most recent bean becomes the heartbeat payload. Every later event replaces it, so
        // heartbeats carry the latest role and server fields.
        keepAliveBean = eventBean;
        ErrorRepostManager.setActivity(activity);

        // The timers start only from here, so no heartbeat or statistics report is sent before the
        // first event. Repeated calls are no-ops because of the started flags.
        startKeepAlive();
        startStatics();

        //-- 调用事件处理类
        ThreadPoolUtils.execute(new EventReportTask(activity, event, eventBean, null));
    }

    /**
     * CP调用打点事件接口
     *
     * @param activity   当前Activity
     * @param eventParam 打点事件名
     * @param data       打点数据
     */
    public void event(Activity activity, String eventParam, EventBean data) {

        // An event name that cannot be parsed is logged and dropped, and no timers are started.
        Event event = AppUtils2.parseEvent(eventParam);
        if (event == null) {
            Logger2.log("event is null");
            return;
        }
        event(activity, event, data);

    }

    /**
     * Only null or empty fields are replaced. Counters and flags default to "0", and text fields
     * such as server and role names default to "".
     */
    private void fillDefaults(EventBean eventBean) {
        if (TextUtils.isEmpty(eventBean.deviceUuid)) {
            eventBean.deviceUuid = "0";
        }
        if (TextUtils.isEmpty(eventBean.userId)) {
            eventBean.userId = "0";
        }
        if (TextUtils.isEmpty(eventBean.guid)) {
            eventBean.guid = "0";
        }
        if (TextUtils.isEmpty(eventBean.fromId)) {
            eventBean.fromId = "0";
        }
        if (TextUtils.isEmpty(eventBean.serverId)) {
            eventBean.serverId = "";
        }
        if (TextUtils.isEmpty(eventBean.serverName)) {
            eventBean.serverName = "";
        }
        if (TextUtils.isEmpty(eventBean.roleId)) {
            eventBean.roleId = "";
        }
        if (TextUtils.isEmpty(eventBean.roleName)) {
            eventBean.roleName = "";
        }
        if (TextUtils.isEmpty(eventBean.roleLevel)) {
            eventBean.roleLevel = "0";
        }
        if (TextUtils.isEmpty(eventBean.vipLevel)) {
            eventBean.vipLevel = "0";
        }
        if (TextUtils.isEmpty(eventBean.balance)) {
            eventBean.balance = "0";
        }
        if (TextUtils.isEmpty(eventBean.buttonId)) {
            eventBean.buttonId = "";
        }
        if (TextUtils.isEmpty(eventBean.buttonExt)) {
            eventBean.buttonExt = "";
        }
        if (TextUtils.isEmpty(eventBean.background)) {
            eventBean.background = "0";
        }
    }


    //----------------
    // Timer
    EventTimerTask keepAliveTask;
    EventTimerTask staticsTask;
    private Timer keepAliveTimer;
    private Timer staticsTimer;
    // 心跳
    private EventBean keepAliveBean;
    private boolean keepAliveStarted = false;
    // 统计
    private boolean staticsStarted = false;
    private static Activity currentActivity;

    /**
     * This is synchronized so that two first events arriving together cannot create two heartbeat
     * timers.
     */
    private synchronized void startKeepAlive() {
        if (keepAliveStarted) {
            return;
        }

        keepAliveStarted = true;

        keepAliveTask = new EventTimerTask(Event.SDK_KEEPALIVE);
        keepAliveTimer = new Timer();
        // The first heartbeat is sent after 60 s, then every 60 s at a fixed rate.
        keepAliveTimer.scheduleAtFixedRate(keepAliveTask, 60000, 60000);

    }

    private synchronized void startStatics() {
        if (staticsStarted) {
            return;
        }

        staticsTask = new EventTimerTask(Event.SDK_STATICS);
        staticsStarted = true;

        staticsTimer = new Timer();
        // 900000 ms is 15 minutes, for both the first delay and the period.
        staticsTimer.scheduleAtFixedRate(staticsTask, 900000, 900000);
    }

    /**
     * 定时发送TASK
     */
    class EventTimerTask extends TimerTask {

        Event event;

        public EventTimerTask(Event event) {
            this.event = event;
        }

        @Override
        public void run() {

            if (event == Event.SDK_KEEPALIVE) {
                Logger2.log("------- minute 心跳发送--------");
            } else if (event == Event.SDK_STATICS) {
                Logger2.log("------- fifteen 心跳发送--------");
            }
            // The report goes back through event(), so the bean is default-filled again and
            // dispatched like a caller's event. The timer start calls inside are no-ops.
            DataManager.this.event(currentActivity, event, keepAliveBean);

        }
    }

    /**
     * 需要返回的获取KeepAliveEventBean 上一个eventBean的数据
     *
     * @return
     */
    public EventBean getKeepAliveEventBean() {
        return keepAliveBean;
    }

    /**
     * <p/>
     * 构造单例
     *
     * @return
     */
    public synchronized static DataManager getInstance() {
        // Synchronized so that concurrent first calls share one instance.
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * 修改修改KeepAliveEventBean
     */
    public void onStop() {
        // buildParams copies this flag into the "background" field of every later report that uses
        // this bean.
        if (keepAliveBean != null) {
            keepAliveBean.background = "1";
            Logger2.log("onStop background = 1");
        }

    }

    /**
     * 修改修改KeepAliveEventBean
     */
    public void onRestart() {
        if (keepAliveBean != null) {
            keepAliveBean.background = "0";
            Logger2.log("onRestart background = 0");

        }
    }

    public void applicationOnCreate(Application application) {


    }

    public void logHandler(Handler handler) {
        Logger2.handler = handler;
    }


    /**
     * Both each task and its Timer are cancelled. Cancelling the Timer also ends its thread. The
     * next event starts both timers again.
     */
    public synchronized void onDestroy() {
        ErrorRepostManager.cancelTasks();
        if (keepAliveTask != null) {
            keepAliveTask.cancel();
            Logger2.log("taskMinute.cancel()");
        }

        if (staticsTask != null) {
            staticsTask.cancel();
            Logger2.log("taskFifteen.cancel()");
        }

        if (keepAliveTimer != null) {
            keepAliveTimer.cancel();
            keepAliveTimer.purge();
            Logger2.log("timerMinuteAlive.cancel()");
        }
        if (staticsTimer != null) {
            staticsTimer.cancel();
            staticsTimer.purge();
            Logger2.log("timerFifteenAlive.cancel()");
        }
        keepAliveStarted = false;
        staticsStarted = false;
    }


    public void onResume() {
    }

    public void onPause() {

    }


}
