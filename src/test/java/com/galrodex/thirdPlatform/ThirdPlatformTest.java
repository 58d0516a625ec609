/*
 * Tests drive the game's platform layer from app start through login, relogin, pay, role reports,
 * clipboard copy, customer service, the back key and the lifecycle. They check the results in
 * three places: the log entries that SdkCenterManger and GDTAction write under their tags, the
 * messages the game receives in the `game` list, and channel objects read by reflection. Most
 * tests call start() first. Channel answers that are posted to the main looper need idle() before
 * they can be asserted.
 */
package com.galrodex.thirdPlatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.KeyEvent;

import cn.kkk.commonsdk.api.CommonSdkCallBack;
import cn.kkk.sdk.api.LoginCallBack;
import cn.kkk.tools.encryption.Md5Utils;
import cn.welmefen.common.entry.SdkChargeInfo;

import com.galrodex.game.GameHarness;
import com.galrodex.platform.PlatformInterface;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game's jobs through ThirdPlatform, CommonSdkManger, ThreeKSdk and the 3K stand-in.
 */
public class ThirdPlatformTest extends GameHarness {

    /**
     * RoleData prints its LinkedHashMap in insertion order, so this text also pins the order in
     * which the role setters are called, not just their values.
     */
    private static final String ROLE = "{roleId=r9, roleName=Hero, roleLevel=12, serverId=s3, serverName=S3,"
            + " userMoney=500, vipLevel=0}";

