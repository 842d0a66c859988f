/*
 * Turns an OkHttp Response into a value of type T, possibly throwing.
 */
package com.base.track.http;

import okhttp3.Response;

public interface Converter<T> {
    T convertResponse(Response response) throws Throwable;
}
