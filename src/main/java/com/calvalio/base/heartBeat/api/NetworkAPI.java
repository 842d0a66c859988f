/*
 * Wraps the HTTP calls of the heartbeat module: a CDN config fetch, the config and heartbeat
 * requests, and a game-info upload. Each call adapts the HTTP library's StringCallback, mapping
 * onError to APICallback.onFail and onSuccess to onSuccess and passing the body through unchanged.
 * Host lists come from HeartBeatManager's schema host list and paths from HeartBeatProvider's
 * connection config. The constructor only reads the game-info URLs from the static data of
 * PreDefined.
 */
package com.calvalio.base.heartBeat.api;

import com.calvalio.base.heartBeat.HeartBeatProvider;
import com.calvalio.base.heartBeat.interfaces.APICallback;
import com.calvalio.base.heartBeat.interfaces.CommonInterface;
import com.calvalio.base.heartBeat.interfaces.PreDefined;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class NetworkAPI {
    public PreDefined predefined;

    //url list
    public String gameInfoUrl;
    /**
     * Both URLs stay null when static data is missing or lacks the key, and requestGameInfo hands
     * them to getSchema as they are.
     */
    public String gameInfoUrlNet;

    public NetworkAPI(PreDefined preDefined) {
        predefined = preDefined;

        // Any missing level of static data leaves both URLs null but still keeps predefined.
        if (preDefined == null || preDefined.getStaticData() == null || preDefined.getStaticData().isEmpty()) {
            return;
        }

        if (preDefined.getStaticData().containsKey("GAME_INFO_URL")) {
            gameInfoUrl = preDefined.getStaticData().get("GAME_INFO_URL").toString();
        }
        if (preDefined.getStaticData().containsKey("GAME_INFO_URL_NET")) {
            gameInfoUrlNet = preDefined.getStaticData().get("GAME_INFO_URL_NET").toString();
        }

    }

    /**
     * 下载CDN时获取的配置
     *
     * @param callback 回调
     */
    public void fetchCdnConfig(final APICallback callback) {
        // With no PreDefined this returns without calling the callback, so a CDNCallback waiting
        // in ConfigLoader.loadCdnConfig is never answered.
        if (predefined == null) {
            return;
        }
        // The CDN hosts are copied into a new list before being handed to the request, and the
        // request carries an empty parameter map.
        List<String> cdnList = new ArrayList<>(HeartBeatProvider.getConnectionConfig().cdnHosts);
        Map<String, Object> params = new HashMap<>();
        CommonInterface.requestBaseGet(params, cdnList, HeartBeatProvider.getConnectionConfig().cdnPath, new StringCallback() {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Request request, HttpException e) {
                super.onError(request, e);
                callback.onFail(e);
            }

            @Override
            public void onSuccess(Request request, String s) {
                super.onSuccess(request, s);
                callback.onSuccess(s);
            }
        });
    }

    /**
     * 游戏信息上传接口
     *
     * @param params   参数map
     * @param callback 回调
     */
    public void requestGameInfo(final Map<String, Object> params, final APICallback callback) {
        // The callback argument is not used; the response goes to a plain StringCallback whose
        // result is not passed on.
        String gameHostList = HeartBeatManager.getInstance().getSchemaHostList().getSchema(gameInfoUrl, gameInfoUrlNet);

        CommonInterface.requestBase(params, gameHostList, "", new StringCallback());
    }

    /**
     * config接口
     *
     * @param params 游戏相关信息
     * @param callback 回调
     */
    public void requestConfig(Map<String, Object> params, final APICallback callback) {
        // The removal changes the map the caller passed in, so appkey is gone from it after this
        // call.
        if (params.containsKey("appkey")) {
            params.remove("appkey");
        }
        // Config requests use the config host list and the config path; heartbeats use the general
        // host list; both pass the same verify path.
        CommonInterface.requestBase(params, HeartBeatManager.getInstance().getSchemaHostList().getConfigSchemaHostList(),
                HeartBeatProvider.getConnectionConfig().configPath, HeartBeatProvider.getConnectionConfig().verifyPath, new StringCallback() {

                    @Override
                    public void onError(Request request, HttpException e) {
                        super.onError(request, e);
                        callback.onFail(e);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Request request, String s) {
                        super.onSuccess(request, s);
                        callback.onSuccess(s);
                    }
                });
    }

    /**
     * 客户端心跳请求
     * @param requestParam
     *            请求参数
     * @param callback
     *            回调
     */
    public void requestHeartbeat(Map<String, Object> requestParam, final APICallback callback) {
        // As in requestConfig, appkey is removed from the caller's own map before sending.
        if (requestParam.containsKey("appkey")) {
            requestParam.remove("appkey");
        }
        // Heartbeats go to the general schema host list rather than the config list, with the
        // heartbeat path from the connection config.
        CommonInterface.requestBase(requestParam, HeartBeatManager.getInstance().getSchemaHostList().getSchemaHostList(),
                HeartBeatProvider.getConnectionConfig().heartbeatPath, HeartBeatProvider.getConnectionConfig().verifyPath, new StringCallback() {


                    @Override
                    public void onError(Request request, HttpException e) {
                        super.onError(request, e);
                        callback.onFail(e);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Request request, String s) {
                        super.onSuccess(request, s);
                        callback.onSuccess(s);
                    }
                });
    }
}
