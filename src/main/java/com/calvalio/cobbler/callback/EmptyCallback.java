/*
 * No-op CobblerCallback for callers that want no notice of high-priority patch results.
 */
package com.calvalio.cobbler.callback;

import com.calvalio.cobbler.bean.Patch;

public class EmptyCallback implements CobblerCallback {

    @Override
    public void onResultForHighPriorityPatch(Patch patch, boolean success) {
        //do nothing
    }

    @Override
    public void onAllHighPriorityPatchEnd() {
        //do nothing
    }
}
