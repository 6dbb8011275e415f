/*
 * Bridges the game's generic channel-SDK interfaces to the QCentroSDK account and payment SDK and
 * to the QDWebusSdk GM and message service. init2 must run first, because it fills the static ids,
 * the game callback and webusSdk that the other methods read, including the static query helpers.
 * QCentroSDK results arrive later in commonCallback, which branches on the result id. Each branch
 * either forwards the result to the game's PayChannelSdk or stores it in static state: user ids,
 * real-name, pay-limit and server-select flags. The static check methods then read that state or
 * call ApiRequests with the stored ids. Most entry points refresh currentActivity, so callbacks
 * and GM pages use the latest activity.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.welmefen.common.callback.ActivityChannelSdk;
import cn.welmefen.common.callback.ChannelSdk;
import cn.welmefen.common.callback.PayChannelSdk;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.ApiRequests;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.MetaDataUtil;

import com.qdazzle.commonsdk.GAME_ACTION;
import com.qdazzle.commonsdk.ICommonCallback;
import com.qdazzle.commonsdk.PayData;
import com.qdazzle.commonsdk.QCentroSDK;
import com.qdazzle.commonsdk.QdPlatInfo;
import com.qdazzle.commonsdk.UserData;
import com.webus.sdk.QDWebusSdk;
import com.webus.sdk.utils.USListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 趣玩SDK渠道实现类
 * 
 */
public class QuXuanSdkImpl implements ChannelSdk, ActivityChannelSdk {
   /**
    * Static and overwritten by most entry points; the exit dialog in callback 144, the relogin in
    * callback 120 and the GM pages opened by openQuXuanGM all use whatever activity was stored
    * last.
    */
   private static Activity currentActivity;  
   private MetaDataUtil metaDataUtil;
   /**
    * Saved by login2 and switchAccount2 so the logout callback can restart login with the same
    * info when the switch began in game.
    */
   private SdkLoginInfo loginInfo;
   /**
    * Set only by switchAccount2 just before logoutSDK; the logout-success callback reads it to
    * choose between logging in again itself or notifying the game, then resets it.
    */
   private boolean switchingInGame = false;
   /**
    * Stops openRealView from being opened again on every unverified real-name callback; it is
    * cleared on logout so the next account gets the view once.
    */
   private boolean realNameViewOpened = false;
   
 //app的appId
   private static String appId;
 //app的appKey
   private static String appKey;
 //渠道Id
   private static String ditchId;
 //gmId
   private static String gmId;
 //gmKey
   private static String gmKey;
 //weChatId:codeId
   private static String weChatId;
 //weChatKey:codeKey
   private static String weChatKey;
 //邀请码Key : inviteKey
   private static String inviteKey;
 //用户uid
   private static String userId;
 //用户sdk_uid
   private static String sdkUid;
 //用户登录验证使用的参数comsdk_time
   private static String comsdkTime;
 //用户登录验证使用的参数comsdk_token
   private static String comsdkToken;
   
   //SDK结果回调
   private static PayChannelSdk sdkCallback;
   
   /**
    * Last role data from submitExtendData, submitRoleInfo3 or submitLevelUp; the static GM, SVIP,
    * WeChat, QR and invite helpers build their requests from it, and openQuXuanGM does nothing
    * while it is null.
    */
   private static SdkExtendData extendData;

   /**
    * Cached array from the most recent checkWeChatState; checkQRCodeState reads entries 0 and 1 of
    * it.
    */
   private static String[] qrCodeResult;
   
   /**
    * Raised by submitExtendData and lowered by checkSvipState after it opens the SVIP page, so
    * that page opens automatically at most once per submitExtendData.
    */
   private static boolean enterGamePending;
   
   /**
    * Created in init2; exit2 and the static GM helpers call it directly, so they need init2 to
    * have run.
    */
   private static QDWebusSdk webusSdk;
   
   /**
    * Set to true by the Webus message listener registered in init2; nothing shown sets it back to
    * false.
    */
   private static boolean gmMsgReady = false;
   
