package cn.draritro.data.report;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.draritro.data.appinfo.Logger2;
import cn.draritro.data.bean.Event;
import cn.draritro.data.bean.EventBean;
import cn.draritro.data.DataManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief ErrorRepostManager 错误发送处理
 */
public class ErrorRepostManager extends ReportUtils {
    /**
     * These fields are static and shared by the whole process. The timer is started at most once,
     * because started is never reset.
     */
    private static boolean started = false;
    private static ErrorRepostTask task;
    private static Timer timer;
    public static Activity activity = null;

    public static void cancelTasks() {
        if (task != null) {
            task.cancel();
            Logger2.log("ExceptionTask.cancel()");
        }

        if (timer != null) {
            timer.cancel();
            timer.purge();
            Logger2.log("ExceptionTimer.cancel()");
        }
    }

    public static void setActivity(Activity currentActivity) {
        activity = currentActivity;

        // 设置Activity后启动定时器
        startTimer();
    }

    /**
     * Requests whose URL contains "sdk_error" are not stored. This keeps a failed error report
     * from queueing itself again.
     */
    public static void recordError(String pn, String url, String params, String errorMsg) {

        // Each failure is written to both stores. The repost store is resent as the original data,
        // and the exception store is resent wrapped as sdk_error rows.
        if (!url.contains(new String("" + Event.SDK_ERROR).toLowerCase())) {
            ErrorRepostManager.saveRepost(pn, url, params, errorMsg);
            ErrorRepostManager.saveException(pn, url, params, errorMsg);

        }
    }

    public static void startTimer() {
        if (started) {
            return;
        }

        started = true;

        task = new ErrorRepostTask();
        timer = new Timer();
        // The first run is after 20 s, then every 120 s at a fixed rate.
        timer.scheduleAtFixedRate(task, 20000, 120000);
    }


