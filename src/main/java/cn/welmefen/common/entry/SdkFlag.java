package cn.welmefen.common.entry;

/**
 * 融合SDK的版本: KKK, FISH 或 JCPLAY。
 */
public enum SdkFlag {
	/**
	 * NONE, like KKK, makes MetaDataUtil use the 3KWAN_ key prefix.
	 */
	NONE, KKK, FISH, JCPLAY
}
