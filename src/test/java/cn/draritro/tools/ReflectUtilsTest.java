package cn.draritro.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReflectUtilsTest {

    /**
     * openGm is private and declared only on the superclass, so the call below succeeds only if
     * the lookup walks up from Channel and can reach private methods.
     */
    static class BaseChannel {
        private static String openGm(String type) {
            return "gm:" + type;
        }
    }

    static class Channel extends BaseChannel {
        public static String share(Activity activity, String text, String url) {
            return text + "@" + url;
        }

        /**
         * This is an instance method, so callStaticMethod must give null for it rather than call
         * it.
         */
        public String instanceOnly() {
            return "no";
        }
    }

    @Test
    public void findsPrivateInheritedAndCompatibleStaticMethods() {
        String channel = Channel.class.getName();
        assertEquals("gm:vip", ReflectUtils.callStaticMethod(channel, "openGm",
                new Class[]{String.class}, new Object[]{"vip"}));
        // looked up as (Context, String, String), declared as (Activity, String, String)
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertEquals("hi@u", ReflectUtils.callStaticMethod(channel, "share",
                new Class[]{Context.class, String.class, String.class}, new Object[]{activity, "hi", "u"}));
    }

    @Test
    public void missingMethodOrClassGivesNull() {
        String channel = Channel.class.getName();
        // No method by this name exists on Channel or BaseChannel.
        assertNull(ReflectUtils.callStaticMethod(channel, "cacheOrderExecutePolling", null, null));
        assertNull(ReflectUtils.callStaticMethod(channel, "instanceOnly", null, null));
        // A String cannot fill the Context slot, so the call gives null instead of throwing.
        assertNull(ReflectUtils.callStaticMethod(channel, "share",
                new Class[]{Context.class, String.class, String.class}, new Object[]{"not a context", "hi", "u"}));
        assertNull(ReflectUtils.callStaticMethod("no.such.Channel", "share", null, null));
    }
}
