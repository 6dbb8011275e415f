package cn.draritro.commonsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.welmefen.common.callback.SplashCallback;
import cn.welmefen.common.util.LogUtil;

/**
 * The game's launcher: it shows the splash (the channel's own, the channel's image, a fade, or
 * none) and then starts the game's activity, named by the meta-data 3KWAN_GAME_ACTIVITY.
 */
public class WelcomeAcitivity extends Activity {
    private ImageView splashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run before setContentView, or Android throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        splashView = new ImageView(this);
        splashView.setBackgroundColor(Color.rgb(30, 30, 42));
        splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(splashView);
        // If the Application did not create the KKK singleton, this call creates it.
        CommonSdkManger.getInstance(this).registerCallback(this, new SplashCallback() {
            @Override
            public void onSuccess(String message) {
                startGame();
            }

            @Override
            public void onFailure(String message, int code) {
                LogUtil.logError("splash failed: " + message);
                // A failed splash still starts the game.
                startGame();
            }

            @Override
            public void onSplashBitmap(Bitmap bitmap) {
                splashView.setImageBitmap(bitmap);
                // The channel's image shows as long as the fade does; then the game starts.
                splashView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startGame();
                    }
                }, 1500);
            }
        });
    }

    /**
     * Runs the splash animation; its end starts the game.
     */
    public void setView(Animation animation) {
        splashView.startAnimation(animation);
    }

    private void startGame() {
        // Several paths can call this method (success, the delayed runnable). The first one
        // finishes the activity, and later calls return here.
        if (isFinishing()) {
            return;
        }
        try {
            // A missing meta-data bundle or a missing entry throws, and the catch handles it.
            String gameActivity = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("3KWAN_GAME_ACTIVITY");
            startActivity(new Intent().setClassName(this, gameActivity));
        } catch (Exception e) {
            LogUtil.logError("manifest.xml没有配3KWAN_GAME_ACTIVITY参数");
        }
        // The activity finishes even when the start failed, so the splash never stays up.
        finish();
    }
}
