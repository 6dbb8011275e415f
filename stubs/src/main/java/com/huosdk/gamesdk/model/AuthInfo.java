package com.huosdk.gamesdk.model;

/**
 * Stand-in for the Huo game SDK's real-name record of a member (can't be had here); empty for a
 * stand-in member.
 */
public class AuthInfo {
    public String idNumber = "";
    public String realname = "";
    public String birthday = "";
}
