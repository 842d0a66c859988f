package com.obratix.android.callbacklistener;

import android.os.Bundle;

/**
 * Progress of one request of the older screens: onStart before it is sent, then onSuccess or
 * onFailed with the answer's fields, then onFinish.
 */
public interface TaskCallBackListener {
    void onStart();

    void onSuccess(Bundle result);

    /**
     * Failure details arrive as a Bundle, not as an ObraTixError like CallbackListener uses.
     */
    void onFailed(Bundle errorInfo);

    void onFinish();
}
