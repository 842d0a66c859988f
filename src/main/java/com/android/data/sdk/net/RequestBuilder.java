/*
 * Turns a url, a method and a parameter map into an OkHttp Request. For GET the parameters are
 * appended to the url query, and for POST they become a form body. For any other method, and for
 * POST with no parameters, no body is set and the request keeps OkHttp's default GET. headers and
 * encode have no setters and are read from their public fields as they are.
 */
package com.android.data.sdk.net;

import android.text.TextUtils;

import com.android.data.sdk.domain.model.HttpMethod;
import com.android.data.sdk.utils.LogUtils;

import okhttp3.FormBody;
import okhttp3.Request;

import java.net.URLEncoder;
import java.util.Map;

public class RequestBuilder {

    public Map<String, String> headers;
    public Map<String, Object> params;
    public String url;
    public HttpMethod method;
    public boolean encode;

    public RequestBuilder setMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    public Request build() {
        // An empty or null url gives null, and nothing else is built.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Request.Builder requestBuilder = new Request.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        StringBuilder urlBuilder = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            // Parameters start a new query, or extend the query a GET url already contains.
            if (method == HttpMethod.GET) {
                if (!url.contains("?")) {
                    urlBuilder.append('?');
                } else if (!url.endsWith("?") && !url.endsWith("&")) {
                    urlBuilder.append('&');
                }
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    urlBuilder.append(entry.getKey()).append('=');
                    String value = String.valueOf(entry.getValue());
                    // Only values are encoded and keys go in as they are; if encoding fails, the
                    // raw value is kept.
                    if (encode) {
                        try {
                            value = URLEncoder.encode(value, "UTF-8");
                        } catch (Exception e) {
                            LogUtils.printExceptionStackTrace(e);
                        }
                    }
                    urlBuilder.append(value).append('&');
                }
                urlBuilder.deleteCharAt(urlBuilder.length() - 1);
            } else if (method == HttpMethod.POST) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    String k = entry.getKey();
                    String v = String.valueOf(entry.getValue());
                    if (encode) {
                        try {
                            // addEncoded takes the key as it is and the value already encoded; the
                            // fallback add lets FormBody encode both.
                            formBuilder.addEncoded(k, URLEncoder.encode(v, "UTF-8"));
                        } catch (Exception e) {
                            LogUtils.printExceptionStackTrace(e);
                            formBuilder.add(k, v);
                        }
                    } else {
                        formBuilder.add(k, v);
                    }
                }
                requestBuilder.post(formBuilder.build());
            }
        }
        // OkHttp's url(String) throws IllegalArgumentException for a string it cannot parse as an
        // http or https url.
        requestBuilder.url(urlBuilder.toString());
        return requestBuilder.build();
    }
}
