/*
 * Calls channel code by reflection: the invoke overloads, dispatchUserState, share and updateApk
 * all pass the ChannelSdk's runtime class name to ReflectUtils.callStaticMethod, so the channel
 * object itself is never called. dispatchUserState casts the reflective result and hands it to the
 * matching UserStateCallback method. share and updateApk first pull their arguments from a string
 * map. joinQqGroup works without a channel and starts an activity for a URI built from
 * SdkUrlConfig.
 */
package cn.welmefen.control;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.ToastUtils;
import cn.draritro.commonsdk.api.UserStateCallback;
import cn.draritro.tools.ReflectUtils;

import java.util.HashMap;

public class ChannelApi {
    public static Object invoke(ChannelSdk channel, String methodName) {
        return invoke(channel, methodName, null);
    }

    public static Object invoke(ChannelSdk channel, String methodName, Class<?>[] paramTypes) {
        return invokeWithArgs(channel, methodName, paramTypes, null);
    }

    /**
     * Only the concrete class name is passed on, so the target is a static method of that class; a
     * null channel throws NullPointerException at getClass.
     */
    public static Object invokeWithArgs(ChannelSdk channel, String methodName, Class<?>[] paramTypes, Object[] args) {
       String clzName =  channel.getClass().getName();
       LogUtil.logDebug("callChannelApi clzName : " + clzName + " , methodName : " + methodName);
       return ReflectUtils.callStaticMethod(clzName,methodName,paramTypes,args);
    }

    /**
     * Results are cast to the type each callback takes: Boolean for the first three names, int[]
     * for checkRealNameState and String[] for the next four, so a result of another type throws
     * ClassCastException; params is read only for checkSvipState.
     */
    static void dispatchUserState(ChannelSdk channel, String methodName, HashMap<String, String> params, UserStateCallback callback) {
        Boolean state;
        LogUtil.logDebug(" ------ 趣炫相关方法 ------");
        switch (methodName){
            case "checkSvipState":
                state = (Boolean)invokeWithArgs(channel,methodName,new Class[]{String.class},new Object[]{params.get("charge")});
                callback.checkSvipState(state);
                break;
            case "checkGmMsgState":
                state = (Boolean)invoke(channel,methodName);
                callback.checkGmMsgState(state);
                break;
            case "checkBindPhoneState":
                state = (Boolean)invoke(channel,methodName);
                callback.checkBindPhoneState(state);
                break;
            case "checkRealNameState":
                callback.checkRealNameState((int[])invoke(channel,methodName));
                break;
            case "checkPayLimitState":
                callback.checkPayLimitState((String[])invoke(channel,methodName));
                break;
            case "checkWeChatState":
                callback.checkWeChatState((String[])invoke(channel,methodName));
                break;
            case "checkQRCodeState":
                callback.checkQRCodeState((String[])invoke(channel,methodName));
                break;
            case "checkInviteState":
                callback.checkInviteState((String[])invoke(channel,methodName));
                break;
            case "callRealNameFunc":
                // The result is dropped and callback gets no call.
                invoke(channel,methodName);
                break;
            default:
                // An unmatched name is only logged, so callback is never called.
                LogUtil.logDebug("传入的methodName没有匹配到相应的方法请检查");
                break;
        }

    }
    static void share(ChannelSdk channel, Context context, HashMap<String, String> params) {
        LogUtil.logDebug(" ------ 陌陌分享接口 ------");

        if (params == null) {
            LogUtil.logDebug("call method share , 传入的hasMap为null ! ");
        } else {
            String shareContent = params.get("shareContent");
            String shareUrl = params.get("shareUrl");
            // An empty string for either value is logged and nothing is shared.
            if(shareContent.isEmpty() || shareUrl.isEmpty()){
                LogUtil.logDebug("call method share , 传入的shareContent或shareUrl为空串 ! ");
            }else{
                invokeWithArgs(channel,"share",new Class[]{Context.class,String.class,String.class}, new Object[]{context,shareContent,shareUrl});
            }
        }
    }

    static void updateApk(ChannelSdk channel, Context context, HashMap<String, String> params, Handler handler) {
        LogUtil.logDebug(" ------ 麟游升级apk接口 ------");

        if (params == null) {
            LogUtil.logDebug("call method updateApk , 传入的hasMap为null ! ");
        } else {
            // parseBoolean gives true only for "true" in any letter case, so a missing "isSDk"
            // entry gives false.
            boolean isSdk = Boolean.parseBoolean(params.get("isSDk"));
            // The lookup type is the boxed Boolean, and isSdk is autoboxed into args.
            invokeWithArgs(channel,"updateApk",new Class[]{Context.class,Boolean.class,Handler.class},new Object[]{context,isSdk,handler});
        }
    }

    static void joinQqGroup(Context context, SdkUrlConfig sdkUrlConfig, String secret) {
        LogUtil.logDebug(" ------ 一键申请添加QQ群 ------ ");
        // isEmpty is true for both a null and a zero-length secret.
        if(TextUtils.isEmpty(secret)){
            LogUtil.logDebug(" ------ callJoinQQGroup , qq secret is null or it's length is zero ------ ");
            return;
        }
        LogUtil.logDebug(" ------ callJoinQQGroup ------ ");
        Intent intent = new Intent();
        intent.setData(Uri.parse(sdkUrlConfig.qqGroupUri + secret));
        try {
            // When no app handles the URI, startActivity throws and the catch shows a toast
            // instead of letting the exception escape.
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(context, "未安装手Q或安装的版本不支持");
        }
    }
}
