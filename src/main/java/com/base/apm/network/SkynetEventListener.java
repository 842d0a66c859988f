/*
 * Collects per-call timing and diagnostic data for OkHttp by overriding EventListener callbacks
 * and writing everything into one RequestRecordBean. Each start callback stores the current
 * timestamp in a cost field, and the matching end callback overwrites that field with the elapsed
 * milliseconds, so a start must come before its end for the figure to be a duration. callStart
 * records the request identity and the base time. The request and response callbacks add an id,
 * status and headers. callEnd or callFailed then computes totalCost and passes the bean to
 * ReportHelper through reportResult. Each non-empty method first asks PatchProxy and skips its own
 * body when the result is supported.
 */
package com.base.apm.network;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.FormBody;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SkynetEventListener extends EventListener {
    public static String TAG = SkynetEventListener.class.getSimpleName();
    /**
     * Static and shared by all instances; it is passed to every PatchProxy.proxy call in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One bean per listener instance. Because the factory builds a new listener for each call, the
     * bean gathers one call's data and is reported from callEnd or callFailed.
     */
    public RequestRecordBean recordBean = new RequestRecordBean();

    @Override
    public void callStart(Call call) {
        // When PatchProxy returns a supported result, the rest of the method is skipped; the same
        // guard opens each overriding method below.
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 58, new Class[]{Call.class},
                void.class).isSupported) {
            return;
        }
        // All four fields come from the same request URL. If any access throws, url is cleared so
        // reportResult can fill it later, while fields already assigned keep their values.
        try {
            recordBean.method = call.request().method();
            recordBean.host = call.request().url().host();
            recordBean.url = call.request().url().url().toString();
            recordBean.path = call.request().url().encodedPath();
        } catch (Exception e) {
            recordBean.url = null;
        }
        // Base time for totalCost in callEnd and callFailed; it is set after the try, so it is
        // recorded even when reading the URL fails.
        recordBean.callStartTime = System.currentTimeMillis();
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        if (PatchProxy.proxy(new Object[]{call, domainName}, this, changeQuickRedirect, false, 59,
                new Class[]{Call.class, String.class}, void.class).isSupported) {
            return;
        }
        // dnsCost holds the start timestamp until dnsEnd turns it into a duration.
        recordBean.dnsCost = System.currentTimeMillis();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        if (PatchProxy.proxy(new Object[]{call, domainName, inetAddressList}, this, changeQuickRedirect, false, 60,
                new Class[]{Call.class, String.class, List.class}, void.class).isSupported) {
            return;
        }
        // Example: start stored as 1000 and now is 1045, so dnsCost becomes 45 ms.
        recordBean.dnsCost = System.currentTimeMillis() - recordBean.dnsCost;
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        if (PatchProxy.proxy(new Object[]{call, inetSocketAddress, proxy}, this, changeQuickRedirect, false, 61,
                new Class[]{Call.class, InetSocketAddress.class, Proxy.class}, void.class).isSupported) {
            return;
        }
        // Same pattern as DNS: connectCost holds the start timestamp until connectEnd or
        // connectFailed subtracts it.
        recordBean.connectCost = System.currentTimeMillis();
    }

    @Override
    public void secureConnectStart(Call call) {
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        if (PatchProxy.proxy(new Object[]{call, inetSocketAddress, proxy, protocol}, this, changeQuickRedirect, false, 62,
                new Class[]{Call.class, InetSocketAddress.class, Proxy.class, Protocol.class}, void.class).isSupported) {
            return;
        }
        recordBean.connectCost = System.currentTimeMillis() - recordBean.connectCost;
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        if (PatchProxy.proxy(new Object[]{call, inetSocketAddress, proxy, protocol, ioe}, this, changeQuickRedirect, false, 63,
                new Class[]{Call.class, InetSocketAddress.class, Proxy.class, Protocol.class, IOException.class},
                void.class).isSupported) {
            return;
        }
        // A failed attempt still gets a duration measured from the latest connectStart. The
        // failure flag is never cleared here, so it stays true even if a later connectEnd follows.
        recordBean.connectCost = System.currentTimeMillis() - recordBean.connectCost;
        recordBean.isConnectFailed = true;
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        if (PatchProxy.proxy(new Object[]{call, connection}, this, changeQuickRedirect, false, 64,
                new Class[]{Call.class, Connection.class}, void.class).isSupported) {
            return;
        }
        // Only the negotiated protocol is taken from the connection; protocol is left untouched
        // when connection is null.
        if (connection != null) {
            recordBean.protocol = connection.protocol() != null ? connection.protocol().toString() : null;
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
    }

    @Override
    public void requestHeadersStart(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 65, new Class[]{Call.class},
                void.class).isSupported) {
            return;
        }
        // Both fields hold the start timestamp here; requestHeadersEnd converts them into
        // durations.
        recordBean.requestHeaderCost = System.currentTimeMillis();
        recordBean.upCost = recordBean.requestHeaderCost;
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        if (PatchProxy.proxy(new Object[]{call, request}, this, changeQuickRedirect, false, 66,
                new Class[]{Call.class, Request.class}, void.class).isSupported) {
            return;
        }
        recordBean.requestHeaderCost = System.currentTimeMillis() - recordBean.requestHeaderCost;
        // upCost starts as the header duration and requestBodyEnd adds the body duration. With a
        // body, upCost = header + body time, for example 3 + 12 = 15 ms; without one it equals the
        // header time.
        recordBean.upCost = recordBean.requestHeaderCost;

        // Looks up a request id. For POST it takes the first FormBody field whose encoded name is
        // request_id or requestId. For other methods it reads the requestId query parameter and
        // falls back to request_id. Any exception is printed and ignored, so the timing already
        // recorded is kept.
        try {
            if (request.method().equalsIgnoreCase("POST")) {
                RequestBody requestBody = request.body();
                if (requestBody instanceof FormBody) {
                    FormBody formBody = (FormBody) requestBody;
                    if (formBody != null) {
                        for (int i = 0; i < formBody.size(); i++) {
                            if ("request_id".equals(formBody.encodedName(i))
                                    || "requestId".equals(formBody.encodedName(i))) {
                                // Stores the encoded value as it appears in the body, and the loop
                                // stops at the first matching field.
                                recordBean.requestId = formBody.encodedValue(i);
                                break;
                            }
                        }
                    }
                } else if (requestBody instanceof MultipartBody) {

                }
            } else {
                String requestId;
                HttpUrl url = request.url();
                requestId = url.queryParameter("requestId");
                if (TextUtils.isEmpty(requestId)) {
                    requestId = url.queryParameter("request_id");
                }
                // Null is assigned when neither query parameter exists.
                recordBean.requestId = requestId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 67, new Class[]{Call.class},
                void.class).isSupported) {
            return;
        }
        recordBean.requestBodyCost = System.currentTimeMillis();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        if (PatchProxy.proxy(new Object[]{call, Long.valueOf(byteCount)}, this, changeQuickRedirect, false, 68,
                new Class[]{Call.class, long.class}, void.class).isSupported) {
            return;
        }
        recordBean.requestBodyCost = System.currentTimeMillis() - recordBean.requestBodyCost;
        // Adds the body time to the header time already held in upCost.
        recordBean.upCost += recordBean.requestBodyCost;
    }

    @Override
    public void responseHeadersStart(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 69, new Class[]{Call.class},
                void.class).isSupported) {
            return;
        }
        // responseTime keeps the absolute timestamp at which the response headers began; the two
        // cost fields start from the same value and are turned into durations later.
        recordBean.responseTime = System.currentTimeMillis();
        recordBean.responseHeaderCost = recordBean.responseTime;
        recordBean.downCost = recordBean.responseTime;
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 70,
                new Class[]{Call.class, Response.class}, void.class).isSupported) {
            return;
        }
        recordBean.responseHeaderCost = System.currentTimeMillis() - recordBean.responseHeaderCost;
        // isSuccessful means a 2xx status. Code, message, query and both header blocks are
        // captured only for other statuses, so successful records carry none of them.
        recordBean.isSuccess = response.isSuccessful();
        recordBean.isHttps = response.request() != null ? response.request().isHttps() : false;
        if (!recordBean.isSuccess) {
            recordBean.code = response.code();
            recordBean.message = response.message();

            Request request = response.request();
            if (request != null) {
                HttpUrl url = request.url();
                recordBean.query = url != null ? url.encodedQuery() : null;
                recordBean.requestHeaders = request.headers() != null ? request.headers().toString() : null;
            }
            recordBean.responseHeaders = response.headers() != null ? response.headers().toString() : null;
        }

        recordBean.isRedirect = response.isRedirect();
    }

    @Override
    public void responseBodyStart(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 71, new Class[]{Call.class},
                void.class).isSupported) {
            return;
        }
        recordBean.responseBodyCost = System.currentTimeMillis();
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        if (PatchProxy.proxy(new Object[]{call, Long.valueOf(byteCount)}, this, changeQuickRedirect, false, 72,
                new Class[]{Call.class, long.class}, void.class).isSupported) {
            return;
        }
        // 下载完成
        long now = System.currentTimeMillis();
        recordBean.responseBodyCost = now - recordBean.responseBodyCost;
        // downCost runs from the start of the response headers to the end of the body. Example:
        // headers start at 2000, the body starts at 2010 and ends at 2050, so responseBodyCost is
        // 40 and downCost is 50.
        recordBean.downCost = now - recordBean.downCost;
    }

    @Override
    public void callEnd(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 73, new Class[]{Call.class},
                void.class).isSupported) {
            return;
        }
        // Elapsed time from callStart to the end of the call.
        recordBean.totalCost = System.currentTimeMillis() - recordBean.callStartTime;

        reportResult(call);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        if (PatchProxy.proxy(new Object[]{call, ioe}, this, changeQuickRedirect, false, 74,
                new Class[]{Call.class, IOException.class}, void.class).isSupported) {
            return;
        }
        // Only the exception message is kept; both ending paths then share reportResult.
        recordBean.errorMsg = ioe.getMessage();
        recordBean.totalCost = System.currentTimeMillis() - recordBean.callStartTime;

        reportResult(call);
    }

    private void reportResult(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 75, new Class[]{Call.class},
                void.class).isSupported) {
            return;
        }

        // Refills url when callStart could not set it. If this also fails, url stays null and the
        // bean is still reported.
        if (call != null && TextUtils.isEmpty(recordBean.url)) {
            try {
                recordBean.url = call.request().url().url().toString();
            } catch (Exception e) {
                recordBean.url = null;
            }
        }

        ReportHelper.report(recordBean);
    }

}
