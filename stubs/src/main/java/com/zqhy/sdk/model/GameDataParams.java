package com.zqhy.sdk.model;

/**
 * Stand-in for the Lehihi (zqhy) SDK's GameDataParams (can't be had here): the role report.
 */
public class GameDataParams {
    private String username;
    private String token;
    private int serverid;
    private String servername;
    private long roleId;
    private String roleName;
    private int gameLevel;
    private int op;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public void setRole_id(long roleId) {
        this.roleId = roleId;
    }

    public void setRole_name(String roleName) {
        this.roleName = roleName;
    }

    public void setGame_level(int gameLevel) {
        this.gameLevel = gameLevel;
    }

    public void setOp(int op) {
        this.op = op;
    }
}
