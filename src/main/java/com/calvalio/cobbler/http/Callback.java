/*
 * Converter plus the result callbacks that Request.execute posts to the main thread.
 */
package com.calvalio.cobbler.http;

public interface Callback<T> extends Converter<T> {

    void onSuccess(String response);

    void onError(Exception ex);

}
