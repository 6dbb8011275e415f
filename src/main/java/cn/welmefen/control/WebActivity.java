/*
 * Shows an SDK web page full screen and links it back to native code. onCreate reads the sdkFlag
 * and gm_url extras, inflates the layout variant for that flag by resource name, and wires the
 * back and close buttons. loadWebView then configures the WebView, loads the page and registers a
 * MyJavaScript bridge. Link clicks are routed by shouldOverrideUrlLoading, file inputs go through
 * a system chooser whose result returns in onActivityResult, and back presses walk the page
 * history before closing. Page scripts use the bridge either to pass a verify result to the
 * captured callback or to report a reservation, which opens a dialog.
 */
package cn.welmefen.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmefen.common.callback.SplashCallback;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.control.util.DialogUtil;

/**
 * 用来加载网页界面
 */
public class WebActivity  extends Activity {

    private WebView webView;
    private String url;
    private TextView titleView;
    SdkFlag sdkFlag;



    /**
     * uploadCallback pairs with request code 1 and takes one Uri. fileCallback pairs with request
     * code 2 and is set by openFileChooser. Each is cleared after it delivers a result.
     */
    private ValueCallback<Uri> uploadCallback;//for android < 5.0
    private ValueCallback<Uri[]> fileCallback;//for android >= 5.0
    SplashCallback verifyCallback;
    Dialog reserveDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry an SdkFlag under sdkFlag and the page address under
        // gm_url.
        sdkFlag = (SdkFlag) getIntent().getExtras().get("sdkFlag");
        LogUtil.logDebug("sdk flag is " + sdkFlag);
        // The callback is captured from CommonSdkManager's static field when the activity is
        // created, so a later change to that field does not reach this page.
        verifyCallback = CommonSdkManager.sdkCallback;
        url = getIntent().getStringExtra("gm_url");
        LogUtil.logDebug(url);
        Button back = null;
        ImageView close = null;
        // Must come before setContentView, because Android requires window features to be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Resources are looked up by name through getIdentifier, and FISH and JCPLAY share the
        // fish layout and ids. The listeners below expect back and close to have been assigned by
        // one of these three cases.
        switch (sdkFlag){
            case KKK:
                setContentView(getResources().getIdentifier("kkk_common_webview_page","layout",getPackageName()));
                back = findViewById(getResources().getIdentifier("kkk_webview_back","id",getPackageName()));
                titleView = findViewById(getResources().getIdentifier("kkk_webview_title","id",getPackageName()));
                close = findViewById(getResources().getIdentifier("kkk_close","id",getPackageName()));
                break;
            case FISH:
                setContentView(getResources().getIdentifier("fish_common_webview_page","layout",getPackageName()));
                back = findViewById(getResources().getIdentifier("fish_webview_back","id",getPackageName()));
                titleView = findViewById(getResources().getIdentifier("fish_webview_title","id",getPackageName()));
                close = findViewById(getResources().getIdentifier("fish_close","id",getPackageName()));
                break;
             case JCPLAY:
                setContentView(getResources().getIdentifier("fish_common_webview_page","layout",getPackageName()));
                back = findViewById(getResources().getIdentifier("fish_webview_back","id",getPackageName()));
                titleView = findViewById(getResources().getIdentifier("fish_webview_title","id",getPackageName()));
                close = findViewById(getResources().getIdentifier("fish_close","id",getPackageName()));
                break;

        }
        // Back steps through page history first, while close ends the activity at once.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrFinish();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after setContentView because it finds the webview id inside the inflated layout,
        // which every layout variant must contain.
        loadWebView(this);
    }



    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "JavascriptInterface"})
    private void loadWebView(Context context) {

        webView = findViewById(getResources().getIdentifier("webview","id",getPackageName()));
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setSavePassword(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // 滚动条样式
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //开启本地DOM存储
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);  //开启数据库缓存
        webView.getSettings().setDatabasePath(context.getCacheDir().getAbsolutePath()); //设置数据库路径

        // The mode is set only above API 21, so API 21 devices keep the WebView's own default.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {//不允许混合内容
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // The MyJavaScript bridge registered just below is reachable from page scripts as the
        // global object KKKINTESDK.
        webView.loadUrl(url);
        //js交互
        webView.addJavascriptInterface(new MyJavaScript(verifyCallback, new ReserveCallback() {
            @Override
            public void onReserved() {
                // The dialog is built on the first reservation and reused after that. Its button
                // dismisses it and finishes this activity.
                if(reserveDialog == null){
                    reserveDialog = DialogUtil.showDialog(
                            WebActivity.this,
                            null,
                            "恭喜您预约成功",
                            "您已成功预约新服，游戏开服后短信通知，请留意手机短信",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if(reserveDialog != null){
                                        reserveDialog.dismiss();
                                    }
                                    finish();
                                }
                            },"1",sdkFlag,"好的，我知道了"
                    );
                }
                reserveDialog.show();
            }
        }), "KKKINTESDK");
        webView.setWebViewClient(new WebViewClient() {
            //防止跳出原任务
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Describes the element under the last touch, with UNKNOWN_TYPE when the target is
                // unknown. The same-host branch uses it to tell taps on known targets from other
                // navigations.
                WebView.HitTestResult result = view.getHitTestResult();
                // tel: links open through ACTION_VIEW, and the WebView stays on its page because
                // true is returned.
                if (url.startsWith("tel:")) {//--用户拨号过程  --添加拨号处理
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    // Another site opens in the browser: the JS interface is for the SDK's own pages.
                    String host = Uri.parse(url).getHost();
                    // WebActivity.this.url is the page the activity started with, not the url
                    // parameter that shadows it. TextUtils.equals treats two null hosts as equal.
                    if (!TextUtils.equals(host, Uri.parse(WebActivity.this.url).getHost())
                            && !"help.gamesdk.example".equals(host)) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    // For same-host or help-host links, an UNKNOWN_TYPE hit or a help-host target
                    // is left to the WebView by returning false. Any other hit is loaded
                    // explicitly with loadUrl and consumed. With no history or no hit result, the
                    // WebView loads the link itself.
                    if (view.canGoBack()) {//--加载网页
                        if (result != null) {
                            if (result.getType() == WebView.HitTestResult.UNKNOWN_TYPE
                                    || (result.getExtra() != null && result.getExtra().contains("help.gamesdk.example"))) {
                                return false;
                            }
                            view.loadUrl(url);
                        } else {
                            LogUtil.logDebug("!view.canGoBack()");
                            return false;
                        }
                    } else {
                        LogUtil.logDebug("!view.canGoBack()");
                        return false;
                    }

                }
                // Schemes other than tel, http and https reach this line and are consumed without
                // being opened.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.logDebug("onPageStarted");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.logDebug("onPageFinished");
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            //扩展浏览器上传文件
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true takes ownership of filePathCallback, so onActivityResult must
                // deliver a value to it for the page's file request to complete.
                WebActivity.this.openFileChooser(filePathCallback);
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!isNetworkConnected(view.getContext())) {

                    // When offline, the title bar shows a fixed message instead of the page title.
                    titleView.setText("网络异常");

                } else {
                    if (titleView != null ) {
                           if( !TextUtils.isEmpty(view.getTitle())){
                               LogUtil.logDebug("webview title:" + view.getTitle());
                               String pageTitle = view.getTitle();
                               // Titles longer than 10 characters are cut to their first 10 plus
                               // "...", so a 14-character title becomes 13 characters.
                               if (pageTitle.length() > 10) {
                                   pageTitle = pageTitle.substring(0, 10) + "...";
                               }
                               titleView.setText(pageTitle);
                           }
                    }
                }

            }
        });
    }

    /**
     * android >= 5.0 选择图片文件
     */
    private void openFileChooser(ValueCallback<Uri[]> filePathCallback) {
        fileCallback = filePathCallback;
        Intent content = new Intent(Intent.ACTION_GET_CONTENT);
        content.addCategory(Intent.CATEGORY_OPENABLE);
        content.setType("image/*");
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, content);
        chooser.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        // Request code 2 routes the result to the fileCallback branch of onActivityResult.
        startActivityForResult(chooser, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LogUtil.logDebug("webview onActivityResult");
        if (null == webView)
            return;
        if (requestCode == 1) {
            LogUtil.logDebug("onActivityResult FILECHOOSER_RESULTCODE");
            if (null == uploadCallback)
                return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            uploadCallback.onReceiveValue(result);
            uploadCallback = null;
        } else if (requestCode == 2) {
            LogUtil.logDebug("onActivityResult FILECHOOSER_RESULTCODE_FOR_ANDROID_5");
            if (null == fileCallback)
                return;
            Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
            // A cancel still delivers an empty array, which ends the pending request. The callback
            // is then cleared so it is not reused.
            if (result != null) {
                fileCallback.onReceiveValue(new Uri[]{result});
            } else {
                fileCallback.onReceiveValue(new Uri[]{});
            }
            fileCallback = null;
        }
    }

    /**
     * 返回时优先回退网页
     */
    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    private void goBackOrFinish() {
        // The activity closes when there is no history or the WebView does not exist yet.
        if ((null != webView) && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * A connection that is still being set up counts as connected. No active network returns
     * false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return (info != null && info.isConnectedOrConnecting());
    }

    /**
     * Implemented inside loadWebView and invoked by MyJavaScript.onYuYue after a reservation.
     */
    public interface ReserveCallback{
        void onReserved();

    }
}
