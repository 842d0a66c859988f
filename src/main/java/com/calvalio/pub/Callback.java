package com.calvalio.pub;

/**
 * Result of one SdkManager call: onSuccess with the result text (JSON or a plain value), onFailed
 * with the failure text (usually a CallBackModel as JSON).
 */
public interface Callback {
    void onSuccess(String data);

    /**
     * data may be null or empty; deliver, for one, passes null when no bundle arrives.
     */
    void onFailed(String data);
}
