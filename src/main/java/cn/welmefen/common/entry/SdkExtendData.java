/*
 * Carries one game role's details, from id, name and level through server, VIP, guild, pet and
 * friends, as a mutable bean. ChannelSdk and ChannelSdkCore take it in submitExtendData,
 * submitLevelUp and their role-info submit methods. Every field is private and read or written
 * through a getter and setter pair, and toString prints all of them on one line. String fields
 * start as empty strings and ints as 0, except power, which starts as "0", and friendList, which
 * starts as null.
 */
package cn.welmefen.common.entry;

import java.util.List;

public class SdkExtendData {
    /**
     * 角色ID
     */
    private String roleId = "";
    /**
     * 角色姓名
     */
    private String roleName = "";
    /**
     * 角色等级
     */
    private String roleLevel = "";
    /**
     * 角色创建时间
     */
    private String roleCTime = "";
    /**
     * 角色升级时间
     */
    private String roleLevelMTime = "";
    /**
     * 服务器名称
     */
    private String serviceName = "";
    /**
     * 服务器ID
     */
    private String serviceId = "";
    /**
     * 角色VIP
     */
    private String vipLevel = "";
    /**
     * 角色金额
     */
    private String userMoney = "";

    /**
     * Read and written through getProfessionid and setProfessionid and printed as professionid;
     * the accessor spelling differs from the field name.
     */
    private int professionId = 0;

    private String profession = "";

    private String gender = "";

    /**
     * Numeric-looking but held as a String, and the only string field whose initial value is "0"
     * instead of an empty string.
     */
    private String power = "0";

    private String partyId = "";

    private String partyName = "";

    private String partyLevel = "";

    private String fortLevel = "";

    private String petLevel = "";

    /**
     * An int, unlike the String partyId and partyLevel, so callers set these guild fields through
     * different types.
     */
    private int partyRoleId = 0;

    private String partyRoleName = "";

    /**
     * Starts as null rather than an empty list, so getFriendlist returns null until setFriendlist
     * is called, and toString prints friendlist=null.
     */
    private List<RoleFriend> friendList = null;
    /**
     * 在线时长
     */
    private int onlineTime;

    /**
     * onlineTime has no initialiser, so this returns 0 until setOnlineTime is called.
     */
    public int getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(int onlineTime) {
        this.onlineTime = onlineTime;
    }

    public int getProfessionid() {
        return professionId;
    }

    public void setProfessionid(int professionId) {
        this.professionId = professionId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPower() {
        return power;
    }

    /**
     * Stores the argument as given; passing null replaces the "0" default, and toString then
     * prints power='null'.
     */
    public void setPower(String power) {
        this.power = power;
    }

    public String getPartyid() {
        return partyId;
    }

    public void setPartyid(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyname() {
        return partyName;
    }

    public void setPartyname(String partyName) {
        this.partyName = partyName;
    }

    public int getPartyroleid() {
        return partyRoleId;
    }

    public void setPartyroleid(int partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public void setPartylevel(String partyLevel) {
        this.partyLevel = partyLevel;
    }

    public String getPartylevel() {
        return partyLevel;
    }

    public void setFortlevel(String fortLevel) {
        this.fortLevel = fortLevel;
    }

    public String getFortlevel() {
        return fortLevel;
    }

    public void setPetlevel(String petLevel) {
        this.petLevel = petLevel;
    }

    public String getPetlevel() {
        return petLevel;
    }

    public String getPartyrolename() {
        return partyRoleName;
    }

    public void setPartyrolename(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public List<RoleFriend> getFriendlist() {
        return friendList;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list show
     * through getFriendlist and toString.
     */
    public void setFriendlist(List<RoleFriend> friendList) {
        this.friendList = friendList;
    }

    public String getRoleLevelMTime() {
        return roleLevelMTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    /**
     * Spelled Servce but backed by serviceName; toString uses the same spelling, servceName, as
     * its key.
     */
    public String getServceName() {
        return serviceName;
    }

    public void setServceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * The server id is held as a String here, so server 12 is stored as "12", whereas Game keeps
     * its serverId as an int.
     */
    public String getServceId() {
        return serviceId;
    }

    public void setServceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    /**
     * Prints every field in declaration order. String values are wrapped in single quotes, while
     * ints and friendList are not, and friendList is rendered by its own toString. Keys follow the
     * accessor spellings (servceName, professionid, partyid) rather than the field names.
     */
    @Override
    public String toString() {
        return "SdkExtendData{" +
                "roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", roleCTime='" + roleCTime + '\'' +
                ", roleLevelMTime='" + roleLevelMTime + '\'' +
                ", servceName='" + serviceName + '\'' +
                ", servceId='" + serviceId + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                ", userMoney='" + userMoney + '\'' +
                ", professionid=" + professionId +
                ", profession='" + profession + '\'' +
                ", gender='" + gender + '\'' +
                ", power='" + power + '\'' +
                ", partyid='" + partyId + '\'' +
                ", partyname='" + partyName + '\'' +
                ", partylevel='" + partyLevel + '\'' +
                ", fortlevel='" + fortLevel + '\'' +
                ", petlevel='" + petLevel + '\'' +
                ", partyroleid=" + partyRoleId +
                ", partyrolename='" + partyRoleName + '\'' +
                ", friendlist=" + friendList +
                ", onlineTime=" + onlineTime +
                '}';
    }
}
