/*
 * Holds process-wide static state shared by GameActivity, the platform and the game: the single
 * IThirdPlatform instance, the game's listener and the current role's eight fields. createPlatform
 * replaces the stored instance on every call, so getPlatform returns the one created last, and
 * null before any GameActivity.onCreate. The platform reports login, logout and exit through the
 * three static relays. Each relay drops the event silently when no listener is set.
 */
package com.galrodex.platform;

import com.galrodex.thirdPlatform.ThirdPlatform;

import org.json.JSONObject;

/**
 * Between the game and its platform: the platform instance, the role data that the game sets,
 * and the platform's events, handed on to the game's listener.
 */
public class PlatformInterface {

    /**
     * What the game hears from the platform.
     */
    public interface GameListener {

        void onLoginSuccess(JSONObject data);

        void onLogout();

        void onExit(boolean exit);
    }

    /**
     * Overwritten by each createPlatform call, so a new GameActivity replaces the previous
     * instance here.
     */
    private static IThirdPlatform platform;

    /**
     * Events are not queued: one that arrives before setGameListener is lost.
     */
    private static GameListener listener;

    /**
     * Empty strings until setRoleData runs. GameHarness resets all eight to empty before each test
     * because these statics outlive a single test.
     */
    private static String roleID = "", roleName = "", level = "", areaID = "", areaName = "",
            gameGoldBalance = "", roleCreateTime = "", gender = "";

    public static IThirdPlatform createPlatform() {
        platform = new ThirdPlatform();
        return platform;
    }

    public static IThirdPlatform getPlatform() {
        return platform;
    }

    public static void setGameListener(GameListener gameListener) {
        listener = gameListener;
    }

    /**
     * The game's current role, set before the game reports a role action or pays.
     */
    public static void setRoleData(String roleId, String name, String roleLevel, String areaId, String area,
                                   String goldBalance, String createTime, String roleGender) {
        roleID = roleId;
        roleName = name;
        level = roleLevel;
        areaID = areaId;
        areaName = area;
        gameGoldBalance = goldBalance;
        roleCreateTime = createTime;
        gender = roleGender;
    }

    public static String getRoleID() {
        return roleID;
    }

    public static String getRoleName() {
        return roleName;
    }

    public static String getLevel() {
        return level;
    }

    public static String getAreaID() {
        return areaID;
    }

    public static String getAreaName() {
        return areaName;
    }

    public static String getGameGoldBalance() {
        return gameGoldBalance;
    }

    public static String getRoleCreateTime() {
        return roleCreateTime;
    }

    public static String getGender() {
        return gender;
    }

    /**
     * The JSON is passed through unchanged. On the umi channel its guid is "umi_" followed by its
     * userId.
     */
    public static void onLoginSuccess(JSONObject data) {
        if (listener != null) {
            listener.onLoginSuccess(data);
        }
    }

    public static void PlatformToGameLogout() {
        if (listener != null) {
            listener.onLogout();
        }
    }

    public static void OnPlatformExit(boolean exit) {
        if (listener != null) {
            listener.onExit(exit);
        }
    }
}
