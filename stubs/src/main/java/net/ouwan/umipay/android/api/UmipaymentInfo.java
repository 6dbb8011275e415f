package net.ouwan.umipay.android.api;

/**
 * Stand-in for the Youmi (Umipay) SDK's UmipaymentInfo (can't be had here): one order.
 */
public class UmipaymentInfo {
    private int serviceType;
    private int amount;
    private boolean singlePayMode;
    private int minFee;
    private int payMoney;
    private String desc;
    private String tradeno;
    private String roleGrade;
    private String roleId;
    private String roleName;
    private String serverId;
    private String customInfo;

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setSinglePayMode(boolean singlePayMode) {
        this.singlePayMode = singlePayMode;
    }

    public void setMinFee(int minFee) {
        this.minFee = minFee;
    }

    public void setPayMoney(int payMoney) {
        this.payMoney = payMoney;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public void setRoleGrade(String roleGrade) {
        this.roleGrade = roleGrade;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }
}
