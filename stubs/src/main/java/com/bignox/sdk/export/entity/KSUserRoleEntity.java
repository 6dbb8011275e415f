package com.bignox.sdk.export.entity;

/**
 * Stand-in for the Nox (YeShen) SDK's KSUserRoleEntity (can't be had here): the paying role.
 */
public class KSUserRoleEntity {
    private String roleId;
    private String roleName;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
