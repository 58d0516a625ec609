package com.galrodex.game;

import android.app.Application;
import android.content.Context;

import cn.kkk.commonsdk.CommonSdkManger;

/**
 * The game's Application: lets the common SDK set up the manifest's channel.
 */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        CommonSdkManger.getInstance().attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CommonSdkManger.getInstance().initApplication(this);
    }
}
