/*
 * Builds and sends the two tracking HTTP calls: fetching the remote tracking config and uploading
 * a JSON batch of events. Each method first offers the call to PatchProxy and returns at once if
 * it reports the call as supported. Otherwise it chains parameters or headers onto an
 * HttpClientUtils request and hands the response to the caller's StringCallback.
 */
package com.base.track.api;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.track.Track;
import com.base.track.constants.TrackConstants;
import com.base.track.http.HttpClientUtils;
import com.base.track.http.StringCallback;
import com.calvalio.cobbler.patch.PatchProxy;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TrackApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @param sdk_type_id sdk类型
     * @param user_id userid
     * @param udid  设备id
     * @param buvid buvid
     * @param game_id 游戏type 接入方的id
     * @param ts 时间戳
     */
    public static void getConfig(String sdk_type_id, String sdkver,
                                 String game_id,
                                 String gameVer,
                                 String user_id,
                                 String udid,
                                 String buvid,
                                 String ts,
                                 StringCallback callback) {
        // When PatchProxy reports the call as supported, the whole request below is skipped and
        // nothing is sent.
        if (PatchProxy.proxy(new Object[]{sdk_type_id, sdkver, game_id, gameVer, user_id, udid, buvid, ts, callback}, null, changeQuickRedirect, true, 10369, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The endpoint is fixed to TrackConstants.trackConfigUrl, and the eight values go out
        // under snake_case parameter names, so sdkver becomes sdk_ver and gameVer becomes
        // game_ver.
        HttpClientUtils
                .doRequest(TrackConstants.trackConfigUrl)
                .setParams("sdk_type_id", sdk_type_id)
                .setParams("sdk_ver", sdkver)//sdk版本号
                .setParams("game_id", game_id)
                .setParams("game_ver", gameVer) //游戏版本号 由接入方传入
                .setParams("user_id", user_id)
                .setParams("udid", udid)
                .setParams("buvid", buvid)
                .setParams("ts", ts)
                .execute(callback);
    }

    public static void reportInfo(String appid,
                                  String topicid,
                                  String sign,
                                  String json, StringCallback callback) {
        if (PatchProxy.proxy(new Object[]{appid, topicid, sign, json, callback}, null, changeQuickRedirect, true, 10370, new Class[]{String.class, String.class, String.class, String.class, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The topic gets the global Track.proid appended only when one is set: for example,
        // topicid EVENT-LOG-TOPIC with proid 7 is sent as EVENT-LOG-TOPIC-7, while an empty or
        // null proid leaves it unchanged.
        if (!TextUtils.isEmpty(Track.proid)) {
            topicid = topicid + "-" + Track.proid;
        }
        MediaType JSONTYPE = MediaType.parse("application/json; charset=utf-8");

        // The json string becomes the body unchanged, with a UTF-8 JSON media type; the
        // Content-Type header below is also set explicitly.
        RequestBody requestBody = RequestBody.create(JSONTYPE, json);
        HttpClientUtils
                .doRequest(TrackConstants.reportUrl)
                .setHeaders("L-App-Id", appid)//appID 每个接入方分配的appID
                .setHeaders("L-Topic-Id", topicid)//topicid，有proid时追加
                .setHeaders("L-Sign", sign)
                .setHeaders("Content-Type", "application/json")
                .setHeaders("Accept", "application/json")
                .setRequestBody(requestBody)
                .execute(callback);
    }
}
