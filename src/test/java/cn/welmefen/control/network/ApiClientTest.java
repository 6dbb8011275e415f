package cn.welmefen.control.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ImageView;

import cn.draritro.commonsdk.api.HostKKK;
import cn.draritro.tools.encryption.Md5Utils;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.util.MetaDataUtil;
import cn.welmefen.control.GameHost;
import cn.welmefen.control.SdkUrlConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.GameBackend;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SdkUrlConfig config;

    @Before
    public void setUp() throws Exception {
        GameBackend.start();
        config = new SdkUrlConfig(SdkFlag.KKK, 1);
        config.appInfo = new MetaDataUtil(SdkFlag.KKK);
        // The tag prefixes the game-side user id: "u42" becomes "uc_u42".
        config.channelTag = "uc";
    }

    @Test
    public void loginCheckAnswersTheChannelUser() throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", "u42");
        ResultInfo first = ApiClient.getInstance(app).userLoginVerify(config, params);
        // A copy, so the second check is sent with the same parameters even if the first call
        // changed its map.
        ResultInfo again = ApiClient.getInstance(app).userLoginVerify(config, new HashMap<String, String>(params));

        assertEquals(0, first.code);
        JSONObject user = new JSONObject(first.data);
        assertEquals("u42", user.getString("user_id"));
        assertEquals("uc_u42", user.getString("cp_user_id"));
        // The first check registers the user (1), and the second finds them already registered
        // (0).
        assertEquals(1, user.getInt("is_reg_user"));
        assertEquals(0, new JSONObject(again.data).getInt("is_reg_user"));
    }

    @Test
    public void eachEnvironmentHasItsOwnHostsForTheSignImeiAndNotifyUrls() {
        // Saved because building the gamma environment overwrites these static hosts.
        String checkBindPhone = HostKKK.NOTIFI_URL_CHECK_BIND_PHONE;
        String bindPhone = HostKKK.NOTIFI_URL_BIND_PHONE;
        SdkUrlConfig gamma = new SdkUrlConfig(SdkFlag.KKK, 4);
        for (String url : Arrays.asList(gamma.checkImeiUrl, gamma.getSignUri, gamma.baiduCpsUrl, gamma.bilibiliNotifyUrl,
                gamma.shiyueNotifyUrl, gamma.bluestacksNotifyUrl, gamma.yeshenNotifyUrl, gamma.yxfNotifyUrl)) {
            // Every one of these gamma URLs has to be https and on the gamma host.
            assertTrue(url, url.startsWith("https://") && url.contains(".gamma.example/"));
        }
        assertTrue(new SdkUrlConfig(SdkFlag.KKK, 2).yxfNotifyUrl.contains("-test.beta.example/"));
        // Only the gamma switch sets the bind-phone pair: the other tests' hosts get theirs back.
        HostKKK.NOTIFI_URL_CHECK_BIND_PHONE = checkBindPhone;
        HostKKK.NOTIFI_URL_BIND_PHONE = bindPhone;
    }

    @Test
    public void anImageDownloadEndsItsThread() throws Exception {
        Set<Thread> earlier = GameHost.threadsIn(ImageLoader.class);
        String url = "http://core-demo.beta.example:8002/notice.png";
        ImageLoader.loadImage(app, url, new ImageView(app));
        // Waits up to 250 × 20 ms, about five seconds, for the completed-download log line.
        for (int i = 0; i < 250 && ShadowLog.getLogsForTag("commonsdk").stream().noneMatch(log -> log.msg.equals("下载完成：" + url)); i++) {
            Thread.sleep(20);
        }
        assertEquals(Collections.emptySet(), GameHost.threadsLeft(earlier, ImageLoader.class));
    }

    @Test
    public void orderIsMadeFromTheChargeAndARefusalReachesTheCaller() throws Exception {
        SdkChargeInfo charge = new SdkChargeInfo();
        charge.setUid("u42");
        charge.setAmount(600);
        ResultInfo made = ApiClient.getInstance(app).orderCreate(config, charge, null);
        assertEquals(0, made.code);
        JSONObject order = new JSONObject(made.data);
        String orderId = order.getString("order_id");
        // The sign is the MD5 of "order_id|amount|uid", e.g. "<id>|600|u42".
        assertEquals(Md5Utils.encodeByMD5(orderId + "|600|u42"), order.getString("order_sign"));

        // An amount of 0 is refused: code 1, a message starting "下单失败", and no data.
        charge.setAmount(0);
        ResultInfo refused = ApiClient.getInstance(app).orderCreate(config, charge, null);
        assertEquals(1, refused.code);
        assertTrue(refused.msg.startsWith("下单失败"));
        assertNull(refused.data);
    }
}
