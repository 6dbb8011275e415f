package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the Xiaomi game SDK's RewardListener (can't be had here): the answer to checkBonus.
 */
public interface RewardListener {
    void onSuccess(String nickname, String phone, boolean isReward);

    void onError(int code);
}
