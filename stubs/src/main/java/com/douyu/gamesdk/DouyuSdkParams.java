package com.douyu.gamesdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Douyu (斗鱼) game SDK's DouyuSdkParams (can't be had here): named values, written
 * out as {name=value, …}.
 */
public class DouyuSdkParams {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public DouyuSdkParams put(String name, String value) {
        values.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
