package com.anguotech.xsdk.listener;

/**
 * Stand-in for the AnGuo (安果) SDK's AGExitListener (can't be had here).
 */
public interface AGExitListener {
    void onThirdExiterProvide();

    void onExit();
}
