package com.qdazzle.commonsdk;

/**
 * Stand-in for the QuXuan (qdazzle) common SDK's GAME_ACTION (can't be had here): what a role
 * report is about.
 */
public enum GAME_ACTION {
    ENTER_SERVER,
    CREATE_ROLE,
    ROLE_LEVEL_UP
}
