package com.zhuoyou.pay.sdk.listener;

import com.zhuoyou.pay.sdk.entity.PayParams;

/** Stand-in for the ZhuoYou pay SDK's pay listener (can't be had here). */
public interface ZYRechargeListener {
    void success(PayParams params, String message);

    void fail(PayParams params, String message);
}
