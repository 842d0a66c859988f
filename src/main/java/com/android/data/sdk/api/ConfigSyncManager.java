/*
 * Loads, caches and applies two server configs and sends heartbeats. init applies the CDN switch
 * config cached under CDN_CONFIG on a worker thread and fetches a fresh one, which is applied,
 * saved and followed by onDone. fetchBusinessConfig posts to the config endpoint, applies a code 0
 * reply to SdkConfig's host list and saves it under BUSINESS_CONFIG, and otherwise falls back to
 * the saved copy. sendHeartbeat posts a heartbeat whose reply syncs server time and the request
 * id, updates cached stats, may launch anti-addiction activities and may change the report
 * interval; once touristLimited is set, later heartbeats are skipped.
 */
package com.android.data.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.data.sdk.PreDefined;
import com.android.data.sdk.domain.model.AntiModel;
import com.android.data.sdk.domain.model.DataUpModel;
import com.android.data.sdk.utils.CommonTools;
import com.android.data.sdk.utils.FileCacheUtils;
import com.android.data.sdk.utils.LogUtils;
import com.android.data.sdk.utils.PrefsUtils;
import com.android.data.sdk.utils.ThreadUtils;

import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配置同步及心跳上报管理器。
 */
public class ConfigSyncManager {

	public PreDefined predefined;
	public ApiRequester requester;

	/**
	 * Set only by handleAntiAddiction on an action 2 event and never cleared here, so it stops
	 * every later heartbeat from this instance.
	 */
	public boolean touristLimited = false;

	public ConfigSyncManager(PreDefined predefined) {
		this.predefined = predefined;
		// The requester shares this predefined, which supplies its game info URLs and heartbeat
		// activity class.
		this.requester = new ApiRequester(predefined);
	}

	public int verifyChannel(OkHttpClient client, String mainSite)
			throws IOException {
		return requester.verifyChannel(client, mainSite);
	}

