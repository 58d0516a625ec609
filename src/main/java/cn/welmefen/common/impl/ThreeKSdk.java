/*
 * Adapts the channel interfaces for init, login, pay, exit, role reporting, lifecycle and
 * application setup to the SdkCenterManger singleton, and turns its callbacks into calls on the
 * shared SdkCallback. Static fields hold the callback, the latest Activity, the GDT switch and the
 * media config, so every instance shares them. GDT events are sent only when initApplication has
 * read GDT params with the flag true. parseMediaSdkCfg fills the config and posts message 100 to
 * the static handler, which restarts polling of cached orders. A successful login hands that
 * handler to onLoginVerify, and message 200 may then send a register event.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import cn.welmefen.common.api.ChannelAccount;
import cn.welmefen.common.api.ChannelApplication;
import cn.welmefen.common.api.ChannelLifecycle;
import cn.welmefen.common.api.ChannelSdk;
import cn.welmefen.common.api.SdkCallback;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.GDTOrderInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.GdtEventHelper;
import cn.welmefen.common.util.Logger;
import cn.welmefen.common.util.MetaDataUtil;
import cn.welmefen.common.util.OrderDbHelper;
import cn.welmefen.common.util.OrderPoller;
import cn.welmefen.common.util.ScreenUtil;
import cn.welmefen.common.util.SpHelper;
import cn.welmefen.common.util.ToastUtil;
import cn.kkk.sdk.SdkCenterManger;
import cn.kkk.sdk.api.AnimationCallBack;
import cn.kkk.sdk.api.Common3KCallBack;
import cn.kkk.sdk.api.ExitCallBack;
import cn.kkk.sdk.api.InitCallBack;
import cn.kkk.sdk.api.LoginCallBack;
import cn.kkk.sdk.entry.KkkPayInfo;
import cn.kkk.sdk.entry.KkkinitInfo;
import cn.kkk.sdk.entry.RoleData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreeKSdk implements ChannelSdk, ChannelLifecycle, ChannelAccount, ChannelApplication {

    /**
     * Set in init and used by every callback here, so init must run before login, pay, exit or the
     * receiver fire.
     */
    protected static SdkCallback sdkCallback;

    /**
     * Refreshed by init, onResume, login, relogin, pay, exit and openPersonCenter; the handler and
     * the login callback use whichever Activity was set last.
     */
    private static Activity currentActivity;

    protected MetaDataUtil metaDataUtil;

    // ----------- GDT注入 start ---------------
    private static boolean gdtEnabled = false; // 是否需要注入数据给GDT

    /**
     * Filled only by parseMediaSdkCfg, which appends without clearing, so repeated parses add
     * duplicates; checks use contains, so duplicates do not change which events fire.
     */
    private static ArrayList<String> mediaSdkCfg = new ArrayList<String>(); // 媒介sdk配置

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, so
     * that thread must already have a Looper, as the main thread does.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200: // 登陆验签完成回调
                    Logger.log("登陆验签完成回调,is_reg_user = " + CommonBackLoginInfo.getInstance().is_reg_user);
                    // gdt参数注册
                    if (gdtEnabled) {
                        // A register event (code 3000) is sent only when GDT is on and the media
                        // config lists "register"; an empty config sends nothing.
                        if (mediaSdkCfg.contains("register")) {
                            Logger.log("------GDT注册事件------");
                            GdtEventHelper.sendEvent(currentActivity, 3000, null);
                        }
                    }
                    break;
                case 100: // 媒介sdk配置解析完成
                    // Message 100 comes only from parseMediaSdkCfg, so cached orders are polled
                    // only once the config is known; currentActivity must already be set.
                    pollCachedOrders(currentActivity);
                    break;
            }
        }
    };

    // ----------- GDT注入 end ---------------

    String appId;

    /**
     * metaDataUtil comes from the constructor because initApplication runs before init and needs
     * it; init later replaces it with the one from SdkInitInfo.
     */
    public ThreeKSdk(MetaDataUtil metaDataUtil) {
        this.metaDataUtil = metaDataUtil;
    }

    @Override
    public void init(final Activity activity, SdkInitInfo sdkInitInfo, SdkCallback callback) {
        currentActivity = activity;
        sdkCallback = callback;

        // Both URLs are kept for pay, which picks one by sdk type.
        callbackUrl = sdkInitInfo.getConstants().callbackUrl;
        callbackUrlAlt = sdkInitInfo.getConstants().callbackUrlAlt;
        metaDataUtil = sdkInitInfo.getMetaDataUtil();
        // Concatenating with "" means appId is never null, and a missing id gives "0", which the
        // next check rejects.
        appId = "" + metaDataUtil.getAppId(activity);
        // On this early failure no receiver is registered and no init record is written, so
        // release has nothing to unregister.
        if (TextUtils.isEmpty(appId) || appId.equals("0")) {
            ToastUtil.show(currentActivity, "manifest.xml没有填3KWAN_AppID等参数");
            sdkCallback.onInitFinished("初始化失败", -1);
            return;
        }

        String appKey = metaDataUtil.getAppKey(activity);
        // An empty app key passes, but a non-empty key without a '%' fails init with code -1.
        if (!TextUtils.isEmpty(appKey) && !appKey.contains("%")) {
            ToastUtil.show(currentActivity, "3KWAN_AppKey需要DataEnCoderUtil类加密一下");
            sdkCallback.onInitFinished("初始化失败", -1);
            return;
        }

        KkkinitInfo info = new KkkinitInfo();
        // If the SDK classes lack getExpand or setExpand at runtime, the NoSuchMethodError is
        // caught and init continues without the extra map.
        try {
            Map<String, Object> map = sdkInitInfo.getExpand();
            if (map != null)
                info.setExpand(map);
        } catch (NoSuchMethodError e) {
        }
        // A fromId3k of -1 means none was given, so the manifest value is used instead.
        if (sdkInitInfo.getFromId3k() != -1)
            info.setFromId("" + sdkInitInfo.getFromId3k());
        else
            info.setFromId("" + metaDataUtil.getFromId(activity));
        Logger.log("chanleId " + info.getFromId());
        // Debug mode is set before initSdk so the SDK's own logging is already on during its init.
        setDebugMode(sdkInitInfo.isDebug());

        info.setGameId("" + metaDataUtil.getAppId(activity));
        info.setLandS(sdkInitInfo.isLandScape());
        initSdk(activity, sdkInitInfo, info);

        // The receiver is registered on this Activity, so release must be given the same Activity
        // to unregister it.
        changeUserReceiver = new ChangeUserReceiver();
        IntentFilter filter = new IntentFilter("cn.kkk.change.user");
        filter.addAction("cn.kkk.sdk.pay.action");
        activity.registerReceiver(changeUserReceiver, filter);

        // 记录首次初始化日期
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The record has the form count + "||" + day; a first run stores "0||day" and leaves
        // firstInitDay and initCount empty.
        if (TextUtils.isEmpty(SpHelper.getInitRecord(currentActivity))) {
            SpHelper.saveInitRecord(currentActivity, "0" + "||" + day);
        } else {
            // From "0||day", substring(3) gives the day and substring(0, 1) gives the count "0";
            // these fields drive the event choice in onResume.
            firstInitDay = SpHelper.getInitRecord(currentActivity).substring(3);
            initCount = SpHelper.getInitRecord(currentActivity).substring(0, 1);
        }
        Logger.log("init day : " + day + " , first init day : " + firstInitDay);
    }

    public static void initSplash(Activity activity, AnimationCallBack animationCallBack) {
        SdkCenterManger.getInstance().animation(activity, animationCallBack);
    }

    public static boolean isRealName() {
        return SdkCenterManger.getInstance().isRealName();
    }

    @Override
    public HashMap<String, String> getExtParams(Activity activity, String payChannelId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_id", appId);
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("ext", jsonObject.toString());
            return param;
        } catch (JSONException e) {
            Log.e("commonsdk", "3k put ext JSONException");
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public JSONObject getExtendJson(Activity activity, String payChannelId) {
        return null;
    }

    //生命周期
    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        // Each resume sends one GDT event when GDT is on: activation (2000) on the first init day,
        // next-day retention (6000) while the count is "0", and activation again otherwise.
        currentActivity = activity;

        // gdt 注册激活
        if (gdtEnabled) {
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            Logger.log("day : " + day + " , first init day : " + firstInitDay + " , count : " + initCount);
            // On a first run firstInitDay is still empty, so this is false; initCount is also
            // empty, so the else branch below sends 2000.
            if (day.equals(firstInitDay)) {
                Logger.log("------获取GDT激活事件-----");
                GdtEventHelper.sendEvent(activity, 2000, null);
            } else {
                if (initCount.equals("0")) {
                    Logger.log("------获取GDT次留事件-----");
                    GdtEventHelper.sendEvent(activity, 6000, null);
                    // Saving a count of "1" means the retention event is sent at most once per
                    // stored record.
                    SpHelper.saveInitRecord(activity, "1" + "||" + firstInitDay);
                    initCount = "1";
                } else {
                    Logger.log("------获取GDT激活事件-----");
                    GdtEventHelper.sendEvent(activity, 2000, null);

                }
            }
        }
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }


    /**
     * Works out the floating window position from a preset or explicit coordinates, then starts
     * the SDK and routes its init and real-name results to sdkCallback.
     */
    private void initSdk(Activity activity, SdkInitInfo sdkInitInfo, KkkinitInfo kkkinitInfo) {
        int x = 0, y = 0;
        // Index 0 is used for x positions and index 1 for y positions below.
        int[] screenParams = ScreenUtil.getScreenSize(activity);
        // 悬浮窗预设位置
        switch (sdkInitInfo.getLocation()) {
            case 0:
                x = 0;
                y = 0;
                break;
            case 1:
                x = 0;
                // Case 1 puts the view on the left edge at half height, so a height of 1920 gives
                // y 960.
                y = screenParams[1] / 2;
                break;
            case 2:
                x = 0;
                y = screenParams[1];
                break;
            case 3:
                x = screenParams[0];
                y = 0;
                break;
            case 4:
                x = screenParams[0];
                y = screenParams[1] / 2;
                break;
            case 5:
                x = screenParams[0];
                y = screenParams[1];
                break;
            case 6:
                x = screenParams[0] / 2;
                y = 0;
                break;
            case 7:
                x = screenParams[0] / 2;
                y = screenParams[1];
                break;
        }
        // Explicit coordinates win whenever either is non-zero; x is passed as given while y is
        // scaled by screen height, so y 0.5 with height 1920 gives 960.
        if (sdkInitInfo.getxLocation() != 0 || sdkInitInfo.getyLocation() != 0) {
            kkkinitInfo.setxLocation(sdkInitInfo.getxLocation());
            kkkinitInfo.setyLocation((int) (screenParams[1] * sdkInitInfo.getyLocation()));
        } else {
            kkkinitInfo.setxLocation(x);
            kkkinitInfo.setyLocation(y);
        }
        sdkManager = SdkCenterManger.getInstance();
        sdkManager.init(activity, kkkinitInfo, new InitCallBack() {

            @Override
            public void callback(int code, String message) {
                Logger.log("code: " + code + " ," + "desc: " + message);
                // Only code 0 counts as success; every other code is reported to the game as -1.
                if (code == 0) {
                    sdkCallback.onInitFinished("初始化成功", 0);
                } else {
                    sdkCallback.onInitFinished("初始化失败", -1);
                }
            }
        });
        sdkManager.setCommon3KSdkCallBack(new Common3KCallBack() {

            @Override
            public void realNameOnFinish(int isCancel) {
                sdkCallback.onRealNameFinished(isCancel);
            }
        });
    }

    @Override
    public void login(Activity activity, SdkLoginInfo sdkLoginInfo) {
        currentActivity = activity;

        // Login and relogin share loginCallback, so both go through the same verification path.
        SdkCenterManger.getInstance().showloginView(activity, loginCallback);
    }

    @Override
    public void pay(final Activity activity, SdkChargeInfo chargeInfo) {
        currentActivity = activity;
        Logger.log("3k pay");
        this.chargeInfo = chargeInfo;
        // GDT order events go out before the SDK's pay view opens, so they fire even if the user
        // abandons payment.
        if (gdtEnabled) {
            // gdt 支付订单创建事件
            if (mediaSdkCfg.contains("order")) {
                Logger.log("------GDT支付订单创建事件------");
                HashMap<String, String> extData = new HashMap<String, String>();
                // The price is sent as the raw charge amount, before the division by 100 applied
                // for the SDK.
                extData.put("price", "" + chargeInfo.getAmount());
                extData.put("orderId", chargeInfo.getOrderId());
                GdtEventHelper.sendEvent(activity, 4000, extData);
            }

            // gdt 支付订单状态事件
            if (mediaSdkCfg.contains("order_success")) {
                Logger.log("------GDT支付订单状态事件------");
                GDTOrderInfo gdtOrderInfo = new GDTOrderInfo(chargeInfo.getOrderId(), String.valueOf(chargeInfo.getAmount()), String.valueOf(System.currentTimeMillis()), 0, 0);
                // 存入 db
                OrderDbHelper.saveOrder(activity, gdtOrderInfo);
                // 调用轮询 15分钟，60秒轮询一次
                OrderPoller.getInstance().startPolling(activity, 15 * 60 * 1000, 60 * 1000, gdtOrderInfo, sdkCallback);
            }
        }

        KkkPayInfo payInfo = new KkkPayInfo();

        try {
            Map<String, Object> map = chargeInfo.getExpand();
            if (map == null) {
                map = new HashMap<String, Object>();
            }
            // These keys are added to the caller's own expand map when it has one, so the caller's
            // map is changed.
            map.put("pay_channel_id", chargeInfo.getPayChannelId());
            map.put("rh_game_id", metaDataUtil.getGameId(activity));
            map.put("game_name", metaDataUtil.getGameName(activity));
            map.put("channel", getChannelName());
            map.put("out_order_id", chargeInfo.getOrderId());
            if (map != null)
                payInfo.setExpand(map);
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }

        // When only payment is needed the role id stands in for the user id; otherwise userId from
        // login is used, which stays empty if no login succeeded.
        if (chargeInfo.isOnlyNeedPay()) {
            payInfo.setUid(chargeInfo.getRoleId());
            payInfo.setIsOnlyPay(true);
        } else {
            payInfo.setUid(userId);
            payInfo.setIsOnlyPay(false);
        }
        // The amount given to the SDK is divided by 100, so a charge amount of 600 becomes 6.
        payInfo.setAmount(chargeInfo.getAmount() / 100);
        // The order id goes in as callback info so the server callback can be matched to the
        // order.
        payInfo.setCallbackInfo(chargeInfo.getOrderId());

        // Sdk type 128 selects the alternate callback URL; every other type uses the main one.
        if (metaDataUtil.getSdkType(activity) == 128) {
            payInfo.setCallbackURL(callbackUrlAlt);
        } else {
            payInfo.setCallbackURL(callbackUrl);
        }

        payInfo.setServerId(chargeInfo.getServerId());
        payInfo.setServerName(chargeInfo.getServerName());
        payInfo.setRoleId(chargeInfo.getRoleId());
        payInfo.setTimesTamp("" + System.currentTimeMillis());
        // The client secret is the manifest app key, which init requires to contain a '%' when it
        // is not empty.
        payInfo.setClientSecret(metaDataUtil.getAppKey(activity));
        SdkCenterManger.getInstance().showChargeView(activity, payInfo);
    }

    @Override
    public boolean exit(Activity activity) {
        currentActivity = activity;

        SdkCenterManger.getInstance().showExitView(activity, new ExitCallBack() {

            @Override
            public void onFinish(String desc, int code) {
                // Any non-zero exit code is reported as 2, so the game sees only 0 or 2.
                if (code == 0) {
                    sdkCallback.onExitFinished(desc, 0);
                } else {
                    sdkCallback.onExitFinished(desc, 2);
                }
            }
        });
        // Returning true tells the caller that the SDK shows its own exit view and reports the
        // result through onExitFinished.
        return true;
    }

    @Override
    public boolean hasExitDialog() {
        // exit shows the SDK's own exit view
        return true;
    }

    @Override
    public boolean logout(Activity activity) {
        currentActivity = activity;
        // The SDK has no logout call: switching users goes through relogin.
        return false;
    }

    /**
     * Debug模式切换
     */
    public void setDebugMode(boolean isDebug) {
        // The flag is copied to the SDK, Logger and ToastUtil, so all three log in the same mode.
        if (isDebug) {
            SdkCenterManger.getInstance().setDebuggable(true);
            Logger.isDebug = true;
            ToastUtil.isDebug = true;
        } else {
            SdkCenterManger.getInstance().setDebuggable(false);
            Logger.isDebug = false;
            ToastUtil.isDebug = false;
        }
    }

    @Override
    public void relogin(Activity activity, SdkLoginInfo sdkLoginInfo) {
        currentActivity = activity;

        SdkCenterManger.getInstance().showReloginView(activity, loginCallback);
    }

    @Override
    public boolean openPersonCenter(Activity activity) {
        currentActivity = activity;
        SdkCenterManger.getInstance().showPersonView(activity);
        return true;
    }

    @Override
    public void setFlowControlVisible(Activity activity, boolean visible) {
        if (visible) {
            SdkCenterManger.getInstance().controlFlowView(activity, true);
        } else {
            SdkCenterManger.getInstance().controlFlowView(activity, false);
        }
    }

    @Override
    public void release(Activity activity) {
        // A failed unregister (init never registered the receiver, or another Activity did) is
        // swallowed on its own, so DoRelease and the uid reset still run.
        try {
            activity.unregisterReceiver(changeUserReceiver);
        } catch (Exception e) {
        }
        try {
            SdkCenterManger.getInstance().DoRelease(activity);
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            // Clears the stored "3k_uid" in default shared preferences on release.
            edit.putString("3k_uid", "");
            edit.commit();
        } catch (Exception e) {
        }
    }

    private ChangeUserReceiver changeUserReceiver;

    /**
     * Registered for two actions, but only the change-user action is handled; the pay action is
     * received and ignored.
     */
    private class ChangeUserReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("cn.kkk.change.user")) {
                Logger.log("ChangeUserRevice");
                sdkCallback.onSwitchAccount("切换成功", 0);
            }
        }
    }

    @Override
    public void submitRoleLogin(final Activity activity, final SdkExtendData extendData) {
        // Skipped until a login has succeeded, because only loginCallback sets userId.
        if (!TextUtils.isEmpty(userId)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Looper.prepare gives this worker thread a message queue for SDK code that
                    // needs one; Looper.loop then blocks, so the thread keeps running after the
                    // report is sent.
                    Looper.prepare();
                    RoleData roleData = new RoleData();
                    roleData.setRoleId(extendData.getRoleId());
                    roleData.setRoleName(extendData.getRoleName());
                    roleData.setRoleLevel(extendData.getRoleLevel());
                    // The source getters are spelled getServceId and getServceName, and they map
                    // to the server fields.
                    roleData.setServerId(extendData.getServceId());
                    roleData.setServerName(extendData.getServceName());
                    roleData.setUserMoney(extendData.getUserMoney());
                    roleData.setVipLevel(extendData.getVipLevel());
                    SdkCenterManger.getInstance().submitExtendDataRoleLogin(activity, roleData);
                    Logger.log("******kkk role logins******");
                    Looper.loop();
                }

            }).start();
        }
    }

    @Override
    public ResultInfo getPayResult(SdkChargeInfo chargeInfo, Activity activity) {
        return null;
    }

    public static int getUserAge() {
        return SdkCenterManger.getInstance().getUserAge();
    }

    private LoginCallBack loginCallback = new LoginCallBack() {

        @Override
        public void callback(int isSuccess, String uid, String ts, String sign, String userName) {

            // The phone is reset first so a failed or phone-less login does not carry over the
            // previous user's number.
            CommonBackLoginInfo.getInstance().phone = "";

            if (isSuccess == 0) {
                // The real-name and phone flags are written into the shared CommonBackLoginInfo
                // singleton before verification, so verification code can read them.
                if (isRealName()) {
                    CommonBackLoginInfo.getInstance().is_realname = 1;
                } else {
                    CommonBackLoginInfo.getInstance().is_realname = 0;
                }

                if (!TextUtils.isEmpty(SdkCenterManger.getInstance().getUserPhone())) {
                    CommonBackLoginInfo.getInstance().is_bind_phone = 1;
                    CommonBackLoginInfo.getInstance().phone = SdkCenterManger.getInstance().getUserPhone();
                } else {
                    CommonBackLoginInfo.getInstance().is_bind_phone = 0;
                }

                userId = uid;
                JSONObject data = new JSONObject();
                try {
                    data.put("uid", uid);
                    data.put("time", ts);
                    data.put("sign", sign);
                    data.put("channel", getChannelName());
                    // If a put throws, the exception is only printed and verification continues
                    // with whatever fields were added.
                    data.put("game_id", metaDataUtil.getGameId(currentActivity));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The static handler is passed along so verification can post message 200 back
                // here when it finishes.
                sdkCallback.onLoginVerify(uid, "", data, null, handler);
            } else {
                // The SDK's non-zero result code is passed to onLoginFailed unchanged.
                sdkCallback.onLoginFailed(isSuccess);
            }
        }
    };

    @Override
    public void submitRoleCreate(Activity activity,
                                 SdkExtendData extendData) {
        // Unlike submitRoleLogin, this runs on the caller's thread and does not require a
        // logged-in userId.
        RoleData roleData = new RoleData();
        roleData.setRoleId(extendData.getRoleId());
        roleData.setRoleName(extendData.getRoleName());
        roleData.setRoleLevel(extendData.getRoleLevel());
        roleData.setServerId(extendData.getServceId());
        roleData.setServerName(extendData.getServceName());
        roleData.setUserMoney(extendData.getUserMoney());
        roleData.setVipLevel(extendData.getVipLevel());
        SdkCenterManger.getInstance().sendExtendDataRoleCreate(activity, roleData);
        Logger.log("******kkk role create******");
    }

    @Override
    public String getSdkVersion() {
        // The literal is returned when getVersion does not exist at runtime; the manager is
        // fetched lazily because this may run before init.
        String version = "4.3.5";
        try {
            if (sdkManager == null)
                sdkManager = SdkCenterManger.getInstance();
            version = sdkManager.getVersion();
        } catch (NoSuchMethodError e) {
        }
        return version;
    }

    @Override
    public void submitRoleUpdate(Activity activity, SdkExtendData extendData) {

    }

    @Override
    public String getChannelName() {
        return "3k";
    }


    @Override
    public void initApplication(Application app) {
        Logger.log("3k.initGamesApi");
        SdkCenterManger.getInstance().initPluginInApplication(app);

        // add GDT
        String[] params = metaDataUtil.getGdtParams(app);
        if (params != null) {
            Logger.log("------获取GDT参数-----");
            // params[0] is parsed as a boolean string, so anything but "true" (any case) turns GDT
            // off; the key is masked in the log.
            gdtEnabled = Boolean.parseBoolean(params[0]);
            gdtAppId = params[1];
            gdtAppKey = params[2];
            Logger.log("GDT params : is3KGDT = " + gdtEnabled + " gdtAppid = " + gdtAppId + " gdtAppkey = " + (TextUtils.isEmpty(gdtAppKey) ? "" : "***"));
        } else {
            gdtEnabled = false;
        }

        if (gdtEnabled) {
            Logger.log("------获取GDT初始化-----");
            HashMap<String, String> extData = new HashMap<String, String>();
            extData.put("gdtAppid", gdtAppId);
            extData.put("gdtAppkey", gdtAppKey);
            // Event 1000 carries the GDT app id and key, and it uses the Application because no
            // Activity exists yet.
            GdtEventHelper.sendEvent(app, 1000, extData);
        }

    }

    @Override
    public void attachContext(Application app, Context context) {
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    private String callbackUrl;

    private String callbackUrlAlt;

    private SdkCenterManger sdkManager;

    /**
     * Filled only by a successful login; pay and submitRoleLogin read it.
     */
    public String userId = "";

    private SdkChargeInfo chargeInfo;

    // ----------- GDT字段 start ---------------

    private String gdtAppId;

    private String gdtAppKey;

    // ----------- GDT字段 end ---------------

    public static void parseMediaSdkCfg(String content) {
        // Parses a JSON object whose "gdt_android" array lists the enabled events, such as
        // "register", "order" and "order_success".
        Logger.log("YSDK parseMediaSdkCfg");
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject obj = new JSONObject(content);
                // A missing key makes getJSONArray throw, which is caught, so the config stays as
                // it was.
                if (obj.getJSONArray("gdt_android") != null && obj.getJSONArray("gdt_android").length() != 0) {
                    JSONObject gdtJsonObj = new JSONObject(content);
                    JSONArray gdtJsonArray = gdtJsonObj.getJSONArray("gdt_android");
                    for (int i = 0; i < gdtJsonArray.length(); i++) {
                        Logger.log("mMediaSdkCfg add : " + gdtJsonArray.getString(i));
                        mediaSdkCfg.add(gdtJsonArray.getString(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Message 100 is posted for any non-empty content, even when parsing failed, so cached
            // orders are still checked under the old config.
            handler.sendEmptyMessage(100);
        }
    }

    private static void pollCachedOrders(Context context) {
        // 查询缓存中的订单支付状态
        if (!gdtEnabled || !mediaSdkCfg.contains("order_success")) {
            Logger.log("不需要处理缓存的订单");
            return;
        }
        // The database helper is initialised before the orders are read, because this can run
        // before any pay call.
        OrderDbHelper.init(context);
        Logger.log("开始轮询缓存在db中的订单信息");
        for (GDTOrderInfo gdtOrderInfo : OrderDbHelper.getOrders(context)) {
            Logger.log("缓存订单号 : " + gdtOrderInfo.getOrderId() + " 开始轮询");
            // 调用轮询 15分钟，60秒轮询一次
            OrderPoller.getInstance().startPolling(context, 15 * 60 * 1000, 60 * 1000, gdtOrderInfo, sdkCallback);
        }
    }

    // 判断当前初始化的日期与上次初始化的日期
    private String firstInitDay = "", initCount = "";
}
