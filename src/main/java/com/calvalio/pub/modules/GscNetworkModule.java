/*
 * Bridge module that runs GET and POST requests on behalf of the bridge through the
 * HttpClientUtils request builder. Each call copies the host list, path, headers and params from a
 * RequestBean onto a request, executes it asynchronously, and turns the outcome into an
 * InvocationResultBean string for the callback. Transport errors report the exception's code,
 * raised to at least 1, along with its message. A successful body is parsed as an ApiResponse:
 * code 0 passes the raw body through, any other code passes the code and message, and an
 * unparseable body reports code 1 with "Invalid response". doGet and doPost differ only in the
 * builder they start from.
 */
package com.calvalio.pub.modules;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.IBridgeHandler;
import com.base.bridge.InvocationResultBean;
import com.base.bridge.annotations.GscModule;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.request.Request;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

@GscModule(name = "GscNetworkModule")
public class GscNetworkModule extends BaseBridgeHandler {
    public static final String NAME = "GscNetworkModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * requestBean must not be null, because its fields are read before any request exists. Null
     * headers or params maps are simply skipped.
     */
    public void doGet(RequestBean requestBean, IBridgeHandler.BridgeCallback bridgeCallback) {
        if (PatchProxy.proxy(new Object[]{requestBean, bridgeCallback}, this, changeQuickRedirect, false, 14158, new Class[]{RequestBean.class, IBridgeHandler.BridgeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // hosts comes from the JSON "host" list; how several hosts are used is decided inside
        // HttpClientUtils.
        Request getRequest = HttpClientUtils.doGet(requestBean.hosts);
        getRequest.setRequestPath(requestBean.path);
        Map<String, String> headers = requestBean.headers;
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                getRequest.setHeaders(entry.getKey(), entry.getValue());
            }
        }
        Map<String, String> params = requestBean.params;
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                getRequest.setParams(entry.getKey(), entry.getValue());
            }
        }
        // execute takes a callback that reports later, so doGet returns before any result reaches
        // the bridge.
        getRequest.execute(new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(okhttp3.Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 14161, new Class[]{okhttp3.Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The base handler runs first, and the bridge report follows.
                super.onError(request, httpException);
                if (bridgeCallback != null) {
                    int errorCode = httpException.getErrorCode();
                    // For example, an error code of -1 or 0 becomes 1, so a failed request is
                    // never reported with the success code 0, while a code of 404 stays 404.
                    if (errorCode <= 0) {
                        errorCode = 1;
                    }
                    bridgeCallback.onResult(new InvocationResultBean(errorCode, httpException.getMessage()).toString());
                }
            }

            @Override // com.http.lib.callback.StringCallback
            public void onSuccess(okhttp3.Request request, Object response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 14162, new Class[]{okhttp3.Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // This overload receives the body as an Object. It casts it to String and
                // delegates to the String overload below, so a non-String body would throw
                // ClassCastException here.
                onSuccess(request, (String) response);
            }

            public void onSuccess(okhttp3.Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 14160, new Class[]{okhttp3.Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The base handler runs before the body is parsed for the bridge.
                super.onSuccess(request, response);
                if (bridgeCallback != null) {
                    ApiResponse apiResponse;
                    try {
                        // A new Gson is made for each response. fromJson returns null for a null
                        // or empty body and throws JsonParseException, or a subclass such as
                        // JsonSyntaxException, for malformed JSON; both cases end up as null here.
                        apiResponse = new Gson().fromJson(response, ApiResponse.class);
                    } catch (JsonParseException e) {
                        apiResponse = null;
                    }
                    if (apiResponse == null) {
                        bridgeCallback.onResult(new InvocationResultBean(1, "Invalid response").toString());
                        return;
                    }
                    // A body without a "code" field leaves resultCode at its default of 0, so it
                    // is passed on as a success.
                    int code = apiResponse.resultCode;
                    if (code == 0) {
                        // On success the bridge receives the whole raw body string, including any
                        // fields ApiResponse does not declare.
                        bridgeCallback.onResult(new InvocationResultBean(response).toString());
                    } else {
                        // For example, a body of {"code":-101,"message":"x"} gives code -101 and
                        // message "x"; unlike onError, negative codes are not remapped here.
                        bridgeCallback.onResult(new InvocationResultBean(code, apiResponse.resultMessage).toString());
                    }
                }
            }
        });
    }

    /**
     * Follows the same flow as doGet but starts from HttpClientUtils.doPost. Params go through
     * setParams in the same way, and the request class decides how they are encoded for POST.
     */
    public void doPost(RequestBean requestBean, IBridgeHandler.BridgeCallback bridgeCallback) {
        if (PatchProxy.proxy(new Object[]{requestBean, bridgeCallback}, this, changeQuickRedirect, false, 14159, new Class[]{RequestBean.class, IBridgeHandler.BridgeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Request postRequest = HttpClientUtils.doPost(requestBean.hosts);
        postRequest.setRequestPath(requestBean.path);
        Map<String, String> headers = requestBean.headers;
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                postRequest.setHeaders(entry.getKey(), entry.getValue());
            }
        }
        Map<String, String> params = requestBean.params;
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                postRequest.setParams(entry.getKey(), entry.getValue());
            }
        }
        // Uses the same callback logic as in doGet: error codes are raised to at least 1, and the
        // body is parsed as an ApiResponse.
        postRequest.execute(new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(okhttp3.Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 14164, new Class[]{okhttp3.Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(request, httpException);
                if (bridgeCallback != null) {
                    int errorCode = httpException.getErrorCode();
                    // Non-positive transport codes are remapped to 1, exactly as in doGet.
                    if (errorCode <= 0) {
                        errorCode = 1;
                    }
                    bridgeCallback.onResult(new InvocationResultBean(errorCode, httpException.getMessage()).toString());
                }
            }

            @Override // com.http.lib.callback.StringCallback
            public void onSuccess(okhttp3.Request request, Object response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 14165, new Class[]{okhttp3.Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Casts the Object body to String, so a body of any other type would throw
                // ClassCastException.
                onSuccess(request, (String) response);
            }

            public void onSuccess(okhttp3.Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 14163, new Class[]{okhttp3.Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(request, response);
                if (bridgeCallback != null) {
                    ApiResponse apiResponse;
                    try {
                        // Follows the same parsing rules as doGet: a null, empty or malformed body
                        // leads to code 1 with "Invalid response".
                        apiResponse = new Gson().fromJson(response, ApiResponse.class);
                    } catch (JsonParseException e) {
                        apiResponse = null;
                    }
                    if (apiResponse == null) {
                        bridgeCallback.onResult(new InvocationResultBean(1, "Invalid response").toString());
                        return;
                    }
                    int code = apiResponse.resultCode;
                    if (code == 0) {
                        bridgeCallback.onResult(new InvocationResultBean(response).toString());
                    } else {
                        bridgeCallback.onResult(new InvocationResultBean(code, apiResponse.resultMessage).toString());
                    }
                }
            }
        });
    }

    /**
     * The JSON shape the bridge sends: "host" is a list of strings, "headers" and "params" are
     * string-to-string maps, and "path" is passed to setRequestPath.
     */
    public static class RequestBean {
        @SerializedName("host")
        public List<String> hosts;
        @SerializedName("headers")
        public Map<String, String> headers;
        @SerializedName("path")
        public String path;
        @SerializedName("params")
        public Map<String, String> params;
    }

    /**
     * Only the envelope fields are read. Any other field in the body is ignored during parsing and
     * reaches the caller only in the raw string passed on success.
     */
    public static class ApiResponse {
        @SerializedName("code")
        public int resultCode;
        @SerializedName("message")
        public String resultMessage;
    }
}
