/*
 * Serializable wrapper around a String-to-String map, which starts empty for each new instance.
 */
package com.obratix.android.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用用户映射表
 * 
 */
public class UNamePwdMap implements Serializable {
	public static final long serialVersionUID = 654106824830764032L;
	public Map<String, String> mUNamepwdMap = new HashMap<String, String>();
}
