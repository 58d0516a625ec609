package cn.welmefen.common.api;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Account extras of a channel that has them.
 */
public interface ChannelAccount {

    HashMap<String, String> getExtParams(Activity activity, String payChannelId);

    JSONObject getExtendJson(Activity activity, String payChannelId);

    boolean openPersonCenter(Activity activity);
}
