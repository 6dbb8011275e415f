package cn.welmefen.common.impl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.util.MetaDataUtil;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DuokuSdkTest {
    /**
     * Each entry is the method name followed by its arguments, e.g. "notifyInitResult[初始化成功, 0]".
     */
    private final List<String> calls = new ArrayList<String>();
    /**
     * Every call returns null, so a bridge method with a primitive return type would throw
     * NullPointerException through this proxy.
     */
    private final PayChannelSdk bridge = (PayChannelSdk) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {PayChannelSdk.class}, (proxy, method, args) -> {
                calls.add(method.getName() + Arrays.toString(args));
                return null;
            });

    private void init(Bundle metaData) {
        Application app = RuntimeEnvironment.getApplication();
        // The whole metadata bundle is replaced, so each init sees only the keys passed in.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkInitInfo info = new SdkInitInfo();
        info.setMetaDataUtil(new MetaDataUtil(SdkFlag.KKK));
        new DuokuSdk().init2(activity, info, bridge);
        // Results posted to the main looper are only recorded after this idle.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void initNeedsTheAppConfigButNotTheLegacyOne() {
        Bundle metaData = new Bundle();
        metaData.putString("3KWAN_AppConfig", "4321,bdkey");
        init(metaData);
        assertEquals(Arrays.asList("notifyInitResult[初始化成功, 0]"), calls);

        // Cleared so the second assertion sees only the second init's result.
        calls.clear();
        // An empty bundle has no 3KWAN_AppConfig, and init must then report failure with -1.
        init(new Bundle());
        assertEquals(Arrays.asList("notifyInitResult[初始化失败, -1]"), calls);
    }
}
