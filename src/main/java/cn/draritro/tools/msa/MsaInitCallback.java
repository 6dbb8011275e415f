package cn.draritro.tools.msa;

/**
 * Outcome of MsaHandler.init.
 */
public interface MsaInitCallback {

    /**
     * id is the OAID, also kept in MsaHandler.oadi.
     */
    void success(String id);

    /**
     * code is InitSdk's result or ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT.
     */
    void error(int code, String msg);
}
