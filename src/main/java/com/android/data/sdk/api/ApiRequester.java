/*
 * Builds and sends the SDK's HTTP calls: a blocking channel check, an asynchronous CDN config GET,
 * a GET to a host picked from the game info URLs, and three signed POSTs for data reports,
 * business config and heartbeats. Each async method builds a fresh OkHttpClient from SdkConfig's
 * common timeout at call time, so a timeout changed by a server config takes effect on the next
 * request. It then hands client and request to an HttpCallDispatcher that reports to the callback
 * on the chosen thread. The POSTs sign their params, strip the app key and add a
 * HostFailoverInterceptor; the CDN and GET calls do neither.
 */
package com.android.data.sdk.api;

import android.text.TextUtils;

import com.android.data.sdk.PreDefined;
import com.android.data.sdk.domain.model.HttpMethod;
import com.calvalio.base.heartBeat.model.RuntimeThread;
import com.calvalio.base.heartBeat.model.SchemaHostList;
import com.android.data.sdk.domain.model.Timeout;
import com.android.data.sdk.net.HostFailoverInterceptor;
import com.android.data.sdk.net.HttpCallDispatcher;
import com.android.data.sdk.net.RequestBuilder;
import com.android.data.sdk.utils.LogUtils;
import com.calvalio.base.utils.MD5;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 接口请求功能。
 */
public class ApiRequester {

	/**
	 * Supplies the static data, the CDN URL and the heartbeat activity class; postHeartbeat reads
	 * it without a null check, so it must be non-null there.
	 */
	public PreDefined predefined;
	/**
	 * Both stay null unless the predefined static data holds the matching key; getWithSchema
	 * passes both to the host list to choose its URL.
	 */
	public String gameInfoUrl;
	public String gameInfoUrlNet;


	public ApiRequester(PreDefined predefined) {
		this.predefined = predefined;
		if (predefined != null && predefined.getStaticData() != null && !predefined.getStaticData().isEmpty()) {
			if (predefined.getStaticData().containsKey("GAME_INFO_URL")) {
				// The entry is stringified, so a non-string static value is kept in its toString
				// form.
				gameInfoUrl = predefined.getStaticData().get("GAME_INFO_URL").toString();
			}
			if (predefined.getStaticData().containsKey("GAME_INFO_URL_NET")) {
				gameInfoUrlNet = predefined.getStaticData().get("GAME_INFO_URL_NET").toString();
			}
		}
	}

	//签名串构建
	public static String buildSignString(Map<String, Object> params) {
		// Values are joined with no separator in ascending key order, skipping item_name and
		// item_desc in any letter case; for {b=2, a=1, item_name=x} the result is "12".
		String string = "";
		List<String> keyList = new ArrayList<String>(params.keySet());
		Collections.sort(keyList);
		for (int i = 0; i < keyList.size(); i++) {
			String paramKey = keyList.get(i);
			if (paramKey == null || paramKey.equalsIgnoreCase("item_name") || paramKey.equalsIgnoreCase("item_desc")) {
				continue;
			}
			Object obj = params.get(paramKey);
			String paramValue = obj.toString();
			if (paramValue != null) {
				string += paramValue;
			}
		}
		return string;
	}

	//追加签名参数
	public static void addSign(Map<String, Object> params) {
		// computeSign runs before the put, so the new sign entry is never part of its own
		// signature string; as a side effect appkey is removed from params.
		params.put("sign", computeSign(params));
	}

	//签名生成
	public static String computeSign(Map<String, Object> params) {
		// The key is read before it is removed, so it stays out of the joined string but still
		// reaches MD5.sign as the second argument; with no appkey entry the toString call throws,
		// which the POST helpers catch.
		Object appkey = params.get("appkey");
		if (params.containsKey("appkey")) {
			params.remove("appkey");
		}
		return MD5.sign(buildSignString(params), appkey.toString());
	}

