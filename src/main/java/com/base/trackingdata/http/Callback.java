/*
 * Receives a request's outcome: a converted response, a success string, or an exception.
 */
package com.base.trackingdata.http;

public interface Callback<T extends Object> extends Converter<T> {
    void onError(Exception e);

    void onSuccess(String data);
}
