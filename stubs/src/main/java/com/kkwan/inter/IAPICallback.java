package com.kkwan.inter;

import com.kkwan.constants.ParamKeys;
import com.kkwan.constants.RetCode;

import java.util.HashMap;

/**
 * Stand-in for the kkwan SDK's IAPICallback (can't be had here): the one callback for init, login,
 * pay and logout results.
 */
public interface IAPICallback {
    void OnComplete(RetCode retCode, HashMap<ParamKeys, String> params);
}
