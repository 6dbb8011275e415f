/*
 * Holds the settings a channel adapter reads during its init: screen orientation, launcher
 * activity, rate, ids, flags, a screen position and a free-form map, plus references to the URL
 * config, SDK flag and metadata helper. It has no logic. Each accessor reads or writes one field,
 * except setXYLocation, which writes both coordinates. In the adapters shown, init2 takes the
 * metadata helper from here to look up keys, and SquirrelSdk reads isLandScape to pick an
 * orientation.
 */
package cn.welmefen.common.entry;

import cn.welmefen.common.util.MetaDataUtil;
import cn.welmefen.control.SdkUrlConfig;

import java.io.Serializable;
import java.util.Map;

/**
 * 初始化参数
 */
public class SdkInitInfo implements Serializable {
	private boolean isLandScape;
	private String launcherActivity;
	private int rate;
	/**
	 * Reads -1 until setFromId3k stores another value.
	 */
	private int fromId3k = -1;
	private String productName;
	/**
	 * Public, and also reachable through isGetPayCallback and setGetPayCallback, so callers can
	 * read or write it either way.
	 */
	public boolean getPayCallback;
	private boolean isMMPay;
	private boolean isTestDebug;
	/**
	 * Written only together with xLocation, through setXYLocation; y is a float while x is an int.
	 */
	private float yLocation;
	private Map<String, Object> expand;
	SdkFlag sdkFlag;
	SdkUrlConfig mConstants;
	MetaDataUtil metaDataUtil;

	public SdkUrlConfig getConstants() {
		return mConstants;
	}

	public void setConstants(SdkUrlConfig mConstants) {
		this.mConstants = mConstants;
	}

	public boolean isGetPayCallback() {
		return getPayCallback;
	}

	public void setGetPayCallback(boolean getPayCallback) {
		this.getPayCallback = getPayCallback;
	}

	public SdkFlag getSdkFlag() {
		return sdkFlag;
	}

	public void setSdkFlag(SdkFlag sdkFlag) {
		this.sdkFlag = sdkFlag;
	}

	public String getLauncherActivity() {
		return launcherActivity;
	}

	public void setLauncherActivity(String launcherActivity) {
		this.launcherActivity = launcherActivity;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public boolean isLandScape() {
		return isLandScape;
	}

	public void setLandScape(boolean isLandScape) {
		this.isLandScape = isLandScape;
	}

	/**
	 * Independent of the xLocation/yLocation pair; setXYLocation leaves it unchanged.
	 */
	private int location;

	public int getLocation() {
		return location;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public int getFromId3k() {
		return fromId3k;
	}

	public void setFromId3k(int fromId3k) {
		this.fromId3k = fromId3k;
	}

	public boolean isMMPay() {
		return isMMPay;
	}

	public void setMMPay(boolean isMMPay) {
		this.isMMPay = isMMPay;
	}

	public boolean isDebug() {
		return isTestDebug;
	}

	public void setDebug(boolean isTestDebug) {
		this.isTestDebug = isTestDebug;
	}

	public MetaDataUtil getMetaDataUtil() {
		return metaDataUtil;
	}

	public void setMetaDataUtil(MetaDataUtil metaDataUtil) {
		this.metaDataUtil = metaDataUtil;
	}

	private int xLocation;

	public int getxLocation() {
		return xLocation;
	}

	/**
	 * The only setter for either coordinate, so changing one means passing the other again.
	 */
	public void setXYLocation(int xLocation, float yLocation) {
		this.xLocation = xLocation;
		this.yLocation = yLocation;
	}

	public float getyLocation() {
		return yLocation;
	}

	/**
	 * Returns the stored reference, so a caller's changes to the map show up here; it is null
	 * until setExpand is called.
	 */
	public Map<String, Object> getExpand() {
		return expand;
	}

	public void setExpand(Map<String, Object> expand) {
		this.expand = expand;
	}

}
