/*
 * Wraps Toast: showToast always shows the message, and showDebugToast shows it only when
 * SystemInfoUtil.isDebugMode returns true for the context.
 */
package cn.welmefen.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	public static boolean enabled = false;
	
	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, 2000).show();
	}

	public static void showDebugToast(Context context, String message) {
		if(SystemInfoUtil.isDebugMode(context)){
			Toast.makeText(context, message, 1000).show();
		}	
	}
}
