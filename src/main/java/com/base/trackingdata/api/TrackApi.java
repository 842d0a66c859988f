/*
 * Sends the tracking SDK's two HTTP requests: fetching the tracking configuration and reporting
 * event JSON. Both static methods first let the patch hook take the call. They then return
 * silently if the endpoint URL stored on Track is empty. Otherwise they build a request through
 * HttpClientUtils and pass the caller's callback to execute. getConfig sends identifying values as
 * request params, while reportInfo sends a JSON body plus app, topic and sign headers.
 */
package com.base.trackingdata.api;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.base.trackingdata.http.HttpClientUtils;
import com.base.trackingdata.http.StringCallback;
import com.calvalio.cobbler.patch.PatchProxy;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TrackApi {
    // hot-patch redirect hook
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void getConfig(String typeid, String sdk_ver, String gameid,
                                 String game_ver, String userid, String udid,
                                 String buvid, String suffix, final StringCallback callback) {
        // If the proxy result reports isSupported, the method returns here without running its own
        // body.
        if (PatchProxy.proxy(new Object[]{typeid, sdk_ver, gameid, game_ver, userid, udid, buvid, suffix, callback},
                null, changeQuickRedirect, true, 10598,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class,
                        String.class, String.class, StringCallback.class}, void.class).isSupported) {
            return;
        }
        // With no config URL the method returns before any request, so the callback is never
        // invoked and the caller gets no response at all.
        if (TextUtils.isEmpty(Track.trackConfigUrl)) {
            return;
        }
        // The suffix argument goes out under the key ts, not under its own name.
        HttpClientUtils.doRequest(Track.trackConfigUrl)
                .setParams("sdk_type_id", typeid)
                .setParams("sdk_ver", sdk_ver)
                .setParams("game_id", gameid)
                .setParams("game_ver", game_ver)
                .setParams("user_id", userid)
                .setParams("udid", udid)
                .setParams("buvid", buvid)
                .setParams("ts", suffix)
                .execute(callback);
    }

    public static void reportInfo(String appid, String topicid, String sign, String json, final  StringCallback callback) {
        if (PatchProxy.proxy(new Object[]{appid, topicid, sign, json, callback}, null, changeQuickRedirect, true,
                10599, new Class[]{String.class, String.class, String.class, String.class, StringCallback.class},
                void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(Track.reportUrl)) {
            return;
        }
        // A non-empty Track.proid is joined with a dash, so topicid EVENT-LOG-TOPIC and proid 7
        // give the header value EVENT-LOG-TOPIC-7.
        String topics = (!TextUtils.isEmpty(Track.proid)) ? topicid + "-" + Track.proid : topicid;
        // The body is the raw json string encoded as UTF-8, and it is sent exactly as the caller
        // passed it.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpClientUtils.doRequest(Track.reportUrl)
                .setHeaders("L-App-Id", appid)
                .setHeaders("L-Topic-Id", topics)
                .setHeaders("L-Sign", sign)
                .setHeaders("Content-Type", "application/json")
                .setHeaders("Accept", "application/json")
                .setRequestBody(requestBody)
                .execute(callback);
    }
}
