package com.tencent.ysdk.module.pay;

/**
 * Stand-in for Tencent YSDK's PayRet (can't be had here): ret 0 with payState 0 = paid; otherwise
 * flag tells why (4001 cancelled).
 */
public class PayRet {
    public int ret;
    public int flag;
    public int payState;
    public int payChannel;
    public int provideState;
    public int realSaveNum;
    public int platform;
    public String msg;
    public String extendInfo;
    public String ysdkExtInfo;

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", flag=" + flag + ", payState=" + payState + ", realSaveNum=" + realSaveNum + ", msg=" + msg + "}";
    }
}
