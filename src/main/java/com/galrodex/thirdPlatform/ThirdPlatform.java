/*
 * Connects the game's platform layer (IThirdPlatform and PlatformInterface) to the common SDK,
 * which it reaches through CommonSdkManger. initWithInstance stores the Activity in a static field
 * and registers one callback object. The SDK later reports login, account-switch and exit results
 * through that object, and each result becomes a PlatformInterface call. Game-side requests
 * (login, payment, role reports, clipboard copy) and forwarded Activity lifecycle events are each
 * posted onto the UI thread before the SDK is called. All methods share static state, so
 * initWithInstance must run before anything that touches mContext, and a successful login must
 * come first for payment and copy to see a real uid and guid.
 */
package com.galrodex.thirdPlatform;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.kkk.commonsdk.CommonSdkManger;
import cn.kkk.commonsdk.api.CommonSdkCallBack;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.kkk.tools.encryption.Md5Utils;

import com.galrodex.platform.IThirdPlatform;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.utils.DodLog;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in static fields, so every instance shares the same Activity and user IDs; the
 * platform layer drives each public method.
 */
public class ThirdPlatform implements IThirdPlatform {

    /**
     * Set in initWithInstance and used by every SDK call and every runOnUiThread post, so any of
     * those methods called before initialization throws NullPointerException.
     */
    static Activity mContext;

    /**
     * Filled by the login callback from the SDK's result JSON. uid goes into the payment signature
     * and guid is what the copy action puts on the clipboard; both stay null until the first
     * successful login.
     */
    static String uid, guid;

    /**
     * Left empty; SDK setup happens in initWithInstance, which receives the Activity.
     */
    @Override
    public void initThirdSdk() {

    }

