/*
 * Contract of one channel SDK. CommonSdkManger picks an implementation in attachBaseContext and
 * calls init with itself as the SdkCallback. It then forwards login, pay, role reports, float
 * view, exit and release. Login, pay and exit results return through that callback, while
 * getPayResult answers directly.
 */
package cn.welmefen.common.api;

import android.app.Activity;

import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;

/**
 * One channel SDK as CommonSdkManger drives it; every result comes back through the SdkCallback
 * handed to init.
 */
public interface ChannelSdk {

    void init(Activity activity, SdkInitInfo sdkInitInfo, SdkCallback callback);

    void login(Activity activity, SdkLoginInfo sdkLoginInfo);

    void relogin(Activity activity, SdkLoginInfo sdkLoginInfo);

    boolean logout(Activity activity);

    void pay(Activity activity, SdkChargeInfo chargeInfo);

    /**
     * CommonSdkManger passes a charge with only the order id set when it polls an order.
     */
    ResultInfo getPayResult(SdkChargeInfo chargeInfo, Activity activity);

    boolean hasExitDialog();

    boolean exit(Activity activity);

    void submitRoleLogin(Activity activity, SdkExtendData extendData);

    void submitRoleCreate(Activity activity, SdkExtendData extendData);

    void submitRoleUpdate(Activity activity, SdkExtendData extendData);

    void setFlowControlVisible(Activity activity, boolean visible);

    void release(Activity activity);

    String getSdkVersion();

    /**
     * Used as the prefix of the guid that CommonSdkManger builds at login.
     */
    String getChannelName();
}
