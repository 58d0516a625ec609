/*
 * Stand-in for the 3K channel SDK, which no registry serves: A login's result, 0 for success.
 */
package cn.kkk.sdk.api;

public interface LoginCallBack {

    void callback(int isSuccess, String uid, String ts, String sign, String userName);
}