    @Test
    public void appStartReachesTheChannelAndInitOnFinish() throws Exception {
        // These entries are already there before start() runs here, so they are logged while the
        // application is set up.
        assertTrue(logs("KkkSdk").contains("initPluginInApplication com.galrodex.game"));
        assertTrue(logs("GDTAction").contains("init 1110451"));
        // System.out is swapped so the init message can be captured, and the finally block
        // restores it even when start() throws, so later output does not go into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            start();
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString("UTF-8").contains("初始化成功")); // initOnFinish with code 0
        // After init the channel ID reads as "1".
        assertEquals("1", platform.getChannelID());
    }

    @Test
    public void loginHandsTheChannelAccountToTheGame() throws Exception {
        start();
        JSONObject login = login();
        String uid = login.getString("userId");
        // The guid is the channel uid with "3k_" in front, for example guestab12cd34 becomes
        // 3k_guestab12cd34.
        assertEquals("3k_" + uid, login.getString("guid"));
        // cp_ext is URL-encoded JSON whose uid, sign and time must match the top-level userId,
        // sign and timestamp.
        JSONObject ext = new JSONObject(URLDecoder.decode(login.getString("cp_ext"), "utf-8"));
        assertEquals(uid, ext.getString("uid"));
        assertEquals(ext.getString("sign"), login.getString("sign"));
        assertEquals(ext.getString("time"), login.getString("timestamp"));
    }

    @Test
    public void loginAndReloginResultCodes() {
        start();
        CommonSdkCallBack callBack = gameCallBack();
        // The space in cp_ext is there to show how the forwarded JSON encodes it: it reaches the
        // game as "+".
        String result = "{platformChanleId:1,userId:u,guid:g,sign:s,timestamp:t,cp_ext:'a b'}";
        callBack.loginOnFinish(result, 0);
        callBack.loginOnFinish(result, 1);
        callBack.loginOnFinish(result, -1);
        callBack.loginOnFinish("{userId:u,guid:g,sign:s,timestamp:t,cp_ext:x}", 0);
        // The channel's own loginCallback is read by reflection and answered with failure code 1
        // and null fields, and this must not add a message.
        LoginCallBack channelLogin = ReflectionHelpers.getField(channel(), "loginCallback");
        channelLogin.callback(1, null, null, null, null);
        // Of the five answers above, exactly two reach the game, and the first is the code 0 one.
        assertEquals(2, game.size());
        assertTrue(game.get(0).contains("\"cp_ext\":\"a+b\""));
        game.clear();
        for (int code : new int[]{0, 1, 2, 3, 4, -1}) {
            callBack.ReloginOnFinish("", code);
        }
        // Of the six relogin codes, four give a "logout" message and the other two give nothing.
        assertEquals(Collections.nCopies(4, "logout"), game);
    }

    @Test
    public void reloginLogsOutAndSignsInAnotherAccount() throws Exception {
        start();
        String first = login().getString("userId");
        game.clear();
        platform.ReLogin();
        // showReloginView posts the new sign-in to the main looper, so without idle() the second
        // message would not exist yet.
        idle();
        assertEquals("logout", game.get(0));
        // The login message carries a 6-character prefix before its JSON. The uid differs because
        // the relogin cleared "3k_uid", so a new guest was made.
        assertNotEquals(first, new JSONObject(game.get(1).substring(6)).getString("userId"));
        platform.GameToPlatformLogout();
        assertEquals("logout", game.get(2));
    }

    @Test
    public void payHandsTheChargeAndItsSignToTheChannel() throws Exception {
        start();
        String uid = login().getString("userId");
        PlatformInterface.setRoleData("r9", "Hero", "12", "s3", "S3", "500", "1700000000", "1");
        // The price is 6.5f and the amount is 650. The logged KkkPayInfo gets 6 (6.5 truncated),
        // while SdkChargeInfo keeps 650.
        platform.doSdkPay("ord1", "gem", "http://localhost/notify", 650, 6.5f, "cp1");
        assertTrue(lastLog("KkkSdk").contains("uid=" + uid + ", isOnlyPay=false, amount=6, callbackInfo=ord1,"));
        assertTrue(lastLog("KkkSdk").contains("serverId=s3, serverName=S3, roleId=r9,"));
        SdkChargeInfo charge = ReflectionHelpers.getField(channel(), "chargeInfo");
        // The cp order id "cp1" reaches the channel wrapped as {"cporderid":"cp1"}.
        String callBackInfo = "{\"cporderid\":\"cp1\"}";
        assertEquals(callBackInfo, charge.getCallBackInfo());
        assertEquals(650, charge.getAmount());
        // The sign is amount, order id, callback JSON, the server and role text, the uid and the
        // key, joined in that order and MD5-hashed twice into lowercase hex.
        String sign = "650ord1" + callBackInfo + "s3r911" + uid + "CP_SECRET_KEY_PLACEHOLDER";
        assertEquals(Md5Utils.encodeByMD5(Md5Utils.encodeByMD5(sign)), ReflectionHelpers.getField(charge, "cpSign"));
    }

    @Test
    public void payBeforeAnyRoleDataSendsTheDefaults() {
        start();
        platform.doSdkPay("ord2", "gem", "", 100, 1f, "cp2");
        // With no role data set, the pay falls back to server and role id "0" and the server name
        // "无".
        assertTrue(lastLog("KkkSdk").contains("serverId=0, serverName=无, roleId=0,"));
    }

    @Test
    public void roleActionsReachTheChannel() throws Exception {
        start();
        login();
        PlatformInterface.setRoleData("r9", "Hero", "12", "s3", "S3", "500", "1700000000", "1");
        // "register" reports role creation at once, so it can be asserted without waiting.
        platform.AnalyzeAction("register", "");
        assertTrue(logs("KkkSdk").contains("sendExtendDataRoleCreate " + ROLE));
        // the role login report goes out from a thread of its own
        for (int i = 0; i < 100 && !logs("KkkSdk").contains("submitExtendDataRoleLogin " + ROLE); i++) {
            Thread.sleep(20);
        }
        // The loop above waits at most 100 × 20 ms = 2 s for the role login report.
        assertTrue(logs("KkkSdk").contains("submitExtendDataRoleLogin " + ROLE));
    }

    @Test
    public void copyPutsTheGuidOnTheClipboard() throws Exception {
        start();
        String guid = login().getString("guid");
        // The copy is made from a thread other than the main one. join() and then idle() let the
        // clipboard and toast work that goes through the main looper finish before the checks.
        Thread gameThread = new Thread(new Runnable() {
            @Override
            public void run() {
                platform.AnalyzeAction("copy", ""); // from the game's own thread
            }
        });
        gameThread.start();
        gameThread.join();
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(guid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("绑定ID复制成功(" + guid + ")", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceOpensThePersonCenterAndQQGroupStartsQQ() {
        start();
        platform.ContactUs();
        platform.AnalyzeAction("joinqq", "");
        // ContactUs and "joinqq" both open the person view, which gives two entries.
        assertEquals(2, Collections.frequency(logs("KkkSdk"), "showPersonView"));
        ThirdPlatform thirdPlatform = (ThirdPlatform) platform;
        assertTrue(thirdPlatform.joinQQGroup("k1"));
        // The started intent's data ends with "k=k1" in URL-encoded form.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("k%3Dk1"));
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for intents that
        // no activity resolves, so joinQQGroup returns false and shows the toast.
        shadowOf(activity.getApplication()).checkActivities(true); // no QQ
        assertFalse(thirdPlatform.joinQQGroup("k1"));
        assertEquals("未安装手Q或安装的版本不支持", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = KkkExitAnswer.class, instrumentedPackages = "cn.kkk.sdk")
    public void backKeyShowsTheChannelsExitView() {
        start();
        KkkExitAnswer.code = 1; // the player stays
        KkkExitAnswer.shown = 0;
        // onKeyDown returns true, so the back key is consumed. With the answer code 1 the game
        // gets no message.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, KkkExitAnswer.shown);
        assertTrue(game.isEmpty());
    }

    @Test
    public void lifecycleReachesTheChannel() {
        start();
        // start() shows the float view.
        assertTrue(logs("KkkSdk").contains("controlFlowView true"));
        controller.pause().stop().destroy();
        List<String> logs = logs("KkkSdk");
        // Pause, stop and destroy must end with the float view hidden and then DoRelease, in that
        // order.
        assertEquals(Arrays.asList("controlFlowView false", "DoRelease"), logs.subList(logs.size() - 2, logs.size()));
    }
}
