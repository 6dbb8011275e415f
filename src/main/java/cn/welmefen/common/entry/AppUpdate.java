/*
 * Holds one game-update record in public fields. toJson writes a renamed subset of those fields as
 * a JSON string, and toString prints all nine fields for logging.
 */
package cn.welmefen.common.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏更新
 */
public class AppUpdate {
    public String last_app_version;//游戏原来的版本号
    public String update_url;//更新地址
    public int is_update;//是否更新游戏
    public int is_auto_cfg;//是否是自动更新
    public int update_type;//更新类型
    public int task_id;//任务id
    public String title;
    public String content;
    public String package_id;//包id

    /**
     * Reads from the update argument, not from this, so a.toJson(b) serialises b. It writes six of
     * the nine fields, renaming last_app_version to old_game_version and package_id to
     * old_package_id, and leaves out is_update, title and content.
     */
    public String toJson(AppUpdate update) {

        JSONObject jsonObject = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so a string field that was never
            // set is absent from the output instead of appearing as null.
            jsonObject.put("update_url", update.update_url);
            jsonObject.put("old_game_version", update.last_app_version);
            jsonObject.put("is_auto_cfg", update.is_auto_cfg);
            jsonObject.put("update_type", update.update_type);
            jsonObject.put("task_id", update.task_id);
            jsonObject.put("old_package_id", update.package_id);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a put throws JSONException, in which case the caller gets null instead
        // of a string.
        return null;
    }

    @Override
    public String toString() {
        return "AppUpdate{" +
                "last_app_version='" + last_app_version + '\'' +
                ", update_url='" + update_url + '\'' +
                ", is_update=" + is_update +
                ", is_auto_cfg=" + is_auto_cfg +
                ", update_type=" + update_type +
                ", task_id=" + task_id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", package_id='" + package_id + '\'' +
                '}';
    }

}
