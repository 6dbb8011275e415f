package cn.welmefen.common.entry;

import java.io.Serializable;

/**
 * 角色好友
 */
public class RoleFriend implements Serializable {
}
