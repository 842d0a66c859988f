/*
 * Sends each request through the chain and, when it fails, moves it to another host from the
 * shared SdkConfig host list. interceptWithRetry picks one of three lists by url path and
 * proceeds. On an IOException or a non-200 code it asks HostProber for the next host that answers,
 * then rewrites the request with replaceHost and tries again. The list position starts at 0 for
 * every call and only moves forward, so each entry is used for at most one retry. A 200 reorders
 * the shared list around the host that worked, and other requests then read that order.
 */
package com.android.data.sdk.net;

import android.net.Uri;
import android.text.TextUtils;


import com.android.data.sdk.PreDefined;
import com.android.data.sdk.api.SdkConfig;
import com.calvalio.base.heartBeat.model.SchemaHostList;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

///域名切换拦截器：
/// 1. 按请求路径选择域名列表：配置接口用配置域名列表，实时日志上报接口用 SchemaFree 域名列表，其他请求用默认域名列表。
/// 2. 请求抛出 IOException 或返回码不是 200 时，从下一个域名开始探测可用域名，用它的 scheme 和 host 替换请求地址后重试。
/// 3. 请求成功时，除配置接口外，按本次使用的 scheme 和 host 对对应的域名列表排序。
/// 4. 列表中已没有可切换的域名时，IOException 会直接抛出，非 200 的响应会直接返回。
///
public class HostFailoverInterceptor implements Interceptor {

    /// 必须传入 PreDefined 类的实例化参数
    /// @see com.android.data.sdk.PreDefined Class
    public PreDefined predefined;

    //// 构造函数以PreDefined 作为参数 包含了配置信息
    /// @param predefined 包含了配置信息
    ///
    public HostFailoverInterceptor(PreDefined predefined) {
        this.predefined = predefined;
    }

    ////  用传入地址的 scheme 和 host 替换请求地址
    /// @param url 传入的域名
    /// @param request  实际请求
    /// @return 返回替换了 scheme 和 host 的 request
    ///
    public final Request replaceHost(String url, Request request) {
        // Only the scheme and host change; path, query, headers and body of the request are kept,
        // and an empty url leaves the request as it was.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                //// 替换 scheme  host
                HttpUrl httpUrl = request.url().newBuilder()
                        .scheme(uri.getScheme())
                        .host(uri.getHost())
                        .build();

                //// 重建一个新的request
                request = request.newBuilder().url(httpUrl).build();
            }
        }
        return request;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return interceptWithRetry(chain);
    }

    public final Response interceptWithRetry(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        ArrayList<String> list;
        SchemaHostList schemaHostList = SdkConfig.getInstance().getHostList();
        HostProber hostProber = new HostProber(predefined);

        // The first failover always probes from position 1, whatever host the request started
        // with.
        int index = 0;
        // A failure while picking the list, such as getHostList returning null, is caught below
        // and leaves an empty list, so the request runs once with no failover.
        try {
            if (request.url().toString().contains("/app/time/conf")){
                list = schemaHostList.getConfigSchemaHostList();
            }else{
                if (request.url().toString().contains("/api/realtime_log/data_report_upload")){
                    list = schemaHostList.getSchemaFreeHostList();
                }else {
                    list = schemaHostList.getSchemaHostList();
                }
            }
        }catch (Throwable ex){
            list = new ArrayList<>();
        }

        do {
            try{
                Response response = chain.proceed(request);
                if(response.code()!= HttpURLConnection.HTTP_OK){
                    // Example with 3 hosts: a 500 at index 0 probes from 1. If only host 2
                    // answers, the request moves to index 2, and a second 500 there is returned
                    // because 2 < 2 fails.
                    if (index < list.size() -1){
                        // findReachableHost returns list.size() when no host answers, in which
                        // case the non-200 response is returned as is.
                        index  = hostProber.findReachableHost(++index, list);
                        if (index < list.size()) {
                            // The failed response is closed before the request is replaced so its
                            // connection is released, since OkHttp expects every response to be
                            // closed.
                            response.close();
                            request = replaceHost(list.get(index), request);
                            continue;
                        }
                    }
                }
                else{
                    // request.url() is the possibly rewritten url, so the scheme and host passed
                    // to the sort are those of the host that just answered.
                    HttpUrl httpUrl = request.url();
                    if(request.url().toString().contains("/app/time/conf")){
                        //// 配置接口不调整域名顺序
                    }else{
                        if (request.url().toString().contains("/api/realtime_log/data_report_upload")){
                            schemaHostList.sortSchemaFreeHosts(httpUrl.scheme(),httpUrl.host());
                        }else {
                            schemaHostList.sortSchemaHosts(httpUrl.scheme(),httpUrl.host());
                        }
                    }
                }
                return response;
            }
            catch (IOException ex){
                // As with a non-200, the probe starts after the current position. If no host
                // answers, the original exception is thrown, and an empty list or the last
                // position throws at once.
                if(index < list.size() - 1){
                    index  = hostProber.findReachableHost(++index,list);
                    if (index >= list.size()) {
                        throw ex;
                    }
                    request = replaceHost(list.get(index),request);
                }
                else{
                    throw ex;
                }

            }
        } while (index < list.size());
        return null;
    }


}
