package cn.gundam.sdk.shell.exception;

/**
 * Stand-in for the UC game SDK's AliNotInitException (can't be had here): called before init.
 */
public class AliNotInitException extends Exception {
}
