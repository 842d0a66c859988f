package com.calvalio.cobbler.http;

import okhttp3.Response;

/**
 * 功能：state server data convert to bean
 */
public interface Converter<T> {

    /**
     * May throw anything; Request turns a throw into a generic error.
     */
    T convertResponse(Response response) throws Throwable;
}
