/*
 * Loads remote images into ImageView widgets and keeps every decoded Bitmap in a process-wide map
 * keyed by URL. loadImage checks the map first. A stored bitmap is shown at once. A key mapped to
 * null means a download is already running, so a polling thread waits for it. A missing key starts
 * a download. downloadImage fetches on a ThreadManager worker through downloadBitmap, may round
 * the corners, stores the result and posts it to imageHandler, which sets the view on the
 * handler's thread. When a fetch fails, a bundled no-data drawable chosen by SdkFlag is used
 * instead.
 */
package cn.welmefen.control.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.util.LogUtil;
import cn.draritro.tools.thread.ThreadManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 图片加载类
 *         handler类型 1 下载缓存  2从缓存从获取数据
 */

public class ImageLoader {

    /**
     * Shared by all callers and never evicted. A key mapped to null marks a download that has
     * started but not finished, and both loadImage and the polling thread rely on that marker. The
     * map is wrapped as synchronized so worker threads and callers can put and get at the same
     * time.
     */
    private static Map<String, Bitmap> bitmapCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

    /**
     * Created on the first loadImage call that passes the URL check. It is a BitmapDrawable with
     * no bitmap, so the view shows nothing while loading.
     */
    private static Drawable placeholderDrawable = null;

    /**
     * Used only to write the in-progress null marker; the download thread writes to the map
     * directly.
     */
    private static synchronized void cacheBitmap(String url, Bitmap bitmap) {
        bitmapCache.put(url, bitmap);
    }

    /**
     * 加载图片
     * @param context 主要用户获取上下文(Application Activity Context)
     * @param url 图片url
     * @param imageView 加载到的控件的哪一个View
     */
    public static void loadImage(Context context, String url,
                                 ImageView imageView) {


        // A radius of 0 makes downloadImage skip corner rounding.
        loadImage(context,url,imageView, 0);
    }

    /**
     * 加载图片
     * @param context 主要用户获取上下文(Application Activity Context)
     * @param url 图片url
     * @param imageView 加载到的控件的哪一个View
     * @param radius 倒角
     */
    public static void loadImage(final Context context, final String url,
                                 final ImageView imageView,final int radius) {

        // An empty or null URL is ignored, and the view keeps whatever it showed.
        if (TextUtils.isEmpty(url)) {
            return;
        }



        if (placeholderDrawable == null) {
            placeholderDrawable = new BitmapDrawable();
        }

        // Only URLs containing http are loaded; anything else is logged and dropped without
        // touching the view.
        if (!(url.contains("http")||url.contains("https"))){
            Log.e("kkk_sdk", "image url is err "+url);
            return;
        }

        // 如果url 存在数据
        if (bitmapCache != null && bitmapCache.containsKey(url)) {

            // 从bitmapCache中获取该url的bitmap
            Bitmap bitmap = bitmapCache.get(url);

            // 为null则有可能网络非常慢,从缓存中拿
            if (bitmap == null) {
                // Another call has already started this URL's download. Rather than start a second
                // download, this thread checks the map once a second, up to 30 times.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        int time = 0;

                        // 循环30s,如果bitmapCache中值仍为空，关闭循环
                        while (time < 30) {
                            time++;
                            try {
                                Thread.sleep(1000);

                                // 如果为null重新循环
                                if (bitmapCache.get(url) == null) {
                                    // Still in flight, so keep waiting. If the download ends with
                                    // a null bitmap, the loop runs out after about 30 s and
                                    // nothing is sent.
                                    continue;
                                }

                                // 不为null 设置循环为31s
                                time = 31;

                                // handler传递数据
                                Message message = new Message();
                                // time was just set to 31, so the loop exits after this pass and
                                // each waiting thread sends at most one what=2 message.
                                Bundle bundle = new Bundle();
                                bundle.putString("url",url);
                                // handler 类型 2从缓存从获取图片
                                message.what = 2;
                                message.setData(bundle);
                                // Only the URL and the target view travel in the message; the
                                // handler reads the bitmap from the map again.
                                message.obj = imageView;

                                imageHandler.sendMessage(message);

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }).start();

                // The view is updated later by the handler, not here.
                return;
            }

            // 不为null 设置bitmap 为值
            imageView.setImageBitmap(bitmap);

        } else {// 不存在 则将该url bitmap值设为null 先缓存
            // The null marker goes in before the download starts. A second call for the same URL
            // that arrives in the meantime then waits instead of downloading again.
            cacheBitmap(url, null);
            // 先显示占位图
            imageView.setImageDrawable(placeholderDrawable);
            // 下载图片
            downloadImage(context, url, imageView, radius);
        }
    }

