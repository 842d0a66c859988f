package com.obratix.android.callbacklistener;

import android.os.Bundle;

/**
 * The game's general result callback: onSuccess carries the result fields in a Bundle, onFailed a
 * refusal or business error from the SDK or server, onError a local or data error (code 2001 and
 * the like).
 */
public interface CallbackListener {
    /**
     * The keys in the Bundle depend on which request succeeded.
     */
    void onSuccess(Bundle result);

    void onFailed(ObraTixError error);

    void onError(ObraTixError error);
}