	/**
	 * 获取上次CDN配置。
	 */
	public final void applyCachedCdnConfig(final Context context) {
		// Runs on ThreadUtils' executor; an empty or unparsable cache makes new JSONObject throw,
		// which is only logged, leaving SdkConfig's current switches in place.
		ThreadUtils.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				try {
					String cdnCfg = (String) PrefsUtils.get(context, "CDN_CONFIG", "");
					JSONObject cdnConfig = new JSONObject(cdnCfg);
					applySwitchConfig(cdnConfig);
				} catch (Throwable e) {
					LogUtils.d("No network config!");
				}
			}
		});

	}


	public void launchActivity(Context context, Bundle antiBundle,
			Class activity) {
		Intent intent = new Intent();
		intent.setClass(context, activity);
		// NEW_TASK lets a non-Activity context, such as an application context, start the
		// activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(antiBundle);
		context.startActivity(intent);
	}

	/**
	 * 通过完整类名启动Activity。
	 */
	public void launchActivityByName(Context context, Bundle antiBundle,
									 String activityName) {
		try {
			// Any failure, including a class name not on the classpath, is printed and the launch
			// is dropped.
			Class activity = Class.forName(activityName);
			Intent intent = new Intent(context, activity);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtras(antiBundle);
			context.startActivity(intent);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取上次配置。
	 */
	public final void loadBusinessConfig(final Context context, final ResponseCallback callback) {
		try {
			// Type 1 marks a cached config, so applyHostList restores the host lists but not the
			// https toggle; an empty cache fails to parse and reaches callback.onFailure.
			String configStr = (String) PrefsUtils.get(context, "BUSINESS_CONFIG", "");
			JSONObject jsonObject = new JSONObject(configStr);
			applyBusinessConfig(jsonObject, callback, 1);
		} catch (Throwable e) {
			callback.onFailure(e);
		}
	}

	/**
	 * 初始化配置。
	 */
	public void init(final Context context, final ConfigDoneCallback callback) {
		// Both calls return at once: the cached apply runs on a worker thread while the CDN fetch
		// is in flight.
		applyCachedCdnConfig(context);
		loadNetworkConfig(context, callback);
	}

	/**
	 * 获取业务配置。
	 */
	public void fetchBusinessConfig(final Context context, DataUpModel dataUpModel,
									final ResponseCallback callback) {
		
		// The action name config is set on a new model filled from dataUpModel through
		// copyParentObject, not on dataUpModel itself.
		DataUpModel infoModel = new DataUpModel(predefined);
		CommonTools.getInstance().copyParentObject(infoModel, dataUpModel);
		infoModel.setAction_name("config");

		Map<String, Object> configParams = CommonTools.getInstance()
				.params2BodyMap(infoModel);

		requester.postTimeConfig(configParams, new ResponseCallback() {

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);

					int responseCode = jsonObject.optInt("code", -1);
					// Only code 0 is applied and cached; any other code falls back to the last
					// saved business config, while the server time is still synced from the same reply.
					if (responseCode == 0) {
						applyBusinessConfig(jsonObject, callback, 0);
						saveBusinessConfig(context, response);
					} else {
						loadBusinessConfig(context, callback);
					}
					SdkConfig.getInstance().syncServerTime(jsonObject);
				} catch (Exception e) {
					// An unparsable reply, or a throw while applying it, also falls back to the
					// cache; server time is then not synced from this reply.
					loadBusinessConfig(context, callback);
				}
			}

			@Override
			public void onFailure(Throwable t) {
				loadBusinessConfig(context, callback);
			}
		});
	}



	/**
	 * 持久化CDN配置。
	 */
	public final void saveCdnConfig(final Context context, final String networkConfig) {
		try {
			PrefsUtils.put(context, "CDN_CONFIG", networkConfig);
		} catch (Throwable e) {
			LogUtils.printThrowable(e);
		}
	}

	/**
	 * 发送GET请求。
	 */
	public void sendGet(final Context context, HashMap<String, Object> params) {
		// Passes null as the callback, so nothing here observes the reply.
		requester.getWithSchema(params, null);
	}

	/**
	 * 上报数据打点数据。
	 */
	public void sendDataReport(final Context context, HashMap<String, Object> params, ResponseCallback callback) {
		requester.postDataReport(params, callback);
	}

	/**
	 * 上报心跳。
	 */
	public void sendHeartbeat(final DataUpModel dataUpModel,
			final PreDefined defined, final Context context) {
		if (touristLimited) {
			// 防沉迷已限制时不再上报心跳
			return;
		}
		// The heartbeat body is built from dataUpModel as given; signing and appkey removal happen
		// in postHeartbeat.
		Map<String, Object> params = CommonTools.getInstance()
				.params2BodyMap(dataUpModel);

		requester.postHeartbeat(params, new ResponseCallback() {

			@Override
			public void onSuccess(String response) {
				try {
					// 同步服务器时间
					JSONObject jsonObject = new JSONObject(response);
					SdkConfig.getInstance().syncServerTime(jsonObject);
					SdkConfig.getInstance().parseClientRequestId(new JSONObject(response));
					String uuid = "bilibili_time/" + dataUpModel.getApp_id() + "_" + dataUpModel.getUid();
					String uuid_single = "time_" + dataUpModel.getApp_id() + "_" + dataUpModel.getUid();
					String uuid_global = "time_" + dataUpModel.getApp_id() + "_" + dataUpModel.getUid();
					// Success records the effective interval in seconds as both time values; with
					// an effective interval of 60000 ms both are 60.
					FileCacheUtils.updateStats(context, uuid, uuid_single, uuid_global, SdkConfig.getInstance().getEffectiveInterval() / 1000, SdkConfig.getInstance().getEffectiveInterval() / 1000);


				} catch (Throwable tr) {
				}
				// These run outside the try, so a failure in time sync or stats above does not
				// stop anti-addiction handling or the rate update.
				handleAntiAddiction(response, context);
				applyRecRate(response, defined);
			}

			@Override
			public void onFailure(Throwable t) {
				try {
					String uuid = "bilibili_time/" + dataUpModel.getApp_id() + "_" + dataUpModel.getUid();
					String uuid_single = "time_" + dataUpModel.getApp_id() + "_" + dataUpModel.getUid();
					String uuid_global = "time_" + dataUpModel.getApp_id() + "_" + dataUpModel.getUid();
					// Failure still records the interval but passes 0 as the second value, e.g. 60
					// and 0 for a 60000 ms interval.
					FileCacheUtils.updateStats(context, uuid, uuid_single, uuid_global, SdkConfig.getInstance().getEffectiveInterval() / 1000, 0L);
				} catch (Throwable tr) {
				}
			}
		});
	}

	/**
	 * 处理防沉迷信息。
	 */
	public final void handleAntiAddiction(String response, Context context) {
		Bundle antiBundle = new Bundle();
		try {
			// A missing data or user_info object throws, and the outer catch drops the reply with
			// no launch.
			JSONObject jsonObject = new JSONObject(response);
			JSONObject data = jsonObject.optJSONObject("data");
			String sdkType = data.optString("sdk_type");
			JSONArray event_list = data.optJSONArray("event_list");

			// 防沉迷-游客身份显示
			JSONObject userInfo = data.optJSONObject("user_info");
			String tour_mark = userInfo.optString("tour_mark");
			AntiModel am = new AntiModel();

			// The tourist path runs only when tour_mark and sdk_type are both "1": the first event
			// with action 1 or 2 and a non-empty view launches the tourist activity by name with
			// that event's action and view, then handling ends. With tour_mark "1" but another
			// sdk_type, no event is acted on.
			if (TextUtils.equals("1", tour_mark)
					&& TextUtils.equals("1", sdkType)) {
				for (int i = 0; i < event_list.length(); i++) {
					JSONObject temp = event_list.optJSONObject(i);
					String action = temp.optString("action");
					String view = temp.optString("view");
					antiBundle.putString("dc_action", action);
					antiBundle.putString("dc_view", view);
					antiBundle.putString("intent", "touristLimit");

					if (TextUtils.equals(action, "1")
							|| TextUtils.equals(action, "2")) {
						if (!TextUtils.isEmpty(view)) {
							String touristActivity = "com.obratix.android.activity.TouristActivity";
							launchActivityByName(context, antiBundle,
									touristActivity);
							return;
						}
					}
				}
			}

			// The non-tourist path collects each event with action 1 or 2 and a non-empty view;
			// any action 2 among them sets touristLimited, so heartbeats stop after this reply.
			if (!TextUtils.equals("1", tour_mark) && event_list != null
					&& event_list.length() > 0) {
				for (int i = 0; i < event_list.length(); i++) {
					JSONObject temp = event_list.optJSONObject(i);
					AntiModel antiModel = new AntiModel();
					antiModel.action = temp.optString("action");
					antiModel.view = temp.optString("view");
					if (TextUtils.equals(antiModel.action, "1")
							|| TextUtils.equals(antiModel.action, "2")) {
						if (!TextUtils.isEmpty(antiModel.view)) {
							if (TextUtils.equals(antiModel.action, "2")) {
								touristLimited = true;
							}
							am.mAntiModelList.add(antiModel);
						}
					}
				}
			}

			if (am.mAntiModelList != null && !am.mAntiModelList.isEmpty()) {
				// sdk_type must be numeric here, or Integer.valueOf throws and the catch leaves
				// the activity unstarted. Example: events [{action 1, view a}, {action 3, view b}]
				// collect one model and launch predefined's activity class.
				antiBundle.putInt("sdkType", Integer.valueOf(sdkType));
				antiBundle.putSerializable("antiModle", am);
				launchActivity(context, antiBundle, predefined.getActivity1Class());
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * 应用频率配置。
	 */
	public final void applyRecRate(String result, PreDefined builder) {
		try {
			if (!TextUtils.isEmpty(result)) {
				LogUtils.e(result);
				JSONObject jsonObject = new JSONObject(result);
				String code = jsonObject.optString("code", "-1");
				if ("0".equals(code)) {
					// Both the predefined minimum and the interval are in ms, and recRate is in
					// seconds; an absent recRate defaults to the current interval in whole
					// seconds, so 61500 ms comes back as 61000.
					long min = builder.getMinimumIntervalTime(); // 最小间隔配置
					long cvt = jsonObject.optLong("recRate",
							SdkConfig.getInstance().getMinimumInterval() / 1000); // 获取配置值，这个单位是秒
					cvt = cvt * 1000;
					// A value below the predefined minimum is rejected and the current interval is
					// written back unchanged; e.g. recRate 30 gives 30000, which is refused when
					// the minimum is 60000.
					if (cvt >= min) {
						SdkConfig.getInstance().setMinimumInterval(cvt);
					} else {
						SdkConfig.getInstance().setMinimumInterval(
								SdkConfig.getInstance().getMinimumInterval());
					}
				}
			}
		} catch (Throwable e) {
			LogUtils.printThrowable(e);
		}
	}

	/**
	 * 应用开关配置。
	 */
	public final synchronized void applySwitchConfig(JSONObject jsonObject) {
		// Synchronized on this manager so the cached apply on the worker thread and the network
		// apply from the CDN callback do not interleave.
		SdkConfig.getInstance().applySwitchConfig(jsonObject);
	}

	/**
	 * 应用业务配置。
	 */
	public final synchronized void applyBusinessConfig(JSONObject jsonObject,
										 final ResponseCallback callback, int requestType) {
		// requestType 0 is a fresh server reply and 1 a cached one; if onSuccess throws, the same
		// callback then gets onFailure with that throwable.
		SdkConfig.getInstance().applyHostList(jsonObject, requestType);
		try {
			callback.onSuccess(jsonObject.toString());
		} catch (Throwable e) {
			callback.onFailure(e);
		}
	}

	/**
	 * 获取网络配置。
	 */
	public final void loadNetworkConfig(final Context context, final ConfigDoneCallback callback) {
		requester.fetchCdnConfig(new ResponseCallback() {

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					applySwitchConfig(jsonObject);
					saveCdnConfig(context, response);
				} catch (Throwable ex) {
					LogUtils.printThrowable(ex);
				}

				// onDone follows even when the reply cannot be parsed or applied, so the caller
				// always continues once the fetch completes.
				callback.onDone();
			}

			@Override
			public void onFailure(Throwable t) {
				LogUtils.d("Requesting network config fail, due to " + t.getMessage());
				callback.onDone();
			}
		});
	}

	/**
	 * 持久化业务配置。
	 */
	public final void saveBusinessConfig(Context context, String networkConfig) {
		try {
			// The raw reply string is stored, so loadBusinessConfig parses it again on each
			// fallback.
			PrefsUtils.put(context, "BUSINESS_CONFIG", networkConfig);
		} catch (Throwable e) {
			LogUtils.printThrowable(e);
		}
	}
}
