package com.u8.sdk.platform;

import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.verify.UToken;

import java.util.List;

/**
 * Stand-in for the U8 SDK's U8InitListener (can't be had here): every result of the platform.
 */
public interface U8InitListener {
    void onInitResult(int code, String msg);

    void onLoginResult(int code, UToken token);

    void onSwitchAccount(UToken token);

    void onPayResult(int code, String msg);

    void onLogout();

    void onProductQueryResult(List<ProductQueryResult> list);
}
