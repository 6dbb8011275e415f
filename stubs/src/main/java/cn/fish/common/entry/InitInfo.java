package cn.fish.common.entry;

/** Stand-in for the FISH build's game-facing init parameters, InitInfo (can't be had here). */
public class InitInfo {
    private boolean landScape;
    private int location;
    private int rate;
    private String productName;
    private boolean debug;
    private boolean getPayCallback;

    public void setLandScape(boolean landScape) {
        this.landScape = landScape;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setGetPayCallback(boolean getPayCallback) {
        this.getPayCallback = getPayCallback;
    }
}
