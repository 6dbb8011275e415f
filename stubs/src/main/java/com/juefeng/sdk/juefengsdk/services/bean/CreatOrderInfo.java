package com.juefeng.sdk.juefengsdk.services.bean;

/**
 * Stand-in for the Juefeng SDK's CreatOrderInfo (can't be had here): an order the SDK made; the
 * callers here read none of its members.
 */
public class CreatOrderInfo {
}
