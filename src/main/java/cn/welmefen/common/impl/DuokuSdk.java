/*
 * Adapts the static BDGameSDK API to the ChannelSdk, ActivityChannelSdk and ApplicationChannelSdk
 * contracts. init2 reads the app config through MetaDataUtil and initialises the library, then
 * registers listeners for account switches and session loss. login2, startPay and isSupported each
 * pass their own callback, and every callback reports to the PayChannelSdk stored by init2. The
 * userId field tracks the logged-in uid: login and a successful switch set it, exit,
 * switchAccount2 and session loss clear it, and startPay sends it as the CP uid. Announcement
 * fetching and showing the float view are posted to messageHandler with message codes 1233 and
 * 1234.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.welmefen.common.callback.ActivityChannelSdk;
import cn.welmefen.common.callback.ApplicationChannelSdk;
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

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DuokuSdk implements ChannelSdk,ActivityChannelSdk,ApplicationChannelSdk{
	private Activity activity;
	PayChannelSdk listener;
	/**
	 * Both fields are created in registerListeners and driven by the lifecycle methods below; they
	 * stay null when init2 finds no app config.
	 */
	private ActivityAnalytics analytics;
	private ActivityAdPage adPage;
	private String userId;
	private MetaDataUtil metaDataUtil;
	/**
	 * Element [0] is parsed as the numeric app id with Integer.valueOf (here, in the switch
	 * listener and in login2), and [1] is the app key. A null config makes init2 report failure
	 * and register no listeners.
	 */
	private String[] appConfig;
	/**
	 * A Handler built with no Looper binds to the looper of the thread that constructs this
	 * object, and handleMessage runs there. Code 1233 fetches announcements, code 1234 shows the
	 * float view, and any other code is ignored.
	 */
	private Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1233) {
                LogUtil.logDebug("获取公告");
                BDGameSDK.getAnnouncementInfo(activity);
                LogUtil.logDebug("获取公告end");
            }else if (msg.what == 1234) {
            	// An exception from showFloatView is printed and logged rather than thrown out of
            	// handleMessage.
            	try {
            		BDGameSDK.showFloatView(activity);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.logDebug("showFloatView exception");
				}				
            }
        }
    };
	public DuokuSdk()
	{
	}
    
	@Override
	public void init2(Activity activity, SdkInitInfo initInfo,PayChannelSdk listener) {
		this.activity = activity;
		this.listener=listener;
		
		metaDataUtil=initInfo.getMetaDataUtil();
		// This legacy config is optional; when present, its first two entries go to
		// oldDKSdkSetting before the main init.
		String[] oldconfig=metaDataUtil.getOldAppConfig(activity);
		if(oldconfig!=null)
		{
			BDGameSDK.oldDKSdkSetting(oldconfig[0], oldconfig[1]);
			LogUtil.logDebug("oldappid = "+oldconfig[0]);
		}
		appConfig=metaDataUtil.getAppConfig(activity);
		
		if(appConfig==null)
		{
			listener.notifyInitResult("初始化失败", -1);
		}
		else
		{
			BDGameSDKSetting sdkSetting = new BDGameSDKSetting(); // 创建初始化信息的实体

			// Integer.valueOf throws NumberFormatException on a non-numeric app id, and init2 then
			// leaves without reporting any init result.
			sdkSetting.setAppID(Integer.valueOf(appConfig[0]));// 设置APPID
			sdkSetting.setAppKey(appConfig[1]);// 设置Appkey
			sdkSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);

			if(initInfo.isLandScape())
			{
				sdkSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);// 横屏初始化
			}
			else
			{
				sdkSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);// 竖屏初始化
			}			
			
			BDGameSDK.init(activity, sdkSetting, new IResponse<Void>() {
				@Override
				public void onResponse(int resultCode, String resultDesc, Void extraData) {
					handleResult(resultCode, resultDesc, extraData);
				}
				private void handleResult(int resultCode, String resultDesc, Void extraData) {
					switch (resultCode) {
					case 0:
						listener.notifyInitResult("初始化成功", 0);
						// Waits 500 ms on a worker thread, then posts 1233, so the announcement
						// fetch runs on messageHandler's thread and not in this callback.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(500);
									Message msg = new Message();
									msg.what = 1233;
									messageHandler.sendMessage(msg);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();
						break;
					default:
						listener.notifyInitResult("初始化失败", -1);
						break;
					}
				}
			});
			// Listeners are registered as soon as init is requested, without waiting for its
			// result.
			registerListeners(activity);
		}		
	}
	private void registerListeners(final Activity activity) {

		analytics = new ActivityAnalytics(activity);
		adPage = new ActivityAdPage(activity, new ActivityAdPage.Listener() {
			@Override
			public void onClose() {				
			}
		});

		/* 设置切换账号监听器 */
		BDGameSDK.setSuspendWindowChangeAccountListener(activity, new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				handleResult(resultCode, resultDesc, extraData);
			}
			public void handleResult(int resultCode, String resultDesc, Void extraData) {
				Log.i("123", "BDGameSDK.切换.onResponse");
				// Codes -21 and -20 clear userId. Both of them, like every unlisted code, report
				// change type 1. Only code 0 reads the new uid, reports type 4 and authenticates
				// the new account.
				switch (resultCode) {
				case -21:
					listener.notifyChangeUser("切换账号成功", 1);
					userId=null;
					break;
				case -20:
					userId=null;
					// falls through
				default:
					listener.notifyChangeUser("切换账号成功", 1);
					break;
				case 0:
					userId=BDGameSDK.getLoginUid();
					listener.notifyChangeUser("切换账号成功", 4);
					// The shared CommonBackLoginInfo is marked as a change-user login for the new
					// uid. sendRequest then gets "1" where login2 passes null.
					CommonBackLoginInfo instance = CommonBackLoginInfo.getInstance();
					instance.userId = userId;
					instance.isChangeUser = true;
					JSONObject extension = new JSONObject();
					try {
						extension.put("AppID", Integer.valueOf(appConfig[0]));
						extension.put("AccessToken",BDGameSDK.getLoginAccessToken());
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					listener.sendRequest(userId,userId,extension, "1",null);
					
					// Shows the float view again on messageHandler's thread once the new account
					// is in place.
					Message msg = new Message();
					msg.what = 1234;
					messageHandler.sendMessage(msg);
					break;
				}
			}
		});

		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				handleResult(resultCode, resultDesc, extraData);
			}
			public void handleResult(int resultCode, String resultDesc, Void extraData) {
				
				// Only result 0 is handled: userId is cleared and the host gets change type 3;
				// other codes are ignored.
				if (resultCode == 0) {
					userId=null;
					 LogUtil.logDebug("setSessionInvalidListener 用户回话失效");
					listener.notifyChangeUser("切换账号成功", 3);
				}
			}
		});

	}

	@Override
	public void login2(Activity activity, SdkLoginInfo loginInfo) {
		this.activity = activity;
		BDGameSDK.login(activity, new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				handleResult(resultCode, resultDesc, extraData);
			}
			private void handleResult(int resultCode, String resultDesc, Void extraData) {
				// -20 and any other non-zero code both report -1 to the host. Success stores the
				// uid, sends the AppID and access token for authentication, and posts 1234 to show
				// the float view.
				switch (resultCode) {
				case -20:
					LogUtil.logDebug("取消登录");
					listener.notifyResult(-1);
					break;
				case 0:// 登录成功
					LogUtil.logDebug("登录成功");
					userId = BDGameSDK.getLoginUid();
					JSONObject extension = new JSONObject();
					try {
						// appConfig is read here, so a login can succeed only after init2 has
						// found a config.
						extension.put("AppID", Integer.valueOf(appConfig[0]));
						extension.put("AccessToken",BDGameSDK.getLoginAccessToken());
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					listener.sendRequest(userId,userId,extension, null,null);
					
					Message msg = new Message();
					msg.what = 1234;
					messageHandler.sendMessage(msg);
					return;
				default:
					LogUtil.logDebug("登录失败");
					listener.notifyResult(-1);
					break;
				}
			}
		});
	}

	@Override
	public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
		this.activity = activity;
		LogUtil.logDebug("chargeInfo = "+chargeInfo.toString());
		
		String extString = chargeInfo.getCallBackInfo();
		PayOrderInfo payOrderInfo = new PayOrderInfo();
		payOrderInfo.setCooperatorOrderSerial(chargeInfo.getOrderId());
		payOrderInfo.setProductName(chargeInfo.getProductName());
		// Amounts under 100 cents send a total of 0 and set the charge rate as the ratio instead.
		// For example, 50 gives TotalPriceCent 0 plus the rate, while 600 gives TotalPriceCent 600
		// and no ratio.
		if(chargeInfo.getAmount()<100)
		{
			payOrderInfo.setTotalPriceCent(0);
			payOrderInfo.setRatio(chargeInfo.getRate());
		}
		else
		{
			payOrderInfo.setTotalPriceCent(chargeInfo.getAmount());
		}		
		payOrderInfo.setExtInfo(extString);
		// userId is null here if no login has completed, or if a switch, session loss or exit has
		// cleared it.
		payOrderInfo.setCpUid(userId);
		LogUtil.logDebug("payOrderInfo :  CooperatorOrderSerial = "+payOrderInfo.getCooperatorOrderSerial()+"  ProductName = "+payOrderInfo.getProductName()+" TotalPriceCent =  "+payOrderInfo.getTotalPriceCent()+" ExtInfo = "+payOrderInfo.getExtInfo());
		BDGameSDK.pay(activity, payOrderInfo, null, new IResponse<PayOrderInfo>() {
			public void onResponse(int resultCode, String resultDesc, PayOrderInfo payOrderInfo) {
				handleResult(resultCode, resultDesc, payOrderInfo);
			}
			public void handleResult(int resultCode, String resultDesc, PayOrderInfo extraData) {
				String result = "";
				// Results 0 and -32 both report state 0, and -30 and -31 report -2. Any other code
				// reports nothing and logs an empty result.
				switch (resultCode) {
				case 0:
					result += "支付成功:" + resultDesc;
					listener.notifyState(0);
					break;
				case -30:
					result += "取消支付";
					listener.notifyState(-2);
					break;
				case -31:
					result += "支付失败：" + resultDesc;
					listener.notifyState(-2);
					break;
				case -32:
					result += "订单已经提交，支付结果未知";
					listener.notifyState(0);
					break;
				}
				LogUtil.logDebug("支付结果--" + result);
			}
		});
	}

	@Override
	public boolean isSupported(Activity activity) {
		this.activity = activity;
		// Returns true at once. Logout reaches the host only later, when the exit listener fires,
		// and that listener also clears userId.
		BDGameSDK.gameExit(activity, new OnGameExitListener() {
			@Override
			public void onGameExit() {
				userId=null;
				listener.notifyLogout("退出游戏", 0);
			}
		});
		return true;
	}

	@Override
	public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
		this.activity = activity;
		// Cleared before login starts again, so a cancelled or failed re-login leaves no earlier
		// uid for startPay to send.
		userId=null;
		login2(activity, sdkLoginInfo);		
	}

	@Override
	public boolean hasExitDialog(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setDebugMode(Activity activity, boolean isDebug) {
		this.activity = activity;		
	}
	@Override
	public void exit2(Activity activity) {	
		this.activity = activity;	
		// Closes the float view that login and switching show through message 1234.
		BDGameSDK.closeFloatView(activity);	
		adPage.onPause();
	}
	@Override
	public void submitExtendData(Activity activity, SdkExtendData sdkExtendData) {
		this.activity = activity;		
	}

	@Override
	public void submitRoleInfo3(Activity activity, SdkExtendData sdkExtendData) {
		this.activity = activity;
	}

	@Override
	public void submitLevelUp(Activity activity, SdkExtendData sdkExtendData) {
		this.activity = activity;
	}

	@Override
	public ResultInfo createPayInfo(SdkChargeInfo sdkChargeInfo, Activity activity) {
		this.activity = activity;
		return null;
	}

	@Override
	public void onResume2(Activity activity) {
		this.activity=activity;
	}

	@Override
	public void onPause2(Activity activity) {
		this.activity=activity;	
	}

	@Override
	public void onDestroy2(Activity activity) {
		this.activity=activity;			
		// Forwards resume to analytics and the ad page, then to BDGameSDK. The null checks skip
		// the objects that init2 never created when no config was found.
		if (analytics != null) {			
			analytics.onResume();
		}
		if (adPage != null) {
			adPage.onResume();
		}		
		BDGameSDK.onResume(activity);
	}

	@Override
	public void onStop2(Activity activity) {
		this.activity=activity;
		// Pauses the ad page and analytics, then BDGameSDK, with the same null checks as
		// onDestroy2.
		if (adPage != null) {		
			adPage.onPause();
		}

		if (analytics != null) {
			analytics.onPause();
		}		
		BDGameSDK.onPause(activity);		
	}

	@Override
	public void onRestart2(Activity activity) {
		this.activity=activity;
		adPage.onStop();
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode,int resultCode, Intent data) {
		this.activity=activity;		
	}

	@Override
	public void onNewIntent2(Activity activity, Intent data) {
		this.activity=activity;
	}

	@Override
	public String getSdkName() {
		return "4.3.1";
	}

	@Override
	public String getSdkVersion() {
		return "duoku";
	}

	@Override
	public boolean isInitialized() {
		return true;
	}

	@Override
	public void onAppCreate(Application application) {
		// Application-level init, separate from the activity-level BDGameSDK.init call made in
		// init2.
		BDGameSDK.initApplication(application);
	}

	@Override
	public void attachBaseContext(Application application, Context context) {
		
	}
}
