package cn.draritro.sdk.entry;

import java.util.Map;

/** Stand-in for the 3K platform SDK's init parameters (can't be had here). */
public class KkkinitInfo {
    private String fromId;
    private String gameId;
    private boolean landS;
    private Map<String, Object> expand;
    private int xLocation;
    private int yLocation;

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setLandS(boolean landS) {
        this.landS = landS;
    }

    public void setExpand(Map<String, Object> expand) {
        this.expand = expand;
    }

    public void setxLocation(int xLocation) {
        this.xLocation = xLocation;
    }

    public void setyLocation(int yLocation) {
        this.yLocation = yLocation;
    }
}