    /**
     * handler -- 可以将后期处理的数据交由UI线程
     */
    private static Handler imageHandler = new Handler() {
        // The handler is built with the no-argument Handler constructor during class
        // initialisation, so it runs on the Looper of the thread that first initialises
        // ImageLoader. what 1 carries the bitmap itself; what 2 carries only the URL to look up in
        // the map.
        @Override
        public void handleMessage(Message msg) {

            // type 为1 下载缓存
            if (msg.what ==  1) {
                // downloadImage sends what 1 only when the bitmap is non-null.
                Bitmap bitmap = msg.getData().getParcelable("bitmap");
                ((ImageView) msg.obj).setImageBitmap(bitmap);

            } else if (msg.what == 2) {// type 为2 从缓存从获取数据
                String url = msg.getData().getString("url");
                ImageView imageView = (ImageView) msg.obj;
                // A present key whose value is still null would pass null to setImageBitmap.
                if (bitmapCache.containsKey(url)) {
                    imageView.setImageBitmap(bitmapCache.get(url));
                }
            }
        }
    };

    /**
     * 下载图片
     * @param context 主要用户获取上下文(Application Activity Context)
     * @param url 图片url
     * @param imageView 加载到的控件的哪一个View
     * @param radius 倒角
     */
    private static void downloadImage(final Context context, final String url,
                                      final ImageView imageView,final int radius) {

        // Runs the fetch off the caller's thread; results come back only through imageHandler.
        ThreadManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                // Gives the worker a Looper so the quitSafely and loop calls at the end have one
                // to act on.
                Looper.prepare();
                Bitmap bitmap = null;
                Message message = new Message();
                Bundle bundle = new Bundle();

                // bitmap was just set to null, so this block always runs. It re-marks the URL as
                // in flight, downloads, may round the corners, and stores the outcome. That
                // outcome can be null when even the no-data image could not be produced.
                if (bitmap == null) {
                    LogUtil.logDebug("下载开始：" + url);
                    // 先缓存
                    bitmapCache.put(url, null);
                    // 下载bitmap
                    bitmap = downloadBitmap(context, url);
                    // 判断是否需要倒角 容错
                    if (radius != 0&& bitmap != null) {
                        // With radius 20 and a 400x300 download, the result is a 400x300 ARGB_8888
                        // copy with 20-pixel corners. A null result keeps the square original.
                        Bitmap rounded= toRoundedBitmap(bitmap,radius);
                        // 倒角失败,继续用原来的图片
                        if (rounded != null){
                            bitmap = rounded;
                        }
                    }
                    LogUtil.logDebug("下载完成：" + url);
                    // 赋值
                    bitmapCache.put(url, bitmap);
                    // what 1 tells the handler that the bitmap is in the bundle.
                    message.what = 1;
                    bundle.putParcelable("bitmap", bitmap);
                }

                // Nothing is posted for a null bitmap, so the view keeps the placeholder set by
                // loadImage.
                if (bitmap != null) {
                    message.setData(bundle);
                    message.obj = imageView;
                    imageHandler.sendMessage(message);
                }

                // Nothing more comes to this thread's looper: end it, and the thread with it.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        });

    }

    /**
     * Makes up to two GET attempts with the same request object. A non-200 status or an I/O error
     * moves on to the next try, and after both fail the no-data image is returned. A 200 response
     * returns whatever decoding yields, even null, without that fallback.
     */
    private static Bitmap downloadBitmap(Context context, String url) {
        Bitmap bitmap = null;

        HttpClient client = createHttpClient(context);
        if (client == null) {
            bitmap = getNoDataBitmap(context);

        } else {
            HttpGet getRequest = new HttpGet(url);

            // 最多请求2次
            int retry = 2;
            for (int i = 0; i < retry; i++) {
                try {
                    HttpResponse response = client.execute(getRequest);
                    final int statusCode = response.getStatusLine()
                            .getStatusCode();
                    LogUtil.logDebug("status == " + statusCode);
                    if (statusCode == HttpStatus.SC_OK) {
                        final HttpEntity entity = response.getEntity();
                        // 将网络获取的图片缩小一倍，而不过于失真
                        InputStream inputStream = entity.getContent();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        // inSampleSize 2 halves each side, so an 800x600 image decodes to 400x300.
                        // At RGB_565's 2 bytes per pixel and no alpha channel, that takes 240,000
                        // bytes.
                        options.inSampleSize = 2;
                        bitmap = BitmapFactory.decodeStream(inputStream, null,
                                options);
                        inputStream.close();
                        return bitmap;
                    }
                } catch (ClientProtocolException e) {
                    LogUtil.logDebug(e.getMessage());
                } catch (IOException e) {
                    LogUtil.logDebug(e.getMessage());
                }
            }

            if (bitmap == null) {
                bitmap = getNoDataBitmap(context);
            }
        }

        return bitmap;
    }

