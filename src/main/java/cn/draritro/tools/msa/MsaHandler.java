package cn.draritro.tools.msa;

import android.content.Context;

/**
 * The device-id (OAID/VAID/AAID) service of the mobile security alliance SDK, which can't be had
 * here: init reports it through the callback's error and the ids stay empty strings.
 */
public class MsaHandler {

    public static String oadi = "";
    public static String vaid = "";
    public static String aaid = "";

    private static final MsaHandler INSTANCE = new MsaHandler();

    public static MsaHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context, MsaInitCallback callback) {
        callback.error(-1, "msa sdk not present");
    }
}
