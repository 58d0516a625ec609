/*
 * Maps the common SDK's numeric event codes to GDTAction calls. Code 1000 initializes GDTAction,
 * 2000 to 6000 log a named action with extData as JSON properties, and any other code does
 * nothing.
 */
package cn.welmefen.common.util;

import android.content.Context;

import com.qq.gdt.action.GDTAction;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Hands the common SDK's event codes on to the GDT conversion SDK.
 */
public class GdtEventHelper {

    public static void sendEvent(Context context, int code, HashMap<String, String> extData) {
        String action;
        switch (code) {
            case 1000: // 初始化
                // Reads gdtAppid and gdtAppkey from extData, then returns at once, so 1000 logs no
                // action.
                GDTAction.init(context, extData.get("gdtAppid"), extData.get("gdtAppkey"));
                return;
            case 2000: // 激活
                action = "ACTIVATE_APP";
                break;
            case 3000: // 注册
                action = "REGISTER";
                break;
            case 4000: // 下单
                action = "COMPLETE_ORDER";
                break;
            case 5000: // 支付成功
                action = "PURCHASE";
                break;
            case 6000: // 次留
                action = "START_APP";
                break;
            default:
                return;
        }
        // Example: code 5000 with price and orderId, as OrderPoller sends it, logs PURCHASE with
        // those two keys as the JSON.
        GDTAction.logAction(action, extData == null ? null : new JSONObject(extData));
    }
}
