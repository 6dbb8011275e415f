package cn.draritro.commonsdk.api;

/**
 * Callback interface for user state queries. Most results arrive as positional arrays, so an
 * index's meaning is fixed by the contract in each comment.
 */
public interface UserStateCallback {
    // code：0 已发放激活礼包  1006 该用户已发放激活礼包 ，不可重复领取 1022 尚未绑定公众号，无法领取礼包
    // msg : 返回错误信息以及是否领取成功
    // url：公众号二维码链接  需要采用生成二维码库转为二维码图片
    void checkQRCodeState(String msg[]);


    /**
     * @param isBind true->已绑定
     */
    void checkBindPhoneState(boolean isBind);

    //srSrc:errMsg SrReal:手机号绑定页面
    void checkPayLimitState(String srSrc[]);

    /**
     * @param isSvip true->是svip用户
     */
    void checkSvipState(boolean isSvip);

    // code：0 已关注公众号 1004未关注
    // 错误码根据API文档
    void checkWeChatState(String msg[]);

    /**
     * @param hasNewGMMsg 是否有新的GM消息
     */
    void checkGmMsgState(boolean hasNewGMMsg);


    /**
     * @param inviteInfo 0:error code. 1: is joined invite 2. any quest unfinished 3. invite status info
     *                   code   (-1:error)
     *                   0 可邀请
     *                   8001无法邀请
     *                   8007 已通过邀请码开启活动，无法再邀请
     */
    void checkInviteState(String[] inviteInfo);

    /**
     * The remaining-time value is 1 when play time is unlimited, so a real limit of exactly 1
     * cannot be told apart from "unlimited" by this value alone.
     */
    void checkRealNameState(int[] info); //0:实名认证状态，0为未实名认证，1为成人，2为未成人 1:剩余的在线时间，如果不限，就是1

}
