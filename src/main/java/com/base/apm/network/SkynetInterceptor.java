/*
 * Times each request as it passes through the rest of the OkHttp chain and, when the Skynet
 * NetworkPlugin's trace config allows it, reports a RequestRecordBean that describes the outcome.
 * intercept proceeds first and catches any IOException. It then builds the bean with getRecordBean
 * and fills in success or failure details before calling ReportHelper.report. The caught exception
 * is rethrown afterwards, so callers get the same result or exception that chain.proceed produced.
 */
package com.base.apm.network;

import com.base.apm.Skynet;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.net.InetAddress;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SkynetInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 77,
                new Class[]{Interceptor.Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Response response = null;
        // The exception is held instead of thrown at once, so a failed request can still be
        // reported; it is rethrown at the end.
        IOException failure = null;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            failure = e;
        }

        // Reporting needs Skynet to be installed, a NetworkPlugin and a non-null config; otherwise
        // the response or exception passes through unchanged.
        if (Skynet.isInstalled()) {
            NetworkPlugin networkPlugin = Skynet.with().getPluginByClass(NetworkPlugin.class);
            if (networkPlugin != null) {
                NetworkTraceConfig config = networkPlugin.getNetworkTraceConfig();
                if (config != null) {
                    // Success means a 2xx response and is reported only when traceNetSuccessEnable
                    // is set. totalCost covers the rest of the chain plus building the bean.
                    if (config.traceNetSuccessEnable && response != null && response.isSuccessful()) {
                        RequestRecordBean traceBean = getRecordBean(chain);
                        traceBean.isSuccess = true;
                        traceBean.isRedirect = response.isRedirect();
                        traceBean.totalCost = System.currentTimeMillis() - start;
                        ReportHelper.report(traceBean);
                    } else if (config.traceNetFailEnable && (response == null || !response.isSuccessful())) {
                        RequestRecordBean traceBean = getRecordBean(chain);
                        traceBean.isSuccess = false;
                        traceBean.query = request.url().encodedQuery();
                        Headers requestHeaders = request.headers();
                        if (requestHeaders != null) {
                            traceBean.requestHeaders = requestHeaders.toString();
                        }
                        if (response != null) {
                            traceBean.code = response.code();
                            traceBean.message = response.message();
                            traceBean.isRedirect = response.isRedirect();
                            traceBean.protocol = response.protocol().toString();
                            Headers headers = response.headers();
                            if (headers != null) {
                                traceBean.responseHeaders = headers.toString();
                            }
                        } else {
                            // -1 marks that no HTTP response was received.
                            traceBean.code = -1;
                        }
                        traceBean.totalCost = System.currentTimeMillis() - start;
                        ReportHelper.report(traceBean);
                    }
                }
            }
        }

        if (failure != null) {
            throw failure;
        }
        return response;
    }


    /**
     * Builds a new bean from the request and, when one is available, from the connection.
     */
    private RequestRecordBean getRecordBean(Chain chain) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 78,
                new Class[]{Interceptor.Chain.class}, RequestRecordBean.class);
        if (result.isSupported) {
            return (RequestRecordBean) result.result;
        }
        Request request = chain.request();
        RequestRecordBean traceBean = new RequestRecordBean();
        HttpUrl httpUrl = request.url();
        traceBean.host = httpUrl.host();
        traceBean.path = httpUrl.encodedPath();
        traceBean.method = request.method();
        traceBean.isHttps = request.isHttps();
        // chain.connection() is null for an application interceptor, and then the protocol and
        // address fields stay unset.
        Connection connection = chain.connection();
        if (connection != null) {
            traceBean.protocol = connection.protocol() != null ? connection.protocol().toString() : null;
            if (connection.socket() != null) {
                // The address is read from the connected socket, so hostIp is the remote address
                // actually used rather than one resolved from the URL.
                InetAddress address = connection.socket().getInetAddress();
                traceBean.hostIp = address != null ? address.getHostAddress() : null;
                traceBean.hostName = address != null ? address.getHostName() : null;
                traceBean.canonicalHostName = address != null ? address.getCanonicalHostName() : null;
            }
        }
        return traceBean;
    }
}
