package com.nut.android.sdk.entity;

/**
 * Stand-in for the Squirrel (MuShao) SDK's SdkConfig (can't be had here): the product code, keys and
 * look handed to Squirrel.init.
 */
public class SdkConfig {
    private String productCode;
    private String productKey;
    private String gameKey;
    private int screenOrientation;
    private boolean autoToolball;
    private boolean autoOpenLoginPage;
    private boolean showLog;

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setAutoToolball(boolean autoToolball) {
        this.autoToolball = autoToolball;
    }

    public void setAutoOpenLoginPage(boolean autoOpenLoginPage) {
        this.autoOpenLoginPage = autoOpenLoginPage;
    }

    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }

    public String getProductCode() {
        return productCode;
    }
}
