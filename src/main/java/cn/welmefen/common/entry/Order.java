package cn.welmefen.common.entry;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Jolo 订单; toJsonOrder() 按键名排序生成待签名的 JSON 文本。
 */
public class Order {
	/**
	 * Keys stay sorted by name, e.g. amount ahead of game_code. Calling a setter again replaces
	 * the earlier value.
	 */
	private final Map<String, String> fields = new TreeMap<String, String>();

	public void setGameCode(String gameCode) {
		fields.put("game_code", gameCode);
	}

	public void setGameName(String gameName) {
		fields.put("game_name", gameName);
	}

	public void setGameOrderid(String gameOrderid) {
		fields.put("game_order_id", gameOrderid);
	}

	public void setNotifyUrl(String notifyUrl) {
		fields.put("notify_url", notifyUrl);
	}

	public void setAmount(String amount) {
		fields.put("amount", amount);
	}

	public void setProductDes(String productDes) {
		fields.put("product_des", productDes);
	}

	public void setProductName(String productName) {
		fields.put("product_name", productName);
	}

	public void setProductID(String productID) {
		fields.put("product_id", productID);
	}

	public void setSession(String session) {
		fields.put("session", session);
	}

	public void setUsercode(String usercode) {
		fields.put("user_code", usercode);
	}

	/**
	 * Builds a fresh object on every call, so setters used afterwards affect only later results.
	 */
	public String toJsonOrder() {
		return new JSONObject(fields).toString();
	}
}
