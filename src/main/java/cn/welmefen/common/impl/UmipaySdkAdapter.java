/*
 * Bridges the game's generic ChannelSdk calls to the Umipay SDK and reports every outcome back
 * through the SdkCallback handed to init. init must run first: it stores that callback, reads the
 * app id and secret from metadata, and registers accountListener, which later receives the login
 * and logout events started by login or relogin. A successful login stores the GameUserInfo,
 * and that field decides whether the float menu may be shown. Payments, exit and role reporting
 * each build a Umipay request from the game's data and translate the SDK's result codes into the
 * callback's own codes.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.welmefen.common.api.ChannelSdk;
import cn.welmefen.common.api.SdkCallback;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.Logger;
import cn.welmefen.common.util.MetaDataUtil;

import net.ouwan.umipay.android.api.AccountCallbackListener;
import net.ouwan.umipay.android.api.ExitDialogCallbackListener;
import net.ouwan.umipay.android.api.GameParamInfo;
import net.ouwan.umipay.android.api.GameRolerInfo;
import net.ouwan.umipay.android.api.GameUserInfo;
import net.ouwan.umipay.android.api.InitCallbackListener;
import net.ouwan.umipay.android.api.PayCallbackListener;
import net.ouwan.umipay.android.api.UmipayFloatMenu;
import net.ouwan.umipay.android.api.UmipaySDKManager;
import net.ouwan.umipay.android.api.UmipaymentInfo;

import org.json.JSONObject;

public class UmipaySdkAdapter implements ChannelSdk {
    /**
     * Most recent Activity passed in by any call; the login listener shows the float menu on it,
     * so it must be set before the SDK reports a login.
     */
    Activity activity;
    /**
     * Non-null only between a successful login and a successful logout; setFlowControlVisible relies
     * on this.
     */
    GameUserInfo userInfo = null;

    protected SdkCallback callback;
    private MetaDataUtil metaDataUtil;

    /**
     * Only Umipay result code 2 is reported as success (0); every other code becomes -2.
     */
    private PayCallbackListener payListener = new PayCallbackListener() {

        @Override
        public void onPay(int resultCode) {
            if (resultCode == 2) {
                callback.onPayResult(0);
            } else {
                callback.onPayResult(-2);
            }
        }
    };

    /**
     * Handed to UmipaySDKManager.initSDK, so it only receives events after init has registered it.
     */
    private AccountCallbackListener accountListener = new AccountCallbackListener() {

        @Override
        public void onLogout(int statusCode, Object arg1) {
            Log.e("123", "onLogout");
            if (statusCode == 0) {
                // Clearing the user here makes later setFlowControlVisible(true) calls hide the menu
                // until the next login.
                userInfo = null;
                callback.onSwitchAccount("切换成功", 0);
            } else {
                callback.onSwitchAccount("切换失败", -1);
            }
        }

        @Override
        public void onLogin(int statusCode, GameUserInfo userInfo) {
            if (statusCode == 0 && userInfo != null) {
                UmipaySdkAdapter.this.userInfo = userInfo;
                if (callback != null) {
                    // The JSON carries openid, timestamp and sign; if a put throws, the remaining
                    // keys are skipped and the partial object is still sent.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("openid", UmipaySdkAdapter.this.userInfo.getOpenId());
                        json.put("timestamp", UmipaySdkAdapter.this.userInfo.getTimestamp_s());
                        json.put("sign", UmipaySdkAdapter.this.userInfo.getSign());
                    } catch (Exception e) {
                    }
                    // The open id is passed as the user id and the token is an empty string.
                    callback.onLoginVerify(UmipaySdkAdapter.this.userInfo.getOpenId(), "", json, null, null);
                    UmipayFloatMenu.getInstance().show(activity);
                }
            } else {
                if (callback != null) {
                    callback.onLoginFailed(-1);
                }
            }
        }
    };

    @Override
    public void init(Activity context, SdkInitInfo initInfo,
                   SdkCallback sdkCallback) {
        this.activity = context;
        this.callback = sdkCallback;
        this.metaDataUtil = initInfo.getMetaDataUtil();
        // app id and app secret read from the meta data
        String[] gameinfo = metaDataUtil.getUmipayParams(context);
        if (gameinfo == null) {
            callback.onInitFinished("缺少参数，初始化失败", -1);
        } else {
            GameParamInfo gpi = new GameParamInfo();
            gpi.setAppId(gameinfo[0]);
            gpi.setAppSecret(gameinfo[1]);
            gpi.setTestMode(false);

            UmipaySDKManager.initSDK(context, gpi, new InitCallbackListener() {

                @Override
                public void onSdkInitFinished(int initCode, String message) {
                    Logger.log("onSdkInitFinished code : " + initCode + " , msg : " + message);
                    if (initCode == 0) {
                        callback.onInitFinished("初始化成功", 0);
                        // The menu is only created here; it stays hidden until a login succeeds
                        // and shows it.
                        UmipayFloatMenu.getInstance().create(activity);
                    } else {
                        callback.onInitFinished("初始化失败" + message,
                                -1);
                    }
                }
            }, accountListener);
        }
    }

    @Override
    public void login(Activity context, SdkLoginInfo loginInfo) {
        activity = context;
        // No result is returned here; success or failure arrives later through
        // accountListener.onLogin.
        UmipaySDKManager.showLoginView(activity);
    }

    @Override
    public void pay(Activity context, SdkChargeInfo chargeInfo) {
        activity = context;
        UmipaymentInfo paymentInfo = new UmipaymentInfo();
        // An amount of 0 selects service type 0, using the rate as the amount with single-pay mode
        // and a minimum fee of 1; a negative amount matches neither branch, so no service type or
        // amount is set.
        if (chargeInfo.getAmount() == 0) {
            paymentInfo.setServiceType(0);
            paymentInfo.setAmount(chargeInfo.getRate());
            paymentInfo.setSinglePayMode(true);
            paymentInfo.setMinFee(1);
        } else if (chargeInfo.getAmount() > 0) {
            paymentInfo.setServiceType(1);
            // The amount is divided by 100 before it is sent, e.g. 600 becomes 6.
            paymentInfo.setPayMoney(chargeInfo.getAmount() / 100);
        }
        paymentInfo.setDesc(chargeInfo.getProductName());
        paymentInfo.setTradeno(chargeInfo.getOrderId());

        paymentInfo.setRoleGrade(chargeInfo.getRoleLevel());
        paymentInfo.setRoleId(chargeInfo.getRoleId());
        paymentInfo.setRoleName(chargeInfo.getRoleName());
        paymentInfo.setServerId(chargeInfo.getServerId());
        paymentInfo.setCustomInfo(chargeInfo.getCallBackInfo());
        UmipaySDKManager.showPayView(context, paymentInfo, payListener);
    }

    @Override
    public ResultInfo getPayResult(SdkChargeInfo chargeInfo, Activity context) {
        // No charge query is made; callers always get null.
        return null;
    }

    @Override
    public boolean exit(Activity activity) {
        this.activity = activity;
        UmipaySDKManager.exitSDK(this.activity, new ExitDialogCallbackListener() {

            @Override
            public void onExit(int resultCode) {
                // Codes 4 and 5 are reported as a confirmed exit (0); any other code reports -1.
                switch (resultCode) {
                    case 4:
                    case 5:
                        callback.onExitFinished("退出游戏", 0);
                        break;
                    default:
                        callback.onExitFinished("机型游戏",
                                -1);
                        break;
                }

            }
        });
        // Returns before the user answers the dialog; the real outcome comes through onExitFinished.
        return true;
    }

    @Override
    public boolean logout(Activity activity) {
        this.activity = activity;
        // No SDK call is made, so userInfo and the float menu are left unchanged.
        return true;
    }

    @Override
    public String getSdkVersion() {
        return "4.13";
    }

    @Override
    public String getChannelName() {
        return "umi";
    }

    @Override
    public boolean hasExitDialog() {
        return true;
    }

    @Override
    public void setFlowControlVisible(Activity activity, boolean show) {
        this.activity = activity;
        if (show) {
            // the float menu is only shown once a user is logged in
            if (userInfo == null) {
                UmipayFloatMenu.getInstance().hide(activity);
            } else {
                UmipayFloatMenu.getInstance().show(activity);
            }
        } else {
            UmipayFloatMenu.getInstance().hide(activity);
        }
    }

    /**
     * Balance is always sent as 0; the type code tells Umipay which game event the role data
     * belongs to.
     */
    private void submitRoleInfo(Context context, int type, SdkExtendData data) {
        GameRolerInfo info = new GameRolerInfo();
        info.setBalance(0);
        info.setRoleId(data.getRoleId());
        info.setRoleLevel(data.getRoleLevel());
        info.setRoleName(data.getRoleName());
        info.setServerId(data.getServceId());
        info.setServerName(data.getServceName());
        info.setVip(data.getVipLevel());
        UmipaySDKManager.setGameRolerInfo(context, type, info);
    }

    @Override
    public void submitRoleLogin(Activity activity, SdkExtendData data) {
        this.activity = activity;
        // Type 1 is used for entering the game.
        submitRoleInfo(activity, 1, data);
    }

    @Override
    public void submitRoleCreate(Activity activity, SdkExtendData data) {
        this.activity = activity;
        // Type 3 is used for role creation.
        submitRoleInfo(activity, 3, data);
    }

    @Override
    public void submitRoleUpdate(Activity activity, SdkExtendData data) {
        this.activity = activity;
        // Type 2 is used for a level-up.
        submitRoleInfo(activity, 2, data);
    }

    @Override
    public void release(Activity activity) {
        this.activity = activity;
        // Releases the float menu that init created.
        UmipayFloatMenu.getInstance().cancel(activity);
    }

    @Override
    public void relogin(Activity context, SdkLoginInfo loginInfo) {
        this.activity = context;
        // Switching reuses the login view, so the new account is reported through onLogin just
        // like a first login.
        login(context, loginInfo);
    }
}
