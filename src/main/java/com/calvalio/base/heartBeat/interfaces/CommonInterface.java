/*
 * Builds GET and POST requests with the HttpClientUtils builder, against either one url or a list
 * of hosts, and every method swaps the User-Agent header for getUserAgent(). Short overloads
 * forward to the full ones with a -1L timeout and -1 max switch times. The full ones divide the
 * millisecond timeout by 1000 before calling setTimeout. The requestGet and requestPost overloads
 * and getUserAgent first call PatchProxy.proxy and skip their own body when it reports
 * isSupported. The requestBase and requestBaseGet methods build the request directly without that
 * check. Results reach the caller only through the supplied Callback.
 */
package com.calvalio.base.heartBeat.interfaces;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.heartBeat.HeartBeatProvider;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.Callback;

import java.util.List;
import java.util.Map;

@SuppressWarnings({ "unused", "WeakerAccess" })
public class CommonInterface {

    // CDN_HOST is a scheme-and-host root, while the four constants after it begin with a slash.
    // That form fits the path argument that each method below passes to setRequestPath, apart from
    // the url or hostList host.
    public static final String CDN_HOST = "https://static.sdkhost.example";
    public static final String VERIFY_CHANNEL_HREAT = "/app/verify.channel";
    public static final String TIME_HEARTBEAT = "/app/v2/time/heartbeat";
    public static final String TIME_CONF = "/app/time/conf";
    public static final String DATA_SDK_HOT_CONFIG = "/gamesdk/dataSdkHotConfig.json";

    // getUserAgent does not read this constant; it returns the userAgent of HeartBeatProvider's
    // connection config.
    public static final String USER_AGENT = "Mozilla/5.0 GameSDK";

    // Static hook passed to each PatchProxy.proxy call in this class; a result with isSupported
    // set replaces the method body.
    public static ChangeQuickRedirect changeQuickRedirect;

