/*
 * Stand-in for the Umipay SDK's float menu, which no registry serves: it logs each change.
 */
package net.ouwan.umipay.android.api;

import android.app.Activity;
import android.util.Log;

public class UmipayFloatMenu {

    private static UmipayFloatMenu instance = new UmipayFloatMenu();

    public static UmipayFloatMenu getInstance() {
        return instance;
    }

    public void create(Activity activity) {
        Log.i("UmipaySdk", "float menu create");
    }

    public void show(Activity activity) {
        Log.i("UmipaySdk", "float menu show");
    }

    public void hide(Activity activity) {
        Log.i("UmipaySdk", "float menu hide");
    }

    public void cancel(Activity activity) {
        Log.i("UmipaySdk", "float menu cancel");
    }
}
