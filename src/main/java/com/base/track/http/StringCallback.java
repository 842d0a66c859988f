/*
 * Callback base whose convertResponse reads the whole body as a string and then closes the
 * response, leaving subclasses to implement only onSuccess and onError.
 */
package com.base.track.http;

public abstract class StringCallback implements Callback {

    @Override
    public abstract void onSuccess(String response);

    @Override
    public abstract void onError(Exception e);

    @Override
    public Object convertResponse(okhttp3.Response response) throws Throwable {
        StringConvert convert = new StringConvert();
        String result = convert.convertResponse_2(response);
        response.close();
        return result;
    }
}
