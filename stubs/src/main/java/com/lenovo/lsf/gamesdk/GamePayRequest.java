package com.lenovo.lsf.gamesdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Lenovo game SDK's GamePayRequest (can't be had here): the order's parameters.
 */
public class GamePayRequest {
    private final Map<String, Object> params = new HashMap<String, Object>();

    public void addParam(String key, Object value) {
        params.put(key, value);
    }
}
