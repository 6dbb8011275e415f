package com.qdazzle.commonsdk;

/**
 * Stand-in for the QuXuan (qdazzle) common SDK's UserData (can't be had here): the role report
 * handed to QCentroSDK.uploadUserData.
 */
public class UserData {
    public GAME_ACTION type;
    public String roleId;
    public String roleName;
    public String userId;
    public String userName;
    public String serverId;
    public String serverName;
    public String roleCTime;
    public String roleLevel;
}
