/*
 * Stand-in for the Umipay SDK, which no registry serves: the exit dialog's answer, 4 or 5 for exit.
 */
package net.ouwan.umipay.android.api;

public interface ExitDialogCallbackListener {

    void onExit(int resultCode);
}
