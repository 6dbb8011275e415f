package cn.welmefen.common.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前的登录状态(单例); toString() 即游戏收到的登录结果文本。
 */
public class CommonBackLoginInfo {
	/**
	 * Created eagerly and shared. Its fields are public and mutable, so every reader sees whatever
	 * was written last.
	 */
	private static final CommonBackLoginInfo INSTANCE = new CommonBackLoginInfo();

	/**
	 * 网页预约成功
	 */
	public static boolean isYuYueOK;

	public String userId;
	public String userName;
	public String cpUserId;
	public String guid;
	public String cp_ext;
	public String new_sign;
	public String timestamp;
	public int statusCode;
	public int is_reg_user;
	public String ext;
	public int login_real_name_cfg_mode;
	public int login_real_name_cfg_show_count;
	public String guest_limit_msg;
	/**
	 * Starts as "0", while the other strings start null.
	 */
	public String is_skip_real_name = "0";
	public boolean hasCheck;
	public int platformChanleId;
	public boolean isLogined;
	public boolean isChangeUser;
	public String phone;
	public int is_bind_phone;
	public int is_realname;
	public String deployId;
	public boolean isReward;
	public String channelToken;
	public String bdcps_AppId;
	public String bdcps_AppName;
	public String bdcps_TagId;
	/**
	 * 渠道登录返回的数据
	 */
	private JSONObject sessionData;

	public static CommonBackLoginInfo getInstance() {
		return INSTANCE;
	}

	public void setSessionData(JSONObject sessionData) {
		this.sessionData = sessionData;
	}

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userId);
			json.put("timestamp", timestamp);
			json.put("guid", guid);
			// The game receives new_sign under the key sign. Null fields such as userId or guid
			// are left out of the text altogether.
			json.put("sign", new_sign);
			json.put("cp_ext", cp_ext);
			json.put("statusCode", statusCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
