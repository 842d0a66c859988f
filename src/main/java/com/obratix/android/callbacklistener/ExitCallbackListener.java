package com.obratix.android.callbacklistener;

/**
 * Called when the SDK asks the game to exit (the user refused the agreement, logged out of the
 * game, or the heartbeat ended the session).
 */
public interface ExitCallbackListener {
    /**
     * No arguments are passed, so the game cannot tell which of the reasons applied.
     */
    void onExit();
}
