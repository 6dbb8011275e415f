package com.shunwang.bluestack.open;

/**
 * Stand-in for the BlueStacks game SDK's BSOrientation (can't be had here).
 */
public enum BSOrientation {
    SENSOR
}
