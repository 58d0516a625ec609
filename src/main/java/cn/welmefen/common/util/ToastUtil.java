package cn.welmefen.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Hints for the game's developer, shown only in debug mode.
 */
public class ToastUtil {

    public static boolean isDebug = false;

    public static void show(Context context, String msg) {
        if (isDebug) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
