package com.huosdk.gamesdk.model;

/**
 * Stand-in for the Huo game SDK's LogincallBack (can't be had here): the signed-in member.
 */
public class LogincallBack {
    public String mem_id;
    public String user_token;
    public String uid;
    public AuthInfo authInfo;
}
