/*
 * Runs as a program. main executes play through JUnit so that it gets Robolectric's Android
 * environment, prints any failure traces, and exits with 0 only on success. play registers a
 * listener that prints the game's login, logout and exit events and builds GameActivity through
 * its start-up lifecycle. It then reads standard input until end of input and maps each command to
 * a call on the platform, on PlatformInterface or on the Activity controller. After each command
 * it waits briefly, runs the main Looper's pending tasks, and prints the newest toast if the
 * command showed one.
 */
package com.galrodex.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.galrodex.platform.IThirdPlatform;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.thirdPlatform.ThirdPlatform;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The example, not a test: starts the game under Robolectric and plays the game's part from one
 * typed command a line, printing what reaches the game ("game: ...") and the channel's logs.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * Commands that take arguments need the exact word count, role 9 words and pay 4 for example;
     * a wrong count or an unknown word prints this text again.
     */
    static final String HELP = "commands: role ID NAME LEVEL AREA_ID AREA_NAME GOLD CREATE_TIME GENDER | login | relogin"
            + " | logout | pay ORDER_NO COINS CP_ORDER_ID | action register|login|levelup|copy|joinqq | contact"
            + " | qq KEY | back | pause | resume | stop | start | restart | destroy | channel";

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(GameExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        PlatformInterface.setGameListener(new PlatformInterface.GameListener() {
            @Override
            public void onLoginSuccess(JSONObject data) {
                System.out.println("game: login " + data);
            }

            @Override
            public void onLogout() {
                System.out.println("game: logout");
            }

            @Override
            public void onExit(boolean exit) {
                System.out.println("game: exit " + exit);
            }
        });
        // setup drives the Activity through create, start and resume, so GameActivity has already
        // created the platform when getPlatform is called below.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        shadowOf(activity.getApplication()).checkActivities(true); // no QQ on this phone
        IThirdPlatform platform = PlatformInterface.getPlatform();
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            // An empty line splits into one empty word and falls through to the help branch.
            String[] w = line.trim().split("\\s+");
            // Taken before the command, so the check after it prints only a toast that this
            // command caused.
            int toasts = ShadowToast.shownToastCount();
            System.out.println("> " + line);
            if (w[0].equals("role") && w.length == 9) {
                PlatformInterface.setRoleData(w[1], w[2], w[3], w[4], w[5], w[6], w[7], w[8]);
            } else if (w[0].equals("login")) {
                platform.login();
            } else if (w[0].equals("relogin")) {
                platform.ReLogin();
            } else if (w[0].equals("logout")) {
                platform.GameToPlatformLogout();
            } else if (w[0].equals("pay") && w.length == 4) {
                // The price is always 0 here and COINS is the coin number. A COINS word that is
                // not a number throws, ending play with a failure trace.
                platform.doSdkPay(w[1], "仙玉", "", 0, Float.parseFloat(w[2]), w[3]);
            } else if (w[0].equals("action") && w.length == 2) {
                platform.AnalyzeAction(w[1], "");
            } else if (w[0].equals("contact")) {
                platform.ContactUs();
            } else if (w[0].equals("qq") && w.length == 2) {
                // joinQQGroup is not part of IThirdPlatform, so the cast relies on createPlatform
                // building a ThirdPlatform.
                System.out.println("game: joinQQGroup " + ((ThirdPlatform) platform).joinQQGroup(w[1]));
            } else if (w[0].equals("back")) {
                // This goes through GameActivity.onKeyDown, so the platform sees the key and back
                // is consumed there.
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else if (w[0].equals("pause")) {
                controller.pause();
            } else if (w[0].equals("resume")) {
                controller.resume();
            } else if (w[0].equals("stop")) {
                controller.stop();
            } else if (w[0].equals("start")) {
                controller.start();
            } else if (w[0].equals("restart")) {
                controller.restart();
            } else if (w[0].equals("destroy")) {
                controller.destroy();
            } else if (w[0].equals("channel")) {
                System.out.println("game: channel id " + platform.getChannelID());
            } else {
                System.out.println(HELP);
            }
            Thread.sleep(100); // lets the 3K role login report, sent from its own thread, print here
            // Robolectric holds tasks posted to the main Looper until it is idled, so platform
            // callbacks posted there run only now.
            shadowOf(Looper.getMainLooper()).idle();
            // A count above the earlier one means a toast appeared during this command; only the
            // latest toast's text is printed.
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
