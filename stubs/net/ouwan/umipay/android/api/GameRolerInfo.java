/*
 * Stand-in for the Umipay SDK, which no registry serves: a role report, kept as given and logged.
 */
package net.ouwan.umipay.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameRolerInfo {

    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void setBalance(int balance) {
        values.put("balance", balance);
    }

    public void setRoleId(String roleId) {
        values.put("roleId", roleId);
    }

    public void setRoleLevel(String roleLevel) {
        values.put("roleLevel", roleLevel);
    }

    public void setRoleName(String roleName) {
        values.put("roleName", roleName);
    }

    public void setServerId(String serverId) {
        values.put("serverId", serverId);
    }

    public void setServerName(String serverName) {
        values.put("serverName", serverName);
    }

    public void setVip(String vip) {
        values.put("vip", vip);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
