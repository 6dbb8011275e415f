package com.zhangyue.game;

/**
 * Stand-in for the Zhangyue game SDK's ZyGameEventLocation (can't be had here): where an event shows.
 */
public enum ZyGameEventLocation {
    ByStart
}
