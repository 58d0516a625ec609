package cn.welmefen.common.api;

import android.os.Handler;

import cn.welmefen.common.entry.GDTOrderInfo;
import cn.welmefen.common.entry.ResultInfo;

import org.json.JSONObject;

/**
 * What a channel SDK reports back; CommonSdkManger implements it.
 */
public interface SdkCallback {

    void onInitFinished(String msg, int code);

    void onRealNameFinished(int isCancel);

    /**
     * A channel login to verify: data holds what the channel reported, and handler, when given,
     * gets message 200 once verification is done.
     */
    void onLoginVerify(String uid, String token, JSONObject data, String ext, Handler handler);

    void onLoginFailed(int code);

    void onSwitchAccount(String msg, int code);

    void onPayResult(int code);

    void onExitFinished(String msg, int code);

    /**
     * The pay result of an order, or null while it is not paid.
     */
    ResultInfo queryPayResult(GDTOrderInfo orderInfo);
}
