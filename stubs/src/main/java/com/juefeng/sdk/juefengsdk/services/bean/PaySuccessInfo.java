package com.juefeng.sdk.juefengsdk.services.bean;

/**
 * Stand-in for the Juefeng SDK's PaySuccessInfo (can't be had here): a made payment; the callers
 * here read none of its members.
 */
public class PaySuccessInfo {
}
