package com.gionee.gamesdk.floatwindow;

/**
 * Stand-in for the Gionee game platform's AccountInfo (can't be had here): the signed-in account.
 */
public class AccountInfo {
    public String mPlayerId;
    public String mToken;
    public String mUserId;
    public String mNickName;
}
