package com.obratix.android.callbacklistener;

/**
 * The game's init result: onSuccess once the init chain has finished, onFailed when it was
 * skipped or cancelled.
 */
public interface InitCallbackListener {
    void onSuccess();

    /**
     * No reason is passed, so a skipped init and a cancelled one look the same here.
     */
    void onFailed();
}
