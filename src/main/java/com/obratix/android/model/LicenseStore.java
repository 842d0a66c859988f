/*
 * Records agreement flags per type as one serialized String-to-Boolean map under the
 * agree_license_info key. Every read deserializes the whole map again, and each save rewrites it
 * whole.
 */
package com.obratix.android.model;

import android.content.Context;

import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.SerializeUtils;

import java.util.HashMap;
import java.util.Map;

public class LicenseStore extends SharedCache {

	public LicenseStore(Context con) {
		super(con, "agree_license_info", false);
	}

	public void saveAgreement(String agreeType, boolean agree) {
		// Reading, changing and writing happen under one class lock, so two concurrent saves in
		// the process cannot drop each other's entry.
		synchronized (LicenseStore.class) {
			String mapValue = getValue("agree_license_info");
			Map<String, Boolean> maps = (Map<String, Boolean>) SerializeUtils.deserialize(mapValue);
			if (maps == null) {
				maps = new HashMap<String, Boolean>();
			}
			maps.put(agreeType, agree);
			saveValue("agree_license_info", SerializeUtils.serialize(maps));
		}
	}

	/**
	 * Returns false when no map is stored, the type has no entry, or reading throws. For example,
	 * after saveAgreement("x", true), isAgreed("x") is true and isAgreed("y") is false.
	 */
	public boolean isAgreed(String agreeType) {
		try {
			String mapValue = getValue("agree_license_info");
			Map<String, Boolean> maps = (Map<String, Boolean>) SerializeUtils.deserialize(mapValue);
			if (maps == null) {
				return false;
			}
			if (hasAgreement(agreeType)) {
				return maps.get(agreeType);
			} else {
				return false;
			}
		} catch (Exception e) {
			LogUtils.printExceptionStackTrace(e);
			return false;
		}
	}

	/**
	 * An entry stored as false still counts as present here.
	 */
	public boolean hasAgreement(String agreeType) {
		String mapValue = getValue("agree_license_info");
		Map<String, Boolean> maps = (Map<String, Boolean>) SerializeUtils.deserialize(mapValue);
		if (maps == null) {
			return false;
		} else {
			return maps.containsKey(agreeType);
		}
	}
}
