/*
 * Builds a GET call for the shared Request base; it has no body, and its parameters travel in the
 * URL instead. generateRequest joins mHost and mPath, appends mParams through HttpUtils, then adds
 * the headers and the request tag.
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
 * Get请求
 */
public class GetRequest extends Request {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GetRequest(int paramType, List<String> paths) {
        super(paramType, paths);
    }

    public GetRequest(int paramType, String... paths) {
        super(paramType, paths);
    }

    public GetRequest(List<String> paths) {
        super(paths);
    }

    public GetRequest(String... paths) {
        super(paths);
    }

    public GetRequest(String path) {
        super(path);
    }

    @Override
    public RequestBody generateRequestBody() {
        return null;
    }

    @Override
    public okhttp3.Request generateRequest(RequestBody requestBody) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestBody}, this, changeQuickRedirect, false, 15602,
                new Class[]{RequestBody.class}, okhttp3.Request.class);
        if (result.isSupported) {
            return (okhttp3.Request) result.result;
        }
        // mHost and mPath are concatenated as they are, so any separating slash must already be in
        // one of them.
        String absUrl = HttpUtils.appendParams(mHost + mPath, mParams);
        return HttpUtils.addHeaders(new okhttp3.Request.Builder(), mHeaders)
                .url(absUrl)
                .get()
                .tag(mTag)
                .build();
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }
}
