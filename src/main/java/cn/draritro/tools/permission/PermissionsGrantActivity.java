package cn.draritro.tools.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * A window-less activity that asks for runtime permissions and hands the answer to the listener
 * given to grantPermissions, exactly once. It needs a manifest entry (a transparent theme suits it).
 */
public class PermissionsGrantActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "permissions";
    /**
     * Only one request is pending at a time, so the code is not checked in the result.
     */
    private static final int REQUEST_CODE = 1;

    /** The pending listener: an Intent can't carry it. */
    private static PermissionGrantedListener pendingListener;
    /**
     * Set and cleared together with pendingListener under the class lock.
     */
    private static String[] pendingPermissions;

    public static boolean checkAllPermissionsGranted(Context context, String[] permissions) {
        // An empty array gives true.
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions in this activity. When it can't be started (or below Android 6) the
     * listener gets the present state at once.
     */
    public static void grantPermissions(Activity activity, String[] permissions, PermissionGrantedListener listener) {
        deliver(activity); // a request still pending is answered with the present state
        synchronized (PermissionsGrantActivity.class) {
            pendingListener = listener;
            pendingPermissions = permissions;
        }
        // Below Android 6 permissions are granted at install, so the present state is the answer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            deliver(activity);
            return;
        }
        try {
            Intent intent = new Intent(activity, PermissionsGrantActivity.class);
            intent.putExtra(EXTRA_PERMISSIONS, permissions);
            // Without the manifest entry this throws, and the catch answers with the present
            // state.
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            deliver(activity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return; // recreated: the earlier request's answer comes to this instance
        }
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null || permissions.length == 0) {
            deliver(this);
            finish();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result arrays are not used. checkPermission reads the state again, and that state
        // already reflects the user's choice.
        deliver(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed without an answer: answer with the present state.
        if (!isChangingConfigurations()) {
            // deliver does nothing once answered, so this is a no-op after a result.
            deliver(this);
        }
    }

    /**
     * Calls the pending listener, if any, with the permissions split into granted and denied, and
     * forgets it, so each grantPermissions call is answered once.
     */
    private static void deliver(Context context) {
        PermissionGrantedListener listener;
        String[] permissions;
        synchronized (PermissionsGrantActivity.class) {
            listener = pendingListener;
            permissions = pendingPermissions;
            pendingListener = null;
            pendingPermissions = null;
        }
        if (listener == null) {
            return;
        }
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        // permissions is non-null whenever listener is, since both are set together.
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                    == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        // Runs on the thread that called deliver: the main thread for lifecycle calls, the
        // caller's thread for grantPermissions.
        listener.onPermissionsResult(granted.toArray(new String[0]), denied.toArray(new String[0]));
    }
}
