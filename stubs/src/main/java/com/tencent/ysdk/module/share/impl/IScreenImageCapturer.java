package com.tencent.ysdk.module.share.impl;

import android.graphics.Bitmap;

/**
 * Stand-in for Tencent YSDK's IScreenImageCapturer (can't be had here): the game's screenshot for a
 * share.
 */
public interface IScreenImageCapturer {
    Bitmap caputureImage();
}
