package cn.draritro.data.appinfo;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * The data SDK's log: logcat, and a copy to the handler DataManager.logHandler set.
 */
public class Logger2 {

    public static Handler handler;

    public static void log(String text) {
        // String.valueOf turns null text into "null", because Log.d does not take a null message.
        Log.d("datasdk", String.valueOf(text));
        // The handler is read once into a local, so clearing the field at the same moment cannot
        // cause a null call.
        Handler target = handler;
        if (target != null) {
            Message message = new Message();
            // Receivers tell these log messages apart by what == 111.
            message.what = 111;
            message.obj = text;
            target.sendMessage(message);
        }
    }
}
