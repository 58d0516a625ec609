/*
 * Stand-in for the 3K channel SDK, which no registry serves: The SDK's init result, 0 for success.
 */
package cn.kkk.sdk.api;

public interface InitCallBack {

    void callback(int code, String message);
}
