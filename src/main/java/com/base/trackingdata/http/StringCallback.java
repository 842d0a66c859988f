/*
 * Base for callbacks that want the response body as a String: subclasses implement onSuccess and
 * onError, while conversion reads the whole body through StringConvert.
 */
package com.base.trackingdata.http;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import okhttp3.Response;

public abstract class StringCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public abstract void onSuccess(String data);

    @Override
    public abstract void onError(Exception e);


    @Override
    public Object convertResponse(Response response) throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10683,
                new Class[]{Response.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        String body = new StringConvert().convertResponse(response);
        // Closing after the read releases the connection; the string is already in memory, so it
        // stays valid.
        response.close();
        return body;
    }
}
