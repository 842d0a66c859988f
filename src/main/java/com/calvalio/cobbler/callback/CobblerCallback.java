/*
 * Receives a result for each high-priority patch and a signal when all have ended.
 */
package com.calvalio.cobbler.callback;

import com.calvalio.cobbler.bean.Patch;

public interface CobblerCallback {

    void onResultForHighPriorityPatch(Patch patch, boolean success);

    void onAllHighPriorityPatchEnd();
}
