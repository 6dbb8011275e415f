/*
 * Static logging helpers that write under the fixed tag commonsdk, plus a hook that forwards text
 * to a host Handler. The debug methods turn any object, including primitive arrays, into a string
 * and log it only while debugEnabled is true. Errors are logged whatever the flag says. The
 * handler field is set from outside, and postToHandler does nothing while it is null.
 */
package cn.welmefen.common.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.reflect.Array;

public class LogUtil {

    //为true 则输出日志，为false 不输出日志
    public static boolean debugEnabled = true;

    /**
     * Assigned by outside code; postToHandler reads it on each call.
     */
    public static Handler handler;

    /**
     * 输错日志
     *
     * @param error
     */
    public static void logError(String error) {
        // A null message is dropped without logging anything.
        if (error != null) {
            Log.e("commonsdk", error);
        }
    }

    /**
     * 输出DEBUG日志
     *
     * @param log
     */
    public static void logDebug(Object log) {
        if (debugEnabled) {
            String logtext = null;
            if (log == null) {
                // A null argument is logged as the text "null".
                logtext = "null";
            } else {
                Class<?> logCls = log.getClass();
                // Example: new int[]{1, 2, 3} logs as "int[] [ 1, 2, 3 ]". Elements that are
                // themselves arrays print with their default toString.
                if (logCls.isArray()) {
                    // 原始类型数组不能强制转换为Object[]只能转为Object
                    StringBuilder sb = new StringBuilder();
                    sb.append(logCls.getSimpleName()).append(" [ ");
                    for (int i = 0, len = Array.getLength(log); i < len; i++) {
                        if (i != 0) {
                            sb.append(", ");
                        }
                        sb.append(Array.get(log, i));
                    }
                    sb.append(" ]");
                    logtext = sb.toString();
                } else {
                    logtext = log + "";
                }
            }
            Log.d("commonsdk", logtext);
        }
    }

    /**
     * 输出DEBUG日志
     *
     * @param log
     */
    public static void logDebugWithTag(Object log, String tag) {
        // Formats exactly like logDebug but logs under the tag the caller supplies.
        if (debugEnabled) {
            String logText = null;
            if (log == null) {
                logText = "null";
            } else {
                Class<?> logCls = log.getClass();
                if (logCls.isArray()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(logCls.getSimpleName()).append(" [ ");
                    for (int i = 0, len = Array.getLength(log); i < len; i++) {
                        if (i != 0) {
                            sb.append(", ");
                        }
                        sb.append(Array.get(log, i));
                    }
                    sb.append(" ]");
                    logText = sb.toString();
                } else {
                    logText = log + "";
                }
            }
            Log.d(tag, logText);
        }
    }

    /**
     * 向handler投递消息
     *
     * @param msg
     */
    public static void postToHandler(String msg) {
        if (handler != null) {
            Message msgObj = new Message();
            // The receiving Handler must check for what == 111 and read the text from obj.
            msgObj.what = 111;
            msgObj.obj = msg;
            handler.sendMessage(msgObj);
        }
    }
}
