package cn.draritro.sdk.api;

/**
 * Stand-in for the 3K platform SDK's splash-animation listener (can't be had here): the code only
 * passes it on and calls none of its members.
 */
public interface AnimationCallBack {
}
