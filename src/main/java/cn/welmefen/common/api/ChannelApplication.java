package cn.welmefen.common.api;

import android.app.Application;
import android.content.Context;

/**
 * Set-up that a channel needs in the game's Application, before any Activity exists.
 */
public interface ChannelApplication {

    void attachContext(Application app, Context context);

    void initApplication(Application app);

    boolean isEnabled();
}
