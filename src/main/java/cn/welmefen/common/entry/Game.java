/*
 * Mutable holder for a game's cp id, game id, channel name and server id, defaulting to zeros and
 * an empty name.
 */
package cn.welmefen.common.entry;

/**
 * 游戏信息
 */
public class Game {

  int cpId = 0;
  int gameId = 0;//游戏ID
  String channelName = "";//渠道名
  int serverId = 0;//服务器Id

  public int getCpId() {
    return cpId;
  }

  public void setCpId(int cpId) {
    this.cpId = cpId;
  }

  public int getGameId() {
    return gameId;
  }

  public void setGameId(int gameId) {
    this.gameId = gameId;
  }

  public String getChannelName() {
    return channelName;
  }

  /**
   * Writes channelName, the value getChannelName returns; there is no separate channel id field.
   */
  public void setChannelId(String channelName) {
    this.channelName = channelName;
  }

  public int getServerId() {
    return serverId;
  }

  public void setServerId(int serverId) {
    this.serverId = serverId;
  }
}
