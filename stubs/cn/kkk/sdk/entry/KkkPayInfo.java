/*
 * Stand-in for the 3K channel SDK, which no registry serves: a charge, kept as given and logged.
 */
package cn.kkk.sdk.entry;

import java.util.LinkedHashMap;
import java.util.Map;

public class KkkPayInfo {

    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void setExpand(Map<String, Object> expand) {
        values.put("expand", expand);
    }

    public void setUid(String uid) {
        values.put("uid", uid);
    }

    public void setIsOnlyPay(boolean isOnlyPay) {
        values.put("isOnlyPay", isOnlyPay);
    }

    public void setAmount(int amount) {
        values.put("amount", amount);
    }

    public void setCallbackInfo(String callbackInfo) {
        values.put("callbackInfo", callbackInfo);
    }

    public void setCallbackURL(String callbackURL) {
        values.put("callbackURL", callbackURL);
    }

    public void setServerId(String serverId) {
        values.put("serverId", serverId);
    }

    public void setServerName(String serverName) {
        values.put("serverName", serverName);
    }

    public void setRoleId(String roleId) {
        values.put("roleId", roleId);
    }

    public void setTimesTamp(String timesTamp) {
        values.put("timesTamp", timesTamp);
    }

    public void setClientSecret(String clientSecret) {
        values.put("clientSecret", clientSecret);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
