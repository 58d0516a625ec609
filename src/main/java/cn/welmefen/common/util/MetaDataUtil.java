package cn.welmefen.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the channel settings from the manifest's meta-data. aapt stores a number as an Integer,
 * so text is read through String.valueOf and numbers through getInt, which gives 0 when missing.
 */
public class MetaDataUtil {

    private Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return metaData == null ? new Bundle() : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    private String getString(Context context, String key) {
        Object value = getMetaData(context).get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * A comma-separated value as its parts, or null when missing.
     */
    private String[] getParams(Context context, String key) {
        String value = getString(context, key);
        return value == null ? null : value.split(",");
    }

    public String getChannel(Context context) {
        return getString(context, "COMMONSDK_CHANNEL");
    }

    public int getAppId(Context context) {
        return getMetaData(context).getInt("3KWAN_AppID");
    }

    public String getAppKey(Context context) {
        return getString(context, "3KWAN_AppKey");
    }

    public int getFromId(Context context) {
        return getMetaData(context).getInt("3KWAN_FromId");
    }

    public int getGameId(Context context) {
        return getMetaData(context).getInt("3KWAN_GameId");
    }

    public String getGameName(Context context) {
        return getString(context, "3KWAN_GameName");
    }

    public int getSdkType(Context context) {
        return getMetaData(context).getInt("3KWAN_SdkType");
    }

    public String getCallbackUrl(Context context) {
        return getString(context, "3KWAN_CallbackUrl");
    }

    public String getCallbackUrlAlt(Context context) {
        return getString(context, "3KWAN_CallbackUrlAlt");
    }

    /**
     * GDT on/off, app id, app key.
     */
    public String[] getGdtParams(Context context) {
        return getParams(context, "GDT_Params");
    }

    public String getMediaSdkCfg(Context context) {
        return getString(context, "MEDIA_SDK_CFG");
    }

    /**
     * Umipay app id, app secret.
     */
    public String[] getUmipayParams(Context context) {
        return getParams(context, "Umipay_Params");
    }
}
