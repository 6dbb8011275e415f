package cn.ewan.supersdk.open;

/**
 * Stand-in for the eWan super SDK's init listener (can't be had here).
 */
public interface SuperInitListener {
    void onSuccess();

    void onFail(String msg);
}
