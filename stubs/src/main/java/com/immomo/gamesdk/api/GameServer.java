package com.immomo.gamesdk.api;

/**
 * Stand-in for the Momo game SDK's GameServer (can't be had here): tells the SDK the game server
 * the player is on when it needs it.
 */
public interface GameServer {
    String gameServer();
}
