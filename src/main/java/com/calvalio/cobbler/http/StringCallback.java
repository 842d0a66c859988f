/*
 * Converts the response to a string with StringConvert and closes the response, leaving only
 * onSuccess and onError for subclasses to supply.
 */
package com.calvalio.cobbler.http;

import okhttp3.Response;

public abstract class StringCallback implements Callback {

    @Override
    public abstract void onSuccess(String response);

    @Override
    public abstract void onError(Exception ex);

    @Override
    public Object convertResponse(final Response response) throws Throwable{
        String ret = new StringConvert().convertResponse(response);
        response.close();
        return ret;
    }
}
