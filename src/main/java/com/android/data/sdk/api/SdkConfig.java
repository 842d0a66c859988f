/*
 * Holds process-wide network and reporting state in one lazily created singleton: the host list,
 * common and sniff timeouts, the minimum report interval, the server time offset, the exact-report
 * switch and daily counters. init seeds these from PreDefined, after which server replies override
 * them through applySwitchConfig, applyHostList, syncServerTime and parseClientRequestId. The
 * daily getters compare the server-corrected date with lastResetDay and zero their counter once a
 * later day begins. hostList is null until init runs, so the host-list and https-toggle updates
 * depend on init being called first.
 */
package com.android.data.sdk.api;

import android.text.TextUtils;

import com.android.data.sdk.PreDefined;
import com.android.data.sdk.constant.ConstantTime;
import com.calvalio.base.heartBeat.model.SchemaHostList;
import com.android.data.sdk.domain.model.Timeout;
import com.android.data.sdk.utils.FileCacheUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK内网络及运行情况配置。
 */
public class SdkConfig {

	/** 服务端返回的clientRequestId */
	public String clientRequestId = "";
	/** 设备ID */
	public String deviceId = "";

	/**
	 * These modes are only stored and read through accessors; resetAll returns sniffMode and
	 * reportMode to 0 but leaves httpMode.
	 */
	public int httpMode = 0;

	public int sniffMode = 0;

	public int reportMode = 0;

	/** 调用接口上报频率间隔(ms)，来自接口配置 */
	public long minimumInterval = 0;
	/** 当日累计时长 */
	public long dailyRecordTime = 0;
	/** 当日累计数量 */
	public long dailyRecordCount = 0;
	/** 上次重置的日期(yyyyMMdd) */
	public long lastResetDay = 0;
	/** 当日其他累计值 */
	public long dailyOtherCount;
	/** 是否开启精准定时上报 */
	public boolean exactSwitch = false;
	/** 精准定时时间 */
	public long exactTime = 0;
	

	/**
	 * volatile so the double-checked creation in getInstance hands other threads a fully built
	 * object.
	 */
	public static volatile SdkConfig instance;
	/** 服务器时间差。 */
	public static long serverTimeOffset;

	/** 开发者默认关联APP配置 */
	public static String defaultRelativeApps;

	/** 联网请求地址列表 */
	public SchemaHostList hostList;

	/** 常规上报的连接延时、读取延时配置 */
	public Timeout commonTimeout;
	/** 校验（sniff）请求的连接延时、读取延时配置 */
	public Timeout sniffTimeout;

	public SdkConfig() {
		hostList = null;
		// Defaults that hold until init replaces both timeouts with PreDefined's values.
		commonTimeout = new Timeout(ConstantTime.DEFAULT_COMMON_CONNECT_TIMEOUT, ConstantTime.DEFAULT_COMMON_READ_TIMEOUT);
		sniffTimeout = new Timeout(ConstantTime.DEFAULT_SNIFF_CONNECT_TIMEOUT, ConstantTime.DEFAULT_SNIFF_READ_TIMEOUT);
	}

	public void setHttpMode(int httpMode) {
		this.httpMode = httpMode;
	}

	public void setMinimumInterval(long time) {
		minimumInterval = time;
	}


