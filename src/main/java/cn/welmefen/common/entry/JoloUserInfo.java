package cn.welmefen.common.entry;

/**
 * Jolo 账号信息
 */
public class JoloUserInfo {
	/**
	 * userName, accountSign and account have setters only; session and userId are the only values
	 * that can be read back.
	 */
	private String userName;
	private String session;
	private String userId;
	private String accountSign;
	private String account;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAccountSign(String accountSign) {
		this.accountSign = accountSign;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
