package com.http.lib.callback;

import com.http.lib.model.SwitchState;

import java.util.List;

/**
 * Non-generic base of {@link Callback} that holds {@link #switchLines}. StringCallback extends the raw Callback, and
 * the members a raw type takes from its own generic class are erased; members of a non-generic superclass are not,
 * so the callers' overrides {@code switchLines(List<String>, SwitchState)} still override this method.
 */
public abstract class LineSwitchCallback {

    /** Reports the host list after the call and whether the call had to switch lines. */
    public void switchLines(List<String> hosts, SwitchState state) {
    }
}
