/*
 * Stand-in for the Umipay SDK, which no registry serves: the game's app id and secret, kept as given and logged.
 */
package net.ouwan.umipay.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameParamInfo {

    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void setAppId(String appId) {
        values.put("appId", appId);
    }

    public void setAppSecret(String appSecret) {
        values.put("appSecret", appSecret);
    }

    public void setTestMode(boolean testMode) {
        values.put("testMode", testMode);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
