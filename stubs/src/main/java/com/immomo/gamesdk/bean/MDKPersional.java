package com.immomo.gamesdk.bean;

/**
 * Stand-in for the Momo game SDK's MDKPersional (can't be had here): the signed-in person.
 */
public class MDKPersional {
    private final String userId;

    public MDKPersional(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
