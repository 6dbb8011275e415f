package cn.draritro.tools.msa;

import android.content.Context;

import com.bun.miitmdid.core.ErrorCode;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;

/**
 * The device ids (OAID, VAID, AAID) from the device-id SDK of the mobile security alliance (MSA):
 * init asks the SDK for them, keeps them in the static fields, which the backend requests carry, and
 * answers the OAID through the callback, or the SDK's error code when the device has no support.
 */
public class MsaHandler {

    /**
     * Stay "" until the SDK reports support. They are volatile because the SDK callback writes
     * them and they are read on other threads.
     */
    public static volatile String oadi = "";
    public static volatile String vaid = "";
    public static volatile String aaid = "";

    private static final MsaHandler INSTANCE = new MsaHandler();

    public static MsaHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context, final MsaInitCallback callback) {
        // callback must not be null: both outcomes call it.
        int code = MdidSdkHelper.InitSdk(context, false, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                if (!isSupport || supplier == null) {
                    callback.error(ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT, "device not supported");
                    return;
                }
                // A later init overwrites all three ids.
                oadi = supplier.getOAID();
                vaid = supplier.getVAID();
                aaid = supplier.getAAID();
                callback.success(oadi);
            }
        });
        // RESULT_DELAY: the listener answers later; other codes are init errors.
        if (code != 0 && code != ErrorCode.INIT_ERROR_RESULT_DELAY) {
            callback.error(code, "msa init failed");
        }
    }
}
