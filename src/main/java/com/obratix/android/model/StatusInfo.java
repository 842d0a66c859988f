/*
 * Holds a status code, message text and level, set once in the constructor and exposed through
 * getters and public fields.
 */
package com.obratix.android.model;

/**
 * 状态信息实体类
 *
 */
public class StatusInfo {
	/**
	 * 状态码
	 */
	public int code;
	/**
	 * 信息内容
	 */
	public String message;
	/**
	 * 信息级别
	 */
	public int level;

	public StatusInfo(int code, String message, int level) {
		super();
		this.code = code;
		this.message = message;
		this.level = level;
	}

	public String getMessage() {
		return message;
	}

	public int getLevel() {
		return level;
	}

	public int getCode() {
		return code;
	}

}
