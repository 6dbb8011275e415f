package com.tencent.ysdk.module.user;

/**
 * Stand-in for Tencent YSDK's UserListener (can't be had here): login, wakeup and relation answers.
 */
public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(UserRelationRet relationRet);
}
