package com.anguotech.xsdk.bean;

/**
 * Stand-in for the AnGuo (安果) SDK's AGRolerInfo (can't be had here): the role handed to
 * AGPlatFormManager.SetRoleData.
 */
public class AGRolerInfo {
    private String roleId;
    private String roleName;
    private String roleGrade;
    private String roleBalance;
    private String roleVip;
    private String roleUserParty;
    private String serverName;
    private String serverId;

    public void setRole_Id(String roleId) {
        this.roleId = roleId;
    }

    public void setRole_Name(String roleName) {
        this.roleName = roleName;
    }

    public void setRole_Grade(String roleGrade) {
        this.roleGrade = roleGrade;
    }

    public void setRole_Balance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public void setRole_Vip(String roleVip) {
        this.roleVip = roleVip;
    }

    public void setRole_UserParty(String roleUserParty) {
        this.roleUserParty = roleUserParty;
    }

    public void setServer_Name(String serverName) {
        this.serverName = serverName;
    }

    public void setServer_Id(String serverId) {
        this.serverId = serverId;
    }
}
