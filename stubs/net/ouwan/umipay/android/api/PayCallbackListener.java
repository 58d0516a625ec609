/*
 * Stand-in for the Umipay SDK, which no registry serves: the pay view's result, 2 for paid.
 */
package net.ouwan.umipay.android.api;

public interface PayCallbackListener {

    void onPay(int resultCode);
}
