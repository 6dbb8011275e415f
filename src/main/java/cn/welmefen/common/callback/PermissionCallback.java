package cn.welmefen.common.callback;

/**
 * The two arrays are paired by index: result[i] is the outcome for permissions[i].
 */
public interface PermissionCallback {
    /**
     * 权限回调
     * @param permissions 权限
     * @param result 权限的结果
     */
    void onPermissionResult(String[] permissions, String[] result);
}
