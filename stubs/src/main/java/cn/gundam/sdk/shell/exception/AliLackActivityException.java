package cn.gundam.sdk.shell.exception;

/**
 * Stand-in for the UC game SDK's AliLackActivityException (can't be had here): called without an
 * activity.
 */
public class AliLackActivityException extends Exception {
}
