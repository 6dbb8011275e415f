package cn.jcplay.common.api;

/**
 * Stand-in for the JCPLAY build's game-facing callback, SdkCallBack (can't be had here): the same
 * results as the FISH build's.
 */
public interface SdkCallBack extends cn.fish.common.api.SdkCallBack {
}
