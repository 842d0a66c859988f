/*
 * Sends three friend-relationship authorization requests (grant, query and revoke) through the
 * inherited execute method, parses each JSON reply, reports the outcome to an In2Callback and
 * records a tracking event for it. Each request follows the same path: a StringCallback rejects an
 * empty body, reads "code" and "message", treats code "0" as success, and turns parse errors and
 * HTTP errors into onFailed with the exception text. The query request also requires data.scope to
 * equal USER_RELATION before it reports success. The log service is looked up once in the
 * constructor and may be null, in which case tracking is skipped.
 */
package com.calvalio.floatball.model;

import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.In2Callback;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.service.ILogService;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：好友关系授权相关<br>
 */
public class FriendsAuthModel extends Base2Model {

    /**
     * Looked up through the router when the model is built; logData checks it for null, so a
     * missing service only disables tracking.
     */
    public ILogService logService;

    public FriendsAuthModel() {
        logService = (ILogService) Router.getInstance()
                .build("/gsc_log_interface_library/LogInterface")
                .navigation();

    }

    @Override
    public List<String> getUrls() {
        // The hosts come from the shared global config rather than being fixed in this model.
        return GSCBaseConfig.getInstance().getFreeFlowHosts();
    }
    //log埋点上报
    private void logData(String position, String result, String message) {
        // Sends a three-entry map under the event name friends_relationship_auth; in grant and
        // revoke the result is "1" for success, "0" for a server rejection and "-1" for an empty
        // body, parse error or HTTP error.
        if (logService == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("position", position);
        map.put("result", result);
        map.put("message", message);
        logService.logData("friends_relationship_auth", "", "3", map);
    }

    /**
     * 好友关系授权
     */
    public void friendsAuth(Map map, final In2Callback callback) {
        // The caller's map is passed to execute unchanged as the request parameters for the grant
        // path.
        execute(map, "/game/sr/authority/grant", new StringCallback() {

            /**
             * 获取Response
             *
             * @param request 请求对象
             * @param result  请求结果
             */
            @Override
            public void onSuccess(Request request, String result) {
                super.onSuccess(request, result);
                // With a null callback this returns before logging, so successful responses record
                // no event, while onError still logs.
                if (callback == null) return;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws JSONException when "code" or "message" is absent, so
                        // {"code":"0"} ends in the catch block; Android's JSONObject coerces a
                        // numeric 0 to "0".
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        // Any code other than "0" hands the server's message to onFailed.
                        if ("0".equals(code)) {
                            logData("auth_grant_result", "1", "auth_grant_result");
                            callback.onSuccess(message);
                        } else {
                            logData("auth_grant_result", "0", "auth_grant_result");
                            callback.onFailed(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        logData("auth_grant_result", "-1", e.getMessage());
                        callback.onFailed(e.getMessage());
                    }
                } else {
                    // An empty or null body is reported with its own fixed text, separate from
                    // parse errors.
                    logData("auth_grant_result", "-1", "response is null");
                    callback.onFailed("response is null");
                }

            }

            /**
             * 返回失败
             *
             * @param request  请求对象
             * @param previous 请求异常
             */
            @Override
            public void onError(Request request, HttpException previous) {
                super.onError(request, previous);
                // This runs even when callback is null, unlike the success path.
                logData("auth_grant_result", "-1", previous.getMessage());
                if (callback != null) {
                    callback.onFailed(previous.getMessage());
                }
            }
        });
    }

    /**
     * 查询授权范围
     */
    public void friendsAuthQuery(Map map, final In2Callback callback) {
        // The query uses the same request and parse flow, but success depends on the returned
        // scope rather than on the code alone.
        execute(map, "/game/sr/authority/query", new StringCallback() {

            /**
             * 获取Response
             *
             * @param request 请求对象
             * @param result  请求结果
             */
            @Override
            public void onSuccess(Request request, String result) {
                super.onSuccess(request, result);
                if (callback == null) return;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        if ("0".equals(code)) {
                            // Both data and data.scope must be non-null; otherwise it fails with
                            // "未授权" and logs "0". A data value that is not an object makes
                            // getJSONObject throw, which lands in the catch.
                            if (!jsonObject.isNull("data") && !jsonObject.getJSONObject("data").isNull("scope")) {
                                String scopes = jsonObject.getJSONObject("data").getString("scope");
                                // Example: data {"scope":"USER_RELATION"} leads to
                                // onSuccess("USER_RELATION"); data {"scope":"OTHER"} leads to
                                // onFailed("OTHER"), yet both log result "1".
                                if (!TextUtils.isEmpty(scopes) && "USER_RELATION".equals(scopes)) {
                                    logData("auth_query_result", "1", "auth_query_result");
                                    callback.onSuccess(scopes);
                                } else {
                                    logData("auth_query_result", "1", "auth_query_result");
                                    callback.onFailed(scopes);
                                }
                            } else {
                                logData("auth_query_result", "0", "auth_query_result");
                                callback.onFailed("未授权");
                            }
                        } else {
                            logData("auth_query_result", "-1", message);
                            // Code and message are joined with no separator, so code "5" and
                            // message "err" produce "5err".
                            callback.onFailed(code + message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        logData("auth_query_result", "-1", e.getMessage());
                        callback.onFailed(e.getMessage());
                    }
                } else {
                    logData("auth_query_result", "-1", "response is null");
                    callback.onFailed("response is null");
                }

            }

            /**
             * 返回失败
             *
             * @param request  请求对象
             * @param previous 请求异常
             */
            @Override
            public void onError(Request request, HttpException previous) {
                super.onError(request, previous);
                logData("auth_query_result", "-1", previous.getMessage());
                if (callback != null) {
                    callback.onFailed(previous.getMessage());
                }
            }
        });
    }

    /**
     * 好友关系授权--退出授权
     */
    public void friendsAuthCancel(Map map, final In2Callback callback) {
        // Same structure as the grant request, logged under position auth_revoke_result.
        execute(map, "/game/sr/authority/revoke", new StringCallback() {

            /**
             * 获取Response
             *
             * @param request 请求对象
             * @param result  请求结果
             */
            @Override
            public void onSuccess(Request request, String result) {
                super.onSuccess(request, result);
                if (callback == null) return;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        if ("0".equals(code)) {
                            logData("auth_revoke_result", "1", "auth_revoke_result");
                            callback.onSuccess(message);
                        } else {
                            logData("auth_revoke_result", "0", "auth_revoke_result");
                            callback.onFailed(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        logData("auth_revoke_result", "-1", e.getMessage());
                        callback.onFailed(e.getMessage());
                    }
                } else {
                    logData("auth_revoke_result", "-1", "response is null");
                    callback.onFailed("response is null");
                }

            }

            /**
             * 返回失败
             *
             * @param request  请求对象
             * @param previous 请求异常
             */
            @Override
            public void onError(Request request, HttpException previous) {
                super.onError(request, previous);
                logData("auth_revoke_result", "-1", previous.getMessage());
                if (callback != null) {
                    callback.onFailed(previous.getMessage());
                }
            }
        });
    }
}
