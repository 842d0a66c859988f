/*
 * Parses the response body with Gson into the type argument that the subclass's own extends clause
 * names, and falls back to String when it names none.
 */
package com.http.lib.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Callback that parses the response body with Gson into the type argument of the subclass.
 */
public abstract class JsonCallback<T> extends Callback<T> {

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        Type type = String.class;
        Type superType = getClass().getGenericSuperclass();
        // getGenericSuperclass looks only one level up, so a subclass whose superclass is not
        // parameterized gets String.
        if (superType instanceof ParameterizedType) {
            type = ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return new Gson().fromJson(body.charStream(), type);
    }
}
