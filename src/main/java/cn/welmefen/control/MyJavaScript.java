/*
 * Bridges page JavaScript to the SDK. WebActivity registers an instance on its WebView, and the
 * two annotated methods hand page results to the callbacks given at construction.
 */
package cn.welmefen.control;

import android.webkit.JavascriptInterface;

import cn.welmefen.common.callback.SplashCallback;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.util.LogUtil;

/**
 * webView中JS调用Android方法
 *
 * 注意：java调用js方法是必须要在UI线程中运行的，所以需要runInUiThread;但是js调用java不需要在UI线程中。
 *
 * 通过addJavascriptInterface将此类暴露给Js，JS代码中通过注册时的别名来调用此实例的方法
 */
public class MyJavaScript {
    SplashCallback verifyCallback;
    WebActivity.ReserveCallback reserveCallback;
    public MyJavaScript(SplashCallback verifyCallback,WebActivity.ReserveCallback reserveCallback){
        this.verifyCallback = verifyCallback;
        this.reserveCallback = reserveCallback;
    }

    @JavascriptInterface
    public void onVerifyFinished(String result){
        LogUtil.logDebug("onVerifyFinished=" + result);
        // Either callback may be null; in that case the call is only logged.
        if(verifyCallback != null){
            verifyCallback.onResult(result);
        }
    }

    @JavascriptInterface
    public void onYuYue(String reservation){
        LogUtil.logDebug("onYuYue=" + reservation);

        // Any non-null string, even an empty one, counts as a successful reservation. The static
        // flag is set before the callback runs.
        if(reservation != null){
            CommonBackLoginInfo.isYuYueOK = true;

            if(reserveCallback != null){
                reserveCallback.onReserved();
            }
        }
    }
}
