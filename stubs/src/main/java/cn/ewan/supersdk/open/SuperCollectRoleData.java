package cn.ewan.supersdk.open;

/**
 * Stand-in for the eWan super SDK's SuperCollectRoleData (can't be had here): the role report types.
 */
public class SuperCollectRoleData {
    public static final int loginRole = 1;
    public static final int createRole = 2;

    public static int getCollectRoleDataType(int type) {
        return type;
    }
}
