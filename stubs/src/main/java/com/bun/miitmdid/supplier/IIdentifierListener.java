package com.bun.miitmdid.supplier;

/**
 * Stand-in for the MSA device-id SDK's listener (see com.bun.miitmdid.core.MdidSdkHelper): told
 * whether the device supports the ids, and given their supplier.
 */
public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
