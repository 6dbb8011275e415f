package cn.ewan.supersdk.open;

/**
 * Stand-in for the eWan super SDK's logout (exit) listener (can't be had here).
 */
public interface SuperLogoutListener {
    void onGamePopExitDialog();

    void onGameExit();
}
