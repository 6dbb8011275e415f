package com.bun.miitmdid.supplier;

/**
 * Stand-in for the MSA device-id SDK's supplier of the ids (see com.bun.miitmdid.core.MdidSdkHelper).
 */
public interface IdSupplier {

    String getOAID();

    String getVAID();

    String getAAID();
}
