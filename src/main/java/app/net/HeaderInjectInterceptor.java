/*
 * OkHttp interceptor that appends subclass-supplied headers to each outgoing request. intercept
 * fetches the map from getExtraHeaders, and mergeHeaders copies the request's existing headers and
 * adds every non-empty value. The rebuilt request then proceeds down the chain. With no extras, or
 * no merged result, the original request proceeds unchanged.
 */
package app.net;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class HeaderInjectInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Called once per intercepted request; returning null or an empty map leaves the request
     * untouched.
     */
    public abstract Map<String, String> getExtraHeaders();

    public final Headers mergeHeaders(Request request, Map<String, String> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request, map}, this, changeQuickRedirect, false, 15596, new Class[]{Request.class, Map.class}, Headers.class);
        if (proxy.isSupported) {
            return (Headers) proxy.result;
        }
        Headers headers = request.headers();
        if (headers == null || map == null) {
            return null;
        }
        // Uses add, not set, so a name already on the request gains a second value instead of
        // being replaced: an existing "X-A: 1" plus {X-A: 2} sends both.
        Headers.Builder newBuilder = headers.newBuilder();
        for (String name : map.keySet()) {
            String value = map.get(name);
            // Null and empty values are skipped, so a map of only blank values reproduces the
            // original headers.
            if (!TextUtils.isEmpty(value)) {
                newBuilder.add(name, value);
            }
        }
        return newBuilder.build();
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 15597, new Class[]{Interceptor.Chain.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        Request request = chain.request();
        Map<String, String> extraHeaders = getExtraHeaders();
        if (extraHeaders != null && !extraHeaders.isEmpty()) {
            Headers mergeHeaders = mergeHeaders(request, extraHeaders);
            // A null from mergeHeaders falls back to sending the original request.
            if (mergeHeaders != null) {
                return chain.proceed(request.newBuilder().headers(mergeHeaders).build());
            }
            return chain.proceed(request);
        }
        return chain.proceed(request);
    }
}
