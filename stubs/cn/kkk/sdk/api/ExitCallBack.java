/*
 * Stand-in for the 3K channel SDK, which no registry serves: The exit view's answer, 0 for exit.
 */
package cn.kkk.sdk.api;

public interface ExitCallBack {

    void onFinish(String desc, int code);
}
