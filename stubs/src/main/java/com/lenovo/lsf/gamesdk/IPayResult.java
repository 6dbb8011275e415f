package com.lenovo.lsf.gamesdk;

/**
 * Stand-in for the Lenovo game SDK's IPayResult (can't be had here): the pay result, 1001 = paid,
 * 1003 = cancelled.
 */
public interface IPayResult {
    void onPayResult(int resultCode, String resultInfo, String signedData);
}
