/*
 * Reports game events to the TeaAgent analytics SDK, gated by a manifest meta-data switch and by
 * per-event settings in the inherited toutiao_detail JSON. invokeReport is the single entry point:
 * it rereads the switch through isEnable on every call, then dispatches on the event code.
 * SDK_INIT goes through enableActive, which draws a random number when SdkUtils holds no stored
 * switch and otherwise reads the stored one. Only an activated device then loads the aid, app name
 * and channel and starts TeaAgent. ROLE_UPGRADE sends upgrade_gamerole through AppLogNewUtils only
 * for levels listed in the configured role_upgrade array.
 */
package cn.welmefen.common.util.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.welmefen.common.util.SdkUtils;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.AppLogNewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 今日头条日志事件管理
 */
public class TouTiaoLog extends BaseMediaSdkManager {

    /**
     *  日志事件
     */
    public static final int SDK_INIT = 1000;        //sdk初始化
    /**
     * Codes for invokeReport's event argument. Only SDK_INIT and ROLE_UPGRADE are handled there.
     * The same numbers mean different events in UcInfoFlow, so the two classes' constants are not
     * interchangeable.
     */
    public static final int ROLE_UPGRADE = 9000;    //角色升级

    public static final int ON_RESUME = 2000;       //onResume打点
    public static final int ON_PAUSE  = 3000;       //onPause打点
    public static final int USER_LOGIN = 4000;      //用户登录
    public static final int USER_REGISTER = 5000;   //用户注册
    public static final int ORDER_CREATE = 6000;    //订单创建
    public static final int ORDER_FINISH = 7000;    //订单完成
    public static final int ROLE_CREATE = 8000;     //角色创建

    private static TouTiaoLog mInstance;
    public TouTiaoLog(){}

    public static TouTiaoLog getInstance(){
        if (mInstance == null){
            mInstance = new TouTiaoLog();
        }
        return mInstance;
    }

    /**
     * Filled by initSdkParams and read only when SDK_INIT builds the TeaAgent configuration.
     */
    int aId;
    String channel;
    String appName;

    /**
     *  当前SDK是否允许上报 , 根据application中配置的开关进行判断
     */
    @Override
    boolean isEnable(Context context) {

        boolean toutiao_isReport = false;

        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            // A missing bundle or missing key gives false, since getBoolean defaults to false, so
            // reporting stays off unless the flag is set true.
            toutiao_isReport = bundle != null && bundle.getBoolean("TOU_TIAO_FLAG");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return toutiao_isReport;
    }

    @Override
    void initSdkParams(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            // Missing keys give 0 for the aid and null for the name and channel, and these values
            // go straight into the TeaAgent builder.
            aId        = bundle.getInt("TOU_TIAO_AID");
            appName    = bundle.getString("TOU_TIAO_APP_NAME");
            channel    = bundle.getString("TOU_TIAO_CHANNEL");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDebugModel(Context context) {

    }

    @Override
    public void invokeReport(Context context, int event, Map<String, String> param) {

        if (!isEnable(context)){
            return;
        }

        switch (event){

            case SDK_INIT:
                //打点前，根据sp中的flag判断用户是否激活
                if (enableActive(context)){
                    Log.d(TAG," ------ SDK INIT ------");
                    // Must run before the builder, which reads the fields this fills. When
                    // enableActive returns false, TeaAgent is not initialised at all.
                    initSdkParams(context);
                    TeaAgent.init(TeaConfigBuilder.create(context)
                            .setAppName(appName)
                            .setChannel(channel)
                            .setAid(aId)
                            .createTeaConfig());
                }
                break;

            // The level must be under the key gamerole_level (UcInfoFlow reads roleLevel instead),
            // and it is matched against the configured list by enableUpgrade.
            case ROLE_UPGRADE:
                //判断当前sdk是否需要打点该事件 , 判断头条的上报级别是否包含该事件
                if (containsCfg(TOUTIAO_LOG_TAG, UPGRADE_ROLE)){

                    /**
                     *  判断配置中角色等级的参数是否包含 , 例如 , 如果角色等级中只有 "100","150","200" , 过滤掉 "300"
                     */
                    if (toutiao_detail != null && param.containsKey("gamerole_level") && enableUpgrade(param.get("gamerole_level"))){

                        /**
                         *  请结合项目实际情况上报游戏角色升级信息
                         *
                         * key（"gamerole_level"）需要与param中获取角色等级key的一致
                         */
                        try {
                            Log.d(TAG, " ------ ROLE UPGRADE ------ ");
                            JSONObject gamerole = new JSONObject();
                            gamerole.put("gamerole_level",param.get("gamerole_level"));
                            AppLogNewUtils.onEventV3("upgrade_gamerole", gamerole);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    /**
     *  从头条配置中获取激活概率
     */
    private int getActiveRate(){

        try {
            // active_rate is a fraction scaled to a percentage and truncated by the int cast, so
            // "0.5" gives 50. A missing key or an unparsable value falls back to 100.
            if (toutiao_detail != null && toutiao_detail.has("active_rate")){
                return (int) (Float.parseFloat(toutiao_detail.getString("active_rate"))*100);
            }
        }catch (Exception e){e.printStackTrace();}

        /**
         * 默认100%激活
         */
        return 100;
    }

    /**
     *  判断当前App是否需要激活
     */
    private boolean enableActive(Context context){

        boolean enable = false;

        /**
         *  作为激活设备的首次判断 , 用户在第一次打开游戏时 , 会生成一个随机数 , 并且决定当前App是否为激活设备
         */
        if (TextUtils.isEmpty(SdkUtils.getActiveSwitch(context))){

            // nextInt(100) yields 0 to 99, so random < rate activates with a probability of rate
            // percent. At 50, draws 0 to 49 activate and draws 50 to 99 do not.
            int random = new Random().nextInt(100);

            if (random<getActiveRate()){
                enable = true;
            }

            Log.d(TAG, "首次启动计算 , 返回激活概率" + getActiveRate() + "% , 随机概率 : " + random + "% ，是否激活 : " + enable);

            // Once a switch is stored, later calls take the else branch and skip the draw, so
            // changing active_rate does not affect devices that already have a stored switch.
            SdkUtils.saveActiveSwitch(context , enable);

        /**
         *  非首次打开游戏 , 根据sp中获取的开关决定是否激活
         */
        }else {
            // Only the stored string "1" counts as active.
            enable = SdkUtils.getActiveSwitch(context).equals("1");
            Log.d(TAG, "非首次启动 , 获取sp的开关 : " + enable);
        }

        return enable;
    }

    /**
     *  判断当前角色等级是否需要上报
     * @param param 从param中获取到的角色等级信息
     * @return true:需要上报 , false:不需要上报
     */
    private boolean enableUpgrade(String param){

        boolean returnFlag = false;

        if (!TextUtils.isEmpty(param)){
            try {

                /**
                 * "role_upgrade"里面的数组为需要上报的角色等级
                 */
                JSONArray roleLevel = toutiao_detail.getJSONArray("role_upgrade");

                List<String> levels = new ArrayList<>();

                for (int i = 0 ; i<roleLevel.length() ; i++){
                    Log.d(TAG, " ------ add level : " + roleLevel.getString(i));
                    levels.add(roleLevel.getString(i));
                }

                // Matching is exact string equality, so "05" does not match a configured "5". A
                // missing role_upgrade array throws inside the try and yields false.
                returnFlag = levels.contains(param);

            }catch (Exception e){e.printStackTrace();}
        }
        return returnFlag;
    }
}
