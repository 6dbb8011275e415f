package com.shiyue.game.user;

/**
 * Stand-in for the Shiyue (Syyx) SDK's LoginInfo (can't be had here): how the login page is shown.
 */
public class LoginInfo {
    private String oritation;

    public void setOritation(String oritation) {
        this.oritation = oritation;
    }

    @Override
    public String toString() {
        return "LoginInfo{oritation=" + oritation + "}";
    }
}
