package cn.ewan.supersdk.open;

/**
 * Stand-in for the eWan super SDK's pay listener (can't be had here).
 */
public interface SuperPayListener {
    void onComplete();

    void onCancel();

    void onFail(String msg);
}
