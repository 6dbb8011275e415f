/*
 * Builds the SDK's HTTP requests and sends them to endpoints taken from an SdkUrlConfig. Most
 * request methods first pass their map through getOtherParams, which adds device, app, channel and
 * login fields. Role and payment calls then also pass it through addRoleParams or addChargeParams,
 * and the result goes to NetworkRequest.requestApi with the matching URL. Login state is read from
 * the CommonBackLoginInfo singleton, so the role methods send nothing until a user id is set.
 * getBindPhoneUrl sends no request: it encrypts the parameters into a query string and appends it
 * to a URL.
 */
package cn.draritro.commonsdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.util.LogUtil;
import cn.welmefen.common.util.SystemInfoUtil;
import cn.welmefen.common.util.ToastUtils;
import cn.welmefen.control.SdkUrlConfig;
import cn.welmefen.control.network.BaseApiClient;
import cn.welmefen.control.network.NetworkRequest;
import cn.draritro.tools.MathUtils;
import cn.draritro.tools.StrUtils;
import cn.draritro.tools.UUIDUtils;
import cn.draritro.tools.UtmaUtils;
import cn.draritro.tools.device.DeviceInfoUtils;
import cn.draritro.tools.encryption.AesUtils;
import cn.draritro.tools.encryption.Md5Utils;
import cn.draritro.tools.location.LocationUtils;
import cn.draritro.tools.msa.MsaHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClientKKK extends BaseApiClient{
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static ApiClientKKK instance;
	/**
	 * Context used for every device, package and app-info lookup in getOtherParams.
	 */
	private Context context;

	public ApiClientKKK(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Builds the instance only while the field is null, so the Context passed on the first call is
	 * kept and any later Context argument is ignored.
	 */
	public static ApiClientKKK getInstance(Context context) {
		if (instance == null) {
			instance = new ApiClientKKK(context);
		}
		return instance;
	}

	/**
	 * <p>Discription:[添加公共参数]</p>
	 */
	public HashMap<String, String> getOtherParams(HashMap<String, String> map,SdkUrlConfig sdkUrlConfig) {
		// A null map is replaced with a new one, so callers may pass null; a non-null map is
		// changed in place and also returned.
		if(map == null)
			map = new HashMap<String,String>();
		// If the caller's map already has an "ac" key, game name, model and MAC are run through
		// encodeValue; otherwise the raw values are stored.
		if (map.containsKey("ac")) {
			map.put("game_name", encodeValue(sdkUrlConfig.appInfo.getGameName(context)));
			map.put("model", encodeValue(DeviceInfoUtils.getModel()));
			map.put("mac", encodeValue(DeviceInfoUtils.getMacAddress(context)));
		} else {
			map.put("game_name", sdkUrlConfig.appInfo.getGameName(context));
			map.put("model", DeviceInfoUtils.getModel());
			map.put("mac", DeviceInfoUtils.getMacAddress(context));
		}
		
		// A channel supplied by the caller wins; the config's channel tag is only a default.
		if (!map.containsKey("channel")) {
			map.put("channel", sdkUrlConfig.channelTag);
			LogUtil.logDebug("channel : " + sdkUrlConfig.channelTag);
		}

		// A positive fromId3k in the config overrides the app info's from id; zero or a negative
		// value falls back to the app info.
		if (sdkUrlConfig.fromId3k > 0) {
			map.put("from_id", "" + sdkUrlConfig.fromId3k);
		} else {
			map.put("from_id", "" + sdkUrlConfig.appInfo.getFromId(context));
		}
		
		map.put("package_id", "" + sdkUrlConfig.appInfo.getPackageId(context));
		map.put("game_id", sdkUrlConfig.appInfo.getGameId(context));
		map.put("game_version", SystemInfoUtil.getVersionName(context));
		map.put("platform_version", sdkUrlConfig.appVersion);
		LogUtil.logDebug("platform_version : " + sdkUrlConfig.appVersion);
		
		map.put("version", sdkUrlConfig.sdkVersion);

		map.put("os", "1");
		map.put("screen", SystemInfoUtil.getResolution(context));
		map.put("os_version", android.os.Build.VERSION.RELEASE);
		map.put("net", DeviceInfoUtils.getNet(context));
		map.put("operators", DeviceInfoUtils.getSimOperator(context));
		map.put("location", LocationUtils.getLocations(context));
		
		// The four address fields are set to empty strings first, so the keys exist even when the
		// lookup returns null or throws.
		map.put("lprovince", "");
		map.put("lcity", "");
		map.put("larea", "");
		map.put("laddr", "");
		try {
			String[] locationAddrArr = LocationUtils.getLocationAddressArr(context);
			// Expects at least four entries in the order province, city, area, address; a shorter
			// array throws inside the try and is caught, so fields before the missing index keep
			// the looked-up values and the rest stay empty.
			if (locationAddrArr != null) {
				map.put("lprovince", locationAddrArr[0]);
				map.put("lcity", locationAddrArr[1]);
				map.put("larea", locationAddrArr[2]);
				map.put("laddr", locationAddrArr[3]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


		// A failing IMEI lookup stores a fixed error text instead of stopping the whole parameter
		// build.
		try {
			map.put("imei", DeviceInfoUtils.getImei(context));
		} catch (Exception e) {
			map.put("imei", "imei获取异常");
			e.printStackTrace();
		}

		
		// 包名
		map.put("package_name", context.getPackageName());

		// 配置id
		if(sdkUrlConfig.appInfo.hasConfigId(context)) {
			// The config id is sent as channel_id when present; otherwise the channel number is
			// sent under the same key.
			LogUtil.logDebug("有配置id，取配置id");
			map.put("channel_id", sdkUrlConfig.appInfo.getConfigId(context));
		}else {
			LogUtil.logDebug("无配置id，取渠道号");
			map.put("channel_id", "" + sdkUrlConfig.appInfo.getChannelNumber(context));
		}

		// Printing is switched on in the utma and UUID helpers before they are called below, so
		// their lookups are logged in debug builds.
		if (SystemInfoUtil.isDebugMode(context)) {
			UtmaUtils.setPrint(true, "commonsdk");
			UUIDUtils.setPrint(true, "commonsdk");
		}

		map.put("utma", UtmaUtils.getUtmaInfo(context));
		map.put("device_uuid", UUIDUtils.getUUID(context));

		// Emulator and root checks are sent as "1" or "0" flags.
		if (DeviceInfoUtils.isEmulator(context))
			map.put("simulator", "1");
		else
			map.put("simulator", "0");

		if (DeviceInfoUtils.isRooted())
			map.put("isroot", "1");
		else
			map.put("isroot", "0");

		map.put("serial_number", DeviceInfoUtils.getSerialNumber());
		map.put("imsi", DeviceInfoUtils.getImsi(context));
		map.put("android_id", DeviceInfoUtils.getAndroidDeviceId(context));
		map.put("server_version", HostKKK.SERVER_VERSION);

		if (!map.containsKey("imei")) {
			map.put("imei", "imei获取失败");
		}

		// Phone, bind-phone and real-name values come from the login singleton only when the
		// caller has not set them; an empty or null phone is sent as "".
		if (!map.containsKey("phone")) {
			if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().phone))
				map.put("phone", CommonBackLoginInfo.getInstance().phone);
			else
				map.put("phone", "");
		}
		
		if(!map.containsKey("is_bind_phone")) {
			map.put("is_bind_phone", "" + CommonBackLoginInfo.getInstance().is_bind_phone);
		}

		if(!map.containsKey("is_realname")) {
			map.put("is_realname", "" + CommonBackLoginInfo.getInstance().is_realname);
		}

		// 渠道appId
		map.put("ext_ad", sdkUrlConfig.channelId);

		// h5游戏区分
		if (sdkUrlConfig.appInfo.isH5Game(context)) {
			LogUtil.logDebug("is h5 game , add is_h5_sdk param to map");
			map.put("is_h5_sdk", "1");
		}
		
		// Unlike is_h5_sdk, which is added only for H5 games, is_majia is always sent, as "1" or
		// "0".
		if (sdkUrlConfig.appInfo.isMajia(context)) {
			LogUtil.logDebug("is majia sdk , set is_majia = 1 to map");
			map.put("is_majia", "1");
		}else {
			map.put("is_majia", "0");
		}
		
		// The advertising ids are read from MsaHandler's static fields and sent as "" while empty
		// or null, so all three keys are always present.
		if(TextUtils.isEmpty(MsaHandler.oadi)) {
			map.put("oaid", "");
		}else {
			map.put("oaid",MsaHandler.oadi);
		}
		
		if(TextUtils.isEmpty(MsaHandler.vaid)) {
			map.put("vaid", "");
		}else {
			map.put("vaid",MsaHandler.vaid);
		}
		
		if(TextUtils.isEmpty(MsaHandler.aaid)) {
			map.put("aaid", "");
		}else {
			map.put("aaid",MsaHandler.aaid);
		}

		return map;
	}

	/**
	 * Adds order fields from the charge info. cp_sign, role_channel_id and new_cp_product_id are
	 * added only when non-empty; the other values are put as returned.
	 */
	@Override
	protected HashMap<String, String> addChargeParams(HashMap<String, String> map,SdkChargeInfo sdkChargeInfo) {
		if(map == null)
			map = new HashMap<String,String>();

		// Of the charge fields, only the uid passes through safeValue.
		map.put("user_id", safeValue(sdkChargeInfo.getUid()));
		map.put("server_id", sdkChargeInfo.getServerId());
		map.put("server_name", sdkChargeInfo.getServerName());
		map.put("role_id", sdkChargeInfo.getRoleId());
		map.put("role_name", sdkChargeInfo.getRoleName());
		map.put("role_level", sdkChargeInfo.getRoleLevel());
		map.put("guild_level", sdkChargeInfo.getSociatylevel());
		map.put("fort_level", sdkChargeInfo.getFortlevel());
		map.put("pet_level", sdkChargeInfo.getPetlevel());
		
		if(!TextUtils.isEmpty(sdkChargeInfo.getCpSign())) {
			map.put("cp_sign", sdkChargeInfo.getCpSign());
		}
		
		if(!TextUtils.isEmpty(sdkChargeInfo.getCpRoleChannelId())) {
			map.put("role_channel_id", sdkChargeInfo.getCpRoleChannelId());
		}
	
		// The amount is turned into text by concatenation; for example, an amount of 6 becomes
		// "6".
		map.put("amount", "" + sdkChargeInfo.getAmount());
		map.put("notify_url", sdkChargeInfo.getCallbackURL());
		map.put("callback_info", sdkChargeInfo.getCallBackInfoCP());
		if(sdkChargeInfo.getProductIdCp() !=null && !sdkChargeInfo.getProductIdCp().isEmpty() ){
			map.put("new_cp_product_id", sdkChargeInfo.getProductIdCp());
			Log.d("commonsdk","cp_product_id = "+sdkChargeInfo.getProductIdCp());
		}
		return map;
	}

	/**
	 * Adds role fields from the extend data, each passed through safeValue, with user_id taken
	 * from the login singleton. In the usual order, getOtherParams has already set phone,
	 * is_bind_phone and is_realname, so the checks at the end leave those values unchanged.
	 */
	@Override
	protected HashMap<String, String> addRoleParams(HashMap<String, String> map,SdkExtendData sdkExtendData) {
		if(map == null)
			map = new HashMap<String,String>();

		map.put("user_id", CommonBackLoginInfo.getInstance().userId);
		map.put("role_id", safeValue(sdkExtendData.getRoleId()));
		map.put("role_name", safeValue(sdkExtendData.getRoleName()));
		map.put("role_level", safeValue(sdkExtendData.getRoleLevel()));
		map.put("vip_level", safeValue(sdkExtendData.getVipLevel()));
		map.put("balance", safeValue(sdkExtendData.getUserMoney()));
		map.put("server_id", safeValue(sdkExtendData.getServceId()));
		map.put("server_name", safeValue(sdkExtendData.getServceName()));
		map.put("guild_name", safeValue(sdkExtendData.getPartyname()));
		map.put("guild_id", safeValue(sdkExtendData.getPartyid()));
		// 公会等级
		map.put("guild_level", safeValue(sdkExtendData.getPartylevel()));
		// 要塞等级
		map.put("fort_level", safeValue(sdkExtendData.getFortlevel()));
		// 宠物等级
		map.put("pet_level", safeValue(sdkExtendData.getPetlevel()));
		// 战力
		map.put("fighting", safeValue("" + sdkExtendData.getPower()));

		if (!map.containsKey("phone")) {
			if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().phone))
				map.put("phone", CommonBackLoginInfo.getInstance().phone);
			else
				map.put("phone", "");
		}
		
		if(!map.containsKey("is_bind_phone")) {
			map.put("is_bind_phone", "" + CommonBackLoginInfo.getInstance().is_bind_phone);
		}

		if(!map.containsKey("is_realname")) {
			map.put("is_realname", "" + CommonBackLoginInfo.getInstance().is_realname);
		}

		return map;
	}
	
	/**
	 * Plain GET of downTimeUrl with no parameters; returns the body as a string.
	 */
	@Override
	public String downTime(SdkUrlConfig sdkUrlConfig) {
		return NetworkRequest.doGet(sdkUrlConfig.downTimeUrl, null);
	}

	/**
	 * Sends the caller's fields plus the common parameters to the init endpoint.
	 */
	@Override
	public ResultInfo sdkInit(SdkUrlConfig sdkUrlConfig,HashMap<String, String> map) {
		map = getOtherParams(map,sdkUrlConfig);
		LogUtil.logDebug("sdkInit = " + map.toString());
		return NetworkRequest.requestApi(sdkUrlConfig.initSdkUrl, null, map);
	}
	
	/**
	 * The response of the token refresh is discarded.
	 */
	@Override
	public void refreshToken(SdkUrlConfig sdkUrlConfig,HashMap<String, String> map) {
		LogUtil.logDebug("refreshToken");
		map = getOtherParams(map,sdkUrlConfig);
		NetworkRequest.requestApi(sdkUrlConfig.refreshTokenUrl, null, map);
	}

	/**
	 * The QuXuan posts send only the caller's map as form data; the common parameters are not
	 * added.
	 */
	@Override
	public String postQuXuanSvipState(SdkUrlConfig sdkUrlConfig,HashMap<String, String> map) {
		LogUtil.logDebug("postQuXuanSvipState");
		return NetworkRequest.postForm(sdkUrlConfig.quXuanSvipUrl, map);
	}
	
	@Override
	public String postQuXuanWeChatState(SdkUrlConfig sdkUrlConfig,HashMap<String, String> map) {
		LogUtil.logDebug("postQuXuanWeChatState");
		return NetworkRequest.postForm(sdkUrlConfig.quXuanWeChatStateUrl, map);
	}
	
	@Override
	public String postQuXuanQRCodeState(SdkUrlConfig sdkUrlConfig,HashMap<String, String> map) {
		LogUtil.logDebug("postQuXuanQRCodeState");
		return NetworkRequest.postForm(sdkUrlConfig.quXuanQrCodeStateUrl, map);
	}
	
	@Override
	public String postQuXuanInviteState(SdkUrlConfig sdkUrlConfig,HashMap<String, String> map) {
		LogUtil.logDebug("postQuXuanInviteState");
		return NetworkRequest.postForm(sdkUrlConfig.quXuanInviteStateUrl, map);
	}

	/**
	 * Sends no request; it only builds a URL from quXuanInviteFuncUrl and the map.
	 */
	@Override
	public String postQuXuanInviteFunc(SdkUrlConfig sdkUrlConfig,HashMap<String, String> map) {
		LogUtil.logDebug("postQuXuanInviteFunc");
		return NetworkRequest.buildUrl(sdkUrlConfig.quXuanInviteFuncUrl, map);
	}

	@Override
	public ResultInfo userLoginVerify(SdkUrlConfig sdkUrlConfig,HashMap<String, String> map) {
		LogUtil.logDebug("user_login_verify");
		map = getOtherParams(map,sdkUrlConfig);
		return NetworkRequest.requestApi(sdkUrlConfig.userLoginUrl, null, map);
	}

	/**
	 * Nothing is sent unless a user id is set. is_skip_realname is put last, so it overrides any
	 * caller value under that key.
	 */
	@Override
	public void roleLogin(SdkUrlConfig sdkUrlConfig,SdkExtendData sdkExtendData, HashMap<String, String> map) {
		if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
			LogUtil.logDebug("role_login");
			map = getOtherParams(map,sdkUrlConfig);
			map = addRoleParams(map, sdkExtendData);
			map.put("is_skip_realname", CommonBackLoginInfo.getInstance().is_skip_real_name);
			NetworkRequest.requestApi(sdkUrlConfig.roleLoginUrl, null, map);
		}
	}

	@Override
	public void roleCreate(SdkUrlConfig sdkUrlConfig,SdkExtendData sdkExtendData, HashMap<String, String> map) {
		if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
			LogUtil.logDebug("role_create");
			map = getOtherParams(map,sdkUrlConfig);
			map = addRoleParams(map, sdkExtendData);
			map.put("is_skip_realname", CommonBackLoginInfo.getInstance().is_skip_real_name);
			NetworkRequest.requestApi(sdkUrlConfig.roleAddUrl, null, map);
		}
	}

	/**
	 * Unlike roleLogin and roleCreate, this does not send is_skip_realname.
	 */
	@Override
	public void roleLevelUpdate(SdkUrlConfig sdkUrlConfig,SdkExtendData sdkExtendData, HashMap<String, String> map) {
		if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
			LogUtil.logDebug("role_level_update");
			map = getOtherParams(map,sdkUrlConfig);
			map = addRoleParams(map, sdkExtendData);
			NetworkRequest.requestApi(sdkUrlConfig.roleLevelUrl, null, map);
		}
	}

	/**
	 * Returns null when no user id is set, because no request is made in that case.
	 */
	public ResultInfo roleOnlineTime(SdkUrlConfig sdkUrlConfig,SdkExtendData sdkExtendData, HashMap<String, String> map) {
		
		ResultInfo result = null;
		
		if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
			LogUtil.logDebug("role_online_time");
			map = getOtherParams(map,sdkUrlConfig);
			map = addRoleParams(map, sdkExtendData);
			map.put("is_skip_realname", CommonBackLoginInfo.getInstance().is_skip_real_name);
			// A fixed interval value is sent with every online-time report.
			map.put("interval_time", "300");
			result = NetworkRequest.requestApi(sdkUrlConfig.roleOnlineTimeUrl, null, map);
		}
		
		return result;
	}

	/**
	 * Starts from a fresh map, so the report holds only the common parameters plus the error text
	 * under "data".
	 */
	@Override
	public ResultInfo sendErrorLog(SdkUrlConfig sdkUrlConfig,String errorReslut) {
		Log.e("commonsdk", "send_error_log");
		HashMap<String, String> map = new HashMap<String, String>();
		map = getOtherParams(map,sdkUrlConfig);
		map.put("data", errorReslut);
		Log.e("commonsdk", "utma=" + map.get("utma"));
		return NetworkRequest.requestApi(sdkUrlConfig.errorApiUrl, null, map);
	}

	@Override
	public ResultInfo getPayMethod(SdkUrlConfig sdkUrlConfig,HashMap<String, String> map) {
		LogUtil.logDebug("get_pay_method");
		map = getOtherParams(map,sdkUrlConfig);
		return NetworkRequest.requestApi(sdkUrlConfig.orderIncomeWayUrl, null, map);
	}

	/**
	 * Common parameters go in first, then the charge fields. When a pay-way object is given, it is
	 * serialized to JSON text under "ext".
	 */
	@Override
	public ResultInfo orderCreate(SdkUrlConfig sdkUrlConfig,SdkChargeInfo sdkChargeInfo, JSONObject payWay) {
		HashMap<String, String> map = new HashMap<String, String>();
		map = getOtherParams(map,sdkUrlConfig);
		map = addChargeParams(map, sdkChargeInfo);
		if (payWay != null)
			map.put("ext", payWay.toString());
		return NetworkRequest.requestApi(sdkUrlConfig.orderUrl, null, map);
	}

	/**
	 * Only the five listed platform types select txPayUrl. Any other type sends nothing, returns
	 * null and shows a toast from a new thread.
	 */
	@Override
	public ResultInfo orderNotice(SdkUrlConfig sdkUrlConfig,final String payPlatformType,HashMap<String, String> map) {
		ResultInfo result = null;
		map = getOtherParams(map,sdkUrlConfig);

		String url = null;
		
		if (payPlatformType.equals("yaowanqq") || payPlatformType.equals("chmsdk")
			|| payPlatformType.equals("qq3k") || payPlatformType.equals("yyb3k")
			|| payPlatformType.equals("qq")) {
			url = sdkUrlConfig.txPayUrl;
		}

		if (url != null) {
			result = NetworkRequest.requestApi(url, null, map);
		} else {
			Log.e("commonsdk", "orderNotice url is null");
			// The toast is shown from a worker thread, so that thread needs its own Looper.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// prepare must run before the toast and the Handler are created, since both
					// need a Looper on this thread.
					Looper.prepare();
					ToastUtils.showToast(context, "支付通知url为空");
					// The toast shows and hides through this thread's looper: end it after that.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// quitSafely handles messages already due and then stops, which lets
							// Looper.loop return and the thread end.
							Looper.myLooper().quitSafely();
						}
					}, 3500);
					// Blocks here, handling this thread's messages until the delayed quit runs.
					Looper.loop();
				}
			}).start();
		}

		return result;
	}

	@Override
	public ResultInfo getMediaSdkCfg(SdkUrlConfig sdkUrlConfig,HashMap<String, String> map) {
		map = getOtherParams(map,sdkUrlConfig);
		LogUtil.logDebug("getMediaSdkCfg");
		return NetworkRequest.requestApi(sdkUrlConfig.mediaSdkCfgUrl, null, map);
	}

	/**
	 * Sends the common parameters to the config's checkBindPhoneUrl.
	 */
	public ResultInfo checkBindPhone(SdkUrlConfig sdkUrlConfig,String bindUrl, HashMap<String, String> map) {
		map = getOtherParams(map,sdkUrlConfig);
		return NetworkRequest.requestApi(sdkUrlConfig.checkBindPhoneUrl, null, map);
	}



	/**
	 * Copies the common parameters into a JSON object, AES-encrypts its text and returns
	 * bindPhoneUrl followed by "&p=<cipher>&ts=<ts>".
	 */
	public String getBindPhoneUrl(SdkUrlConfig sdkUrlConfig,String bindUrl, HashMap<String, String> map) {
		map = getOtherParams(map,sdkUrlConfig);
		String url = sdkUrlConfig.bindPhoneUrl;
		JSONObject json = new JSONObject();
		if(map != null) {
			for (Map.Entry<String, String> entry : map.entrySet()) {			
				String key = entry.getKey();
				String value = entry.getValue();		
				try {
					json.put(key, value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// ts is the MD5 of the current millisecond time joined with a random number, so it differs
		// from call to call.
		String today = System.currentTimeMillis()+"";
		String ts = Md5Utils.encodeByMD5(today+MathUtils.ranNumber());
		// The AES key depends only on ts: its MD5 is doubled and passed through
		// StrUtils.getEvenStr. ts is sent next to p.
		String keySeed = Md5Utils.encodeByMD5(ts);
		String aesKey = StrUtils.getEvenStr(keySeed+keySeed);
		String jsonstr = json.toString();
		String aesJson = AesUtils.encrypt(jsonstr, aesKey);
		LogUtil.logDebug("json="+json.toString());
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("p", aesJson));
		params.add(new BasicNameValuePair("ts", ts));
		// Both pairs start with "&" and no "?" is added, so the values are appended to
		// bindPhoneUrl exactly as they are.
		StringBuffer strBuf = new StringBuffer("");
		strBuf.append("&p="+aesJson);
		strBuf.append("&ts="+ts);
		LogUtil.logDebug("url="+url+strBuf.toString());
		return url+strBuf.toString();
	}

	/**
	 * Sends the common parameters to the config's orderStatusUrl.
	 */
	public ResultInfo getOrderState(SdkUrlConfig sdkUrlConfig,String orderStatusUrl,  HashMap<String, String> map) {
		map = getOtherParams(map,sdkUrlConfig);
		return NetworkRequest.requestApi(sdkUrlConfig.orderStatusUrl, null, map);
	}

	/**
	 * This and the methods below each add the common parameters and return requestApi's result for
	 * one config URL.
	 */
	public ResultInfo downloadStatistics(SdkUrlConfig sdkUrlConfig,HashMap<String, String> map) {
		map = getOtherParams(map,sdkUrlConfig);
		return NetworkRequest.requestApi(sdkUrlConfig.downStatisticsUrl, null, map);
	}

	public ResultInfo getGMUrl(SdkUrlConfig sdkUrlConfig,HashMap<String, String> map) {
		map = getOtherParams(map,sdkUrlConfig);
		return NetworkRequest.requestApi(sdkUrlConfig.gmUrl, null, map);
	}

	public ResultInfo getGameServerId(SdkUrlConfig sdkUrlConfig,HashMap<String, String> map) {
		map = getOtherParams(map,sdkUrlConfig);
		
		return NetworkRequest.requestApi(sdkUrlConfig.gameServerUrl, null, map);
	}
	
	public ResultInfo checkImei(SdkUrlConfig sdkUrlConfig,HashMap<String, String> map) {
		map = getOtherParams(map,sdkUrlConfig);
		
		return NetworkRequest.requestApi(sdkUrlConfig.checkImeiUrl, null, map);
	}

	/**
	 * Requests a channel signature from the config's getSignUri.
	 */
	public ResultInfo getChannelSign(SdkUrlConfig sdkUrlConfig,HashMap<String, String> map) {
		map = getOtherParams(map,sdkUrlConfig);
		return NetworkRequest.requestApi(sdkUrlConfig.getSignUri, null, map);
	}

	/**
	 * Sends the caller's real-name fields plus the common parameters to realNameUri.
	 */
	public ResultInfo realNameAuth(SdkUrlConfig sdkUrlConfig, HashMap<String, String> map) {
		map = getOtherParams(map,sdkUrlConfig);
		return NetworkRequest.requestApi(sdkUrlConfig.realNameUri, null, map);

	}
	
}
