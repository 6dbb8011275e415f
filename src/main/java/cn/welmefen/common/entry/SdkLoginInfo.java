package cn.welmefen.common.entry;

import java.io.Serializable;

/**
 * 登录参数
 */
public class SdkLoginInfo implements Serializable {
}
