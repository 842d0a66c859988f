package com.http.lib.callback;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Callback that receives the response body as text. It extends the raw {@link Callback}, so that
 * subclasses may also declare the bridge {@code onSuccess(Request, Object)} themselves.
 */
public class StringCallback extends Callback {

    public void onSuccess(Request request, String response) {
    }

    @Override
    public void onSuccess(Request request, Object response) {
        onSuccess(request, (String) response);
    }

    @Override
    public Object convertResponse(Response response) throws Throwable {
        // A missing body gives an empty string rather than null, so the typed onSuccess is never
        // handed null from here.
        ResponseBody body = response.body();
        if (body == null) {
            return "";
        }
        return body.string();
    }
}
