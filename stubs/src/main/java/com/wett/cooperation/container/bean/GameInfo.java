package com.wett.cooperation.container.bean;

/**
 * Stand-in for the TT game SDK's GameInfo (can't be had here): the game's settings for init.
 */
public class GameInfo {
}
