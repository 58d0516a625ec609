/*
 * Declares what the game asks of a channel platform: setup and channel identity, login and account
 * switches, payment, messages and analytics, exit and contact. It also declares one method for
 * each Activity callback that GameActivity forwards.
 */
package com.galrodex.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * A channel platform as the game drives it.
 */
public interface IThirdPlatform {

    void initThirdSdk();

    /**
     * GameActivity calls this in onCreate right after the platform is created, before any
     * forwarded lifecycle call.
     */
    void initWithInstance(Activity mainActivity, Bundle savedInstanceState);

    String getChannelName();

    String getChannelID();

    int login();

    int ReLogin();

    void GameToPlatformLogout();

    boolean quickLogin();

    boolean supportSwitchAccount();

    /**
     * The tests call this with price 600 and coinNum 6, and with price 0 and coinNum 0. On the umi
     * channel the zero case opens a rate-based pay view instead of a fixed amount.
     */
    void doSdkPay(String orderNo, String productName, String cpNotifyUrl, int price, float coinNum, String extension);

    void DealMessage(int key, String param);

    void AnalyzeAction(String action, String data);

    void preventIndulge();

    void onStart();

    void onStop();

    void onDestroy();

    void onResume();

    void onPause();

    void onRestart();

    void onNewIntent(Intent paramIntent);

    void onWindowFocusChanged(boolean hasFocus);

    void onBackPressed();

    /**
     * Gets every key that reaches GameActivity.onKeyDown, whether or not the Activity then
     * consumes it.
     */
    void onKeyDown(int keyCode, KeyEvent event);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onSaveInstanceState(Bundle paramBundle);

    void onConfigurationChanged(Configuration newConfig);

    int exitGame();

    void ContactUs();
}
