/*
 * Stand-in for the 3K channel SDK, which no registry serves: the init settings, kept as given and logged.
 */
package cn.kkk.sdk.entry;

import java.util.LinkedHashMap;
import java.util.Map;

public class KkkinitInfo {

    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void setExpand(Map<String, Object> expand) {
        values.put("expand", expand);
    }

    public void setFromId(String fromId) {
        values.put("fromId", fromId);
    }

    public void setGameId(String gameId) {
        values.put("gameId", gameId);
    }

    public void setLandS(boolean landS) {
        values.put("landS", landS);
    }

    public void setxLocation(int xLocation) {
        values.put("xLocation", xLocation);
    }

    public void setyLocation(int yLocation) {
        values.put("yLocation", yLocation);
    }

    public String getFromId() {
        return (String) values.get("fromId");
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
