package cn.welmefen.common.api;

import android.app.Activity;
import android.content.Intent;

/**
 * The game Activity's lifecycle, for a channel that follows it.
 */
public interface ChannelLifecycle {

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);
}
