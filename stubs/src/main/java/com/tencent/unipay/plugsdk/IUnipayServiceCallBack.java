package com.tencent.unipay.plugsdk;

import android.os.Binder;
import android.os.RemoteException;

/**
 * Stand-in for Tencent Unipay's IUnipayServiceCallBack (can't be had here): the pay service's
 * answers (resultCode 0 = paid).
 */
public interface IUnipayServiceCallBack {
    void UnipayNeedLogin() throws RemoteException;

    void UnipayCallBack(int resultCode, int payChannel, int payState, int providerState, int saveNum,
            String resultMsg, String extendInfo) throws RemoteException;

    abstract class Stub extends Binder implements IUnipayServiceCallBack {
    }
}
