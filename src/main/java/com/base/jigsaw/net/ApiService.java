/*
 * Wraps the shared HTTP client library for the jigsaw module. A lazily created singleton registers
 * a dedicated client under a fixed tag and sends GET requests through it. initJigSaw registers the
 * client, and request selects it by the same tag.
 */
package com.base.jigsaw.net;

import android.content.Context;

import com.http.lib.HttpClientUtils;
import com.http.lib.callback.Callback;

import app.net.OkHttpManager;

import java.util.Map;

public class ApiService {
    public static ApiService INSTANCE;

    /**
     * http客户端flag
     */
    public static final String JIGSAWS_HTTP_CLIENT_FLAG = "JigsawsHttpClient";

    /**
     * Creates the instance on the first call under the class lock; later calls return that same
     * object.
     */
    public static ApiService getInstance() {
        synchronized (ApiService.class) {
            if (INSTANCE == null) INSTANCE = new ApiService();
        }
        return INSTANCE;
    }

    public void initJigSaw(Context context) {
        // registers an http client under the jigsaw tag
        HttpClientUtils.getInstance().init(context).config()
                .addHttpClient(new OkHttpManager.ClientBuilder(context).buildClient(JIGSAWS_HTTP_CLIENT_FLAG));
    }

    public void request(String hostUrl,String url, Map<String, Object> param, final Callback requestCallback) {
        HttpClientUtils.doGet(hostUrl).setRequestPath(url)
                .setHttpClientTag(JIGSAWS_HTTP_CLIENT_FLAG)
                .setParams(param)
                .execute(requestCallback);
    }

}
