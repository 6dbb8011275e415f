/*
 * Callback a caller implements to hear when a video ad finishes playing.
 */
package cn.draritro.commonsdk.api;

public interface CommonADCallback {
	/**
	 * 视频ad播放完成内部回调
	 */
	public void onCompletePlay();
}
