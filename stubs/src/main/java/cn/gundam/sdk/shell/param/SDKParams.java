package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/**
 * Stand-in for the UC game SDK's SDKParams (can't be had here): named call parameters.
 */
public class SDKParams extends HashMap<String, Object> {
}