	/**
	 * 校验渠道号
	 */
	public int verifyChannel(OkHttpClient httpClient, String mainSite) throws IOException {
		// Blocks the calling thread, returns only the HTTP status code, and lets an IOException
		// from the call reach the caller.
		String address = mainSite + "/app/verify.channel";
		Request request = new RequestBuilder().setUrl(address).setMethod(HttpMethod.GET).build();
		return httpClient.newCall(request).execute().code();
	}


	/**
	 * 在线获取cdn配置
	 * @param cb 请求结果回调
	 */
	public void fetchCdnConfig(ResponseCallback cb) {
		if (predefined != null && !TextUtils.isEmpty(predefined.getCDNUrl())) {
			// Callbacks for this fetch arrive on RuntimeThread.EXECUTOR, while the other async
			// requests here use RuntimeThread.MAIN.
			HttpCallDispatcher dispatcher = new HttpCallDispatcher.Builder().setAsync(true).setThreadAndCallback(RuntimeThread.EXECUTOR, cb)
					.build();
			Request request = new RequestBuilder().setUrl(predefined.getCDNUrl()).setMethod(HttpMethod.GET).build();
			Timeout reportTimeout = SdkConfig.getInstance().getCommonTimeout();
			// Retry on connection failure is off in every client this class builds, so a failed
			// connect goes to the callback instead of being retried by OkHttp.
			OkHttpClient httpClient = new OkHttpClient.Builder()
					.connectTimeout(reportTimeout.getConnectTimeout(), Timeout.UNIT)
					.readTimeout(reportTimeout.getReadTimeout(), Timeout.UNIT)
					.retryOnConnectionFailure(false)
					.build();
			//CDN请求不添加拦截器
			dispatcher.enqueue(httpClient, request);
		} else {
			// With no CDN URL the failure goes to the callback at once, so ConfigSyncManager.init
			// still reaches onDone.
			RuntimeException e = new RuntimeException("cdn config url is empty!");
			LogUtils.printExceptionStackTrace(e);
			cb.onFailure(e);
		}
	}

	/**
	 * 异步GET请求
	 *
	 * @param params 参数哈希集
	 */
	public void getWithSchema(Map<String, Object> params, ResponseCallback cb) {
		// Either game info URL may be null here; the host list decides which to use, and
		// RequestBuilder attaches the params to the GET.
		String domain = SdkConfig.getInstance().getHostList().getSchema(gameInfoUrl, gameInfoUrlNet);
		HttpCallDispatcher dispatcher = new HttpCallDispatcher.Builder().setAsync(true).setThreadAndCallback(RuntimeThread.MAIN, cb)
				.build();

		Request request = new RequestBuilder().setUrl(domain).setMethod(HttpMethod.GET).setParams(params).build();

		Timeout reportTimeout = SdkConfig.getInstance().getCommonTimeout();
		OkHttpClient httpClient = new OkHttpClient.Builder()
				.connectTimeout(reportTimeout.getConnectTimeout(), Timeout.UNIT)
				.readTimeout(reportTimeout.getReadTimeout(), Timeout.UNIT)
				.retryOnConnectionFailure(false)
				.build();
		dispatcher.enqueue(httpClient, request);
	}

	/**
	 * 异步POST请求
	 *
	 * @param params 参数哈希集
	 */
	public void postDataReport(Map<String, Object> params, ResponseCallback cb) {
		try {
			// With no appkey entry, get gives null and toString throws; the catch below swallows
			// it and the request is sent without a sign entry. An empty appkey also skips signing.
			if (!TextUtils.isEmpty(params.get("appkey").toString())) {
				addSign(params);
			}
		} catch (Throwable e) {
			// 签名失败时忽略
		}
		// Signing already removed appkey; this covers the unsigned paths so the key is never sent
		// as a request parameter.
		if (params.containsKey("appkey")) {
			params.remove("appkey");
		}
		// Data reports use bestSchemaHost(1), heartbeats bestSchemaHost(0), and the config request
		// bestConfigSchemaHost.
		String baseUrl = SdkConfig.getInstance().getHostList().bestSchemaHost(1);
		String domain = baseUrl + "/api/realtime_log/data_report_upload";

		HttpCallDispatcher dispatcher = new HttpCallDispatcher.Builder().setAsync(true).setThreadAndCallback(RuntimeThread.MAIN, cb)
				.build();

		Request request = new RequestBuilder()
				.setUrl(domain)
				.setMethod(HttpMethod.POST)
				.setParams(params)
				.build();

		Timeout reportTimeout = SdkConfig.getInstance().getCommonTimeout();
		// Only the POST clients carry HostFailoverInterceptor, built from the same predefined.
		OkHttpClient httpClient = new OkHttpClient.Builder()
				.connectTimeout(reportTimeout.getConnectTimeout(), Timeout.UNIT)
				.readTimeout(reportTimeout.getReadTimeout(), Timeout.UNIT)
				.retryOnConnectionFailure(false)
				.addInterceptor(new HostFailoverInterceptor(predefined))
				.build();
		dispatcher.enqueue(httpClient, request);
	}