    // A supported PatchProxy result is cast to String and returned. Otherwise the value is fetched
    // from HeartBeatProvider.getConnectionConfig() each time this is called.
    public static String getUserAgent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11925, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return HeartBeatProvider.getConnectionConfig().userAgent;
        }
    }

    // Deprecated single-url POST. It sets no timeout or switch count and does not consult
    // PatchProxy.
    @Deprecated
    public static void requestBase(Map<String, Object> params, String url, final String path, final Callback callback) {
        // The User-Agent header is removed before it is set, so the value sent does not depend on
        // whether setHeaders adds to or replaces an existing header.
        HttpClientUtils.doPost(url).setRequestPath(path).removeHeader("User-Agent").setHeaders("User-Agent", getUserAgent()).setParams(params)
            .execute(callback);
    }

    public static <T> void requestGet(String url, String path, Callback<T> callback) {
        // Delegates with -1L and -1 so that every single-url GET shares one builder chain. A
        // supported PatchProxy result ends the call with no request sent.
        if (PatchProxy.proxy(new Object[]{url, path, callback}, null, changeQuickRedirect, true, 11924, new Class[]{String.class, String.class,
                Callback.class}, void.class).isSupported) {
            return;
        } else {
            requestGet(url, path, -1L, -1, callback);
        }
    }

    // POST counterpart of the short GET form: it forwards -1L and -1 to the full single-url POST
    // overload.
    public static <T> void requestPost(Map<String, Object> params, String url, String path, Callback<T> callback) {
        if (PatchProxy.proxy(new Object[]{params, url, path, callback}, null, changeQuickRedirect, true, 11929, new Class[]{Map.class, String
                .class, String.class, Callback.class}, void.class).isSupported) {
            return;
        } else {
            requestPost(params, url, path, -1L, -1, callback);
        }
    }

    // Full single-url GET, the target of the short overload; a supported PatchProxy result returns
    // before any builder is created.
    public static <T> void requestGet(String url, String path, long timeoutMillis, int maxSwitchTimes, Callback<T> callback) {
        if (PatchProxy.proxy(new Object[]{url, path, new Long(timeoutMillis), new Integer(maxSwitchTimes), callback}, null, changeQuickRedirect,
            true, 11926, new Class[]{String.class, String.class, long.class, int.class, Callback.class}, void.class).isSupported) {
            return;
        }
        // setTimeout receives whole seconds from long division: 1500 gives 1 and 999 gives 0. The
        // -1L default also gives 0 because Java truncates toward zero. maxSwitchTimes is passed
        // through unchanged, -1 included.
        HttpClientUtils.doGet(url).setRequestPath(path).removeHeader("User-Agent").setHeaders("User-Agent", getUserAgent())
            .setTimeout(timeoutMillis / 1000).setMaxSwitchTimes(maxSwitchTimes).execute(callback);
    }

    // Full single-url POST; the timeout conversion matches the GET form, e.g. 2500 ms becomes 2.
    public static <T> void requestPost(Map<String, Object> params, String url, String path, long timeoutMillis, int maxSwitchTimes, Callback<T> callback) {
        if (PatchProxy.proxy(new Object[]{params, url, path, new Long(timeoutMillis), new Integer(maxSwitchTimes), callback}, null, changeQuickRedirect,
            true, 11930, new Class[]{Map.class, String.class, String.class, long.class, int.class, Callback.class}, void.class).isSupported) {
            return;
        }
        // The only difference from the GET chain is that params are attached with setParams after
        // the timeout and switch count.
        HttpClientUtils.doPost(url).setRequestPath(path).removeHeader("User-Agent").setHeaders("User-Agent", getUserAgent())
            .setTimeout(timeoutMillis / 1000).setMaxSwitchTimes(maxSwitchTimes).setParams(params).execute(callback);
    }

    // Deprecated single-url POST that also hands probePath to setProbePath. It still has no patch
    // check, timeout or switch count.
    @Deprecated
    public static void requestBase(Map<String, Object> params, String url, final String path, final String probePath, final Callback callback) {
        HttpClientUtils.doPost(url).setRequestPath(path).removeHeader("User-Agent").setHeaders("User-Agent", getUserAgent()).setProbePath(probePath)
            .setParams(params).execute(callback);
    }

    // Host-list shorthand that forwards the same -1L and -1 defaults to the list overload.
    public static <T> void requestGet(List<String> hostList, String path, Callback<T> callback) {
        if (PatchProxy.proxy(new Object[]{hostList, path, callback}, null, changeQuickRedirect, true, 11927, new Class[]{List.class, String.class,
                Callback.class}, void.class).isSupported) {
            return;
        } else {
            requestGet(hostList, path, -1L, -1, callback);
        }
    }

    // The whole hostList goes to doGet. How HttpClientUtils uses maxSwitchTimes across those hosts
    // is decided inside that library.
    public static <T> void requestGet(List<String> hostList, String path, long timeoutMillis, int maxSwitchTimes, Callback<T> callback) {
        if (PatchProxy.proxy(new Object[]{hostList, path, new Long(timeoutMillis), new Integer(maxSwitchTimes), callback}, null, changeQuickRedirect,
            true, 11928, new Class[]{List.class, String.class, long.class, int.class, Callback.class}, void.class).isSupported) {
            return;
        }
        // Same seconds conversion as the single-url GET, e.g. 30000 ms becomes 30.
        HttpClientUtils.doGet(hostList).setRequestPath(path).removeHeader("User-Agent").setHeaders("User-Agent", getUserAgent())
            .setTimeout(timeoutMillis / 1000).setMaxSwitchTimes(maxSwitchTimes).execute(callback);
    }

    // Host-list POST shorthand that forwards -1L and -1 to the full list overload.
    public static <T> void requestPost(Map<String, Object> params, List<String> hostList, String path, Callback<T> callback) {
        if (PatchProxy.proxy(new Object[]{params, hostList, path, callback}, null, changeQuickRedirect, true, 11931, new Class[]{Map.class, List
                .class, String.class, Callback.class}, void.class).isSupported) {
            return;
        } else {
            requestPost(params, hostList, path, -1L, -1, callback);
        }
    }

    public static <T> void requestPost(Map<String, Object> params, List<String> hostList, String path, long timeoutMillis, int maxSwitchTimes, Callback<T>
            callback) {
        // The arguments and their classes are boxed for PatchProxy, the long and int as Long and
        // Integer, and they match the signature in order.
        if (PatchProxy.proxy(new Object[]{params, hostList, path, new Long(timeoutMillis), new Integer(maxSwitchTimes), callback},
            null,
            changeQuickRedirect,
            true,
            11932,
            new Class[]{Map.class, List
                .class, String.class, long.class, int.class, Callback.class},
            void.class).isSupported) {
            return;
        }
        // The chain matches the single-url POST except that doPost receives the host list.
        HttpClientUtils.doPost(hostList).setRequestPath(path).removeHeader("User-Agent").setHeaders("User-Agent", getUserAgent())
            .setTimeout(timeoutMillis / 1000).setMaxSwitchTimes(maxSwitchTimes).setParams(params).execute(callback);
    }

    // GET form of requestBase: the params go in the query.
    public static void requestBaseGet(Map<String, Object> params, List<String> hostList, final String path, final Callback callback) {
        // Unlike requestGet, this attaches params with setParams and skips the PatchProxy check,
        // timeout and switch count.
        HttpClientUtils.doGet(hostList).setRequestPath(path).removeHeader("User-Agent").setHeaders("User-Agent", getUserAgent()).setParams(params)
            .execute(callback);
    }

    // Deprecated host-list POST with no timeout, switch count or patch check.
    @Deprecated
    public static void requestBase(Map<String, Object> params, List<String> hostList, final String path, final Callback callback) {
        HttpClientUtils.doPost(hostList).setRequestPath(path).removeHeader("User-Agent").setHeaders("User-Agent", getUserAgent()).setParams(params)
            .execute(callback);
    }

    // Deprecated host-list POST that adds setProbePath after setParams.
    @Deprecated
    public static void requestBase(Map<String, Object> params, List<String> hostList, final String path, final String probePath, final Callback callback) {
        HttpClientUtils.doPost(hostList).setRequestPath(path).removeHeader("User-Agent").setHeaders("User-Agent", getUserAgent()).setParams(params)
            .setProbePath(probePath).execute(callback);
    }

    // Deprecated POST that also applies timeoutMillis / 1000 seconds and maxSwitchTimes, still
    // without a PatchProxy check. Callers must pass both values because nothing is defaulted here.
    @Deprecated
    public static void requestBase(Map<String, Object> params, List<String> hostList, final String path, long timeoutMillis, int maxSwitchTimes,
            final Callback callback) {
        HttpClientUtils.doPost(hostList).setRequestPath(path).removeHeader("User-Agent").setHeaders("User-Agent", getUserAgent()).setParams(params)
            .setTimeout(timeoutMillis / 1000).setMaxSwitchTimes(maxSwitchTimes).execute(callback);
    }

    // Combines the probePath and timeout forms in a single chain; timeoutMillis is converted the
    // same way, so 5000 gives 5.
    @Deprecated
    public static void requestBase(Map<String, Object> params, List<String> hostList, final String path, long timeoutMillis, int maxSwitchTimes, final
            String probePath, final Callback callback) {
        HttpClientUtils.doPost(hostList).setRequestPath(path).removeHeader("User-Agent").setHeaders("User-Agent", getUserAgent()).setParams(params)
            .setTimeout(timeoutMillis / 1000).setProbePath(probePath).setMaxSwitchTimes(maxSwitchTimes).execute(callback);
    }
}
