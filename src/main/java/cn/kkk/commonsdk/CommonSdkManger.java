/*
 * Bridges the game platform to one channel SDK chosen from the manifest. attachBaseContext must
 * run first, since it creates the channel that the other methods call. initCommonSdk then stores
 * the Activity and CommonSdkCallBack and registers this object as the channel's SdkCallback. Game
 * calls such as login, pay, role reports and lifecycle events go on to the channel, the lifecycle
 * ones only when it implements ChannelLifecycle. The channel's results come back through the
 * SdkCallback methods here, which reshape them into CommonSdkCallBack calls.
 */
package cn.kkk.commonsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;

import cn.kkk.commonsdk.api.CommonSdkCallBack;
import cn.welmefen.common.api.ChannelAccount;
import cn.welmefen.common.api.ChannelApplication;
import cn.welmefen.common.api.ChannelLifecycle;
import cn.welmefen.common.api.ChannelSdk;
import cn.welmefen.common.api.SdkCallback;
import cn.welmefen.common.entry.GDTOrderInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.impl.ThreeKSdk;
import cn.welmefen.common.impl.UmipaySdkAdapter;
import cn.welmefen.common.util.MetaDataUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The common SDK: creates the channel that the manifest names, hands each of the game platform's
 * calls on to it, and turns the channel's results into CommonSdkCallBack calls.
 */
public class CommonSdkManger implements SdkCallback {

    /**
     * Created when the class loads, so getInstance always returns this same object.
     */
    private static CommonSdkManger instance = new CommonSdkManger();

    /**
     * Shared with the channel: ThreeKSdk gets it at construction, and each SdkInitInfo gets it in
     * initCommonSdk.
     */
    private MetaDataUtil metaDataUtil = new MetaDataUtil();

    /**
     * Null until attachBaseContext runs. Methods that call it directly, such as showLoginView,
     * then throw NullPointerException, while the instanceof checks simply skip the call.
     */
    private ChannelSdk channel;

    /**
     * Set in initCommonSdk. The callbacks, onNewIntent and onActivityResult pass this stored
     * Activity to the channel, not one from their arguments.
     */
    private Activity activity;

    /**
     * Set in initCommonSdk. Each result method here except queryPayResult calls it, so a channel
     * result arriving before init finds it null.
     */
    private CommonSdkCallBack callBack;

    public static CommonSdkManger getInstance() {
        return instance;
    }

    /**
     * From the game Application's attachBaseContext: "umi" in the manifest picks Umipay, anything
     * else 3K.
     */
    public void attachBaseContext(Application app, Context base) {
        // Putting the literal first makes a missing COMMONSDK_CHANNEL (null) fall to 3K. The match
        // is exact and case-sensitive, so "UMI" also gives 3K.
        if ("umi".equals(metaDataUtil.getChannel(base))) {
            channel = new UmipaySdkAdapter();
        } else {
            channel = new ThreeKSdk(metaDataUtil);
        }
        // Only a channel that implements ChannelApplication and reports itself enabled gets the
        // Application set-up; initApplication uses the same check.
        if (channel instanceof ChannelApplication && ((ChannelApplication) channel).isEnabled()) {
            ((ChannelApplication) channel).attachContext(app, base);
        }
    }

    /**
     * From the game Application's onCreate.
     */
    public void initApplication(Application app) {
        if (channel instanceof ChannelApplication && ((ChannelApplication) channel).isEnabled()) {
            ((ChannelApplication) channel).initApplication(app);
        }
    }

    public void initCommonSdk(Activity activity, SdkInitInfo initInfo, CommonSdkCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        // The meta-data and callback URLs go into initInfo before channel.init, so the channel can
        // read them during init.
        initInfo.setMetaDataUtil(metaDataUtil);
        initInfo.getConstants().callbackUrl = metaDataUtil.getCallbackUrl(activity);
        initInfo.getConstants().callbackUrlAlt = metaDataUtil.getCallbackUrlAlt(activity);
        channel.init(activity, initInfo, this);
        // Runs after init and only for 3K. It hands over the raw MEDIA_SDK_CFG value, which is
        // null when the manifest lacks it.
        if (channel instanceof ThreeKSdk) {
            ThreeKSdk.parseMediaSdkCfg(metaDataUtil.getMediaSdkCfg(activity));
        }
    }

    public String getKKKChanleId(Activity activity) {
        // Example: a 3KWAN_FromId of 1234 gives "1234", and a missing one gives "0" because getInt
        // defaults to 0.
        return String.valueOf(getPlatformChanleId(activity));
    }

    public int getPlatformChanleId(Activity activity) {
        return metaDataUtil.getFromId(activity);
    }

    public void showLoginView(Activity activity, SdkLoginInfo loginInfo) {
        channel.login(activity, loginInfo);
    }

    public void showReLoginView(Activity activity, SdkLoginInfo loginInfo) {
        channel.relogin(activity, loginInfo);
    }

    public void showChargeView(Activity activity, SdkChargeInfo chargeInfo) {
        channel.pay(activity, chargeInfo);
    }

