/*
 * Base class for the Robolectric tests. It runs the game the way its manifest wires it, through
 * GameApplication, GameActivity and the common SDK's chosen channel, and records what the game
 * hears as lines in game. Before each test it clears the role data and ThreeKSdk's static media
 * config, because both are static and would otherwise carry over. Helpers edit meta-data, rerun
 * the Application start, start the Activity, log in, drain the main Looper and read Robolectric's
 * captured logs. Nested classes provide a recording SdkCallback and shadows that answer the 3K and
 * Umipay exit views with a chosen code.
 */
package com.galrodex.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.kkk.commonsdk.CommonSdkManger;
import cn.kkk.commonsdk.api.CommonSdkCallBack;
import cn.kkk.sdk.SdkCenterManger;
import cn.kkk.sdk.api.ExitCallBack;
import cn.welmefen.common.api.SdkCallback;
import cn.welmefen.common.entry.GDTOrderInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.impl.ThreeKSdk;

import com.galrodex.platform.IThirdPlatform;
import com.galrodex.platform.PlatformInterface;

import java.util.ArrayList;
import java.util.List;

import net.ouwan.umipay.android.api.ExitDialogCallbackListener;
import net.ouwan.umipay.android.api.UmipaySDKManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the game as its manifest joins it and records what reaches the game.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {

    /**
     * Lines in arrival order: "login " followed by the JSON, "logout", or "exit " followed by the
     * flag.
     */
    protected final List<String> game = new ArrayList<String>();
    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;
    protected IThirdPlatform platform;

    @Before
    public void resetGameState() {
        // Puts all eight role fields back to empty strings, their starting values.
        PlatformInterface.setRoleData("", "", "", "", "", "", "", "");
        ((List<?>) ReflectionHelpers.getStaticField(ThreeKSdk.class, "mediaSdkCfg")).clear();
    }

    /**
     * Changes a manifest meta-data value for this test; null removes it.
     */
    protected static void meta(String key, Object value) {
        // Edits the installed package's meta-data bundle in place, so any later read of the
        // application's meta-data sees the change.
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        if (value == null) {
            bundle.remove(key);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else {
            bundle.putString(key, (String) value);
        }
    }

    /**
     * Runs the Application's part of the start again, as after a change of the manifest.
     */
    protected static void restartApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Repeats GameApplication's two steps in order, with the application standing in as its
        // own base context.
        CommonSdkManger.getInstance().attachBaseContext(app, app);
        app.onCreate();
    }

    protected void start() {
        PlatformInterface.setGameListener(new PlatformInterface.GameListener() {
            @Override
            public void onLoginSuccess(JSONObject data) {
                game.add("login " + data);
            }

            @Override
            public void onLogout() {
                game.add("logout");
            }

            @Override
            public void onExit(boolean exit) {
                game.add("exit " + exit);
            }
        });
        // setup runs create, start and resume, so GameActivity creates and initialises the
        // platform here, and idle then runs what those steps posted.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        platform = PlatformInterface.getPlatform();
        idle();
    }

    /**
     * Expects login to have reached the listener by the time the main Looper is idle.
     */
    protected JSONObject login() throws Exception {
        platform.login();
        idle();
        String last = game.get(game.size() - 1);
        // The last game line must be "login {...}". The JSON after the 6-character prefix is
        // parsed, and any other last line makes the parse throw.
        return new JSONObject(last.substring("login ".length()));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads CommonSdkManger's private field by reflection, so a test can act as the game's
     * callback directly.
     */
    protected static CommonSdkCallBack gameCallBack() {
        return ReflectionHelpers.getField(CommonSdkManger.getInstance(), "callBack");
    }

    protected static Object channel() {
        return ReflectionHelpers.getField(CommonSdkManger.getInstance(), "channel");
    }

    /**
     * Only the message text of each item logged under the tag, oldest first.
     */
    protected static List<String> logs(String tag) {
        List<String> logs = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.add(item.msg);
        }
        return logs;
    }

    protected static String lastLog(String tag) {
        List<String> logs = logs(tag);
        // Empty string when nothing was logged under the tag.
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1);
    }

    /**
     * A channel's results, one line each, and the pay result that polling gets.
     */
    public static class RecordingCallback implements SdkCallback {
        public final List<String> events = new ArrayList<String>();
        /**
         * Null until a test sets it. In GdtTest the poller treats null as unpaid and keeps the
         * order, while ResultInfo(0) counts as paid.
         */
        public ResultInfo payResult;
        /**
         * Incremented on each queryPayResult call, so a test can count the poller's queries.
         */
        public int payQueries;

        @Override
        public void onInitFinished(String msg, int code) {
            events.add("init " + code);
        }

        @Override
        public void onRealNameFinished(int isCancel) {
            events.add("realName " + isCancel);
        }

        @Override
        public void onLoginVerify(String uid, String token, JSONObject data, String ext, Handler handler) {
            events.add("verify " + uid + " " + data);
        }

        @Override
        public void onLoginFailed(int code) {
            events.add("loginFailed " + code);
        }

        @Override
        public void onSwitchAccount(String msg, int code) {
            events.add("switch " + code);
        }

        @Override
        public void onPayResult(int code) {
            events.add("pay " + code);
        }

        @Override
        public void onExitFinished(String msg, int code) {
            events.add("exit " + code);
        }

        @Override
        public ResultInfo queryPayResult(GDTOrderInfo orderInfo) {
            payQueries++;
            return payResult;
        }
    }

    /**
     * The 3K exit view answering with the code a test sets.
     */
    @Implements(SdkCenterManger.class)
    public static class KkkExitAnswer {
        /**
         * Set by a test before calling exit. shown counts how often the exit view was requested.
         */
        public static int code;
        public static int shown;

        @Implementation
        protected void showExitView(Activity activity, ExitCallBack callBack) {
            shown++;
            // Answers synchronously, so the callback has already run when exit returns.
            callBack.onFinish("answer", code);
        }
    }

    /**
     * The Umipay exit dialog answering with the code a test sets.
     */
    @Implements(UmipaySDKManager.class)
    public static class UmipayExitAnswer {
        public static int code;

        @Implementation
        protected static void exitSDK(Activity activity, ExitDialogCallbackListener listener) {
            // Answers synchronously with the chosen code, so the adapter reports before its exit
            // call returns.
            listener.onExit(code);
        }
    }
}
