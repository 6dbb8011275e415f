package com.yaoyue.release.model;

/**
 * Stand-in for the Yaoyue release SDK's UserInfoModel (can't be had here): the account a login hands
 * back.
 */
public class UserInfoModel {
    public String sessionId;
    public String pid;
    public String appId;
    public String id;
    public String userName;
}
