package cn.gundam.sdk.shell.even;

/**
 * Stand-in for the UC game SDK's SDKEventReceiver (can't be had here): the game subclasses it and
 * marks its handlers with {@link Subscribe}.
 */
public class SDKEventReceiver {
}
