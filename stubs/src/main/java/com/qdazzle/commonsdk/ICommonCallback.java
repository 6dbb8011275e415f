package com.qdazzle.commonsdk;

import android.os.Bundle;

/**
 * Stand-in for the QuXuan (qdazzle) common SDK's ICommonCallback (can't be had here): every answer
 * of the SDK under a result id: 100/101 init, 115/111/113 login done/failed/cancelled, 120/121
 * logout, 142/143 exit confirmed/cancelled (144: show the game's own dialog), 5001 real-name
 * state, 4000 pay limit, 2001 server choice.
 */
public interface ICommonCallback {
    void commonCallFunc(int resid, int gstatus, String gid, Bundle bundle);
}
