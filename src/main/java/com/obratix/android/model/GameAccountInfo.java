/*
 * Stores one tourist account in the TouristLogin preferences and mirrors the same serialized text
 * into the token store, so either copy can be read back.
 */
package com.obratix.android.model;

import android.content.Context;

import com.obratix.android.utils.SerializeUtils;

public class GameAccountInfo extends SharedCache {

	public GameAccountInfo(Context con) {
		super(con, "TouristLogin", false);
	}

	public void saveTourist(TouristUserParceable user) {
		String data = SerializeUtils.serialize(user);
		saveValue("tourist_user", data);
		saveToken("tourist", data);
	}

	/**
	 * Tries the TouristLogin copy, then the token-store copy, and falls back to a new empty
	 * tourist, so the result is never null.
	 */
	public TouristUserParceable loadTourist() {
		String data = getValue("tourist_user");
		TouristUserParceable tourist = (TouristUserParceable) SerializeUtils
				.deserialize(data);
		if (tourist == null) {
			data = getToken("tourist");
			tourist = (TouristUserParceable) SerializeUtils.deserialize(data);
			if (tourist == null) {
				tourist = new TouristUserParceable();
			}
		}
		return tourist;
	}

}
