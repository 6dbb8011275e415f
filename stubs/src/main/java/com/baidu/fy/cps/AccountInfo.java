package com.baidu.fy.cps;

/** Stand-in for the Baidu CPS SDK's login tag data (can't be had here). */
public class AccountInfo {
    private String accountId;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
