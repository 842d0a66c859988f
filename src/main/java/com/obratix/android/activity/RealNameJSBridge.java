/*
 * Object handed to a WebView as a JavaScript interface: a page script calls finishWithResult with
 * a message, which goes to the callback given at construction, or is dropped if that callback is
 * null.
 */
package com.obratix.android.activity;

import android.webkit.JavascriptInterface;

/**
 * 描述：js的回调 注入接口对象
 */
public class RealNameJSBridge {
	/**
	 * 回调接口对象
	 */
	public IJsBradgeCallBack callback;

	public interface IJsBradgeCallBack{

		/**
		 * 回传js的信息
		 */
		void onJsBradgeCallBack(String message);
	}

	/**
	 * 强制构造器
	 */
	public RealNameJSBridge(IJsBradgeCallBack callback) {
		this.callback = callback;
	}
	/**
	 *js 要调用的方法
     */
	@JavascriptInterface
	public void finishWithResult(String message) {
		if(callback != null) {
			callback.onJsBradgeCallBack(message);
		}
	}
}
