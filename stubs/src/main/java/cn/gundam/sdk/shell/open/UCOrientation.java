package cn.gundam.sdk.shell.open;

/**
 * Stand-in for the UC game SDK's UCOrientation (can't be had here).
 */
public enum UCOrientation {
    LANDSCAPE, PORTRAIT
}
