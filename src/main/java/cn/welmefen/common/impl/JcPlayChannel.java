/*
 * Chooses per order between Tencent YSDK recharge and FishSdkPluginV2, extending the inherited
 * YSDK channel with a one-time V2 plugin setup. createPayInfo fills the order request and queries
 * sdkCallback.getPayMethod with the "qqjc" key. It records the answer in the inherited useOwnPay
 * flag before handing the request to buildPayResult. startPay only reads that flag, so the
 * matching createPayInfo call must come first. The YSDK branch sends the pay_icon drawable and the
 * amount-times-rate value to YSDKApi.recharge.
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
 * Same YSDK channel as the fish variant, but own payments go to FishSdkPluginV2 and the route
 * key is "jc".
 */
public class JcPlayChannel extends YsdkChannel {


    public JcPlayChannel(MetaDataUtil metaDataUtil) {
        super(metaDataUtil);
    }

    @Override
    public void init2(Activity activity, SdkInitInfo sdkInitInfo, PayChannelSdk callback) {
        super.init2(activity, sdkInitInfo, callback);
        // ownPayInitDone keeps FishSdkPluginV2.init from running more than once.
        if(!ownPayInitDone){
            // Initialised with the inherited currentActivity field rather than the activity
            // argument.
            FishSdkPluginV2.init(currentActivity, sdkInitInfo);
            ownPayInitDone = true;
        }

    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
        // Recorded before branching, so both routes leave the same state behind.
        currentActivity = activity;
        payRate = chargeInfo.getRate();
        lastOrderId = chargeInfo.getOrderId();
        LogUtil.logDebug("is jcplay Pay = " + useOwnPay);
        // Selected only by the latest createPayInfo; no YSDK call happens on this route.
        if (useOwnPay){
            //jc支付
            FishSdkPluginV2.pay(activity, chargeInfo);

        }else {
            // A drawable named pay_icon must exist in the app package; its bitmap becomes PNG
            // bytes at quality 100 for the recharge icon.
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

            // Uses getRechargeZoneId here, whereas the zoneid in createPayInfo comes from
            // getZoneId.
            String zoneId = metaDataUtil.getRechargeZoneId(activity); // 游戏自己定义的大区id
            LogUtil.logDebug("money = " + money);
            LogUtil.logDebug("zoneId = " + zoneId);
            // The ext argument is the callback info, then "||", then the openid; the outcome goes
            // to a fresh YsdkCallback.
            YSDKApi.recharge(zoneId, money, false, appResData, chargeInfo.getCallBackInfo()+"||"+userInfo.openid, new YsdkCallback());
        }
    }

    @Override
    public String getSdkVersion() {
        // Default income_way and the key passed to getPayMethod.
        return "qqjc";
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
            // amount / 100 * rate, matching the money value in startPay; for example, amount 1000
            // at rate 1 gives 10.
            payParams.put("saveNum", "" + (chargeInfo.getAmount() / 100 * chargeInfo.getRate()));
            payParams.put("zoneid", "" + metaDataUtil.getZoneId(currentActivity));

            // pay_token is sent only for QQ logins; anything else is labelled wx.
            if (userInfo.loginType.equals("qq")) {
                payParams.put("login_type", "qq");
                payParams.put("pay_token", userInfo.payToken);
            } else {
                payParams.put("login_type", "wx");
            }

            // Cleared up front so that any failure below leaves YSDK as the route.
            useOwnPay = false;
            payParams.put("income_way", getSdkVersion());
            HashMap<String, String> extInfo = new HashMap<>();
            extInfo.put("user_id", chargeInfo.getUid());
            extInfo.put("amount", ""+chargeInfo.getAmount());
            ResultInfo info = sdkCallback.getPayMethod(getSdkVersion(), extInfo);


            // Without a successful answer, the request keeps income_way "qqjc" and carries no
            // pfkey.
            if (info != null && info.code == 0){
                try {
                    LogUtil.logDebug("payway:" + info.data);
                    JSONObject payWay = new JSONObject(info.data);
                    // Only an income_way of exactly "jc" selects FishSdkPluginV2.
                    if (payWay.getString("income_way").equals("jc"))
                        useOwnPay = true;
                    else
                        useOwnPay = false;
                } catch (JSONException e) {
                    // Malformed data or a missing income_way lands here with useOwnPay still
                    // false.
                    e.printStackTrace();
                }

                if(useOwnPay){
                    payParams.put("income_way", "jc");
                }else {
                    payParams.put("income_way", getSdkVersion());
                    // pfkey accompanies only the YSDK route.
                    payParams.put("pfkey", userInfo.pkey);
                }
            }

            payParams.put("sdk_type", "ysdk");

        } catch (Exception e) {
            // Other exceptions are only printed, and the partly built payParams still go to
            // buildPayResult.
            e.printStackTrace();
        }

        //调用通用层获取下单信息
        return sdkCallback.buildPayResult(payParams, chargeInfo);

    }




}
