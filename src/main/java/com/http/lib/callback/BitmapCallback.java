package com.http.lib.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Callback that decodes the response body into a Bitmap. Like {@link StringCallback} it extends the
 * raw {@link Callback}.
 */
public class BitmapCallback extends Callback {

    public void onSuccess(Request request, Bitmap response) {
    }

    /**
     * Bridge from the raw Callback: the Object that convertResponse returns is cast to Bitmap and
     * handed to the typed overload.
     */
    @Override
    public void onSuccess(Request request, Object response) {
        onSuccess(request, (Bitmap) response);
    }

    @Override
    public Object convertResponse(Response response) throws Throwable {
        return convertResponse_2(response);
    }

    /**
     * Returns null when there is no body or when BitmapFactory cannot decode the stream.
     */
    public Bitmap convertResponse_2(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        return BitmapFactory.decodeStream(body.byteStream());
    }
}
