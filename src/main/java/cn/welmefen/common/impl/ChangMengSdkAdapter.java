/*
 * Bridges the ChangMengPlatform singleton to the ChannelSdk interface. init2 reads an optional
 * channel string from the channel.txt asset and registers one CmSDKListener that receives every
 * later result. Each callback compares Message.what with a fixed success code and forwards the
 * outcome to the saved PayChannelSdk. Login, logout, payment and role records are calls on the
 * platform that return nothing, and their results arrive only through that listener. A user id
 * stored by a login or registration callback gates submitExtendData, which runs its server commit
 * on a short-lived thread with its own Looper.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.changmeng.sdk.ChangMengPlatform;
import cn.changmeng.tool.CmSDKListener;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.SystemInfoUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.Map;

public class ChangMengSdkAdapter implements ChannelSdk {
    /**
     * Concatenated contents of channel.txt, or null when the file is missing, empty or unreadable
     * on a fresh adapter. It is passed to the platform's init.
     */
    String channelConfig;

    protected PayChannelSdk callback;
    private Activity activity;

    /**
     * Set by the login and registration callbacks. A non-empty value lets submitExtendData send
     * the server commit.
     */
    private String userId;
    private String userName;

    @Override
    public String getSdkVersion() {
        return "cm";
    }

    @Override
    public String getSdkName() {
        return "2.0.0";
    }

    @Override
    public void init2(Activity activity, SdkInitInfo info, PayChannelSdk callback) {
        this.activity = activity;
        this.callback = callback;
        try{
            InputStreamReader inputReader= new InputStreamReader(this.activity.getResources().getAssets().open("channel.txt"));
            BufferedReader buffReader=new BufferedReader(inputReader);
            String line;
            String content ="";
            // Lines are joined with no separator, so "a" and "b" on two lines become "ab".
            while((line=buffReader.readLine())!=null){
                content=content+line;
            }
            // An empty file leaves channelConfig unchanged, which is null on a fresh adapter.
            if(!content.equals("")){
                channelConfig = content;
            }
        } catch (FileNotFoundException e) {
            // channel.txt is optional
        }catch (Exception e){
            // Any other read error is printed, and init still goes ahead with whatever
            // channelConfig holds.
            e.printStackTrace();
        }

        // Debug is forced off before init regardless of setDebugMode, which only stores the
        // activity.
        ChangMengPlatform.getInstance().setDebug(false);
        ChangMengPlatform.getInstance().init(activity, channelConfig, new CmSDKListener() {
            @Override
            public void onInitCallback(Message msg) {
                switch(msg.what){
                    // 100 is the only success code. Anything else reports -1 to the host.
                    case 100:
                        callback.notifyInit("初始化成功",0);
                        break;
                    default:
                        callback.notifyInit("初始化失败,获取参数失败",-1);
                        break;
                }
            }

            @Override
            public void onLoginCallback(Message msg, Map<String, String> userInfo) {
                switch(msg.what){
                    case 200:
                        String userId = userInfo.get("userId");
                        String userName = userInfo.get("userName");
                        // Both values are copied to the adapter so that submitExtendData can tell
                        // a user has logged in. The JSON body is null, so sendRequest receives
                        // only the id and name.
                        ChangMengSdkAdapter.this.userId=userId;
                        ChangMengSdkAdapter.this.userName = userName;
                        callback.sendRequest(userId,userName,null,null,null);
                        break;
                    default:
                        callback.notifyResult(-1);
                        break;
                }
            }

            @Override
            public void onLogoutCallBack(Message msg) {
                // Only 300 is reported, as a logout with code 1. Other codes are dropped.
                switch(msg.what){
                    case 300:
                        callback.notifyLogout("注销成功",1);
                        break;
                }
            }

            @Override
            public void onChangPwdCallback(Message msg) {
                // A what of 600 from this callback is also reported as a logout with code 1.
                switch(msg.what){
                    case 600:
                        callback.notifyLogout("切换帐号成功",1);
                        break;
                }
            }

            @Override
            public void onPhoneRegisterCallback(Message msg, Map<String, String> userInfo) {
                switch(msg.what){
                    case 200:
                        String userId = userInfo.get("userId");
                        String userName = userInfo.get("userName");
                        ChangMengSdkAdapter.this.userId=userId;
                        ChangMengSdkAdapter.this.userName = userName;
                        callback.sendRequest(userId,userName,null,null,null);
                        break;
                    default:
                        callback.notifyResult(-1);
                        break;
                }
            }

            @Override
            public void onRegisterCallback(Message msg, Map<String, String> userInfo) {
                // Registration success is 500, not 200, and any other code sends nothing to the
                // host.
                switch(msg.what){
                    case 500:
                        String userId = userInfo.get("userId");
                        String userName = userInfo.get("userName");
                        ChangMengSdkAdapter.this.userId=userId;
                        ChangMengSdkAdapter.this.userName = userName;
                        callback.sendRequest(userId,userName,null,null,null);
                        break;
                }
            }

            @Override
            public void onAlipayCallback(Message msg) {
                // Both pay callbacks treat 400 as success (state 0) and every other code as -2.
                switch(msg.what){
                    case 400:
                        callback.notifyState(0);
                        break;
                    default:
                        callback.notifyState(-2);
                        break;
                }
            }

            @Override
            public void onOtherPayCallback(Message msg) {
                switch(msg.what){
                    case 400:
                        callback.notifyState(0);
                        break;
                    default:
                        callback.notifyState(-2);
                        break;
                }
            }
        });
    }

    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public boolean hasExitDialog(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setDebugMode(Activity activity, boolean debugModeEnabled) {
        this.activity = activity;
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo info) {
        this.activity = activity;
        ChangMengPlatform.getInstance().Login();
    }

    @Override
    public void switchAccount2(final Activity activity,final SdkLoginInfo info) {
        this.activity = activity;
        // Logout and login are issued back to back without waiting for onLogoutCallBack. Any
        // logout and login results arrive through the listener.
        ChangMengPlatform.getInstance().Logout();
        login2(activity, info);
    }

    @Override
    public void exit2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity) {
        this.activity = activity;
        return null;
    }

    @Override
    public void startPay(Activity activity, final SdkChargeInfo chargeInfo) {
        this.activity = activity;
        // Integer division drops fractions. For example, amount 650 with rate 10 gives 6 and then
        // 60, so the subject is "60" followed by the product name.
        int moneyRmb = chargeInfo.getAmount() / 100;
        int realMoney = moneyRmb * chargeInfo.getRate();
        String subject = realMoney + chargeInfo.getProductName();
        // The amount argument is recomputed as whole-unit text, such as "6" for 650. Pay results
        // can reach the host only through the listener's pay callbacks.
        ChangMengPlatform.getInstance().ThirdPay(
                SystemInfoUtil.getAppName(activity),
                chargeInfo.getProductName(), subject,  (chargeInfo.getAmount()/100)+"",
                chargeInfo.getOrderId(), chargeInfo.getCallBackInfo());
    }

    @Override
    public void submitRoleInfo3(Activity activity, SdkExtendData roleInfo) {
        this.activity = activity;
        ChangMengPlatform.getInstance().CreateRoleRecord(roleInfo.getRoleName());
    }

    @Override
    public void submitLevelUp(Activity activity, SdkExtendData roleInfo) {
        this.activity = activity;
        ChangMengPlatform.getInstance().RoleLevelUpgradeRecord(roleInfo.getRoleLevel());
    }

    @Override
    public void submitExtendData(Activity activity, final SdkExtendData extendData) {
        // Nothing is committed until a login or registration callback has set userId.
        if(!TextUtils.isEmpty(userId)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // prepare gives the worker thread a message queue. Calling quitSafely before
                    // loop makes loop deliver only messages already due and then return, so the
                    // thread ends.
                    Looper.prepare();
                    ChangMengPlatform.getInstance().ServerIDNameCommit(extendData.getServceId(),extendData.getServceName());
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }).start();

        }
    }
}
