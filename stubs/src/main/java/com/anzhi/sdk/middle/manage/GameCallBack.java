package com.anzhi.sdk.middle.manage;

/**
 * Stand-in for the Anzhi (安智) SDK's GameCallBack (can't be had here): every answer of the SDK, told
 * apart by its code.
 */
public interface GameCallBack {
    void callBack(int resultCode, String result);
}
