package com.lewanduo.sdk.activity;

import java.util.TreeMap;

/**
 * Stand-in for the Lewan SDK's ILewanPayCallBack (can't be had here): the order was submitted, paid,
 * not paid, or the cashier was closed.
 */
public interface ILewanPayCallBack {
    void onSubmint(TreeMap<String, String> money);

    void onPaySuccess(TreeMap<String, String> money);

    void onPayFail(TreeMap<String, String> money);

    void onCancel();
}
