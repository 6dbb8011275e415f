package cn.draritro.data.report;

import android.app.Activity;

import cn.draritro.data.appinfo.Logger2;
import cn.draritro.data.bean.Event;
import cn.draritro.data.bean.EventBean;

import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds one event's report row and sends it to the collector.
 */
public class EventReportTask implements Runnable {

    /**
     * The activity is held until run() ends.
     */
    private final Activity activity;
    private final Event event;
    private final EventBean bean;
    private final Map<String, String> extra;

    /**
     * @param extra more report fields, or null
     */
    public EventReportTask(Activity activity, Event event, EventBean bean, Map<String, String> extra) {
        this.activity = activity;
        this.event = event;
        this.bean = bean;
        this.extra = extra;
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = ReportUtils.buildParams(activity, extra, bean);
            // These puts come after buildParams, so they replace any value it placed under the
            // same key.
            params.put("user_id", bean.userId);
            params.put("guid", bean.guid);
            params.put("server_id", bean.serverId);
            params.put("server_name", bean.serverName);
            params.put("role_id", bean.roleId);
            params.put("role_name", bean.roleName);
            params.put("role_level", bean.roleLevel);
            params.put("vip_level", bean.vipLevel);
            params.put("balance", bean.balance);
            params.put("button_id", bean.buttonId);
            params.put("button_ext", bean.buttonExt);
            // For example, SDK_ROLE_LOGIN gives pn "sdk_role_login".
            String pn = event.name().toLowerCase(Locale.US);
            params.put("pn", pn);
            JSONObject datapoint = new JSONObject();
            // The report holds exactly one row, and the count is sent as the string "1".
            datapoint.put("rows", "1");
            datapoint.put("data", new JSONArray().put(ReportUtils.toJson(params)));
            ReportUtils.send(false, pn, datapoint.toString());
        } catch (Exception e) {
            Logger2.log("event report failed: " + e);
        }
    }
}
