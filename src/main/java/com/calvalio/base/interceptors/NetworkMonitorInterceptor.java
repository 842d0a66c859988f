/*
 * Passes each request down the OkHttp chain unchanged. When the static ENABLE_MONITOR flag is set,
 * it builds a string map from the response and hands it to a log service looked up through Router.
 * The map holds host, path, HTTP status and success flag, plus request id, code and message taken
 * from a JSON body. The body is read from a clone of the buffered bytes, so the caller still
 * receives a readable response. Entries are sent only when a non-empty code was found, and any
 * failure inside reportResult is swallowed so the response is still returned.
 */
package com.calvalio.base.interceptors;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ILogService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import org.json.JSONObject;

public class NetworkMonitorInterceptor implements Interceptor {
    public static final String KEY_MONITOR_SWITCH = "enableMonitor";
    public static final String STATE_MONITOR_ENABLE = "1";
    public static final String STATE_MONITOR_DISABLE = "0";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Global, mutable switch read on every intercept; it starts false, so nothing is reported
     * until some code sets it.
     */
    public static boolean ENABLE_MONITOR = false;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // When PatchProxy reports the call as supported, its result replaces the whole normal path
        // below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 12009, new Class[]{Chain.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        Request request = chain.request();
        // Reporting runs after proceed, so it sees the final response from the rest of the chain,
        // and the same response object is returned.
        Response response = chain.proceed(request);
        if (ENABLE_MONITOR) {
            reportResult(request,response);
        }
        return response;
    }

    public final void reportResult(Request request,Response response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 12010, new Class[]{Request.class, Response.class}, Void.TYPE).isSupported) {
            return;
        }
        try{
            HttpUrl url = request.url();
            HashMap<String,String> data = new HashMap<>();
            data.put("request_host",url.host());
            data.put("request_path",url.url().getPath());
            data.put("http_code",String.valueOf(response.code()));
            data.put("is_successful",String.valueOf(response.isSuccessful()));
            ResponseBody body = response.body();
            if (body != null){
                BufferedSource source = body.source();
                // Requesting Long.MAX_VALUE buffers the whole body; reading from a clone of that
                // buffer leaves the original bytes in place for whoever reads the response later.
                source.request(Long.MAX_VALUE);
                // Decoded with the platform default charset, not a fixed one.
                String json = source.buffer().clone().readString(Charset.defaultCharset());
                // A body that is not a JSON object throws here, and the catch below drops the
                // whole report.
                JSONObject jsonObject = new JSONObject(json);
                // request_id prefers the snake_case key and falls back to requestId; if neither
                // exists an empty string is stored.
                String reqId = "";
                if (jsonObject.has("request_id")){
                    reqId = jsonObject.getString("request_id");
                }else if (jsonObject.has("requestId")){
                    reqId = jsonObject.getString("requestId");
                }
                data.put("request_id",reqId);
                // code is put only when present, and that alone decides whether anything is logged
                // below.
                if (jsonObject.has("code")){
                    data.put("code",jsonObject.getString("code"));
                }
                String msg = "";
                if (jsonObject.has("message")){
                    msg = jsonObject.getString("message");
                }else if (jsonObject.has("msg")){
                    msg = jsonObject.getString("msg");
                }
                data.put("message",msg);
            }
            // Example: a reply with {"code":"0"} is logged; a reply with no code key, or with a
            // null body, leaves no code in the map and nothing is sent.
            if (data.containsKey("code") && !TextUtils.isEmpty(data.get("code"))){
                ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
                logService.logData("network_monitor","","3",data);
            }
        }catch (Throwable e){
        }
    }
}
