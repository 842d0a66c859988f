package com.base.gsc_data.interfaces;

import android.app.Activity;

/**
 * @Define： 数据的生命周期管理
 * 权限申请之后，初始化启动，上传数据信息
 */
public interface ILifeCycle {
	//生命周期发生
	void appOnline(Activity mActivity);  //应用上线，用户进入游戏
	/**
	 * Offline pairs with appOnline; stop and appDestroy come later as the app winds down.
	 */
	void appOffline(Activity mActivity); // 应用下线，用户退出游戏
	void stop(Activity mActivity); // 应用停止
	void appDestroy(Activity mActivity); //应用销毁
}
