package com.calvalio.webcontainer.outer;

public interface WebContainerListener {
    /**
     * Called when the container reports closing, from onDestroy or from a failed route.
     */
    void onWebContainerCloseCallback();
}
