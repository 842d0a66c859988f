package com.calvalio.cobbler.http;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class StringConvert implements Converter<String> {

    @Override
    public String convertResponse(Response response) throws Throwable {
        // A missing body yields an empty string rather than null.
        ResponseBody body = response.body();
        if (body == null) {
            return "";
        }
        // string() reads the whole body into memory and closes it. The body cannot be read a
        // second time.
        return body.string();
    }
}
