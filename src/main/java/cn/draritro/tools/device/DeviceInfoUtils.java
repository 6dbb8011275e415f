package cn.draritro.tools.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.draritro.tools.DensityUtils;
import cn.draritro.tools.FileUtils;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Device facts for the request and report parameters. The getters never throw: what cannot be read
 * (no permission, no service, no context) comes back as "" or false.
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class DeviceInfoUtils {

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The Wi-Fi MAC address read from the wlan0 interface, "" when unavailable.
     */
    public static String getMacAddress(Context context) {
        try {
            // A device without a wlan0 interface, or one whose address can't be read, gives "".
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // & 0xff maps a signed byte to 0..255, e.g. (byte) 0xA4 (-92) prints as "a4".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // Same value as getMacAddress.
    public static String getMac(Context context) {
        return getMacAddress(context);
    }

    /**
     * "wifi", "5g", "4g", "3g", "2g", "unknown", or "none" without a connection.
     */
    public static String getNet(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Only the active network counts. Ethernet, Bluetooth and other non-mobile types give
        // "unknown".
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "unknown";
        }
        // Mobile subtypes not listed, NETWORK_TYPE_UNKNOWN included, fall through to "3g". The NR
        // and GSM constants are compile-time ints, so older releases simply never match them.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2g";
            default:
                return "3g";
        }
    }

    /**
     * The same text as getNet, which shares the "net" key; a null context gives "none".
     */
    public static String getNetworkType(Context context) {
        return getNet(context);
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * MCC+MNC of the SIM, never null.
     */
    public static String getSimOperator(Context context) {
        try {
            // A null context or missing telephony service throws here, and the exception is caught
            // to give "". A device without a SIM may give "".
            String operator = telephony(context).getSimOperator();
            return operator == null ? "" : operator;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            // getImei exists only from Android 8, so older releases use getDeviceId. A
            // SecurityException (permission missing or refused) is caught and gives "".
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            String imsi = telephony(context).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSerialNumber() {
        try {
            // getSerial needs Android 8 and the phone-state permission. Without it the call throws
            // and the result is "".
            String serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
            return serial == null ? "" : serial;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidDeviceId(Context context) {
        try {
            // From Android 8 this value differs between apps signed with different keys.
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The screen as "width*height", like DensityUtils.getResolution.
     */
    public static String getDisplay(Context context) {
        try {
            return DensityUtils.getResolution(context);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Build-property heuristics; the context may be null.
     */
    public static boolean isEmulator(Context context) {
        // String.valueOf turns a null Build field into "null", which matches none of the tests
        // below.
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || fingerprint.contains("vbox") || model.contains("google_sdk") || model.contains("Emulator")
                || model.contains("Android SDK built for") || String.valueOf(Build.MANUFACTURER).contains("Genymotion")
                || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE);
    }

    public static boolean isRooted() {
        // A build signed with test keys counts as rooted even without any su binary.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        // Only existence is checked: an su file that can't be run still counts, and a path in an
        // unreadable directory reads as absent.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su",
                "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getCpuAbi() {
        // SUPPORTED_ABIS is ordered by preference, so index 0 is the primary ABI, e.g.
        // "arm64-v8a".
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getCpuCount() {
        // The count can change between calls.
        return "" + Runtime.getRuntime().availableProcessors();
    }

    /**
     * The highest frequency of cpu0 in kHz, "" when unreadable.
     */
    public static String getCpuFreq() {
        // Example: "1804800" means 1.8048 GHz.
        String freq = FileUtils.readFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        return freq == null ? "" : freq.trim();
    }

    /**
     * Total memory in kB (MemTotal of /proc/meminfo), "" when unreadable.
     */
    public static String getRam() {
        String info = FileUtils.readFile("/proc/meminfo");
        // Example: "MemTotal:    3874564 kB" gives "3874564". An unreadable file becomes "" and
        // the pattern finds nothing.
        Matcher matcher = Pattern.compile("MemTotal:\\s*(\\d+)").matcher(info == null ? "" : info);
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * The first IPv4 address that is not loopback, "" when there is none.
     */
    public static String getHostIp(Context context) {
        try {
            // Interfaces come in the system's order, so with Wi-Fi and mobile both up either
            // address may come first. Any failure here, a null enumeration included, ends in "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // Throws on a null context or missing service. Every caller catches that.
    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    // Null on any failure, which callers read as no connection.
    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }
}
