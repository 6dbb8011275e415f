package com.sdklm.entity;

/**
 * Stand-in for the ShouMeng SDK's GameRoleInfo (can't be had here): the role report handed to
 * sdkRoleInfo.
 */
public class GameRoleInfo {
    private String creationTime;
    private String roleName;
    private String serverId;

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