    @Override
    public void initWithInstance(final Activity mainActivity, Bundle savedInstanceState) {
        // 第一步初始化

        mContext = mainActivity;

        // This catch covers only the posting step and, when called on the UI thread, the runnable
        // itself (which then runs at once). From another thread the runnable runs later, outside
        // this try.
        try {
            mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // 初始化SDK
                    SdkInitInfo initInfo = new SdkInitInfo();
                    // These init settings apply SDK-wide; doSdkPay sets its own rate and product
                    // name on each order.
                    initInfo.setLocation(3);
                    initInfo.setLandScape(false);
                    initInfo.setRate(10);
                    initInfo.setProductName("元宝"); // 货币名称
                    initInfo.setDebug(true);// 开启调试模式
                    // The callback registered here is the single route for asynchronous SDK
                    // results, including those started by login, ReLogin, doSdkPay and the exit
                    // view.
                    CommonSdkManger.getInstance().initCommonSdk(mContext, initInfo, new CommonSdkCallBack() {

                        @Override
                        public void realNameOnFinish(int arg0) {

                        }

                        @Override
                        public void loginOnFinish(String resultStr, int resultCode) {
                            // Codes 0 and 1 are both treated as a successful login; any other code
                            // is ignored and the game gets no notification.
                            switch (resultCode) {
                                case 0:
                                case 1:
                                    try {
                                        JSONObject data = new JSONObject(resultStr);
                                        // The value is discarded, but a missing or non-integer key
                                        // still throws JSONException. That skips the whole login,
                                        // just as a missing userId, guid or sign would.
                                        data.getInt("platformChanleId");
                                        uid = data.getString("userId");
                                        // 进行绑定
                                        guid = data.getString("guid");
                                        String sign = data.getString("sign");
                                        JSONObject jdata = new JSONObject();
                                        // Errors here are caught separately. A missing timestamp
                                        // or cp_ext, or an encoding failure, stops filling jdata,
                                        // but onLoginSuccess below still runs with the fields put
                                        // so far.
                                        try {
                                            jdata.put("userId", uid);
                                            jdata.put("guid", guid);
                                            jdata.put("sign", sign);
                                            jdata.put("timestamp", data.getString("timestamp"));
                                            // cp_ext is URL-encoded as UTF-8 before it is passed
                                            // on, so for example "a b&c" becomes "a+b%26c".
                                            jdata.put("cp_ext", URLEncoder.encode(data.getString("cp_ext"), "utf-8"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Hands the game userId, guid, sign, timestamp and cp_ext;
                                        // uid and guid are already stored in the static fields by
                                        // this point.
                                        PlatformInterface.onLoginSuccess(jdata);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                default:
                                    break;

                            }
                        }

                        @Override
                        public void logoutOnFinish(String resultStr, int resultCode) {
                        }

                        @Override
                        public void initOnFinish(String resultStr, int resultCode) {
                            // The init result is only printed; nothing is stored or forwarded to
                            // the game.
                            System.out.println(resultStr);
                        }

                        @Override
                        public void getAdultOnFinish(String arg0, int arg1) {

                        }

                        @Override
                        public void exitViewOnFinish(String resultStr, int resultCode) {
                            // Only code 0 ends the process, and System.exit(0) stops it without
                            // going through the Activity lifecycle; any other result leaves the
                            // game running.
                            switch (resultCode) {
                                case 0: // 退出遊戲
                                    System.exit(0);
                                    break;
                                default:
                                    break;

                            }
                        }

                        @Override
                        public void chargeOnFinish(String resultStr, int resultCode) {
                        }

                        /**
                         * 切换账号回调
                         * @param resultStr
                         * @param resultCode
                         */
                        @Override
                        public void ReloginOnFinish(String resultStr, int resultCode) {
                            // Codes 0, 1, 3 and 4 all send the same logout notification to the
                            // game; any other code is ignored.
                            switch (resultCode) {
                                case 0:
                                case 3: // 退出遊戲
                                    PlatformInterface.PlatformToGameLogout();
                                    break;
                                case 1:// login cancle
                                    PlatformInterface.PlatformToGameLogout();
                                    break;
                                case 4:
                                    PlatformInterface.PlatformToGameLogout();
                                    break;
                            }
                        }
                    });

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public String getChannelName() {
        // Constant channel name, also used as the log prefix in doSdkPay.
        return "dodsdk";
    }

    @Override
    public String getChannelID() {
        // Reads through mContext, so it is only valid after initWithInstance.
        return CommonSdkManger.getInstance().getKKKChanleId(mContext);
    }

    @Override
    public int login() {

        // Opens the SDK login UI; the outcome arrives later in loginOnFinish.
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                CommonSdkManger.getInstance().showLoginView(mContext, null);
            }
        });
        // Returns 1 as soon as the request is posted, before the user has logged in.
        return 1;
    }

    @Override
    public int ReLogin() {

        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The outcome comes back through ReloginOnFinish, which asks the game to log out
                // for the listed codes.
                CommonSdkManger.getInstance().showReLoginView(mContext, null);
            }
        });
        return 1;

    }

    @Override
    public void GameToPlatformLogout() {
        // Makes no SDK call; the logout request is passed straight back to the game through
        // PlatformInterface.
        PlatformInterface.PlatformToGameLogout();
    }

    @Override
    public boolean quickLogin() {
        return false;
    }

    @Override
    public boolean supportSwitchAccount() {
        // Reports that account switching through ReLogin is available.
        return true;
    }

