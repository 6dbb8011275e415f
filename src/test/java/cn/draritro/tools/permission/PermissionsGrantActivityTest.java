package cn.draritro.tools.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PermissionsGrantActivityTest {

    @Test
    public void listenerGetsGrantedAndDeniedExactlyOnce() {
        String[] asked = PermissionUtils.getCommonsdkDangerousPermissions();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String[][]> answers = new ArrayList<String[][]>();
        PermissionsGrantActivity.grantPermissions(game, asked, new PermissionGrantedListener() {
            @Override
            public void onPermissionsResult(String[] granted, String[] deneid) {
                answers.add(new String[][]{granted, deneid});
            }
        });

        // The screen is built from the intent the game activity started, as it would be opened on
        // a device.
        ActivityController<PermissionsGrantActivity> screen = Robolectric.buildActivity(
                PermissionsGrantActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        assertArrayEquals(asked, shadowOf(screen.get()).getLastRequestedPermission().requestedPermissions);
        // Marks the first permission granted in the system as well, so a check of the real state
        // agrees with the result array.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        screen.get().onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Tearing the screen down after the result must not call the listener again, so answers
        // must stay at one.
        screen.pause().stop().destroy();

        assertEquals(1, answers.size());
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, answers.get(0)[0]);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, answers.get(0)[1]);
    }
}
