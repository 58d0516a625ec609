/*
 * Checks, through the running game, which GDT actions ThreeKSdk logs under the GDTAction tag. It
 * also checks how the MEDIA_SDK_CFG and GDT_Params meta-data values gate those actions, and how
 * unpaid orders are cached and polled. Each test drives GameHarness's start and login and then
 * reads the logs back. Timed steps advance the main Looper's clock by hand instead of waiting.
 */
package cn.welmefen.common.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.welmefen.common.entry.GDTOrderInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.util.OrderDbHelper;
import cn.welmefen.common.util.OrderPoller;
import cn.welmefen.common.util.SpHelper;

import com.galrodex.game.GameHarness;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The GDT events, the media config and the order polling, as ThreeKSdk sends them.
 */
public class GdtTest extends GameHarness {

    /**
     * Takes the action name from each "logAction NAME ..." line. The name starts after the
     * 10-character prefix and ends at the next space, so "logAction REGISTER {...}" gives
     * REGISTER. Each such line is expected to have a space after the name.
     */
    private static List<String> actions() {
        List<String> actions = new ArrayList<String>();
        for (String log : logs("GDTAction")) {
            if (log.startsWith("logAction ")) {
                actions.add(log.substring(10, log.indexOf(' ', 10)));
            }
        }
        return actions;
    }

    /**
     * Moves Robolectric's paused main-Looper clock forward and runs every posted task that falls
     * due, so delayed polling happens with no real waiting.
     */
    private static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void resumeSendsActivationAndOnALaterDayRetentionOnce() {
        start(); // no init record yet
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The record has the form "flag||yyyy-MM-dd"; after the very first start it is flag 0 with
        // today's date.
        assertEquals("0||" + today, SpHelper.getInitRecord(activity));
        start(); // the first init day
        // A date long past makes the next start count as a later day.
        SpHelper.saveInitRecord(activity, "0||2000-01-01");
        start(); // a later day
        // The later-day start sets the flag to 1 and keeps the original first day.
        assertEquals("1||2000-01-01", SpHelper.getInitRecord(activity));
        controller.pause().resume();
        // Across three starts and one pause and resume, START_APP appears once, only after the
        // saved date was moved back, and the resume after it adds no second one.
        assertEquals(Arrays.asList("ACTIVATE_APP", "ACTIVATE_APP", "START_APP", "ACTIVATE_APP"), actions());
    }

    @Test
    public void loginAndPaySendTheListedEventsAndAnUnpaidOrderStaysCached() throws Exception {
        start();
        login();
        platform.doSdkPay("ord1", "gem", "", 600, 6f, "cp1");
        assertEquals(Arrays.asList("ACTIVATE_APP", "REGISTER", "COMPLETE_ORDER"), actions());
        // JSON key order is not fixed, so the pattern accepts price either before or after
        // orderId.
        assertTrue(lastLog("GDTAction").matches(".*(\"price\":\"600\".*\"orderId\":\"ord1\"|\"orderId\":\"ord1\".*\"price\":\"600\").*"));
        assertEquals("ord1", OrderDbHelper.getOrders(activity).get(0).getOrderId());
        // After sixteen minutes of Looper time the unpaid order is still in the database and no
        // further action has been logged.
        idleFor(16 * 60);
        assertEquals(1, OrderDbHelper.getOrders(activity).size());
        assertEquals(3, actions().size());
    }

    @Test
    public void nothingIsSentForAnEventMissingFromTheConfigOrWithGdtOff() throws Exception {
        // Only "order" is listed under gdt_android, so REGISTER is dropped, COMPLETE_ORDER is
        // kept, and no order is cached.
        meta("MEDIA_SDK_CFG", "{\"gdt_android\":[\"order\"]}");
        start();
        login();
        platform.doSdkPay("ord1", "gem", "", 600, 6f, "cp1");
        assertEquals(Arrays.asList("ACTIVATE_APP", "COMPLETE_ORDER"), actions());
        assertTrue(OrderDbHelper.getOrders(activity).isEmpty());
        // A leading false turns GDT off. restartApp reruns the Application start so the new value
        // is read.
        meta("GDT_Params", "false,1110451,gdtkey");
        restartApp();
        start();
        login();
        platform.doSdkPay("ord2", "gem", "", 600, 6f, "cp2");
        // The count stays 2 because the logs still hold the first run's two actions; the second
        // run added none.
        assertEquals(2, actions().size());
    }

    @Test
    public void aStartPollsTheCachedOrders() {
        OrderDbHelper.saveOrder(RuntimeEnvironment.getApplication(), new GDTOrderInfo("ord9", "600", "1", 0, 0));
        start();
        // An order saved before start is found during init, and polling for it is logged under
        // commonsdk with its order id.
        assertTrue(logs("commonsdk").contains("缓存订单号 : ord9 开始轮询"));
    }

    @Test
    public void parseMediaSdkCfgKeepsTheConfigWithoutItsKeyAndSkipsEmptyContent() {
        start();
        // This is the live static list rather than a copy, so any change made by parsing would
        // show up in it.
        List<String> config = ReflectionHelpers.getStaticField(ThreeKSdk.class, "mediaSdkCfg");
        List<String> before = new ArrayList<String>(config);
        // The content has no gdt_android key, so the kept list stays as it was.
        ThreeKSdk.parseMediaSdkCfg("{\"gdt_ios\":[\"register\"]}");
        idle();
        ThreeKSdk.parseMediaSdkCfg("");
        idle();
        assertEquals(before, config);
        // message 100, and so a look at the cached orders, came at init and for the content alone
        assertEquals(2, Collections.frequency(logs("commonsdk"), "开始轮询缓存在db中的订单信息"));
    }

    @Test
    public void pollerStopsAtTheTotalOrReportsAPaidOrder() {
        Application app = RuntimeEnvironment.getApplication();
        GDTOrderInfo order = new GDTOrderInfo("ord5", "600", "1", 0, 0);
        OrderDbHelper.saveOrder(app, order);
        RecordingCallback callback = new RecordingCallback();
        // With 3000 and 1000 the poller queries three times within ten seconds and then stops. The
        // null payResult leaves the order cached.
        OrderPoller.getInstance().startPolling(app, 3000, 1000, order, callback);
        idleFor(10);
        assertEquals(3, callback.payQueries);
        assertEquals(1, OrderDbHelper.getOrders(app).size());
        // ResultInfo(0) counts as paid: within one second the order is removed and a single
        // PURCHASE action is logged.
        callback.payResult = new ResultInfo(0);
        OrderPoller.getInstance().startPolling(app, 3000, 1000, order, callback);
        idleFor(1);
        assertTrue(OrderDbHelper.getOrders(app).isEmpty());
        assertEquals(Collections.singletonList("PURCHASE"), actions());
    }
}
