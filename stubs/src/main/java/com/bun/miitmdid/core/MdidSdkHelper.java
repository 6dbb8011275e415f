package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.bun.miitmdid.supplier.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for MdidSdkHelper of the device-id SDK of the mobile security alliance (MSA, "MIIT mdid"),
 * which can't be had here. InitSdk answers at once through the listener, with ids derived from the
 * device (its ANDROID_ID, or its build fingerprint when it has none): the OAID from the device, the
 * VAID from the device and the app's vendor (the first two parts of the package name), the AAID from
 * the device and the app. So the same device and app get the same ids on every run.
 */
public class MdidSdkHelper {

    public static int InitSdk(Context cxt, boolean isDebug, IIdentifierListener listener) {
        String device = Settings.Secure.getString(cxt.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String seed = (device == null || device.isEmpty() ? Build.FINGERPRINT : device) + "|";
        final String app = cxt.getPackageName();
        final String vendor = app.replaceAll("^([^.]*\\.[^.]*).*", "$1");
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return id(seed + "oaid");
            }

            @Override
            public String getVAID() {
                return id(seed + "vaid|" + vendor);
            }

            @Override
            public String getAAID() {
                return id(seed + "aaid|" + app);
            }
        });
        return 0;
    }

    private static String id(String source) {
        return UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
