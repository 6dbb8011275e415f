package cn.draritro.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cn.draritro.data.bean.EventBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.GameBackend;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    /**
     * onDestroy runs after every test so that timers scheduled by one test cannot keep firing into
     * the next, and the singleton starts each test with none.
     */
    @After
    public void stopTimers() {
        DataManager.getInstance().onDestroy();
    }

    @Test
    public void heartbeatAndStatisticsStartAgainAfterADestroy() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DataManager.getInstance().event(activity, "sdk_init", new EventBean());
        DataManager.getInstance().onDestroy();
        // The game's activity is made again in the same process, and reports again.
        DataManager.getInstance().event(activity, "sdk_init", new EventBean());
        // Each cancel() must return true, which shows that the second event scheduled the
        // heartbeat and statistics tasks again after onDestroy and that they were still pending.
        assertTrue(DataManager.getInstance().keepAliveTask.cancel());
        assertTrue(DataManager.getInstance().staticsTask.cancel());
    }

    @Test
    public void reportThatCannotBeSentIsKeptForResend() throws Exception {
        // The backend stand-in, which also serves collector.example, is down.
        GameBackend.stop();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBean bean = new EventBean();
        bean.gameId = "1001";
        bean.userId = "u42";
        bean.roleName = "勇者";
        // This event name is not expected to leave a stored report: only the sdk_init one is
        // counted below.
        DataManager.getInstance().event(activity, "no_such_event", bean);
        DataManager.getInstance().event(activity, "sdk_init", bean);

        // so collector.example can't be reached: RequestReporter records the report
        SharedPreferences repost = activity.getSharedPreferences("3k_data_http_repost", Context.MODE_PRIVATE);
        // Sending happens off the test thread, so poll up to 300 × 100 ms = 30 s for the stored
        // report to appear.
        for (int i = 0; i < 300 && repost.getString("data_repost", "").isEmpty(); i++) {
            Thread.sleep(100);
        }
        JSONArray stored = new JSONArray(repost.getString("data_repost", "[]"));
        assertEquals(1, stored.length());
        JSONObject entry = stored.getJSONObject(0);
        assertEquals("sdk_init", entry.getString("tag"));
        assertTrue(entry.getString("url").startsWith("https://collector.example/a.gif?mpn=sdk_init&"));
        // param holds the JSON body that would have been sent; the first row of its data array
        // carries the event fields.
        JSONObject row = new JSONObject(entry.getString("param")).getJSONArray("data").getJSONObject(0);
        assertEquals("sdk_init", row.getString("pn"));
        assertEquals("1001", row.getString("game_id"));
        assertEquals("u42", row.getString("user_id"));
        assertEquals("勇者", row.getString("role_name"));
    }
}
