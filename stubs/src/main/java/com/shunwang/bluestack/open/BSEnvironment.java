package com.shunwang.bluestack.open;

/**
 * Stand-in for the BlueStacks game SDK's BSEnvironment (can't be had here).
 */
public enum BSEnvironment {
    ONLINE
}
