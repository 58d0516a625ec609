package cn.welmefen.common.util;

import android.util.Log;

/**
 * The common SDK's log, written only in debug mode.
 */
public class Logger {

    public static boolean isDebug = false;

    public static void log(String msg) {
        if (isDebug) {
            Log.d("commonsdk", msg);
        }
    }
}
