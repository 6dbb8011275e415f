package com.huosdk.gamesdk.model;

/**
 * Stand-in for the Huo game SDK's RoleInfo (can't be had here): the role the game reports.
 */
public class RoleInfo {
    private int event;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int roleVip;

    public void setEvent(int event) {
        this.event = event;
    }

    public void setServer_id(String serverId) {
        this.serverId = serverId;
    }

    public void setServer_name(String serverName) {
        this.serverName = serverName;
    }

    public void setRole_id(String roleId) {
        this.roleId = roleId;
    }

    public void setRole_name(String roleName) {
        this.roleName = roleName;
    }

    public void setRole_level(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRole_vip(int roleVip) {
        this.roleVip = roleVip;
    }
}
