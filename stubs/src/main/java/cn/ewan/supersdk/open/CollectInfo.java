package cn.ewan.supersdk.open;

/**
 * Stand-in for the eWan super SDK's CollectInfo (can't be had here): role data to report.
 */
public class CollectInfo {
    private final int type;
    private final String serverId;
    private final String serverName;
    private final String roleId;
    private final String roleName;
    private final int level;
    private final String extra;

    public CollectInfo(int type, String serverId, String serverName, String roleId, String roleName, int level,
                       String extra) {
        this.type = type;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.level = level;
        this.extra = extra;
    }
}
