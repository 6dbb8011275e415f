package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ connect SDK's UiError (can't be had here): a failed login.
 */
public class UiError {
}
