package com.kkwan.constants;

/**
 * Stand-in for the kkwan SDK's RetCode (can't be had here): what a callback reports.
 */
public enum RetCode {
    INIT_SUCCESS, INIT_FAIL, CREATEROLE_SUCCESS, MOBILE_REG_SUCCESS, LOGIN_SUCCESS, LOGIN_FAIL, LOGIN_CANCEL,
    PAY_SUCCESS, PAY_FAIL, PAY_CANCEL, LOGOUT_SUCCESS
}