    /**
     * This is a read-modify-write of one JSON array string. It is synchronized so that concurrent
     * in-process records cannot overwrite each other. Nothing is stored while activity is null.
     */
    private static synchronized void saveRepost(String pn, String url, String params, String errorMsg) {
        if (activity != null) {
            try {
                SharedPreferences pref = activity.getSharedPreferences("3k_data_http_repost", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                String dataRepost = pref.getString("data_repost", "");
                JSONArray events = TextUtils.isEmpty(dataRepost) ? new JSONArray()
                        : new JSONArray(dataRepost);
                JSONObject errorObject = new JSONObject();
                errorObject.put("tag", pn);
                errorObject.put("url", url);
                errorObject.put("param", params);
                errorObject.put("error", errorMsg);
                events.put(errorObject);
                editor.putString("data_repost", events.toString());
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static synchronized void saveException(String pn, String url, String params, String errorMsg) {
        if (activity != null) {
            try {
                SharedPreferences pref = activity.getSharedPreferences("3k_data_http_exception", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                String data = pref.getString("data", "");
                JSONArray events = TextUtils.isEmpty(data) ? new JSONArray() : new JSONArray(data);
                JSONObject exceptionObject = new JSONObject();
                exceptionObject.put("tag", pn);
                exceptionObject.put("url", url);
                exceptionObject.put("param", params);
                exceptionObject.put("error", errorMsg);
                events.put(exceptionObject);
                editor.putString("data", events.toString());
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every stored entry whose tag equals this object's tag is removed, not only this object.
     * Entries sharing a pn therefore go together.
     */
    private static synchronized void removeRepost(JSONObject object) {
        if (activity != null) {
            SharedPreferences pref = activity.getSharedPreferences("3k_data_http_repost", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            String dataRepost = pref.getString("data_repost", "");
            JSONArray newEvets;
            if (TextUtils.isEmpty(dataRepost)) {
                return;
            } else {
                try {
                    JSONArray events = new JSONArray(dataRepost);
                    if (events.length() == 0) {
                        return;
                    }
                    newEvets = new JSONArray();
                    for (int i = 0; i < events.length(); i++) {
                        if (!events.getJSONObject(i).getString("tag").equals(object.getString("tag"))) {
                            newEvets.put(events.getJSONObject(i));
                        }
                    }
                    // An emptied list is stored as "", which the load methods report as null
                    // (nothing pending).
                    if (newEvets.length() > 0) {
                        editor.putString("data_repost", newEvets.toString());
                        editor.commit();
                    } else {
                        editor.putString("data_repost", "");
                        editor.commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    private static synchronized void removeException(JSONObject object) {
        if (activity != null) {
            SharedPreferences pref = activity.getSharedPreferences("3k_data_http_exception", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            String data = pref.getString("data", "");
            JSONArray newEvets = null;
            if (TextUtils.isEmpty(data)) {
                return;
            } else {
                try {
                    JSONArray events = new JSONArray(data);
                    if (events.length() == 0) {
                        return;
                    }
                    newEvets = new JSONArray();
                    for (int i = 0; i < events.length(); i++) {
                        if (!events.getJSONObject(i).getString("tag").equals(object.getString("tag"))) {
                            newEvets.put(events.getJSONObject(i));
                        }
                    }
                    if (newEvets.length() > 0) {
                        editor.putString("data", newEvets.toString());
                        editor.commit();
                    } else {
                        editor.putString("data", "");
                        editor.commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * 获取报错数据信息
     *
     * @return String
     */
    private static String loadRepostData() {
        if (activity != null) {
            SharedPreferences pref = activity.getSharedPreferences("3k_data_http_repost", Context.MODE_PRIVATE);
            String dataRepost = pref.getString("data_repost", "");
            return TextUtils.isEmpty(dataRepost) ? null : dataRepost;
        }

        return null;
    }

    /**
     * 获取异常信息
     *
     * @return String
     */
    private static String loadExceptionData() {
        if (activity != null) {
            SharedPreferences pref = activity.getSharedPreferences("3k_data_http_exception", Context.MODE_PRIVATE);
            String data = pref.getString("data", "");
            return TextUtils.isEmpty(data) ? null : data;
        }
        return null;
    }

    /**
     * 错误发送处理
     */
    static class ErrorRepostTask extends TimerTask {

        @Override
        public void run() {

            // The bean exists only after the first DataManager event. Until then the pending
            // errors stay stored.
            EventBean eventBean = DataManager.getInstance().getKeepAliveEventBean();

            if (eventBean == null) {

                Logger2.log("eventBean is null 停止发送错误日志");
                return;

            }

            String repostData = loadRepostData();
            if (repostData != null) {
                try {
                    String pipeLinePn = "";
                    JSONObject data = new JSONObject();
                    JSONArray dataArray = new JSONArray();

                    JSONArray events = new JSONArray(repostData);
                    for (int i = 0; i < events.length(); i++) {
                        JSONObject object = events.getJSONObject(i);

                        // "param" must be a JSON object holding a "data" array, and only its first
                        // element is resent. Any parse failure skips the whole repost batch for
                        // this run.
                        JSONObject params = new JSONObject(object.getString("param"));
                        JSONArray array = params.getJSONArray("data");
                        params = array.getJSONObject(0);
                        dataArray.put(params);


                        String pn = params.getString("pn");
                        // 拼接不重复的pn，以|分隔
                        if (!pipeLinePn.contains(pn)) {
                            pipeLinePn = pipeLinePn + pn + "|";
                        }

                    }

                    // Drops the trailing "|", so "a|b|" becomes "a|b".
                    pipeLinePn = pipeLinePn.substring(0, pipeLinePn.length() - 1);


                    data.put("rows", "" + dataArray.length());
                    data.put("data", dataArray);


                    if (activity != null) {
                        // Stored entries are removed only after a non-empty result. On failure
                        // they are kept and retried on the next run.
                        String result = send(true, pipeLinePn, data.toString());//报错日志发送后,判断,清除

                        if (!TextUtils.isEmpty(result)) {

                            for (int i = 0; i < events.length(); i++) {
                                removeRepost(events.getJSONObject(i));
                            }
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            String pn = null;
            String exceptionData = loadExceptionData();
            if (exceptionData != null) {
                pn = new String("" + Event.SDK_ERROR).toLowerCase();
                try {
                    JSONObject data = new JSONObject();
                    JSONArray dataArray = new JSONArray();

                    JSONArray events = new JSONArray(exceptionData);
                    for (int i = 0; i < events.length(); i++) {
                        JSONObject object = events.getJSONObject(i);

                        // This writes into the shared keep-alive bean, so errorlog stays set on it
                        // after the loop.
                        eventBean.errorlog = object.toString();
                        Map<String, String> params = new HashMap<String, String>();
                        try {
                            // If building fails, the rows still get pn and errorlog, possibly with
                            // fewer common fields.
                            params = buildParams(activity, params, eventBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        params.put("pn", pn);
                        // errorlog is URL-encoded inside the JSON. send then URL-encodes the whole
                        // payload again.
                        params.put("errorlog", URLEncoder.encode(eventBean.errorlog));
                        JSONObject json = toJson(params);
                        dataArray.put(json);
                    }

                    data.put("rows", "" + dataArray.length());
                    data.put("data", dataArray);

                    if (activity != null) {
                        String result = send(true, pn, data.toString());

                        if (!TextUtils.isEmpty(result)) {
                            // Removal goes by each record's tag. Any other stored record with the
                            // same tag is cleared along with it.
                            for (int i = 0; i < events.length(); i++) {
                                removeException(events.getJSONObject(i));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
