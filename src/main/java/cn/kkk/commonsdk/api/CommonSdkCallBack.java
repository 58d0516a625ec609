/*
 * Receives the common SDK's results as a message and a code each. CommonSdkManger calls these from
 * its SdkCallback methods, and a verified login arrives as JSON text with code 0.
 */
package cn.kkk.commonsdk.api;

/**
 * The common SDK's results, as the game platform receives them.
 */
public interface CommonSdkCallBack {

    void initOnFinish(String resultStr, int resultCode);

    void loginOnFinish(String resultStr, int resultCode);

    void ReloginOnFinish(String resultStr, int resultCode);

    void logoutOnFinish(String resultStr, int resultCode);

    void chargeOnFinish(String resultStr, int resultCode);

    void exitViewOnFinish(String resultStr, int resultCode);

    void realNameOnFinish(int isCancel);

    void getAdultOnFinish(String resultStr, int resultCode);
}
