package com.sdk.model;

/**
 * Stand-in for the Squirrel (MuShao) SDK's TSRoleInfo (can't be had here): the role report handed
 * to Squirrel.report.
 */
public class TSRoleInfo {
    private String areaCode;
    private String areaName;
    private String roleCode;
    private String roleName;
    private String roleLevel;
    private String roleCreateDate;
    private String roleSex;
    private String proCode;
    private String proName;
    private String partyCode;
    private String partyName;
    private String partyLevel;
    private String partyChairman;
    private String vipLevel;
    private String goldValue;

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleCreateDate(String roleCreateDate) {
        this.roleCreateDate = roleCreateDate;
    }

    public void setRoleSex(String roleSex) {
        this.roleSex = roleSex;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public void setPartyCode(String partyCode) {
        this.partyCode = partyCode;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyLevel(String partyLevel) {
        this.partyLevel = partyLevel;
    }

    public void setPartyChairman(String partyChairman) {
        this.partyChairman = partyChairman;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setGoldValue(String goldValue) {
        this.goldValue = goldValue;
    }
}
