package cn.welmefen.common.entry;

/**
 * QQ/微信登录返回的票据
 */
public class QQuserInfo {
	/**
	 * Plain holder with public fields; every value stays null until assigned.
	 */
	public String accessToken;
	public String openid;
	public String payToken;
	public String pf;
	public String pkey;
	public String loginType;
}
