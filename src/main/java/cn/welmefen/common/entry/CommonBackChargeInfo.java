package cn.welmefen.common.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回给游戏的充值结果, toString() 即游戏收到的结果文本。
 */
public class CommonBackChargeInfo {
	public int statusCode;
	public String desc;

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("statusCode", statusCode);
			// A null desc leaves the key out of the text, since put with a null value removes the
			// mapping.
			json.put("desc", desc);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
