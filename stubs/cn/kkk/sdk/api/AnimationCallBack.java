/*
 * Stand-in for the 3K channel SDK, which no registry serves: The splash animation has ended.
 */
package cn.kkk.sdk.api;

public interface AnimationCallBack {

    void onFinish();
}
