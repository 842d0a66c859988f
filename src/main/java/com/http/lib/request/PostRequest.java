/*
 * Builds a POST call for the shared Request base. generateRequestBody produces the body, either an
 * explicitly set requestBody or a form built from mParams. generateRequest then sends whatever
 * body it is handed to mHost plus mPath, with the headers and tag applied.
 */
package com.http.lib.request;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.model.HttpMethod;

import app.net.HttpUtils;

import java.util.List;

import okhttp3.RequestBody;

/**
 * post请求
 */
public class PostRequest extends Request {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PostRequest(int paramType, List<String> paths) {
        super(paramType, paths);
    }

    public PostRequest(int paramType, String... paths) {
        super(paramType, paths);
    }

    public PostRequest(List<String> paths) {
        super(paths);
    }

    public PostRequest(String... paths) {
        super(paths);
    }

    public PostRequest(String path) {
        super(path);
    }

    @Override
    public RequestBody generateRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15603,
                new Class[0], RequestBody.class);
        if (result.isSupported) {
            return (RequestBody) result.result;
        }
        // A preset body takes priority, and in that case mParams are not put into the body at all;
        // otherwise the params and the alreadyEncoded flag go to HttpUtils to build a form body.
        if (this.requestBody != null) {
            return this.requestBody;
        }
        return HttpUtils.buildFormBody(mParams, alreadyEncoded);
    }

    @Override
    public okhttp3.Request generateRequest(RequestBody requestBody) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestBody}, this, changeQuickRedirect, false, 15604,
                new Class[]{RequestBody.class}, okhttp3.Request.class);
        if (result.isSupported) {
            return (okhttp3.Request) result.result;
        }
        // Unlike the GET variant, mParams are not appended to the URL here; they reach the server
        // only through the body passed in.
        return HttpUtils.addHeaders(new okhttp3.Request.Builder(), mHeaders)
                .url(mHost + mPath)
                .post(requestBody)
                .tag(mTag)
                .build();
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }
}
