/*
 * Stand-in for the Umipay SDK's entry point, which no registry serves. It logs what it is
 * handed. Init succeeds; the login view signs in a new guest account, logging out the one signed
 * in before; the pay view answers unpaid (1); the exit dialog answers exit (4).
 */
package net.ouwan.umipay.android.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class UmipaySDKManager {

    private static final String TAG = "UmipaySdk";

    private static AccountCallbackListener accountListener;

    private static GameUserInfo user;

    public static void initSDK(Context context, GameParamInfo info, InitCallbackListener initListener,
                               AccountCallbackListener listener) {
        Log.i(TAG, "initSDK " + info);
        accountListener = listener;
        user = null;
        initListener.onSdkInitFinished(0, "ok");
    }

    public static void showLoginView(Activity activity) {
        if (user != null) {
            Log.i(TAG, "logout " + user.getOpenId());
            user = null;
            accountListener.onLogout(0, null);
        }
        String openId = "guest" + UUID.randomUUID().toString().substring(0, 8);
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        user = new GameUserInfo(openId, ts, Integer.toHexString((openId + ts).hashCode()));
        Log.i(TAG, "showLoginView: guest " + openId);
        accountListener.onLogin(0, user);
    }

    public static void showPayView(Context context, UmipaymentInfo info, PayCallbackListener listener) {
        Log.i(TAG, "showPayView " + info);
        listener.onPay(1);
    }

    public static void exitSDK(Activity activity, ExitDialogCallbackListener listener) {
        Log.i(TAG, "exitSDK");
        listener.onExit(4);
    }

    public static void setGameRolerInfo(Context context, int type, GameRolerInfo info) {
        Log.i(TAG, "setGameRolerInfo " + type + " " + info);
    }
}