    public void sendExtendData(Activity activity, SdkExtendData extendData) {
        channel.submitRoleLogin(activity, extendData);
    }

    public void sendExtendDataRoleCreate(Activity activity, SdkExtendData extendData) {
        channel.submitRoleCreate(activity, extendData);
    }

    public void sendExtendDataRoleLevelUpdate(Activity activity, SdkExtendData extendData) {
        channel.submitRoleUpdate(activity, extendData);
    }

    /**
     * Customer service is the channel's person center, where it has one.
     */
    public void openGmPage(Activity activity, String url) {
        // A channel without ChannelAccount does nothing here.
        if (channel instanceof ChannelAccount) {
            ((ChannelAccount) channel).openPersonCenter(activity);
        }
    }

    public boolean hasExitView(Activity activity) {
        return channel.hasExitDialog();
    }

    public void ShowExitView(Activity activity) {
        channel.exit(activity);
    }

    public void onStart(Activity activity) {
        if (channel instanceof ChannelLifecycle) {
            ((ChannelLifecycle) channel).onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        if (channel instanceof ChannelLifecycle) {
            ((ChannelLifecycle) channel).onRestart(activity);
        }
    }

    /**
     * Called on resume (true) and pause (false): shows or hides the channel's float view and
     * hands on the lifecycle call.
     */
    public void controlFlowView(Activity activity, boolean visible) {
        // The float view change goes to every channel; onResume or onPause follows only for
        // ChannelLifecycle channels.
        channel.setFlowControlVisible(activity, visible);
        if (channel instanceof ChannelLifecycle) {
            if (visible) {
                ((ChannelLifecycle) channel).onResume(activity);
            } else {
                ((ChannelLifecycle) channel).onPause(activity);
            }
        }
    }

    public void onStop(Activity activity) {
        if (channel instanceof ChannelLifecycle) {
            ((ChannelLifecycle) channel).onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        // release goes to every channel, whether or not it follows the lifecycle.
        channel.release(activity);
    }

    public void onNewIntent(Intent intent) {
        if (channel instanceof ChannelLifecycle) {
            ((ChannelLifecycle) channel).onNewIntent(activity, intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (channel instanceof ChannelLifecycle) {
            ((ChannelLifecycle) channel).onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onWindowFocusChanged() {
        // no channel follows the window focus
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // no channel follows configuration changes
    }

    @Override
    public void onInitFinished(String msg, int code) {
        callBack.initOnFinish(msg, code);
    }

    @Override
    public void onRealNameFinished(int isCancel) {
        callBack.realNameOnFinish(isCancel);
    }

    /**
     * The game gets the channel's user as userId, with guid unique across channels and the
     * channel's whole report as cp_ext.
     */
    @Override
    public void onLoginVerify(String uid, String token, JSONObject data, String ext, Handler handler) {
        // Builds the JSON text the game gets as the login result, always with code 0. optString
        // gives "" for a missing sign or time.
        JSONObject result = new JSONObject();
        try {
            result.put("platformChanleId", getPlatformChanleId(activity));
            result.put("userId", uid);
            // Example: channel name "abc" and uid "42" give guid "abc_42", so the same uid on two
            // channels stays distinct.
            result.put("guid", channel.getChannelName() + "_" + uid);
            result.put("sign", data.optString("sign"));
            // Prefers the channel's "time" key and falls back to "timestamp".
            result.put("timestamp", data.has("time") ? data.optString("time") : data.optString("timestamp"));
            result.put("cp_ext", data.toString());
        } catch (JSONException e) {
            // The exception is printed, and the partly filled object is still sent to the game.
            e.printStackTrace();
        }
        callBack.loginOnFinish(result.toString(), 0);
        // handler is optional. Message 200 is sent only after the game's loginOnFinish returns.
        if (handler != null) {
            handler.sendEmptyMessage(200);
        }
    }

    @Override
    public void onLoginFailed(int code) {
        // The failure text carries the channel's code, and the result code is always -1.
        callBack.loginOnFinish("登录失败 " + code, -1);
    }

    @Override
    public void onSwitchAccount(String msg, int code) {
        callBack.ReloginOnFinish(msg, code);
    }

    @Override
    public void onPayResult(int code) {
        // Code 0 picks the success text and any other code the failure text; the code itself
        // passes on unchanged.
        callBack.chargeOnFinish(code == 0 ? "支付成功" : "支付失败", code);
    }

    @Override
    public void onExitFinished(String msg, int code) {
        callBack.exitViewOnFinish(msg, code);
    }

    @Override
    public ResultInfo queryPayResult(GDTOrderInfo orderInfo) {
        // Only the order id is copied. The channel answers for the Activity stored at init, and a
        // null return means the order is not yet paid.
        SdkChargeInfo chargeInfo = new SdkChargeInfo();
        chargeInfo.setOrderId(orderInfo.getOrderId());
        return channel.getPayResult(chargeInfo, activity);
    }
}
