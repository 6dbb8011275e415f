package com.game.sdk.domain;

/**
 * Stand-in for the Yuewan game SDK's RolecallBack (can't be had here): the answer to a role report.
 */
public class RolecallBack {
    public int code;
    public String msg;
}
