package com.tencent.stat;

/**
 * Stand-in for Tencent MTA's StatReportStrategy (can't be had here): when reports are sent.
 */
public enum StatReportStrategy {
    APP_LAUNCH
}