	/**
	 * 异步POST请求
	 *
	 * @param params 参数哈希集
	 */
	public void postTimeConfig(Map<String, Object> params, ResponseCallback cb) {
		try {
			if (!TextUtils.isEmpty(params.get("appkey").toString())) {
				addSign(params);
			}
		} catch (Throwable e) {
			// 签名失败时忽略
		}

		if (params.containsKey("appkey")) {
			params.remove("appkey");
		}
		String baseUrl = SdkConfig.getInstance().getHostList().bestConfigSchemaHost();
		String domain = baseUrl + "/app/time/conf";

		HttpCallDispatcher dispatcher = new HttpCallDispatcher.Builder().setAsync(true).setThreadAndCallback(RuntimeThread.MAIN, cb)
				.build();

		Request request = new RequestBuilder().setUrl(domain).setMethod(HttpMethod.POST).setParams(params).build();

		Timeout reportTimeout = SdkConfig.getInstance().getCommonTimeout();
		OkHttpClient httpClient = new OkHttpClient.Builder()
				.connectTimeout(reportTimeout.getConnectTimeout(), Timeout.UNIT)
				.readTimeout(reportTimeout.getReadTimeout(), Timeout.UNIT)
				.retryOnConnectionFailure(false)
				.addInterceptor(new HostFailoverInterceptor(predefined))
				.build();
		dispatcher.enqueue(httpClient, request);
	}

	/**
	 * 异步POST请求
	 *
	 * @param params 参数哈希集
	 */
	public void postHeartbeat(Map<String, Object> params, ResponseCallback cb) {
		try {
			if (!TextUtils.isEmpty(params.get("appkey").toString())) {
				addSign(params);
			}
		} catch (Throwable e) {
			// 签名失败时忽略
		}
		if (params.containsKey("appkey")) {
			params.remove("appkey");
		}
		SchemaHostList hostList = SdkConfig.getInstance().getHostList();
		// predefined must be non-null here because the v2 check below reads its activity class.
		String baseUrl = hostList.bestSchemaHost(0);
		String domain = baseUrl + "/app/time/heartbeat";

		//配置了防沉迷Activity时使用v2接口
		if (predefined.getActivity1Class()!= null) {
			domain = hostList.bestSchemaHost(0) + "/app/v2/time/heartbeat";
		}

		HttpCallDispatcher dispatcher = new HttpCallDispatcher.Builder().setAsync(true).setThreadAndCallback(RuntimeThread.MAIN, cb)
				.build();

		Request request = new RequestBuilder().setUrl(domain).setMethod(HttpMethod.POST).setParams(params).build();

		Timeout reportTimeout = SdkConfig.getInstance().getCommonTimeout();
		OkHttpClient httpClient = new OkHttpClient.Builder()
				.connectTimeout(reportTimeout.getConnectTimeout(), Timeout.UNIT)
				.readTimeout(reportTimeout.getReadTimeout(), Timeout.UNIT)
				.retryOnConnectionFailure(false)
				.addInterceptor(new HostFailoverInterceptor(predefined))
				.build();
		dispatcher.enqueue(httpClient, request);
	}

}
