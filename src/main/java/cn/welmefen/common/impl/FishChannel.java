/*
 * Routes each payment either through Tencent YSDK recharge or through FishSdkPlugin, and adds that
 * plugin's one-time setup on top of the inherited YSDK setup. createPayInfo builds the order
 * request and asks sdkCallback.getPayMethod which route to use. It stores the answer in the
 * inherited useOwnPay flag and marks the request with the chosen income_way. startPay only reads
 * useOwnPay, so createPayInfo has to run for the same charge first; otherwise startPay acts on
 * whatever the flag last held.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;

import com.tencent.ysdk.api.YSDKApi;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tencent YSDK channel that can instead route a payment to FishSdkPlugin. The server answer in
 * createPayInfo picks the route, and startPay reads that choice later.
 */
public class FishChannel extends YsdkChannel {


    public FishChannel(MetaDataUtil metaDataUtil) {
        super(metaDataUtil);
    }

    @Override
    public void init2(Activity activity, SdkInitInfo sdkInitInfo, PayChannelSdk callback) {
        super.init2(activity, sdkInitInfo, callback);
        // ownPayInitDone keeps FishSdkPlugin.init from running more than once, even if init2 is
        // called again.
        if(!ownPayInitDone){
            // FishSdkPlugin.init receives the inherited currentActivity field, not the activity
            // argument.
            FishSdkPlugin.init(currentActivity, sdkInitInfo);
            ownPayInitDone = true;
        }

    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
        // Activity, rate and order id are recorded before the branch, so both routes leave them
        // set.
        currentActivity = activity;
        payRate = chargeInfo.getRate();
        lastOrderId = chargeInfo.getOrderId();
        LogUtil.logDebug("is fish Pay = " + useOwnPay);
        // True only when the latest createPayInfo saw an income_way of "fish"; FishSdkPlugin then
        // handles the whole payment and YSDK is not called.
        if (useOwnPay){
            //fish支付
            FishSdkPlugin.pay(activity, chargeInfo);

        }else {
            // Expects a drawable named pay_icon in the app package. Its bitmap is re-encoded as
            // PNG at quality 100, and the bytes go to YSDKApi.recharge as the icon data.
            Bitmap payIcon = BitmapFactory.decodeResource(activity.getResources(), activity.getResources().getIdentifier("pay_icon", "drawable", activity.getPackageName()));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            payIcon.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] appResData = baos.toByteArray();
            if (appResData != null){
                Log.d("commonsdk", "图片appResData != null");
            }else {
                Log.d("commonsdk", "图片appResData == null");
            }

            // Whole yuan times the rate, as createPayInfo's saveNum.
            String money = (chargeInfo.getAmount() / 100) * chargeInfo.getRate() + "";

            // The recharge zone comes from getRechargeZoneId, a different lookup from the
            // getZoneId used for the zoneid field in createPayInfo.
            String zoneId = metaDataUtil.getRechargeZoneId(activity); // 游戏自己定义的大区id
            LogUtil.logDebug("money = " + money);
            LogUtil.logDebug("zoneId = " + zoneId);
            // The ext argument joins the charge's callback info and the user's openid with "||";
            // the outcome arrives in a new YsdkCallback.
            YSDKApi.recharge(zoneId, money, false, appResData, chargeInfo.getCallBackInfo()+"||"+userInfo.openid, new YsdkCallback());
        }
    }

    @Override
    public String getSdkVersion() {
        // Serves both as the default income_way and as the channel key passed to getPayMethod.
        return "qqfish";
    }

    @Override
    public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity) {

        JSONObject payParams = new JSONObject();
        try {
            payParams.put("appid", "" + metaDataUtil.getAppId(currentActivity));
            payParams.put("openkey", userInfo.accessToken);
            payParams.put("openid", userInfo.openid);
            payParams.put("pf", userInfo.pf);
            payParams.put("type", ysdkEnv);
            // Same value startPay sends as money: amount divided by 100, times the rate. For
            // example, amount 600 at rate 10 gives 60.
            payParams.put("saveNum", "" + (chargeInfo.getAmount() / 100 * chargeInfo.getRate()));
            payParams.put("zoneid", "" + metaDataUtil.getZoneId(currentActivity));

            // QQ logins also send pay_token; any other loginType is reported as wx.
            if (userInfo.loginType.equals("qq")) {
                payParams.put("login_type", "qq");
                payParams.put("pay_token", userInfo.payToken);
            } else {
                payParams.put("login_type", "wx");
            }

            // Reset before the lookup so that a failed or unreadable answer leaves the YSDK route
            // selected.
            useOwnPay = false;
            payParams.put("income_way", getSdkVersion());
            HashMap<String, String> extInfo = new HashMap<>();
            extInfo.put("user_id", chargeInfo.getUid());
            extInfo.put("amount", ""+chargeInfo.getAmount());
            ResultInfo info = sdkCallback.getPayMethod(getSdkVersion(), extInfo);


            // A null result or a non-zero code keeps income_way at "qqfish" and adds no pfkey.
            if (info != null && info.code == 0){
                try {
                    LogUtil.logDebug("payway:" + info.data);
                    // Data that is not JSON, or that has no income_way key, throws JSONException,
                    // which is caught below; useOwnPay then stays false.
                    JSONObject payWay = new JSONObject(info.data);
                    if (payWay.getString("income_way").equals("fish"))
                        useOwnPay = true;
                    else
                        useOwnPay = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(useOwnPay){
                    payParams.put("income_way", "fish");
                }else {
                    payParams.put("income_way", getSdkVersion());
                    // pfkey is added only on the YSDK route.
                    payParams.put("pfkey", userInfo.pkey);
                }
            }

            payParams.put("sdk_type", "ysdk");

        } catch (Exception e) {
            // Any other exception, such as a null loginType on userInfo, is only printed;
            // buildPayResult still receives whatever was filled in so far.
            e.printStackTrace();
        }

        //调用通用层获取下单信息
        return sdkCallback.buildPayResult(payParams, chargeInfo);

    }




}
