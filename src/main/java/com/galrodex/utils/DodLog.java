/*
 * Writes debug lines through android.util.Log under the caller's tag.
 */
package com.galrodex.utils;

import android.util.Log;

public class DodLog {

    public static final String TAG = "dod";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
