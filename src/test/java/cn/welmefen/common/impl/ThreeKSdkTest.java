/*
 * Calls ThreeKSdk directly on a plain Robolectric Activity, without the game, and reads the
 * results from RecordingCallback's event lines and the KkkSdk log tag. The tests cover init's
 * meta-data checks, floating-window placement, how pay builds its request, the exit codes, login
 * and release, and the static helpers. setUp builds a new Activity and a new ThreeKSdk for each
 * test, but the callback's event list is per test instance.
 */
package cn.welmefen.common.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import cn.kkk.sdk.api.AnimationCallBack;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.util.Logger;
import cn.welmefen.common.util.MetaDataUtil;
import cn.welmefen.common.util.ToastUtil;

import com.galrodex.game.GameHarness;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * ThreeKSdk's own rules, with a callback of the test's.
 */
public class ThreeKSdkTest extends GameHarness {

    private final RecordingCallback callback = new RecordingCallback();
    private Activity act;
    private ThreeKSdk sdk;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new ThreeKSdk(new MetaDataUtil());
    }

    /**
     * Debug is on and both callback URLs differ, so the pay test can tell which URL ThreeKSdk
     * picks. location selects the floating-window placement.
     */
    private static SdkInitInfo initInfo(int location) {
        SdkInitInfo info = new SdkInitInfo();
        info.setMetaDataUtil(new MetaDataUtil());
        info.getConstants().callbackUrl = "http://localhost/main";
        info.getConstants().callbackUrlAlt = "http://localhost/alt";
        info.setLocation(location);
        info.setDebug(true);
        return info;
    }

    @Test
    public void initNeedsAnAppIdAndAnEncodedKey() {
        meta("3KWAN_AppID", null);
        sdk.init(act, initInfo(0), callback);
        meta("3KWAN_AppID", 1024);
        meta("3KWAN_AppKey", "plainkey");
        sdk.init(act, initInfo(0), callback);
        meta("3KWAN_AppKey", null);
        sdk.init(act, initInfo(0), callback);
        // Only the third init reports 0: the app id is set as an int and there is no 3KWAN_AppKey
        // entry. A missing app id, or a key given as plain text, reports -1.
        assertEquals(Arrays.asList("init -1", "init -1", "init 0"), callback.events);
    }

    @Test
    public void floatingWindowPresetsAndExplicitCoordinates() {
        DisplayMetrics screen = act.getResources().getDisplayMetrics();
        sdk.init(act, initInfo(1), callback);
        // Location 1 puts the window at x 0 and half the screen height, using integer division, so
        // a 1921-pixel height gives 960.
        assertTrue(lastLog("KkkSdk").endsWith("xLocation=0, yLocation=" + screen.heightPixels / 2 + "}"));
        sdk.init(act, initInfo(5), callback);
        // Location 5 puts the window at the full screen width and height.
        assertTrue(lastLog("KkkSdk").endsWith("xLocation=" + screen.widthPixels + ", yLocation=" + screen.heightPixels + "}"));
        SdkInitInfo info = initInfo(5);
        ReflectionHelpers.setField(info, "xLocation", 7);
        ReflectionHelpers.setField(info, "yLocation", 0.5f);
        sdk.init(act, info, callback);
        // With explicit coordinates, the integer 7 stays 7 pixels while the fraction 0.5 becomes
        // half the screen height.
        assertTrue(lastLog("KkkSdk").endsWith("xLocation=7, yLocation=" + screen.heightPixels / 2 + "}"));
    }

    @Test
    public void payDividesTheAmountAndPicksTheUserAndCallbackUrl() {
        sdk.init(act, initInfo(0), callback);
        SdkChargeInfo charge = new SdkChargeInfo();
        charge.setAmount(650);
        charge.setOrderId("o1");
        charge.setRoleId("r1");
        sdk.pay(act, charge);
        // The amount 650 arrives as 6 with the fraction dropped. The uid is empty and the main
        // callback URL is used.
        assertTrue(lastLog("KkkSdk").contains("uid=, isOnlyPay=false, amount=6, callbackInfo=o1, callbackURL=http://localhost/main,"));
        ReflectionHelpers.setField(charge, "onlyNeedPay", true);
        meta("3KWAN_SdkType", 128);
        sdk.pay(act, charge);
        // With onlyNeedPay set and 3KWAN_SdkType 128, the role id r1 becomes the uid and the
        // alternate URL is used, while the amount is still 6.
        assertTrue(lastLog("KkkSdk").contains("uid=r1, isOnlyPay=true, amount=6, callbackInfo=o1, callbackURL=http://localhost/alt,"));
    }

    @Test
    @Config(shadows = KkkExitAnswer.class, instrumentedPackages = "cn.kkk.sdk")
    public void exitReportsZeroOrTwo() {
        sdk.init(act, initInfo(0), callback);
        KkkExitAnswer.code = 0;
        // The shadowed exit view answers at once: code 0 reports exit 0 and makes exit return
        // true.
        assertTrue(sdk.exit(act));
        KkkExitAnswer.code = 3;
        sdk.exit(act);
        // Code 3 from the exit view reports exit 2.
        assertEquals(Arrays.asList("init 0", "exit 0", "exit 2"), callback.events);
    }

    @Test
    public void loginReportsTheRealNameStepAndReleaseClearsTheUid() {
        sdk.init(act, initInfo(0), callback);
        sdk.login(act, null);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(act);
        String uid = preferences.getString("3k_uid", "");
        // Login stores the uid in default SharedPreferences under 3k_uid. The verify event must
        // carry the same uid both on its own and inside its JSON.
        assertTrue(callback.events.get(1).startsWith("verify " + uid + " {\"uid\":\"" + uid + "\""));
        assertEquals("realName 1", callback.events.get(2));
        sdk.release(act);
        // The null default would come back if the key were removed, so release must write an empty
        // string.
        assertEquals("", preferences.getString("3k_uid", null));
        assertEquals("DoRelease", lastLog("KkkSdk"));
    }

    @Test
    public void publicStaticsReachTheSdk() {
        sdk.init(act, initInfo(0), callback);
        final boolean[] splashEnded = {false};
        ThreeKSdk.initSplash(act, new AnimationCallBack() {
            @Override
            public void onFinish() {
                splashEnded[0] = true;
            }
        });
        // initSplash calls its callback before returning, since the flag is checked right after.
        assertTrue(splashEnded[0]);
        assertFalse(ThreeKSdk.isRealName());
        assertEquals(0, ThreeKSdk.getUserAge());
        assertEquals("4.3.5-stub", sdk.getSdkVersion());
        assertEquals("{\"app_id\":\"1024\"}", sdk.getExtParams(act, "p").get("ext"));
        sdk.setDebugMode(false);
        // setDebugMode switches Logger.isDebug and ToastUtil.isDebug together and passes the flag
        // on to the SDK as setDebuggable.
        assertFalse(Logger.isDebug || ToastUtil.isDebug);
        assertEquals("setDebuggable false", lastLog("KkkSdk"));
        sdk.setDebugMode(true);
        assertTrue(Logger.isDebug && ToastUtil.isDebug);
    }
}
