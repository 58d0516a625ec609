/*
 * Stand-in for the Umipay SDK, which no registry serves: account events, status 0 for success.
 */
package net.ouwan.umipay.android.api;

public interface AccountCallbackListener {

    void onLogout(int statusCode, Object arg1);

    void onLogin(int statusCode, GameUserInfo userInfo);
}
