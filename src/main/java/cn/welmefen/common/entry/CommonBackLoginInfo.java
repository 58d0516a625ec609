package cn.welmefen.common.entry;

/**
 * What the last login reported about the account.
 */
public class CommonBackLoginInfo {

    private static CommonBackLoginInfo instance = new CommonBackLoginInfo();

    public int is_reg_user;
    public int is_realname;
    public int is_bind_phone;
    public String phone = "";

    public static CommonBackLoginInfo getInstance() {
        return instance;
    }
}
