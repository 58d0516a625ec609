package cn.welmefen.common.entry;

import cn.welmefen.common.util.MetaDataUtil;

import java.util.Map;

/**
 * What the game hands to a channel's init; CommonSdkManger adds the manifest's meta-data.
 */
public class SdkInitInfo {

    /**
     * The pay callback URLs, filled from the manifest.
     */
    public static class Constants {
        public String callbackUrl;
        public String callbackUrlAlt;
    }

    private Constants constants = new Constants();
    private MetaDataUtil metaDataUtil;
    private Map<String, Object> expand = null;
    private int fromId3k = -1; // -1: none given, the manifest's from id is used
    private int location; // floating window preset, 0 to 7
    private int xLocation = 0;
    private float yLocation = 0; // a share of the screen height
    private boolean landScape;
    private boolean debug;
    private int rate;
    private String productName;

    public Constants getConstants() {
        return constants;
    }

    public MetaDataUtil getMetaDataUtil() {
        return metaDataUtil;
    }

    public void setMetaDataUtil(MetaDataUtil metaDataUtil) {
        this.metaDataUtil = metaDataUtil;
    }

    public Map<String, Object> getExpand() {
        return expand;
    }

    public int getFromId3k() {
        return fromId3k;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public int getxLocation() {
        return xLocation;
    }

    public float getyLocation() {
        return yLocation;
    }

    public boolean isLandScape() {
        return landScape;
    }

    public void setLandScape(boolean landScape) {
        this.landScape = landScape;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
