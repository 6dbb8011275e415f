package com.tencent.unipay.plugsdk;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;

import standin.StandIn;

/**
 * Stand-in for Tencent Unipay's UnipayPlugAPI (can't be had here): a game-coin purchase answers the
 * registered callback on the main thread, cancelled by the user (resultCode 2) unless a test has set
 * the paid switch.
 */
public class UnipayPlugAPI {
    private IUnipayServiceCallBack callBack;
    private String offerId;
    private String env;

    public UnipayPlugAPI(Activity activity) {
    }

    public void setNumVisible(boolean visible) {
    }

    public void setCallBack(IUnipayServiceCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Empty in this stub; the real call binds the Unipay payment service.
     */
    public void bindUnipayService() {
    }

    public void unbindUnipayService() {
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setLogEnable(boolean enable) {
    }

    public void SaveGameCoinsWithNum(String openId, String openKey, String sessionId, String sessionType,
            String zoneId, String pf, String pfKey, String acctType, String saveValue, boolean isCanChange,
            byte[] resData) throws RemoteException {
        answer(Integer.parseInt(saveValue));
    }

    /**
     * The player picks the amount in the pay view; the stand-in's player picks 1.
     */
    public void SaveGameCoinsWithoutNum(String openId, String openKey, String sessionId, String sessionType,
            String zoneId, String pf, String pfKey, String acctType, byte[] resData) throws RemoteException {
        answer(1);
    }

    private void answer(final int saveNum) {
        Log.d("unipay-standin", "pay offer " + offerId + " env " + env + " num " + saveNum);
        final IUnipayServiceCallBack target = callBack;
        final boolean paid = StandIn.isPaid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (paid) {
                        target.UnipayCallBack(0, 0, 0, 0, saveNum, "支付成功", "");
                    } else {
                        target.UnipayCallBack(2, 0, -1, 0, 0, "用户取消", "");
                    }
                } catch (RemoteException e) {
                    Log.w("unipay-standin", e);
                }
            }
        });
    }
}
