package com.tencent.ysdk.module.user;

/**
 * Stand-in for Tencent YSDK's UserRelationRet (can't be had here): the answer to a user-info query.
 */
public class UserRelationRet {
}
