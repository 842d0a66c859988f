/*
 * Converter that returns the response body as text, or an empty string when the response has no
 * body; convertResponse delegates to convertResponse_2, which returns the String type directly.
 */
package com.base.track.http;

public class StringConvert implements Converter {

    @Override
    public Object convertResponse(okhttp3.Response response) throws Throwable{
        return convertResponse_2(response);
    }

    public String convertResponse_2(okhttp3.Response response) throws Throwable {
        okhttp3.ResponseBody body = null;
        body = response.body();
        if (body == null)
            return "";
        return body.string();
    }

}
