package cn.draritro.data.bean;

/**
 * The fields of one data report. DataManager fills the empty ones with defaults.
 */
public class EventBean {
    public String gameId;
    public String utma;
    public String channel;
    public String fromId;
    public String gameVersion;
    public String platformVersion;
    public String version;
    /**
     * EventReportTask copies userId through buttonExt into the report unchanged, nulls included.
     */
    public String userId;
    public String guid;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String vipLevel;
    public String balance;
    public String deviceUuid;
    public String buttonId;
    public String buttonExt;
    public String background;
    /** Seconds, stamped once by ReportUtils.buildParams. */
    public String addtime;
    public String errorlog;
}
