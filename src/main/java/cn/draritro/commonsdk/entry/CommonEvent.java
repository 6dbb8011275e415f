package cn.draritro.commonsdk.entry;

/**
 * @brief CommonEvent 定义sdk事件
 *
*/
public enum CommonEvent {
	
	/**
	 * Each constant names one reportable SDK event. Renaming a constant changes its name(), and so
	 * any string built from that name.
	 */
	SDK_INSTALL,			//SDK安装事件
	SDK_EVENT_SPLASH,		//splash页上报
	SDK_INIT,				//sdk初始化上传	
	SDK_EVENT_SDK_INIT_OK,	//SDK初始化完成
	SDK_USER_ADD,			//账号注册上报				
	SDK_USER_LOGIN,			//用户登录上报
	SDK_ROLE_LOGIN,			//角色登录上报
	
	SDK_ROLE_ADD,
	SDK_ROLE_LEVEL,
	SDK_ERROR,				//错误日志上报
	SDK_EVENT_GAME_INIT_BEFORE,	
	SDK_EVENT_GAME_INIT_OK,
	SDK_EVENT_LOGIN_SHOW_BEFORE,
	SDK_EVENT_LOGIN_SHOW_OK,
	SDK_EVENT_GAME_LOGIN_OK,
	
	
	SDK_KEEPALIVE,			//心跳上报
	SDK_STATICS,			//统计上报
	
	//以下是底层处理的一些数据上报
	SDK_CLICK_FIRST_GIFT, 				//第一次进游戏点击确定领取礼包
	SDK_CLICK_VIP_PAGE ,				//点击VIP页面
	SDK_CLICK_ADD_UP_MONEY_PAGE ,		//点击累充页面
	SDK_CLICK_MONTH_GIFT ,				//点击游戏月卡区域
	SDK_CLICK_FREE_GIFT,				//点击游戏免费的按钮的时候
	SDK_CLICK_TIME_GIFT, 				//点击游戏倒计时的充值按钮的时候
	SDK_CLICK_CHARGE_PAGE,				//点击游戏立即充值按钮的时候
}
