package com.immomo.gamesdk.exception;

/**
 * Stand-in for the Momo game SDK's MDKException (can't be had here): thrown by calls made before
 * the SDK is ready.
 */
public class MDKException extends Exception {
    public MDKException(String message) {
        super(message);
    }
}
