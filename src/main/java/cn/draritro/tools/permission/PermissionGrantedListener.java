package cn.draritro.tools.permission;

/**
 * The answer to PermissionsGrantActivity.grantPermissions, given once.
 */
public interface PermissionGrantedListener {

    /**
     * Both arrays hold only the requested permissions, split by their state when answered. Either
     * array may be empty.
     */
    void onPermissionsResult(String[] granted, String[] deneid);
}
