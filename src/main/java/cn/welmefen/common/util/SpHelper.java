package cn.welmefen.common.util;

import android.content.Context;

/**
 * The common SDK's SharedPreferences.
 */
public class SpHelper {

    private static final String NAME = "commonsdk";
    private static final String INIT_RECORD = "init_record";

    /**
     * The init record, count + "||" + first init day, or "" before the first init.
     */
    public static String getInitRecord(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(INIT_RECORD, "");
    }

    public static void saveInitRecord(Context context, String record) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(INIT_RECORD, record).commit();
    }
}
