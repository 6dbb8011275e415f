/*
 * Adapts the YWGameSDK bridge to the ChannelSdk interface. init2 stores the PayChannelSdk and
 * starts the bridge with the configured game id, and later calls report their results through that
 * stored callback. A login sends the returned user id to callback.sendRequest under an accessToken
 * field, or reports -1 when the id is empty, while startPay sends a charge and maps state 1 to 0
 * and any other state to -2. Switching accounts logs out first and logs in again only once logout
 * succeeds. init2 must run before login2, startPay or switchAccount2, because their handlers read
 * the stored callback.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;

import com.yw.game.bridge.IInitCallback;
import com.yw.game.bridge.YWGameLoginCallback;
import com.yw.game.bridge.YWGameLogoutCallback;
import com.yw.game.bridge.YWGameOnlineChargeCallback;
import com.yw.game.bridge.YWGameSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class YwGameSdk implements ChannelSdk {

    private Activity activity;
    /**
     * Assigned only in init2 and read by the login and charge handlers, so it is null until init2
     * has run.
     */
    protected PayChannelSdk callback;
    private MetaDataUtil metaDataUtil;

    @Override
    public void init2(Activity activity, SdkInitInfo info, final PayChannelSdk payCallback) {
        this.activity = activity;
        this.callback = payCallback;
        metaDataUtil = info.getMetaDataUtil();
        // Appending an empty string turns the metadata game id into the String that initSDK takes.
        String gameId = metaDataUtil.getGameId(this.activity) + "";
        YWGameSDK.initSDK(this.activity, gameId, new IInitCallback() {
            @Override
            public void initCompleted(boolean success) {
                // The init outcome is reported as code 0 on success and -1 on failure, each with a
                // fixed message.
                if (success) {
                    payCallback.onInitResult("初始化成功", 0);
                } else {
                    payCallback.onInitResult("初始化失败", -1);
                }
            }
        });
    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void login2(final Activity activity, final SdkLoginInfo info) {
        this.activity = activity;
        YWGameSDK.login(new YWGameLoginCallback() {
            @Override
            public void loginResultCallBack(String userId) {
                // TextUtils.isEmpty is true for both null and "", so either kind of user id is
                // reported as a failed login with -1.
                if (!TextUtils.isEmpty(userId)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The request carries only this one field, which holds the bridge's user
                        // id under the accessToken key.
                        jsonObject.put("accessToken", userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Empty strings go in the first two arguments and nulls in the last two, so
                    // the user id reaches the request only through the JSON body.
                    callback.sendRequest("", "", jsonObject, null, null);
                } else {
                    callback.notifyResult(-1);
                }
            }
        });
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo info) {
        this.activity = activity;
        // The amount is divided by 100 before it is passed, so 600 becomes 6. The third argument
        // is always an empty string.
        YWGameSDK.charge(
                info.getServerId(),
                info.getAmount() / 100,
                "",
                info.getProductName(),
                info.getOrderId(),
                new YWGameOnlineChargeCallback() {
                    @Override
                    public void rechargeCallBack(int state) {
                        // Only state 1 is reported as success (0), and every other state value is
                        // reported as -2.
                        switch (state) {
                            case 1: //1 表示成功
                                callback.notifyState(0);
                                break;
                            default:
                                callback.notifyState(-2);
                                break;
                        }
                    }
                }
        );
    }

    @Override
    public String getSdkVersion() {
        return "ywgame";
    }

    @Override
    public String getSdkName() {
        return "2.9.4-52";
    }

    @Override
    public boolean hasExitDialog(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setDebugMode(Activity activity, boolean resumed) {
        this.activity = activity;
        // The flag selects the bridge lifecycle call: true calls onResume and false calls onPause.
        if (resumed) {
            YWGameSDK.onResume();
        } else {
            YWGameSDK.onPause();
        }
    }

    @Override
    public void switchAccount2(final Activity activity, final SdkLoginInfo info) {
        this.activity = activity;
        // Logout is asynchronous. login2 runs again only from logoutSuccessed, so after an error
        // or a cancel nothing is sent to the callback and no new login starts.
        YWGameSDK.logout(new YWGameLogoutCallback() {
    
            @Override
            public void logoutError(String message) {
                LogUtil.logDebug("logoutError : " + message);
            }
    
            @Override
            public void logoutSuccessed() {
                //登出成功
                login2(activity, info);
            }
    
            @Override
            public void logoutCanceled() {
                //登出取消
            }
        });
    }

    @Override
    public void exit2(Activity activity) {
        this.activity = activity;
        // exit2 releases the bridge by calling its onDestroy.
        YWGameSDK.onDestroy();
    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData extendData) {
    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData extendData) {
    }

    @Override
    public void submitExtendData(Activity activity, SdkExtendData extendData) {
        this.activity = activity;
        // The user id comes from the shared CommonBackLoginInfo singleton, so it depends on that
        // instance having been filled after login.
        YWGameSDK.setServerId(extendData.getServceId(), getUserId());
    }

    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo info, Activity activity) {
        this.activity = activity;
        return null;
    }
    
    /**
     * Reads the userId of the shared CommonBackLoginInfo singleton and keeps no copy in this
     * class.
     */
    public String getUserId(){
        return CommonBackLoginInfo.getInstance().userId;
    }

}
