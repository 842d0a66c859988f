package com.base.track.dispather;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * 所有上报事件方法集合。
 */
public interface BaseAPI {
	/**
	 * 获取oaid
	 */
	public void getOaid(Context context);

	/**
	 * 上报登录事件
	 *
	 * @param userId
	 */
	void trackLogin(String userId);

	/**
	 * 自动埋点方法提供
	 *
	 * @param model
	 * @param attr
	 */
	void autoTrack(String model, JSONObject attr);

	/**
	 * android 自定义页面浏览事件埋点
	 *
	 * @param force     是否立即上报
	 * @param pageName  页面名字
	 * @param eventId   事件ID
	 * @param modelName 上报模块名称
	 * @param logLevel  日志等级
	 * @param extension 页面补充信息
	 */
	void reportPageViewEvent(boolean force, String pageName, String eventId, String modelName, String logLevel, Map<String, String> extension);

	/**
	 * android 自定义点击事件埋点
	 *
	 * @param force     是否立即上报
	 * @param pageName  页面名字
	 * @param eventId   事件ID
	 * @param modelName 上报模块名称
	 * @param logLevel  日志等级
	 * @param extension 页面补充信息
	 */
	void reportClickEvent(boolean force, String pageName, String eventId, String modelName, String logLevel, Map<String, String> extension);

	/**
	 * android 自定义曝光事件埋点
	 *
	 * @param force     是否立即上报
	 * @param pageName  页面名字
	 * @param eventId   事件ID
	 * @param modelName 上报模块名称
	 * @param logLevel  日志等级
	 * @param extension 页面补充信息
	 */
	void reportExposureEvent(boolean force, String pageName, String eventId, String modelName, String logLevel, Map<String, String> extension, long startTime, long endTime);

	/**
	 * 系统事件
	 * @param force 是否立即上报
	 * @param pageName  页面名字
	 * @param eventId   事件ID
	 * @param modelName 上报模块名称
	 * @param logLevel  日志等级
	 * @param extension 页面补充信息
	 */
	void reportSystemEvent(boolean force, String pageName, String eventId, String modelName, String logLevel, Map<String, String> extension);

	/**
	 * 自定义事件上报
	 *
	 * @param force     是否立即上报
	 * @param pageName  页面名字
	 * @param eventId   事件ID
	 * @param modelName 上报模块名称
	 * @param logLevel  日志等级
	 * @param extension 页面补充信息
	 */
	void reportCustomEvent(boolean force, String pageName, String eventId, String modelName, String logLevel, Map<String, String> extension);

	/**
	 * Flutter自定义浏览事件上报
	 *
	 * @param force     是否立即上报
	 * @param pageName  页面名字
	 * @param eventId   事件ID
	 * @param modelName 上报模块名称
	 * @param logLevel  日志等级
	 * @param extension 页面补充信息
	 */
	void reportFlutterPvEvent(boolean force, String pageName, String eventId, String modelName, String logLevel, Map<String, String> extension);

	/**
	 *  Flutter自定义点击事件上报
	 *
	 * @param force     是否立即上报
	 * @param pageName  页面名字
	 * @param eventId   事件ID
	 * @param modelName 上报模块名称
	 * @param logLevel  日志等级
	 * @param extension 页面补充信息
	 */
	void reportFlutterClickEvent(boolean force, String pageName, String eventId, String modelName, String logLevel, Map<String, String> extension);

	/**
	 * Flutter自定义展示事件上报
	 *
	 * @param force     是否立即上报
	 * @param pageName  页面名字
	 * @param eventId   事件ID
	 * @param modelName 上报模块名称
	 * @param logLevel  日志等级
	 * @param extension 页面补充信息
	 */
	void reportFlutterExposureEvent(boolean force, String pageName, String eventId, String modelName, String logLevel, Map<String, String> extension, long startTime, long endTime);

	/**
	 * Flutter自定义交互事件上报
	 *
	 * @param force     是否立即上报
	 * @param pageName  页面名字
	 * @param eventId   事件ID
	 * @param modelName 上报模块名称
	 * @param logLevel  日志等级
	 * @param extension 页面补充信息
	 */
	void reportFlutterCustomEvent(boolean force, String pageName, String eventId, String modelName, String logLevel, Map<String, String> extension);

	/**
	 * Flutter自定义系统事件上报
	 *
	 * @param force     是否立即上报
	 * @param pageName  页面名字
	 * @param eventId   事件ID
	 * @param modelName 上报模块名称
	 * @param logLevel  日志等级
	 * @param extension 页面补充信息
	 */
	void reportFlutterSystemEvent(boolean force, String pageName, String eventId, String modelName, String logLevel, Map<String, String> extension);

	/**
	 * 自定义H5网页浏览事件上报
	 *
	 * @param force     是否立即上报
	 * @param pageName  页面名字
	 * @param eventId   事件ID
	 * @param modelName 上报模块名称
	 * @param logLevel  日志等级
	 * @param h5Url     H5页面地址
	 * @param h5Title   H5页面标题
	 * @param extension 页面补充信息
	 */
	void reportPageViewH5Event(boolean force, String pageName, String eventId, String modelName, String logLevel, String h5Url, String h5Title, Map<String, String> extension);

	/**
	 * 自定义H5网页展示事件上报
	 *
	 * @param force     是否立即上报
	 * @param pageName  页面名字
	 * @param eventId   事件ID
	 * @param modelName 上报模块名称
	 * @param logLevel  日志等级
	 * @param h5Url     H5页面地址
	 * @param h5Title   H5页面标题
	 * @param extension 页面补充信息
	 */
	void reportExposureH5Event(boolean force, String pageName, String eventId, String modelName, String logLevel, String h5Url, String h5Title, Map<String, String> extension, long startTime, long endTime);

	/**
	 * 自定义H5网页交互事件上报
	 *
	 * @param force     是否立即上报
	 * @param pageName  页面名字
	 * @param eventId   事件ID
	 * @param modelName 上报模块名称
	 * @param logLevel  日志等级
	 * @param extension 页面补充信息
	 */
	void reportClickH5Event(boolean force, String pageName, String eventId, String modelName, String logLevel, Map<String, String> extension);


	/**
	 * 上报事件，需要确定eventId.
	 *
	 * @param eventId   埋点功能记录码
	 * @param extension 埋点业务扩展信息
	 */
	void reportEvent(String eventId, Map<String, String> extension);

	/**
	 * SDK内部当前状态下是否支持无埋点上报
	 * @return
	 */
	boolean isAutoTrackEnabled();
}
