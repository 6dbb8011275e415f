package com.huawei.hms.support.api.pay;

/**
 * Stand-in for HMS's PayResultInfo (can't be had here): handed with a paid result; the callers here
 * read none of its members.
 */
public class PayResultInfo {
}
