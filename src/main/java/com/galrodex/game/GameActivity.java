/*
 * Hosts the game as an Activity and forwards each Android callback it overrides to one
 * IThirdPlatform instance. That instance is created in onCreate through
 * PlatformInterface.createPlatform, so PlatformInterface.getPlatform returns the same object. Each
 * forward runs after the super call, so the platform sees the Activity already in its new state.
 * Back handling differs from the other callbacks: neither onKeyDown for back nor onBackPressed
 * leaves it to the Activity's default.
 */
package com.galrodex.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.galrodex.platform.IThirdPlatform;
import com.galrodex.platform.PlatformInterface;

/**
 * The game's launcher Activity: creates the platform and hands it every lifecycle, key, result,
 * intent, focus and configuration call.
 */
public class GameActivity extends Activity {

    /**
     * Set only in onCreate and used by every callback below; a callback reaching the Activity
     * before onCreate would find it null.
     */
    private IThirdPlatform platform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform must get this Activity and any saved state through initWithInstance before
        // onStart, onResume or any other forwarded callback reaches it.
        platform = PlatformInterface.createPlatform();
        platform.initWithInstance(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        platform.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        platform.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        platform.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        platform.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        platform.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        platform.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        platform.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        platform.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        platform.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        platform.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        platform.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        platform.onConfigurationChanged(newConfig);
    }

    /**
     * The back key is the platform's: it shows the channel's exit view or lets the game exit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The platform sees every key, not only back, and sees it before the Activity decides
        // anything.
        platform.onKeyDown(keyCode, event);
        // For KEYCODE_BACK, true is returned without calling super.onKeyDown, so the key is
        // consumed here; all other keys go on to the Activity's default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default back action, which finishes the
        // Activity, never runs; only the platform reacts.
        platform.onBackPressed();
    }
}
