/*
 * Carries a game role's data to ChannelSdk's submitRoleLogin, submitRoleCreate and
 * submitRoleUpdate. CommonSdkManger calls these from sendExtendData, sendExtendDataRoleCreate and
 * sendExtendDataRoleLevelUpdate, handing on the object unchanged. Fields are plain, unchecked
 * values, and figures such as level, money and power are kept as text.
 */
package cn.welmefen.common.entry;

/**
 * The game role's data, as a channel's role reports take it.
 */
public class SdkExtendData {

    /**
     * roleId through userMoney have both getters and setters; the fields after them have setters
     * only.
     */
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * The servce spelling carries into the accessor names, so callers must use getServceId,
     * setServceId and the matching name methods.
     */
    private String servceId;
    private String servceName;
    private String vipLevel;
    private String userMoney;
    private String roleCTime;
    private String gender;
    /**
     * professionid and partyroleid are ints and read 0 when never set, while the text fields read
     * null.
     */
    private int professionid;
    private String profession;
    private String power;
    private String partyid;
    private String partyname;
    private String partylevel;
    private String fortlevel;
    private String petlevel;
    private int partyroleid;
    private String partyrolename;
    /**
     * A single String; no list format is parsed or checked here.
     */
    private String friendlist;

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

    public String getServceId() {
        return servceId;
    }

    public void setServceId(String servceId) {
        this.servceId = servceId;
    }

    public String getServceName() {
        return servceName;
    }

    public void setServceName(String servceName) {
        this.servceName = servceName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setProfessionid(int professionid) {
        this.professionid = professionid;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }

    public void setPartylevel(String partylevel) {
        this.partylevel = partylevel;
    }

    public void setFortlevel(String fortlevel) {
        this.fortlevel = fortlevel;
    }

    public void setPetlevel(String petlevel) {
        this.petlevel = petlevel;
    }

    public void setPartyroleid(int partyroleid) {
        this.partyroleid = partyroleid;
    }

    public void setPartyrolename(String partyrolename) {
        this.partyrolename = partyrolename;
    }

    public void setFriendlist(String friendlist) {
        this.friendlist = friendlist;
    }
}
