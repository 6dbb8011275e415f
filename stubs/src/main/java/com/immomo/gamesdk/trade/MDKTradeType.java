package com.immomo.gamesdk.trade;

/**
 * Stand-in for the Momo game SDK's MDKTradeType (can't be had here): the kind of trade.
 */
public enum MDKTradeType {
    COMMTRADE
}
