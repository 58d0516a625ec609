package cn.welmefen.common.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.util.MetaDataUtil;

import com.galrodex.game.GameHarness;
import com.galrodex.platform.PlatformInterface;

import java.util.Arrays;
import java.util.List;

import net.ouwan.umipay.android.api.AccountCallbackListener;
import net.ouwan.umipay.android.api.PayCallbackListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game's jobs on the Umipay channel, and UmipaySdkAdapter's own rules.
 */
public class UmipaySdkAdapterTest extends GameHarness {

    /**
     * Shared by the adapters built in one test, so its event list holds every adapter's reports in
     * call order.
     */
    private final RecordingCallback callback = new RecordingCallback();

    @Before
    public void useUmipay() {
        meta("COMMONSDK_CHANNEL", "umi");
        // The channel choice is read during the Application start, which has already run, so it is
        // run again here after the change.
        restartApp();
    }

    /**
     * A bare SdkInitInfo holding only meta-data. init reports to the test's callback, whose lines
     * the assertions read.
     */
    private UmipaySdkAdapter initAdapter(Activity act) {
        UmipaySdkAdapter adapter = new UmipaySdkAdapter();
        SdkInitInfo info = new SdkInitInfo();
        info.setMetaDataUtil(new MetaDataUtil());
        adapter.init(act, info, callback);
        return adapter;
    }

    @Test
    public void floatMenuShowsOnlyAfterALoginAndReloginSwitchesAccounts() throws Exception {
        start();
        // At start, before any login, the float menu is hidden.
        assertEquals("float menu hide", lastLog("UmipaySdk"));
        JSONObject login = login();
        // The game receives a guid made of "umi_" and the user id.
        assertEquals("umi_" + login.getString("userId"), login.getString("guid"));
        assertEquals("float menu show", lastLog("UmipaySdk"));
        controller.pause();
        assertEquals("float menu hide", lastLog("UmipaySdk"));
        controller.resume();
        assertEquals("float menu show", lastLog("UmipaySdk"));
        // The list is cleared so that the next two lines are exactly what ReLogin sends.
        game.clear();
        platform.ReLogin();
        // ReLogin first tells the game about a logout and then about a new login.
        assertEquals("logout", game.get(0));
        assertTrue(game.get(1).startsWith("login "));
        controller.pause().stop().destroy();
        // Destroying the Activity cancels the menu rather than only hiding it.
        assertEquals("float menu cancel", lastLog("UmipaySdk"));
    }

    @Test
    public void roleActionsCarryTheirTypes() {
        start();
        PlatformInterface.setRoleData("r9", "Hero", "12", "s3", "S3", "500", "1700000000", "1");
        platform.AnalyzeAction("register", "");
        platform.AnalyzeAction("levelup", "");
        // Only these seven fields reach Umipay; balance and vip are 0 even though the role's gold
        // balance is 500.
        String role = " {balance=0, roleId=r9, roleLevel=12, roleName=Hero, serverId=s3, serverName=S3, vip=0}";
        List<String> logs = logs("UmipaySdk");
        // The two actions leave three reports, with types 3, 1 and 2 in that order, each carrying
        // the role set just before.
        assertEquals(Arrays.asList("setGameRolerInfo 3" + role, "setGameRolerInfo 1" + role, "setGameRolerInfo 2" + role),
                logs.subList(logs.size() - 3, logs.size()));
    }

    @Test
    public void payByAmountOrByRate() {
        start();
        platform.doSdkPay("o1", "gem", "", 600, 6f, "cp1");
        // Price 600 with 6 coins opens a fixed-money view for 6, described by the literal text the
        // adapter sets, with the game's order number as tradeno.
        assertTrue(lastLog("UmipaySdk").startsWith("showPayView {serviceType=1, payMoney=6, desc=仙玉, tradeno=o1,"));
        assertTrue(lastLog("UmipaySdk").endsWith("customInfo={\"cporderid\":\"cp1\"}}"));
        platform.doSdkPay("o2", "gem", "", 0, 0f, "cp2");
        // Price 0 with 0 coins opens a rate view instead, serviceType 0, with amount 1 and a
        // minimum fee of 1.
        assertTrue(lastLog("UmipaySdk").startsWith("showPayView {serviceType=0, amount=1, singlePayMode=true, minFee=1,"));
    }

    @Test
    public void resultCodes() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        UmipaySdkAdapter adapter = initAdapter(act);
        // A charge with no fields set reports pay -2 right away.
        adapter.pay(act, new SdkChargeInfo());
        ((PayCallbackListener) ReflectionHelpers.getField(adapter, "payListener")).onPay(2);
        // Umipay's pay code 2 was reported as pay 0. Login code 1 reports loginFailed -1, and
        // logout code 1 reports switch -1.
        AccountCallbackListener account = ReflectionHelpers.getField(adapter, "accountListener");
        account.onLogin(1, null);
        account.onLogout(1, null);
        // Without Umipay_Params, the second adapter's init reports -1.
        meta("Umipay_Params", null);
        initAdapter(act);
        assertEquals(Arrays.asList("init 0", "pay -2", "pay 0", "loginFailed -1", "switch -1", "init -1"), callback.events);
    }

    @Test
    @Config(shadows = UmipayExitAnswer.class, instrumentedPackages = "net.ouwan.umipay.android.api")
    public void exitCodes4And5MeanExit() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        UmipaySdkAdapter adapter = initAdapter(act);
        // The shadow makes the exit dialog answer with each code in turn: 4 and 5 each report exit
        // 0, and 3 reports exit -1.
        for (int code : new int[]{4, 5, 3}) {
            UmipayExitAnswer.code = code;
            adapter.exit(act);
        }
        assertEquals(Arrays.asList("init 0", "exit 0", "exit 0", "exit -1"), callback.events);
    }
}