 //用户实名认证状态
   private static int[] realNameState = new int[4];
 //用户充值限制状态
   private static String[] payLimitState = new String[2];
   
   /**
    * Mirrors the last server-select callback (2001): true only when its "canselect" value is "1",
    * and false until that callback arrives.
    */
   private static boolean bindPhoneState = false;
   
   /**
    * True after a logout callback and false after a login success; switchAccount2 uses it to tell
    * a switch already started from the floating icon (logout done, only login needed) from one
    * started in game (logout needed first).
    */
   private static boolean floatSwitchPending;

   /**
    * 充值限制通知
    */
   private Handler payLimitHandler = new Handler() {
       // A Handler built without a Looper argument is bound to the looper of the thread that
       // constructs this object, so the pay-limit result posted by callback 4000 reaches the game
       // on that thread.
       @Override
       public void handleMessage(Message message) {
           switch (message.what) {
               case 1000:
               {
                   sdkCallback.onPayResult("充值限制", -2);
                   break;
               }
           }
       }
   };
   
   /**
    * Single receiver for every asynchronous QCentroSDK result passed in through initSDK; resid
    * picks the branch, and bundle carries the data the branch reads.
    */
   private ICommonCallback commonCallback = new ICommonCallback() {
		
    @Override
	public void commonCallFunc(int resid, int gstatus, String gid, Bundle bundle) {
		LogUtil.logDebug("ICommonCallback = " + resid);
     switch (resid) {

         // The game is not called here, because init2 already reported success right after
         // initSDK; only failure (101) is forwarded.
         case 100: {
             LogUtil.logDebug("SDK初始化成功回调");
             break;
         } 
         
         case 101: {
             LogUtil.logDebug("SDK初始化失败回调");
             sdkCallback.onInitResult("初始化失败", -1);
             break;
         }
         
         case 120: {//登出成功
             LogUtil.logDebug("登出成功回调");
             
             // Also logs out of Webus and resets the per-account flags, so the next account gets
             // the real-name view and a later switchAccount2 knows the logout already happened.
             webusSdk.logout();
             realNameViewOpened = false;
             floatSwitchPending = true;
             
             // In-game switch: switchAccount2 requested this logout and already emptied userId, so
             // login2 reaches loginSDK at once with the saved activity and login info.
             if (switchingInGame) {
                 LogUtil.logDebug("登出回调：游戏中切换账号");
                 login2(currentActivity, loginInfo);
             } else {
                 // Switch from the floating icon: the game only receives code 3; a switchAccount2
                 // call made after this sees floatSwitchPending and goes straight to login2.
                 LogUtil.logDebug("登出回调：浮标中切换账号");
                 
                 sdkCallback.onSwitchAccount("切换账号, 登录界面已打开", 3);
             }
             
             switchingInGame = false;
             
            break;
         }
        
        case 121: {
        	LogUtil.logDebug("登出失败回调");
        	sdkCallback.onLogoutResult("注销失败",-1);
        	break;
        }
        
        case 111: {//登录失败
             LogUtil.logDebug("登陆失败回调");
             if (bundle != null) {
                 LogUtil.logDebug("result bundle = " + bundle.toString());
             }
             // Failure here and cancellation in case 113 both report -1, so the game sees them
             // alike.
             sdkCallback.onLoginFailed(-1);
             break;
         } 
         
         case 113: {//取消登录
             LogUtil.logDebug("登陆取消回调");
             if (bundle != null) {
                 LogUtil.logDebug("result bundle = " + bundle.toString());
             }
             sdkCallback.onLoginFailed(-1);
             break;
         }
         
         case 115: {//登录成功
             LogUtil.logDebug("登陆成功回调");
             LogUtil.logDebug("result bundle = " + bundle.toString());
             
             // Storing the uid makes later login2 calls skip loginSDK until switchAccount2 clears
             // it; the stored values are also read by payment, role upload and the static helpers.
             floatSwitchPending = false;
             userId = bundle.getString("uid");
             sdkUid = bundle.getString("sdk_uid");
             LogUtil.logDebug("user_name = " + sdkUid);
             comsdkTime = bundle.getString("comsdk_time");
             comsdkToken = bundle.getString("comsdk_token");
             LogUtil.logDebug("uid = " + userId + " comsdk_time = " + comsdkTime);
             
             try
             {
                 // The game receives uid, time and token as a JSON object through sendRequest; if
                 // building the JSON throws, the error is only printed and no request is sent.
                 JSONObject json = new JSONObject();
                 json.put("uid", userId);
                 json.put("comsdk_time", comsdkTime);
                 json.put("comsdk_token", comsdkToken);
                 sdkCallback.sendRequest(userId,"", json,null,null);
             }
             catch (JSONException e)
             {
                 e.printStackTrace();
             }
             
             // Requests the anti-addiction status for the new account right after login.
             QCentroSDK.getInstance().checkAntiStatus();
             break;
         }
         
         case 142: {
        	 LogUtil.logDebug("退出游戏回调");
        	 // Confirmed exit from the SDK's own exit box: the SDK's exitGame runs before the game
        	 // is told 0.
        	 QCentroSDK.getInstance().exitGame();
        	 sdkCallback.onExitResult("退出成功", 0);
        	 break;
         }
         
         case 143: {
        	 LogUtil.logDebug("取消退出游戏回调");
        	 sdkCallback.onExitResult("取消退出", -1);
        	 break;
         }
         
         case 144: {
        	 LogUtil.logDebug("显示退出框回调");
        	 
        	 // Shown when the SDK asks the game for its own exit box; it reports 0 on confirm and
        	 // -1 on cancel, and unlike case 142 it does not call exitGame itself.
        	 AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        	    
        	    builder.setTitle("提示");
        	    builder.setMessage("是否退出游戏?");
        	    builder.setCancelable(true);   
     	   		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
     	       	@Override
     	       	public void onClick(DialogInterface dialog, int which) {     
     	       		sdkCallback.onExitResult("退出游戏", 0);
     	       	}
     	    });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
     	       	@Override
     	       	public void onClick(DialogInterface dialog, int which) {
     		       	sdkCallback.onExitResult("继续游戏", -1);
     	       	}
            });
            