    /**
     * WAP connections get 15 s timeouts, a 102,400-byte socket buffer, redirect following and the
     * carrier proxy. All other connections get a default client with 10 s connect and read
     * timeouts set by their raw parameter names. Both branches return a new client, so the result
     * is never null.
     */
    private static HttpClient createHttpClient(Context context) {

        HttpClient client;

        if (isWapNetwork(context)) {
            // 连接超时设置
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
            HttpConnectionParams.setSoTimeout(httpParams, 15000);
            HttpConnectionParams.setSocketBufferSize(httpParams, 1024 * 100);
            HttpClientParams.setRedirecting(httpParams, true);

            // wap网络走代理
            HttpHost proxy = new HttpHost("10.0.0.172", 80);
            httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);

            client = new DefaultHttpClient(httpParams);
        } else {
            client = new DefaultHttpClient();

            HttpParams httpParams = client.getParams();
            httpParams.setParameter("http.connection.timeout", 10000);
            httpParams.setParameter("http.socket.timeout", 10000);
        }

        return client;
    }

    /**
     * A network counts as WAP when its extra info matches one of three names, ignoring case. No
     * active network, or no extra info, gives false.
     */
    private static boolean isWapNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // 无可用网络时不是wap网络
        if (activeNetInfo == null) {
            return false;
        }
        String extraInfo = activeNetInfo.getExtraInfo();
        return extraInfo != null ? ("cmwap".equalsIgnoreCase(extraInfo) ||
                "3gwap".equalsIgnoreCase(extraInfo) || "uniwap".equalsIgnoreCase(extraInfo)): false;
    }

    /**
     * 图片加载失败 显示无网络数据图片
     * @param context 主要用户获取上下文(Application Activity Context)
     * @return bitmap
     */
    private static Bitmap getNoDataBitmap(Context context) {
        Bitmap bitmap = null;
        // Looks up a bundled drawable by resource name in the app's own package, chosen by
        // SdkFlag.KKK. JCPLAY reuses the FISH image, and any other value leaves the result null.
        switch (SdkFlag.KKK) {
            case KKK:
                bitmap = drawableToBitmap(context
                        .getResources()
                        .getDrawable(
                                context.getResources().getIdentifier(
                                        "kkk_nodata_cat", "drawable",
                                        context.getPackageName())));
                break;
            case FISH:
                bitmap = drawableToBitmap(context
                        .getResources()
                        .getDrawable(
                                context.getResources().getIdentifier(
                                        "fish_nodata_cat", "drawable",
                                        context.getPackageName())));
                break;
            case JCPLAY:
                bitmap = drawableToBitmap(context
                        .getResources()
                        .getDrawable(
                                context.getResources().getIdentifier(
                                        "fish_nodata_cat", "drawable",
                                        context.getPackageName())));
                break;
            default:
                break;
        }
        return bitmap;
    }

    /**
     *  drawable to bitmap
     * @param drawable
     * @return bitmap
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {

        // Only works for BitmapDrawable resources; any other drawable type throws
        // ClassCastException.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /**
     * 获得圆角图片的方法
     *
     * @param bitmap
     * @param roundPx
     *            圆角半径
     * @return Bitmap
     */
    private static Bitmap toRoundedBitmap(Bitmap bitmap, int roundPx) {

        // Only the alpha of this colour matters. The rounded rectangle acts as a mask, and SRC_IN
        // below keeps source pixels only where that mask is opaque.
        final int color = 0xFF424242;
        // 创建一个与位图一样大的Bitmap
        final Bitmap roundedBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // 创建canvas对象
        final Canvas canvas = new Canvas(roundedBitmap);
        // 创建画笔
        final Paint paint = new Paint();
        // 创建一个同样大小
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        // 开启抗锯齿，令图片更加平滑
        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent so the cut corners stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        // 设置颜色
        paint.setColor(color);
        //画圆角矩形
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        //设置混合模式
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // With SRC_IN, source pixels are drawn only inside the painted rounded rectangle, so the
        // corners outside the radius stay transparent. The result always has an alpha channel,
        // even when the input was RGB_565.
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return roundedBitmap;
    }

}
