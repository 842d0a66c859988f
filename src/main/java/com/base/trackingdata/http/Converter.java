/*
 * Turns an OkHttp response into a value of type T, and may throw while doing so.
 */
package com.base.trackingdata.http;

import okhttp3.Response;

public interface Converter<T extends Object> {
    T convertResponse(Response response) throws Throwable;
}
