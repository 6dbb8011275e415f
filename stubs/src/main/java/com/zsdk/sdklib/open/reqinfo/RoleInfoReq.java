package com.zsdk.sdklib.open.reqinfo;

/**
 * Stand-in for the Zhile SDK's RoleInfoReq (can't be had here): role data to report.
 */
public class RoleInfoReq {
    private int balance;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int roleVipLevel;
    private String zone;
    private String zoneName;
    private int type;

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleVipLevel(int roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
