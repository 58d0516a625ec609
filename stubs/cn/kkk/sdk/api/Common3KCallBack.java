/*
 * Stand-in for the 3K channel SDK, which no registry serves: The real-name view has closed.
 */
package cn.kkk.sdk.api;

public interface Common3KCallBack {

    void realNameOnFinish(int isCancel);
}
