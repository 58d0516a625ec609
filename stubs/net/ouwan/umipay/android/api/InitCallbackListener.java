/*
 * Stand-in for the Umipay SDK, which no registry serves: the init result, 0 for success.
 */
package net.ouwan.umipay.android.api;

public interface InitCallbackListener {

    void onSdkInitFinished(int initCode, String message);
}
