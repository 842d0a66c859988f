/*
 * Reads a whole response body into a String, returning an empty string when the response has no
 * body.
 */
package com.base.trackingdata.http;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class StringConvert implements Converter<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String convertResponse(Response response) throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10684, new Class[]{Response.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ResponseBody body = response.body();
        if (body == null) {
            return "";
        }
        // string() loads the full body into memory and decodes it with the charset from its
        // content type, defaulting to UTF-8.
        return body.string();
    }
}
