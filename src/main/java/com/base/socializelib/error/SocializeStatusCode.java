package com.base.socializelib.error;

/**
 * 状态码：
 * <p>
 */
public class SocializeStatusCode {
	/** 该条请求成功, 表示分享产生了效果 */
	public static final int ST_CODE_SUCCESSED = 200;
	/** 该条请求成功, 表示在调用或分享途中取消操作 */
	public static final int ST_CODE_ERROR_CANCEL = 201;
	/** 该条请求失败，表示在调用或分享过程中有错误 */
	public static final int ST_CODE_ERROR = 202;

}