	public static SdkConfig getInstance() {
		if (instance == null) {
			synchronized (SdkConfig.class) {
				if (instance == null) {
					instance = new SdkConfig();
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化方法
	 * @param builder 构造器
	 */
	public void init(PreDefined builder) {
		// Requires a non-null builder; it replaces the host list and both timeouts, so server
		// overrides applied earlier are discarded.
		hostList = new SchemaHostList(builder.getDefaultHttpList(), builder.getDefaultHttpsList(), builder.getDefaultFreeHttpList(), builder.getDefaultFreeHttpsList());
		commonTimeout = new Timeout(builder.getDefaultCommoConnTimeout(), builder.getDefaultCommoReadTimeout());
		sniffTimeout = new Timeout(builder.getDefaultSniffConnTimeout(), builder.getDefaultSniffReadTimeout());
		// Seeds the interval in ms that applyRecRate later compares against the same builder's
		// minimum.
		minimumInterval = builder.getMinimumIntervalTime();
		if (builder != null && builder.getStaticData() != null && !builder.getStaticData().isEmpty()) {
			if (builder.getStaticData().containsKey("DEFAULT_RELATIVE_APPS")) {
				defaultRelativeApps = builder.getStaticData().get("DEFAULT_RELATIVE_APPS").toString();
			}
		}
	}

	public void setDeviceId(String id) {
		deviceId = id;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public int getHttpMode() {
		return httpMode;
	}

	public int getSniffMode() {
		return sniffMode;
	}

	public int getReportMode() {
		return reportMode;
	}

	public long getMinimumInterval() {
		return minimumInterval;
	}

	public void resetDailyRecordTime() {
		dailyRecordTime = 0;
	}

	public long getDailyRecordTime() {
		// The server-corrected time as a yyyyMMdd number sorts in calendar order, so any later day
		// compares greater. This getter does not advance lastResetDay: until setLastResetDay
		// records the new day, every read zeroes the total again, and with lastResetDay still 0
		// the first read always zeroes it.
		long date = Long.parseLong(FileCacheUtils.formatDate(SdkConfig.getInstance().getServerTimeElapsed(), "yyyyMMdd"));
		/*
		 * 获取每天的累积时间，若是当前日期大于上次缓存的日期，就重置累积时间；
		 */
		if (date > getLastResetDay())
			resetDailyRecordTime();
		return dailyRecordTime;
	}

	public void addDailyRecordTime(long time) {
		dailyRecordTime += time;
	}

	public void resetDailyRecordCount() {
		dailyRecordCount = 0;
	}

	public long getDailyRecordCount() {
		// The same day check as getDailyRecordTime, applied to the record count.
		long date = Long.parseLong(FileCacheUtils.formatDate(SdkConfig.getInstance().getServerTimeElapsed(), "yyyyMMdd"));
		/*
		 * 获取每天的累积数量，若是当前日期大于上次缓存的日期，就重置累积数量；
		 */
		if (date > getLastResetDay())
			resetDailyRecordCount();
		return dailyRecordCount;
	}

	public void addDailyRecordCount(long time) {
		dailyRecordCount += time;
	}

	public void resetDailyOtherCount() {
		dailyOtherCount = 0;
	}

	public long getDailyOtherCount() {
		// The same day check, applied to the other count.
		long date = Long.parseLong(FileCacheUtils.formatDate(SdkConfig.getInstance().getServerTimeElapsed(), "yyyyMMdd"));
		/*
		 * 获取每天的累积总数，若是当前日期大于上次缓存的日期，就重置累积总数；
		 */
		if (date > getLastResetDay())
			resetDailyOtherCount();
		return dailyOtherCount;
	}

	public void addDailyOtherCount(long time) {
		dailyOtherCount += time;
	}

	public long getLastResetDay() {
		return lastResetDay;
	}

	public void setLastResetDay(long time) {
		lastResetDay = time;
	}

	public String getClientRequestId() {
		return clientRequestId;
	}

	public boolean isExactSwitch() {
		return exactSwitch;
	}

	public long getExactTime() {
		return exactTime;
	}

	public void resetAll() {
		setSniffMode(0);
		setReportMode(0);
		resetDailyOtherCount();
		resetDailyRecordCount();
		resetDailyRecordTime();
	}

	public long getServerTimeElapsed() {
		// serverTimeOffset is local time minus server time, so subtracting it estimates server
		// time; with the device clock 5000 ms ahead the offset is 5000. Before any sync the offset
		// is 0 and this is plain local time.
		return System.currentTimeMillis() - serverTimeOffset;
	}

	/**
	 * 获取上报间隔，不小于最小时间间隔。
	 */
	public long getEffectiveInterval() {
		// Clamps up to ConstantTime.MINIMUM_TIME_INTERVAL, so an interval of 0 from an unset
		// config yields that floor.
		long effectiveInterval = getInstance().getMinimumInterval();
		if (effectiveInterval < ConstantTime.MINIMUM_TIME_INTERVAL) {
			effectiveInterval = ConstantTime.MINIMUM_TIME_INTERVAL;
		}
		return effectiveInterval;
	}

	/**
	 * 从服务器配置解析当前服务器时间，用以矫正本地时间
	 */
	public void syncServerTime(JSONObject config) {
		try {
			// A reply without a numeric timestamp throws JSONException, which keeps the previous
			// offset.
			long curServerTime = config.getLong("timestamp");
			serverTimeOffset = System.currentTimeMillis() - curServerTime;
		} catch (JSONException e) {

		}
	}

	/**
	 * 解析clientRequestId，失败时置空。
	 */
	public void parseClientRequestId(JSONObject config) {
		try {
			clientRequestId = config.getString("clientRequestId");
		} catch (Throwable e) {
			clientRequestId = "";
		}
	}

	public void setExactSwitch(int exactSwitch) {
		// Only 1 turns exact reporting on; any other value, including 0, turns it off.
		this.exactSwitch = exactSwitch == 1;
	}

	public void setExactTime(long exactTime) {
		this.exactTime = exactTime;
	}

	public void applySwitchConfig(JSONObject jsonObject) {
		JSONObject androidSwitch = jsonObject.optJSONObject("switch");
		if (androidSwitch != null) {
			// optInt gives 0 for missing keys, so 0 keeps the current timeout; the https and exact
			// fields use -1 as their absent marker instead, so 0 is a real value for them.
			int connectTimeout = androidSwitch.optInt("android_connect_timeout");
			int readTimeout = androidSwitch.optInt("android_read_timeout");
			int verifyConnectTimeout = androidSwitch.optInt("android_verify_connect_timeout");
			int verifyReadTimeout = androidSwitch.optInt("android_verify_read_timeout");
			int androidSwitchHttps = androidSwitch.optInt("android_switch_https_v2", -1);
			// 设置是否开启精准定时上报，1：开启
			int exactReport = androidSwitch.optInt("android_switch_exact",-1);
			// 精准定时上报时间
			int exactTime = androidSwitch.optInt("android_switch_exact_time",-1);
			if (connectTimeout != 0) {
				commonTimeout.setConnectTimeout(connectTimeout);
			}
			if (readTimeout != 0) {
				commonTimeout.setReadTimeout(readTimeout);
			}
			if (verifyConnectTimeout != 0) {
				sniffTimeout.setConnectTimeout(verifyConnectTimeout);
			}
			if (verifyReadTimeout != 0) {
				sniffTimeout.setReadTimeout(verifyReadTimeout);
			}
			if (androidSwitchHttps != -1) {
				// Requires init to have run, since hostList is null before that.
				hostList.setHttpsToggle(androidSwitchHttps);
			}
			if (exactReport != -1) {
				setExactSwitch(exactReport);
			}
			if (exactTime != -1) {
				setExactTime(exactTime);
			}
		}
		JSONArray relativeAppsArray = jsonObject.optJSONArray("relative_apps");
		if (relativeAppsArray != null && !relativeAppsArray.toString().equals("[]")
				&& !TextUtils.isEmpty(relativeAppsArray.toString())) {
			relativeAppsArray.toString();
		}
		applyDisableExitGameIds(jsonObject);
	}

	public void applyDisableExitGameIds(JSONObject jsonObject) {
		try {
			// 获取禁用退出弹框游戏ID
			JSONArray disableExitGame = jsonObject
					.optJSONArray("disable_exit_gameid_android");
			if (disableExitGame != null && !disableExitGame.toString().equals("[]")
					&& !TextUtils.isEmpty(disableExitGame.toString())) {
				disableExitGame.toString();
			}
		} catch (Throwable e) {
		}
	}

	public SchemaHostList getHostList() {
		return hostList;
	}

	public Timeout getCommonTimeout() {
		return commonTimeout;
	}

	public Timeout getSniffTimeout() {
		return sniffTimeout;
	}

	public void setReportMode(int repoertMode) {
		this.reportMode = repoertMode;
	}

	public void setSniffMode(int sniffMode) {
		this.sniffMode = sniffMode;
	}

	/**
	 * 应用服务器配置的上报地址列表（http与https）。
	 */
	public void applyHostList(JSONObject jsonObject, int requestType) {
		// optString gives an empty string for missing keys, and an empty value keeps the current
		// list; index 0 takes the config lists and index 1 the free flow lists.
		String mainHttpHosts = jsonObject.optString("config_android_http_list");
		String mainHttpsHosts = jsonObject.optString("config_android_https_list");
		String dcHttpHosts = jsonObject.optString("free_flow_http_list");
		String dcHttpsHosts = jsonObject.optString("free_flow_https_list");
		int androidSwitchHttps = jsonObject.optInt("android_https_switch", -1);
		if (!TextUtils.isEmpty(mainHttpHosts)) {
			hostList.setHttpList(mainHttpHosts, 0);
		}
		if (!TextUtils.isEmpty(mainHttpsHosts)) {
			hostList.setHttpsList(mainHttpsHosts, 0);
		}
		if (!TextUtils.isEmpty(dcHttpHosts)) {
			hostList.setHttpList(dcHttpHosts, 1);
		}
		if (!TextUtils.isEmpty(dcHttpsHosts)) {
			hostList.setHttpsList(dcHttpsHosts, 1);
		}
		// Only a fresh reply (requestType 0) may set the https toggle; a cached reply restores the
		// lists alone.
		if (androidSwitchHttps != -1 && requestType == 0) {
			hostList.setHttpsToggle(androidSwitchHttps);
		}
	}

}
