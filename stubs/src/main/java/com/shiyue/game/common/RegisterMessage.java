package com.shiyue.game.common;

/**
 * Stand-in for the Shiyue (Syyx) SDK's RegisterMessage (can't be had here): a new account's
 * registration and how it was made.
 */
public class RegisterMessage {
    private final String result;
    private final String registerMethod;

    RegisterMessage(String result, String registerMethod) {
        this.result = result;
        this.registerMethod = registerMethod;
    }

    public String getResult() {
        return result;
    }

    public String getRegisterMethod() {
        return registerMethod;
    }
}