    @Override
    public void doSdkPay(String orderNo, String productName, String cpNotifyUrl, int price, float coinNum,
                         String extension) {
        DodLog.d(DodLog.TAG, getChannelName() + "pay");
        // These logs read role and area IDs at call time; the runnable below reads them again when
        // it actually runs on the UI thread.
        DodLog.d(DodLog.TAG, PlatformInterface.getRoleID());
        DodLog.d(DodLog.TAG, PlatformInterface.getAreaID());
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                SdkChargeInfo chargeInfo = new SdkChargeInfo();
                // Empty role or area IDs become "0" both here and in the setters below, so the
                // signed values match the values sent in chargeInfo.
                String cproleId = TextUtils.isEmpty(PlatformInterface.getRoleID()) ? "0" : PlatformInterface.getRoleID();
                String cpserverId = TextUtils.isEmpty(PlatformInterface.getAreaID()) ? "0" : PlatformInterface.getAreaID();

                // coinNum is converted to hundredths and rounded. For example 6.5 gives 650, and
                // 0.3f gives 30 after the float product 30.000002 is rounded.
                int amount = Math.round(coinNum * 100);

                chargeInfo.setAmount(amount);
                chargeInfo.setServerId(TextUtils.isEmpty(PlatformInterface.getAreaID()) ? "0" : PlatformInterface.getAreaID());
                chargeInfo.setRoleId(TextUtils.isEmpty(PlatformInterface.getRoleID()) ? "0" : PlatformInterface.getRoleID());
                chargeInfo.setRoleName(TextUtils.isEmpty(PlatformInterface.getRoleName()) ? "无" : PlatformInterface.getRoleName());
                chargeInfo.setRate(1);
                chargeInfo.setProductName("仙玉");
                chargeInfo.setServerName(TextUtils.isEmpty(PlatformInterface.getAreaName()) ? "无" : PlatformInterface.getAreaName());
                // The game's extension is wrapped as {"cporderid": extension}. This one JSON text
                // is both set as callback info and included in the signature, so the two must come
                // from the same object.
                JSONObject callBackInfo = new JSONObject();
                try {
                    callBackInfo.put("cporderid", extension);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Callback info, order ID and notify URL come from the caller unchanged; if put
                // fails, the signature and callback info both use the empty object "{}".
                chargeInfo.setCallBackInfo(callBackInfo.toString());
                chargeInfo.setOrderId(orderNo);
                chargeInfo.setCallbackURL(cpNotifyUrl);
                chargeInfo.setLastMoney("0");
                chargeInfo.setRoleLevel(TextUtils.isEmpty(PlatformInterface.getLevel()) ? "0" : PlatformInterface.getLevel());

                chargeInfo.setSociaty("");
                chargeInfo.setSociatylevel("");
                chargeInfo.setFortlevel("");
                chargeInfo.setSociaty("");
                chargeInfo.setVipLevel("0");

                // The SDK's platform channel ID fills both the channel and the role-channel parts
                // of the signature; the role-channel value is also sent in chargeInfo.
                int platformId = CommonSdkManger.getInstance().getPlatformChanleId(mContext);
                String cpChannelId = String.valueOf(platformId);
                String cpRoleChannelId = cpChannelId;
                // Before any login uid is null, and string concatenation then puts the text "null"
                // into the signed string.
                String cpUid = uid;
                String cpKey = "CP_SECRET_KEY_PLACEHOLDER";

                // 签名为拼接串经两次MD5
                String sign = amount + orderNo + callBackInfo.toString() + cpserverId + cproleId + cpChannelId
                        + cpRoleChannelId + cpUid + cpKey;
                // The signed string joins amount, order number, callback JSON, server ID, role ID,
                // both channel IDs, uid and the key in that exact order with no separators; for
                // example amount 650 and order "A1" start it with "650A1{". The result is
                // MD5-hashed and the output hashed again, so changing any part or the order
                // changes the signature.
                sign = Md5Utils.encodeByMD5(Md5Utils.encodeByMD5(sign));
                chargeInfo.setCpRoleChannelId(cpRoleChannelId);
                chargeInfo.setCpSign(sign);
                // Opens the SDK payment UI; the outcome is reported to chargeOnFinish, which takes
                // no action.
                CommonSdkManger.getInstance().showChargeView(mContext, chargeInfo);
            }
        });

    }

    @Override
    public void DealMessage(int key, String param) {
        // Every key reaches the default branch, so no message leads to any action.
        switch (key) {
            default:
                break;
        }
    }

    @Override
    public void AnalyzeAction(String action, String data) {
        // action must not be null, because each branch calls action.equals on it; data is only
        // logged.
        Log.d("unity", "AnalyzeAction:" + action + " " + data + "-"
                + PlatformInterface.getGameGoldBalance());

        // Role creation reports the role twice, first as a creation event and then as ordinary
        // extended data. All three role reports read current values from PlatformInterface when
        // the runnable runs and send fixed placeholder values for the other fields.
        if (action.equals("register")) {
            mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    SdkExtendData extendData = new SdkExtendData();
                    extendData.setRoleId(PlatformInterface.getRoleID());
                    extendData.setRoleName(PlatformInterface.getRoleName());
                    extendData.setRoleLevel(PlatformInterface.getLevel());
                    extendData.setServceId(PlatformInterface.getAreaID());
                    extendData.setServceName(PlatformInterface.getAreaName());
                    extendData.setVipLevel("0");
                    extendData.setUserMoney(PlatformInterface.getGameGoldBalance());
                    extendData.setRoleCTime(PlatformInterface.getRoleCreateTime());
                    extendData.setGender(PlatformInterface.getGender());

                    extendData.setProfessionid(0);
                    extendData.setProfession("");
                    extendData.setPower("0");
                    extendData.setPartyid("");
                    extendData.setPartyname("");
                    extendData.setPartylevel("");
                    extendData.setFortlevel("");
                    extendData.setPetlevel("");
                    extendData.setPartyroleid(0);
                    extendData.setPartyrolename("");
                    extendData.setFriendlist(null);
                    extendData.setPartyroleid(0);

                    CommonSdkManger.getInstance().sendExtendDataRoleCreate(mContext, extendData);
                    CommonSdkManger.getInstance().sendExtendData(mContext,
                            extendData);
                }
            });
        } else if (action.equals("login")) {// 进入游戏或则切换账号
            // On entering the game or switching accounts, only the general extended-data report is
            // sent.
            mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    SdkExtendData extendData = new SdkExtendData();
                    extendData.setRoleId(PlatformInterface.getRoleID());
                    extendData.setRoleName(PlatformInterface.getRoleName());
                    extendData.setRoleLevel(PlatformInterface.getLevel());
                    extendData.setServceId(PlatformInterface.getAreaID());
                    extendData.setServceName(PlatformInterface.getAreaName());
                    extendData.setVipLevel("0");
                    extendData.setUserMoney(PlatformInterface.getGameGoldBalance());
                    extendData.setRoleCTime(PlatformInterface.getRoleCreateTime());
                    extendData.setGender(PlatformInterface.getGender());

                    extendData.setProfessionid(0);
                    extendData.setProfession("");
                    extendData.setPower("0");
                    extendData.setPartyid("");
                    extendData.setPartyname("");
                    extendData.setPartylevel("");
                    extendData.setFortlevel("");
                    extendData.setPetlevel("");
                    extendData.setPartyroleid(0);
                    extendData.setPartyrolename("");
                    extendData.setFriendlist(null);
                    extendData.setPartyroleid(0);

                    CommonSdkManger.getInstance().sendExtendData(mContext, extendData);
                }
            });
        } else if (action.equals("pay")) {

        } else if (action.equals("levelup")) {
            // Level-ups use the SDK's dedicated level-update report instead of sendExtendData.
            mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    SdkExtendData extendData = new SdkExtendData();
                    extendData.setRoleId(PlatformInterface.getRoleID());
                    extendData.setRoleName(PlatformInterface.getRoleName());
                    extendData.setRoleLevel(PlatformInterface.getLevel());
                    extendData.setServceId(PlatformInterface.getAreaID());
                    extendData.setServceName(PlatformInterface.getAreaName());
                    extendData.setVipLevel("0");
                    extendData.setUserMoney(PlatformInterface.getGameGoldBalance());
                    extendData.setRoleCTime(PlatformInterface.getRoleCreateTime());
                    extendData.setGender(PlatformInterface.getGender());

                    extendData.setProfessionid(0);
                    extendData.setProfession("");
                    extendData.setPower("0");
                    extendData.setPartyid("");
                    extendData.setPartyname("");
                    extendData.setPartylevel("");
                    extendData.setFortlevel("");
                    extendData.setPetlevel("");
                    extendData.setPartyroleid(0);
                    extendData.setPartyrolename("");
                    extendData.setFriendlist(null);
                    extendData.setPartyroleid(0);

                    CommonSdkManger.getInstance().sendExtendDataRoleLevelUpdate(mContext, extendData);
                }
            });
        } else if (action.equals("copy")) {
            mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ClipboardManager myClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the guid from the last successful login; before one, guid is null and
                    // the toast text shows "null".
                    ClipData myClip = ClipData.newPlainText("text", guid);
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(mContext, "绑定ID复制成功(" + guid + ")", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (action.equals("joinqq")) {
            Log.i("unity", "一键加群");
            mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // Passes a fixed string to the SDK's GM page rather than building an intent as
                    // joinQQGroup does.
                    String url = "callJoinQQGroup";
                    CommonSdkManger.getInstance().openGmPage(mContext, url);
                }
            });

        }
    }

    /**
     * Appends key unencoded to a fixed deep-link URI and starts it with mContext. Returns true if
     * startActivity succeeds; if it throws, for example when no app handles the scheme, it shows a
     * toast and returns false.
     */
    public boolean joinQQGroup(String key) {
        boolean flag = false;
        Intent intent = new Intent();
        intent.setData(Uri
                .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                        + key));

        try {
            mContext.startActivity(intent);
            flag = true;
        } catch (Exception e) {
            Toast.makeText(mContext, "未安装手Q或安装的版本不支持", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    @Override
    public void preventIndulge() {
    }

    @Override
    public void onStart() {

        // The lifecycle methods below forward each event to the SDK on the UI thread using
        // mContext, so they too need initWithInstance to have run.
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                CommonSdkManger.getInstance().onStart(mContext);
            }
        });
    }

    @Override
    public void onStop() {

        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                CommonSdkManger.getInstance().onStop(mContext);
            }
        });
    }

    @Override
    public void onDestroy() {

        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                CommonSdkManger.getInstance().onDestroy(mContext);
            }
        });
    }

    @Override
    public void onResume() {

        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Resume and pause show and hide the SDK's floating view by passing true and
                // false.
                CommonSdkManger.getInstance().controlFlowView(mContext, true);

            }
        });
    }

    @Override
    public void onPause() {

        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                CommonSdkManger.getInstance().controlFlowView(mContext, false);

            }
        });
    }

    @Override
    public void onRestart() {

        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                CommonSdkManger.getInstance().onRestart(mContext);
            }
        });
    }

    @Override
    public void onNewIntent(Intent paramIntent) {
        // Copied into a final local so the anonymous Runnable can capture it; the same pattern is
        // used in onActivityResult and onConfigurationChanged.
        final Intent mIntent = paramIntent;
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                CommonSdkManger.getInstance().onNewIntent(mIntent);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                CommonSdkManger.getInstance().onWindowFocusChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled; any other key is ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // When the SDK has its own exit view, the exit decision is made in
                    // exitViewOnFinish; otherwise the game is told directly to handle the exit.
                    if (CommonSdkManger.getInstance().hasExitView(mContext)) {
                        CommonSdkManger.getInstance().ShowExitView(mContext);
                    } else {// means there is no onExit function
                        PlatformInterface.OnPlatformExit(true);
                    }

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final int mRequestCode = requestCode;
        final int mResultCode = resultCode;
        final Intent mdata = data;
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                CommonSdkManger.getInstance().onActivityResult(mRequestCode, mResultCode, mdata);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onSaveInstanceState(Bundle paramBundle) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        final Configuration mConfiguration = newConfig;
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                CommonSdkManger.getInstance().onConfigurationChanged(mConfiguration);
            }
        });
    }

    @Override
    public int exitGame() {
        // Returns 1 without calling the SDK; back-key exits go through onKeyDown.
        return 1;
    }

    @Override
    public void ContactUs() {
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Passes null as the page argument, where the joinqq action passes a fixed string.
                CommonSdkManger.getInstance().openGmPage(mContext, null);
            }
        });
    }
}