            builder.show();
         	break;
         }
         
         // 实名认证状态
         case 5001: {
        	 // Fills realNameState: user_type "0" gives -1 and opens the real-name view once per
        	 // account, "1" (adult) gives 1, "2" (minor) gives 0, and any other value leaves entry
        	 // 0 unchanged.
        	 LogUtil.logDebug("实名认证状态结果回调");
             try
             {
            	 //获取实名认证状态结果
            	 Set<String> keys = bundle.keySet();
                 for (String key : keys) {
                	 LogUtil.logDebug("real name bundle key = " + key +" content = "+ bundle.getString(key));
                 }
                 
                //获取状态
                String userType = bundle.getString("user_type");
                
                //判断用户实名/成年状态
                if(userType.equals("0")){ 
               	 LogUtil.logDebug("该用户未完成实名验证");
                 //openRealView
                 if(!realNameViewOpened)
                 {
                     QCentroSDK.getInstance().openRealView();
                     realNameViewOpened = true;
                 }
               	 
               	 //保存实名状态
                 realNameState[0] = -1;
                 
                }else if(userType.equals("1")){ 
               	 LogUtil.logDebug("该用户已经完成实名，且成年");
               	 
               	//保存实名状态
                 realNameState[0] = 1;
               	 
                }else if(userType.equals("2")){
               	 LogUtil.logDebug("该用户已经完成实名，但未成年");
               	 
               	//保存实名状态
                 realNameState[0] = 0;
                }

               //防沉迷限制
                if(bundle.containsKey("datatocp")){
                	
                	// When datatocp is present, its JSON fields anti_exp_switch, anti_item_switch
                	// and anti_tips_switch are parsed as integers into entries 1 to 3; a
                	// JSONException stops the parse part way and leaves the remaining entries as
                	// they were.
                	String antiInfo = bundle.getString("datatocp");
                	//保存防沉迷限制
                	 JSONObject json = new JSONObject(antiInfo);
                	 realNameState[1] = Integer.parseInt(json.getString("anti_exp_switch"));
                	 realNameState[2] = Integer.parseInt(json.getString("anti_item_switch"));
                	 realNameState[3] = Integer.parseInt(json.getString("anti_tips_switch"));
                } 
             }
             catch (JSONException e)
             {
                 e.printStackTrace();
             }
             break;
         }
         
         
         //充值限制  
         case 4000: {
        	 LogUtil.logDebug("充值限制回调");
        	 // A null bundle is ignored. For any other bundle, type and pay_msg are stored only
        	 // when pay_msg is present, but message 1000 is posted either way, so the game gets
        	 // onPayResult with -2 even without a message.
        	 if(bundle !=null)
        	 {
        		//获取充值结果
                Set<String> keys = bundle.keySet();
                for (String key : keys)
                {
                 LogUtil.logDebug("pay limit bundle key = " + key + " content = "+ bundle.getString(key));
                }
                
               //获取充值类型
                if (bundle.containsKey("pay_msg"))
                {
                    String type = bundle.getString("type");
                    String msg = bundle.getString("pay_msg");
                    payLimitState[0] = type;
                    payLimitState[1] = msg;
                }
                
                payLimitHandler.sendEmptyMessage(1000);
 
        	 }
        	 break;
         }
         
         case 2001: {
             LogUtil.logDebug("能否选服回调");
             // A null bundle returns early and leaves bindPhoneState as it was; any "canselect"
             // value other than "1" gives false.
             if (bundle == null)
             {
                 LogUtil.logDebug("能否选服回调返回的bundle为空");
                 return;
             }
             String result = bundle.getString("canselect");
             if (result.equals("1"))
             {
                 bindPhoneState = true;
             }
             else
             {
                 bindPhoneState = false;
             }
             break;
         }
         
      }
     }
    };
    
 
   @Override
   public void init2(Activity activity, SdkInitInfo initInfo, PayChannelSdk callback) {
       // The callback is stored before initSDK because commonCallback forwards to it.
       currentActivity = activity;
       metaDataUtil = initInfo.getMetaDataUtil();
       sdkCallback = callback;
       
       // appId & appKey & ditchId
       appId = QdPlatInfo.getCommAppid(activity);
       appKey = QdPlatInfo.getCommAppkey(activity);
       ditchId = QdPlatInfo.getInstance(activity).getDitchId().trim();
       
       // getQuXuanParams must return at least five entries, read in order as gmId, gmKey,
       // weChatId, weChatKey and inviteKey.
       LogUtil.logDebug("AppId = " + appId + " DitchID = " + ditchId);
       
       // gmId & gmKey & weChatId & weChatKey & inviteKey
       String[] customInfo = metaDataUtil.getQuXuanParams(activity);
       
    // gmId & gmKey
       gmId = customInfo[0];
       gmKey = customInfo[1];

    // weChatId & weChatKey
       weChatId = customInfo[2];
       weChatKey = customInfo[3];

    // inviteKey
       inviteKey = customInfo[4];

       LogUtil.logDebug("GmId = " + gmId + " WeChatID = " + weChatId);

       // 初始化QCentroSDK
       QCentroSDK.getInstance().initSDK(activity, appId, appKey, commonCallback);
       // Success is reported as soon as initSDK returns, without waiting for callback 100; a later
       // callback 101 additionally reports -1.
       callback.onInitResult("初始化成功", 0);
       
   
   
       // 初始化 WeBuS SDK
       webusSdk = new QDWebusSdk();
       // Webus is set up after QCentroSDK; only its message listener changes state, by setting
       // gmMsgReady for checkGmMsgState.
       webusSdk.setSwitchListener(new USListener() {
           @Override
           public void qdServiceCallFunc() {
               LogUtil.logDebug("Webus is ready");
           }
       });
       webusSdk.setMessageListener(new USListener() {
           @Override
           public void qdServiceCallFunc() {
               gmMsgReady = true;
           }
       });
       
       webusSdk.init(activity, appId, ditchId);
       webusSdk.setOn(true);
       LogUtil.logDebug("getStatus = " + webusSdk.getStatus());
       
       //open pay limit
       LogUtil.logDebug("on initFunc open pay limit");
       // Pay-limit checks are switched on last; their results come back as callback 4000.
       QCentroSDK.getInstance().openPayLimit();
   }
 
   @Override
   public void login2(Activity activity, SdkLoginInfo loginInfo) {
       currentActivity = activity;
 
       this.loginInfo = loginInfo;

       // Login starts only while no uid is stored; after a success, repeated login2 calls do
       // nothing until switchAccount2 empties userId.
       if (TextUtils.isEmpty(userId)) {
           QCentroSDK.getInstance().loginSDK();
       }
   }
 
   @Override
   public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
       currentActivity = activity;
       this.loginInfo = loginInfo;
       // Clearing the uid first lets login2 reach loginSDK again in both branches.
       userId = "";

       if (floatSwitchPending) {
           LogUtil.logDebug("收到浮标切换账号回调后CP重新调用切换账号接口");
           login2(activity, loginInfo);
       } else {
           LogUtil.logDebug("游戏中调用切换账号接口");
           switchingInGame = true;
           QCentroSDK.getInstance().logoutSDK();
       }
   }
 
   @Override
   public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
       currentActivity = activity;

       PayData data = new PayData();
       // The amount is divided by 100 and truncated to whole units for the SDK's price: 600 gives
       // 6, and 650 also gives 6.
       data.price        = (int)(chargeInfo.getAmount() / 100F);        // 价格     单位为元
       data.amount       = chargeInfo.getChargeMount();                 // 数量
       data.roleId       = chargeInfo.getRoleId();                      // 角色id
	   data.roleName     = chargeInfo.getRoleName();                    // 角色名称
	   // userId is the uid from the last login success, and userName below is filled with the role
	   // name.
	   data.userId       = userId;                                        // 用户id
	   data.userName     = chargeInfo.getRoleName();                    // 用户名称
	   data.serverId     = chargeInfo.getServerId();                    // 区服id
	   data.serverName   = chargeInfo.getServerName();                  // 区服名称
	   data.moneyName    = chargeInfo.getProductName();                 // 货币名称
	   data.exchange     = chargeInfo.getRate();                        // 货币比例
	   data.desc         = chargeInfo.getDes();                         // 物品描述
	   data.order        = chargeInfo.getOrderId();                     // 订单号
	   data.extra        = chargeInfo.getCallBackInfo();              	 // 透传信息
	 
      QCentroSDK.getInstance().pay(data);
   }
   
     // 调用SDK退出，结果在回调中处理
	 @Override
	public boolean isSupported(Activity activity) {
	        currentActivity = activity;
	     
	        QCentroSDK.getInstance().exitSDK();
	        // Returns true without waiting; the actual outcome is only known through the later
	        // exit callbacks.
	        return true;
	}

	  
     // 不使用自带的退出框
	 @Override
	 public boolean hasExitDialog(Activity activity) {
	     return false;
     }
    
  
   @Override
   public void setDebugMode(Activity activity, boolean enable) {
   }


   @Override
   public void exit2(Activity activity) {
       currentActivity = activity;
       
       // Tears down both SDKs; webusSdk is not created again until init2 runs.
       webusSdk.onDestory();
       QCentroSDK.getInstance().onDestroy();
   }


   @Override
   public void submitExtendData(Activity activity, SdkExtendData sdkExtendData) {
       currentActivity = activity;
       extendData = sdkExtendData;
       // Marks that the next successful checkSvipState may open the SVIP page once.
       enterGamePending = true;
       
       LogUtil.logDebug("Quxuan submitExtendData");
       // Each upload runs on a new thread with its own Looper because uploadUserData may need one.
       // The loop runs what the upload queued on this thread, then ends the thread.
       new Thread (new Runnable() {
           @Override
           public void run() {
               Looper.prepare();
               uploadUserData(sdkExtendData, GAME_ACTION.ENTER_SERVER);
               Looper.myLooper().quitSafely();
               Looper.loop();
           };
       }).start();
       
       // The GM params and enterServer run on the calling thread, while the role upload runs on
       // its own thread, so the two are not ordered against each other.
       setGmParams(sdkExtendData);
       webusSdk.enterServer(currentActivity);
       int msgNum = webusSdk.getMsgNum();
       LogUtil.logDebug("Gm msg number = " + msgNum);
   }
   
   /**
    * 进入游戏时向趣玩传递玩家信息
    */
   private void setGmParams (SdkExtendData sdkExtendData) {
	   // Sends the full GM parameter map in one call; charge is left empty, and uid is the login
	   // uid at the time of the call.
	   Map<String, String> params = new HashMap<String, String>();
       params.put("serverid", sdkExtendData.getServceId());                     //服务器id
       params.put("uid", userId);                                                //SDK的用户id
       params.put("username", sdkExtendData.getRoleName());                      //游戏用户昵称或角色名
       params.put("roleid", sdkExtendData.getRoleId());                          //用户的游戏角色id
       params.put("level", sdkExtendData.getRoleLevel());                     	  //用户的游戏角色等级
       params.put("charge", "");                                          //充值总金额(SDK不用填写)
       params.put("vip", sdkExtendData.getVipLevel());                          //用户VIP等级
       webusSdk.setParams(params);
       
   }
 
   @Override
   public void submitRoleInfo3(Activity activity, SdkExtendData sdkExtendData) {
       currentActivity = activity;
       // Unlike submitExtendData, it leaves enterGamePending, the GM params and enterServer
       // untouched and only uploads the role creation.
       extendData = sdkExtendData;

       new Thread (new Runnable() {
           @Override
           public void run() {
               Looper.prepare();
               uploadUserData(sdkExtendData, GAME_ACTION.CREATE_ROLE);
               Looper.myLooper().quitSafely();
               Looper.loop();
           };
       }).start();
   }
 
  
   @Override
   public void submitLevelUp(Activity activity, SdkExtendData sdkExtendData) {
       currentActivity = activity;
       // Stores the new data for the static helpers and uploads ROLE_LEVEL_UP; Webus GM fields are
       // refreshed only when openQuXuanGM runs setGmSingleParams.
       extendData = sdkExtendData;
       new Thread (new Runnable() {
           @Override
           public void run() {
               Looper.prepare();
               uploadUserData(sdkExtendData, GAME_ACTION.ROLE_LEVEL_UP);
               Looper.myLooper().quitSafely();
               Looper.loop();
           };
       }).start();
   }
   
   private void uploadUserData (SdkExtendData sdkExtendData, GAME_ACTION action) {
       // Shared by the three submit methods, where only type differs; roleName and userName both
       // carry the role name.
       UserData data = new UserData();
       data.type = action;
       data.roleId = sdkExtendData.getRoleId();
       data.roleName = sdkExtendData.getRoleName();
       data.userId = userId;
       data.userName = sdkExtendData.getRoleName();
       data.serverId = sdkExtendData.getServceId();
       data.serverName = sdkExtendData.getServceName();
       data.roleCTime = sdkExtendData.getRoleCTime();
       data.roleLevel = sdkExtendData.getRoleLevel();
	   
       QCentroSDK.getInstance().uploadUserData(data);
	   
   }
 
   @Override
   public ResultInfo createPayInfo(SdkChargeInfo chargeInfo, Activity activity) {
       currentActivity = activity;
       // No pay info is built here; the method always returns null.
       return null;
   }
   
   @Override
   public String getSdkVersion() {
	   return "quxuan";
   }
   
   @Override
   public String getSdkName() {
       return "1.7.3";
   }
   
   @Override
   public boolean isInitialized() {
       // Reports true whether or not init2 has run.
       return true;
   }
   
   
   // QdSDK Activity生命周期
   @Override
   public void onResume2(Activity activity) {
       // Each lifecycle hook only records the activity and forwards one QCentroSDK lifecycle call.
       currentActivity = activity;
       QCentroSDK.getInstance().onStart();
   }
   @Override
   public void onPause2(Activity activity) {
       currentActivity = activity;
       QCentroSDK.getInstance().onRestart();
   }
   @Override
   public void onDestroy2(Activity activity) {
       currentActivity = activity;
       QCentroSDK.getInstance().onResume();
   }
   @Override
   public void onStop2(Activity activity) {
       currentActivity = activity;
       QCentroSDK.getInstance().onPause();
   }
   @Override
   public void onRestart2(Activity activity) {
       currentActivity = activity;
       QCentroSDK.getInstance().onStop();
   }
   @Override
   public void onActivityResult2(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
       currentActivity = activity;
       QCentroSDK.getInstance().onActivityResult(requestCode, resultCode, data);
   }
   @Override
   public void onNewIntent2(Activity activity, Intent intent) {
       currentActivity = activity;
       QCentroSDK.getInstance().onNewIntent(intent);
   }
   
   /**
    * 逐项设置GM参数
    */
   private static void setGmSingleParams (SdkExtendData sdkExtendData) {
       // Sends only name, level, charge and vip; serverid, uid and roleid are only sent through
       // setGmParams.
       webusSdk.setSingleParam("username", sdkExtendData.getRoleName());                      //游戏用户昵称或角色名
       webusSdk.setSingleParam("level", sdkExtendData.getRoleLevel());                     	  //用户的游戏角色等级
       webusSdk.setSingleParam("charge", "");                                          		  //充值总金额(SDK不用填写)
       webusSdk.setSingleParam("vip", sdkExtendData.getVipLevel());                          //用户VIP等级
   }
   
   /**
    * 打开趣玩GM
    */
   private static void openQuXuanGM (String type) {
	   LogUtil.logDebug("CommonSdkImplQuXuan openQuXuanGM");
       // Nothing opens until a submit method has stored extendData; "svip" opens the SVIP page and
       // any other type opens the questionnaire page.
       if (extendData != null) {
           setGmSingleParams(extendData);
           
           LogUtil.logDebug("openQuXuanGM");
           
           if (type.equals("svip")) {
        	   webusSdk.startSVIPPage(currentActivity);
           } else {
               webusSdk.startQuesPage(currentActivity);
               LogUtil.logDebug("startQuesPage");
           }
       }
       
   }
   
   /**
    * 打开趣玩实名认证
    */
   public static void callRealNameFunc()
   {
       LogUtil.logDebug("callRealNameFunc");
       QCentroSDK.getInstance().openRealView();
   }
   
   /**
    * 打开趣玩论坛
    */
   public static void callQuXuanForum () {
       LogUtil.logDebug("callQuXuanForum");
       QCentroSDK.currentInstance.doCallFunc(170, null, null, null);
   }
   
   /**
    *    检查SVIP的状态
    */
   public static boolean checkSvipState(String svipId) {
       LogUtil.logDebug("CommonSdkImplQuXuan checkSvipState");
       boolean open = false;
       
       // Combines the stored role data, GM ids, channel ids and uid with the given svipId. The
       // page opens only when the check succeeds and enterGamePending is set: after one
       // submitExtendData, two successful checks open the page once and both return true.
       HashMap<String, String> params = ApiRequests.buildPayParams(extendData, gmId, appId, ditchId, userId, svipId, gmKey);
       //检测svip
       if (ApiRequests.checkSvipState(params, sdkCallback)) {
           LogUtil.logDebug("is EnterGame log1 =  " + enterGamePending);
           if (enterGamePending) {
               openQuXuanGM("svip");
               enterGamePending = false;
               LogUtil.logDebug("is EnterGame log2 = " + enterGamePending);
           }
           
           open = true;
       }
       
       return open;
   }
   
   /**
    * 检查是否收到GM消息
    */
   public static boolean checkGmMsgState()
   {
       LogUtil.logDebug("CommonSdkImplQuXuan checkGmMsgState");

       return gmMsgReady;
   }
   
   /**
    * 返回能否选服回调的结果
    */
   public static boolean checkBindPhoneState()
   {
       LogUtil.logDebug("CommonSdkImplQuXuan checkBindPhoneState");

       return bindPhoneState;
   }
   
   /**
    * 检查实名认证的状态
    */
   public static int[] checkRealNameState()
	{
	   LogUtil.logDebug("CommonSdkImplQuXuan checkRealNameState");

	   // Returns the live array, not a copy, so later 5001 callbacks show through to the caller.
	   // Before any callback all entries are 0, which is also the value stored for a verified
	   // minor.
	   return realNameState;
	}
   
   /**
    * 检测充值限制
    */
   public static String[] checkPayLimitState()
   {
       LogUtil.logDebug("CommonSdkImplQuXuan checkPayLimitState");
     
       //实名认证成年的状态强制改为未限制状态
       if(realNameState[0] == 1){
    	   payLimitState[0] = "3";
    	   payLimitState[1] = null;
       }
       
       return payLimitState;
   }
   
   /**
    * 检测微信状态
    */
   public static String[] checkWeChatState () {
	   LogUtil.logDebug("CommonSdkImplQuXuan checkWeChatState");
	   
       // checkCode 1 is used for the state query here, and 2 for the bind query in
       // checkQRCodeState.
       int checkCode = 1;
       HashMap<String, String> params = ApiRequests.buildOrderParams(extendData, weChatId, weChatKey, appId, ditchId, userId, checkCode);
       
       // The result is both returned and kept in qrCodeResult, so checkQRCodeState can only
       // succeed after this call.
       return qrCodeResult = ApiRequests.getWeChatState(params, sdkCallback);
   }
 
   /**
    * 检测二维码状态
    */
   public static String[] checkQRCodeState () {
       LogUtil.logDebug("CommonSdkImplQuXuan checkQRCodeState");
	   
       boolean open = false;
       
       int checkCode = 2;
       
       // qrCodeResult holds the last checkWeChatState answer; none yet means no QR code.
       if (qrCodeResult != null && qrCodeResult[0].equals("success") && qrCodeResult[1].equals("1")) {
           // The bind query is sent only after a cached state of {"success", "1"}; a failed or
           // missing state skips the network call and yields {"fail", null}.
           HashMap<String, String> params = ApiRequests.buildOrderParams(extendData, weChatId, weChatKey, appId, ditchId, userId, checkCode);
           boolean bind = ApiRequests.isBindSuccess(params, sdkCallback);
           
           if (bind) {
               open = true;
           }
       }
       
       if (open) {
           // The image path is built from weChatId, appId, server id, ditchId, uid and role id of
           // the stored role data.
           String imgSrc = "http://wechat.pic.q-dazzle.com/qrcode/" + weChatId + "/" + appId + "/" + extendData.getServceId() + "/" + ditchId +"/" + userId +"/qr_" + extendData.getRoleId() + ".png";
           return new String[] {"success", imgSrc};
       }
       
       return new String[] {"fail", null};
   }
   
   /**
    * 检测邀请码的状态
    */
   public static String[] checkInviteState () {
       LogUtil.logDebug("CommonSdkImplQuXuan checkInviteState");
       // Result layout: entry 0 is "1" or "0", and entries 1 and 2 hold the answers for page 1 and
       // page 2, or null when invites are off.
       String[] returnValue = new String[3];
       
       HashMap<String, String> simpleParam = ApiRequests.buildSimpleParams(appId, ditchId, inviteKey);
       // The two page queries run only when hasInvited is true, so a closed invite feature costs
       // one request.
       boolean on = ApiRequests.hasInvited(simpleParam, sdkCallback);
       
       if (on) {
           HashMap<String, String> pageParams1 = ApiRequests.buildPageParams(extendData, userId, sdkUid, appId, ditchId, inviteKey, 1);
           HashMap<String, String> pageParams2 = ApiRequests.buildPageParams(extendData, userId, sdkUid, appId, ditchId, inviteKey, 2);
           
           returnValue[0] = "1";
           returnValue[1] = ApiRequests.queryInfo(pageParams1, sdkCallback);
           returnValue[2] = ApiRequests.queryInfo(pageParams2, sdkCallback);
           
           LogUtil.logDebug("open");
       } else {
           returnValue[0] = "0";
           returnValue[1] = null;
           returnValue[2] = null;
           
           LogUtil.logDebug("close");
       }
       
       return returnValue;
   }
 
}
