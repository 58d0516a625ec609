/*
 * Carries one charge to ChannelSdk.pay and getPayResult. It is a plain holder with no checks, so a
 * field reads null, 0 or false until the game sets it. CommonSdkManger's pay query fills only
 * orderId and leaves everything else at its default.
 */
package cn.welmefen.common.entry;

import java.util.Map;

/**
 * One charge, as the game fills it for a channel's pay.
 */
public class SdkChargeInfo {

    /**
     * Amount and rate are ints. Nothing here checks sign or range, and a value that is never set
     * reads 0.
     */
    private int amount;
    /**
     * The one field that CommonSdkManger.queryPayResult copies from a GDT order before asking the
     * channel.
     */
    private String orderId;
    private String productName;
    private int rate;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String callBackInfo;
    /**
     * payChannelId, onlyNeedPay and expand have getters but no setters in this class. On any
     * object filled through this class they read null, false and null.
     */
    private String payChannelId;
    private boolean onlyNeedPay;
    private Map<String, Object> expand;
    /**
     * The fields from callbackURL to cpSign have setters and no getters in this class.
     */
    private String callbackURL;
    private String lastMoney;
    private String sociaty;
    private String sociatylevel;
    private String fortlevel;
    private String vipLevel;
    private String cpRoleChannelId;
    private String cpSign;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getCallBackInfo() {
        return callBackInfo;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    public String getPayChannelId() {
        return payChannelId;
    }

    public boolean isOnlyNeedPay() {
        return onlyNeedPay;
    }

    public Map<String, Object> getExpand() {
        return expand;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public void setLastMoney(String lastMoney) {
        this.lastMoney = lastMoney;
    }

    public void setSociaty(String sociaty) {
        this.sociaty = sociaty;
    }

    public void setSociatylevel(String sociatylevel) {
        this.sociatylevel = sociatylevel;
    }

    public void setFortlevel(String fortlevel) {
        this.fortlevel = fortlevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setCpRoleChannelId(String cpRoleChannelId) {
        this.cpRoleChannelId = cpRoleChannelId;
    }

    public void setCpSign(String cpSign) {
        this.cpSign = cpSign;
    }
}
