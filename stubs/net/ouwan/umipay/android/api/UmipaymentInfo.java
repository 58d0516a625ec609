/*
 * Stand-in for the Umipay SDK, which no registry serves: a payment, kept as given and logged.
 */
package net.ouwan.umipay.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class UmipaymentInfo {

    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void setServiceType(int serviceType) {
        values.put("serviceType", serviceType);
    }

    public void setAmount(int amount) {
        values.put("amount", amount);
    }

    public void setSinglePayMode(boolean singlePayMode) {
        values.put("singlePayMode", singlePayMode);
    }

    public void setMinFee(int minFee) {
        values.put("minFee", minFee);
    }

    public void setPayMoney(int payMoney) {
        values.put("payMoney", payMoney);
    }

    public void setDesc(String desc) {
        values.put("desc", desc);
    }

    public void setTradeno(String tradeno) {
        values.put("tradeno", tradeno);
    }

    public void setRoleGrade(String roleGrade) {
        values.put("roleGrade", roleGrade);
    }

    public void setRoleId(String roleId) {
        values.put("roleId", roleId);
    }

    public void setRoleName(String roleName) {
        values.put("roleName", roleName);
    }

    public void setServerId(String serverId) {
        values.put("serverId", serverId);
    }

    public void setCustomInfo(String customInfo) {
        values.put("customInfo", customInfo);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
