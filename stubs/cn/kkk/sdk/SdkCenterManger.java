/*
 * Stand-in for the 3K channel SDK's entry point, which no registry serves. It logs what it is
 * handed. Init succeeds; sign-in answers a guest account, kept under the default
 * SharedPreferences key "3k_uid" until a relogin or release clears it; the pay view gives no
 * result (nothing is paid); the exit view answers "exit"; real name, phone and age answer none.
 */
package cn.kkk.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import cn.kkk.sdk.api.AnimationCallBack;
import cn.kkk.sdk.api.Common3KCallBack;
import cn.kkk.sdk.api.ExitCallBack;
import cn.kkk.sdk.api.InitCallBack;
import cn.kkk.sdk.api.LoginCallBack;
import cn.kkk.sdk.entry.KkkPayInfo;
import cn.kkk.sdk.entry.KkkinitInfo;
import cn.kkk.sdk.entry.RoleData;
import cn.kkk.tools.encryption.Md5Utils;

import java.util.UUID;

public class SdkCenterManger {

    private static final String TAG = "KkkSdk";

    private static SdkCenterManger instance = new SdkCenterManger();

    private Common3KCallBack common3KCallBack;

    public static SdkCenterManger getInstance() {
        return instance;
    }

    public void initPluginInApplication(Application app) {
        Log.i(TAG, "initPluginInApplication " + app.getPackageName());
    }

    public void init(Activity activity, KkkinitInfo info, InitCallBack callBack) {
        Log.i(TAG, "init " + info);
        callBack.callback(0, "init success");
    }

    public void setCommon3KSdkCallBack(Common3KCallBack callBack) {
        common3KCallBack = callBack;
    }

    public void setDebuggable(boolean debuggable) {
        Log.i(TAG, "setDebuggable " + debuggable);
    }

    public String getVersion() {
        return "4.3.5-stub";
    }

    public void animation(Activity activity, AnimationCallBack callBack) {
        Log.i(TAG, "animation");
        callBack.onFinish();
    }

    public void showloginView(Activity activity, LoginCallBack callBack) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        String uid = sp.getString("3k_uid", "");
        if (uid.length() == 0) {
            uid = "guest" + UUID.randomUUID().toString().substring(0, 8);
            sp.edit().putString("3k_uid", uid).commit();
        }
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        Log.i(TAG, "showloginView: guest " + uid);
        callBack.callback(0, uid, ts, Md5Utils.encodeByMD5(uid + ts), uid);
        if (common3KCallBack != null) {
            // a guest has no real name: the real-name view is closed unanswered
            common3KCallBack.realNameOnFinish(1);
        }
    }

    /**
     * The user changes: the old guest is dropped and announced, then a new guest signs in.
     */
    public void showReloginView(final Activity activity, final LoginCallBack callBack) {
        Log.i(TAG, "showReloginView");
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("3k_uid", "").commit();
        activity.sendBroadcast(new Intent("cn.kkk.change.user"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showloginView(activity, callBack);
            }
        });
    }

    public boolean isRealName() {
        return false;
    }

    public String getUserPhone() {
        return "";
    }

    public int getUserAge() {
        return 0;
    }

    public void showChargeView(Activity activity, KkkPayInfo payInfo) {
        Log.i(TAG, "showChargeView " + payInfo);
    }

    public void showExitView(Activity activity, ExitCallBack callBack) {
        Log.i(TAG, "showExitView");
        callBack.onFinish("exit", 0);
    }

    public void showPersonView(Activity activity) {
        Log.i(TAG, "showPersonView");
    }

    public void controlFlowView(Activity activity, boolean show) {
        Log.i(TAG, "controlFlowView " + show);
    }

    public void submitExtendDataRoleLogin(Activity activity, RoleData roleData) {
        Log.i(TAG, "submitExtendDataRoleLogin " + roleData);
    }

    public void sendExtendDataRoleCreate(Activity activity, RoleData roleData) {
        Log.i(TAG, "sendExtendDataRoleCreate " + roleData);
    }

    public void DoRelease(Activity activity) {
        Log.i(TAG, "DoRelease");
    }
}
