/*
 * Stand-in for the 3K channel SDK, which no registry serves: a role report, kept as given and logged.
 */
package cn.kkk.sdk.entry;

import java.util.LinkedHashMap;
import java.util.Map;

public class RoleData {

    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void setRoleId(String roleId) {
        values.put("roleId", roleId);
    }

    public void setRoleName(String roleName) {
        values.put("roleName", roleName);
    }

    public void setRoleLevel(String roleLevel) {
        values.put("roleLevel", roleLevel);
    }

    public void setServerId(String serverId) {
        values.put("serverId", serverId);
    }

    public void setServerName(String serverName) {
        values.put("serverName", serverName);
    }

    public void setUserMoney(String userMoney) {
        values.put("userMoney", userMoney);
    }

    public void setVipLevel(String vipLevel) {
        values.put("vipLevel", vipLevel);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
