package cn.welmefen.common.entry;

import java.io.Serializable;
import java.util.Map;

/**
 * 充值参数
 */
public class SdkChargeInfo implements Serializable {
	/**
	 * 充值金额, 单位分
	 */
	private int amount;
	/**
	 * 兑换比例
	 */
	private int rate;
	/**
	 * 购买数量
	 */
	private int chargeMount;
	private String productName;
	/**
	 * 渠道商品id
	 */
	private String productId;
	/**
	 * 游戏商品id
	 */
	private String productIdCp;
	/**
	 * 商品描述
	 */
	private String des;
	/**
	 * 融合订单号
	 */
	private String orderId;
	/**
	 * orderSign, cpSign and vivoSign are stored as given; nothing here computes or checks them.
	 */
	private String orderSign;
	/**
	 * 透传参数
	 */
	private String callBackInfo;
	private String callBackInfoCP;
	/**
	 * 游戏的充值通知地址
	 */
	private String callbackURL;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String vipLevel;
	/**
	 * 余额
	 */
	private String lastMoney;
	/**
	 * 帮派
	 */
	private String sociaty;
	private String sociatylevel;
	private String fortlevel;
	private String petlevel;
	private String uid;
	/**
	 * 充值结果
	 */
	private boolean state;
	private String msg;
	private String payChannelId;
	private String cpSign;
	private String cpRoleChannelId;
	/**
	 * 扩展参数
	 */
	private Map<String, Object> expand;
	/**
	 * 只支付模式: 不登录直接支付
	 */
	private boolean onlyNeedPay;
	private String vivoSign;

	public int getAmount() {
		return amount;
	}

	/**
	 * Whole fen per the field note, e.g. 600 for 6.00 yuan. No check here rejects a zero or
	 * negative amount.
	 */
	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getRate() {
		return rate;
	}

	/**
	 * Stored as given; nothing here combines rate with amount or chargeMount.
	 */
	public void setRate(int rate) {
		this.rate = rate;
	}

	public int getChargeMount() {
		return chargeMount;
	}

	public void setChargeMount(int chargeMount) {
		this.chargeMount = chargeMount;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductIdCp() {
		return productIdCp;
	}

	public void setProductIdCp(String productIdCp) {
		this.productIdCp = productIdCp;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderSign() {
		return orderSign;
	}

	public void setOrderSign(String orderSign) {
		this.orderSign = orderSign;
	}

	public String getCallBackInfo() {
		return callBackInfo;
	}

	public void setCallBackInfo(String callBackInfo) {
		this.callBackInfo = callBackInfo;
	}

	public String getCallBackInfoCP() {
		return callBackInfoCP;
	}

	public void setCallBackInfoCP(String callBackInfoCP) {
		this.callBackInfoCP = callBackInfoCP;
	}

	public String getCallbackURL() {
		return callbackURL;
	}

	public void setCallbackURL(String callbackURL) {
		this.callbackURL = callbackURL;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getLastMoney() {
		return lastMoney;
	}

	public void setLastMoney(String lastMoney) {
		this.lastMoney = lastMoney;
	}

	public String getSociaty() {
		return sociaty;
	}

	public void setSociaty(String sociaty) {
		this.sociaty = sociaty;
	}

	public String getSociatylevel() {
		return sociatylevel;
	}

	public void setSociatylevel(String sociatylevel) {
		this.sociatylevel = sociatylevel;
	}

	public String getFortlevel() {
		return fortlevel;
	}

	public void setFortlevel(String fortlevel) {
		this.fortlevel = fortlevel;
	}

	public String getPetlevel() {
		return petlevel;
	}

	public void setPetlevel(String petlevel) {
		this.petlevel = petlevel;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public boolean isState() {
		return state;
	}

	/**
	 * Defaults to false, so a charge reads as failed until setState(true) is called.
	 */
	public void setState(boolean state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getPayChannelId() {
		return payChannelId;
	}

	public void setPayChannelId(String payChannelId) {
		this.payChannelId = payChannelId;
	}

	public String getCpSign() {
		return cpSign;
	}

	public void setCpSign(String cpSign) {
		this.cpSign = cpSign;
	}

	public String getCpRoleChannelId() {
		return cpRoleChannelId;
	}

	public void setCpRoleChannelId(String cpRoleChannelId) {
		this.cpRoleChannelId = cpRoleChannelId;
	}

	public Map<String, Object> getExpand() {
		return expand;
	}

	/**
	 * Keeps the caller's map itself, not a copy, so later changes to it show through getExpand.
	 * Serializing this object also needs every map value to be Serializable.
	 */
	public void setExpand(Map<String, Object> expand) {
		this.expand = expand;
	}

	public boolean isOnlyNeedPay() {
		return onlyNeedPay;
	}

	public void setOnlyNeedPay(boolean onlyNeedPay) {
		this.onlyNeedPay = onlyNeedPay;
	}

	public String getVivoSign() {
		return vivoSign;
	}

	public void setVivoSign(String vivoSign) {
		this.vivoSign = vivoSign;
	}

	@Override
	public String toString() {
		// Only eight fields are printed. The signs, callBackInfoCP, callbackURL and role details
		// never appear, so logging this text leaves them out.
		return "SdkChargeInfo{amount=" + amount + ", productName=" + productName + ", productId=" + productId
				+ ", orderId=" + orderId + ", serverId=" + serverId + ", roleId=" + roleId + ", roleName=" + roleName
				+ ", callBackInfo=" + callBackInfo + "}";
	}
}
