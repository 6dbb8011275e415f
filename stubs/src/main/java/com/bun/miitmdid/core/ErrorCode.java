package com.bun.miitmdid.core;

/**
 * Stand-in for the init result codes of the MSA device-id SDK (see MdidSdkHelper): only those
 * MsaHandler reads.
 */
public class ErrorCode {
    /** The device doesn't support the ids. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    /** The ids come later, through the listener. */
    public static final int INIT_ERROR_RESULT_DELAY = 1008614;
}
