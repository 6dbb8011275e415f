package com.traceless.gamesdk.bean;

/**
 * Stand-in for the Traceless game SDK's GameRoleData (can't be had here): role data to sync.
 */
public class GameRoleData {
    private String uid;
    private String sid;
    private String sname;
    private String role_id;
    private String role_name;
    private int role_level;
    private long role_ctime;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public void setRole_ctime(long role_ctime) {
        this.role_ctime = role_ctime;
    }
}
