package com.huawei.hms.support.api.entity.game;

/**
 * Stand-in for HMS's GamePlayerInfo (can't be had here): the role the game saves.
 */
public class GamePlayerInfo {
    public String area;
    public String rank;
    public String role;
}
