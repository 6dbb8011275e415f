package cn.jcplay.common;

import android.content.Context;

import cn.fish.common.FishSdkManger;

/**
 * Stand-in for the JCPLAY build's game-facing SDK, JCPlaySdkManger (can't be had here), which the KKK
 * build drives as a channel. It answers as the FISH build's stand-in does, with accounts of its own.
 */
public class JCPlaySdkManger extends FishSdkManger {
    private static final JCPlaySdkManger INSTANCE = new JCPlaySdkManger();

    private JCPlaySdkManger() {
        super("jcplay.common|");
    }

    public static JCPlaySdkManger getInstance() {
        return INSTANCE;
    }

    public void applicationAttachBaseContext(Context base) {
    }
}
