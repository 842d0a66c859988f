/*
 * Stores one UNamePwdMap in the "usernamelist" SharedCache, serialized under "uname_pwd_map";
 * unlike the login cache, this one passes true as the third constructor flag. Reads return a new
 * empty map when nothing deserializes, so callers never get null.
 */
package com.obratix.android.model;

import android.content.Context;

import com.obratix.android.utils.SerializeUtils;

public class UNamePwdStore extends SharedCache {

    public UNamePwdStore(Context context) {
        super(context, "usernamelist", true);
    }

    public void saveUNamePwdMap(UNamePwdMap map) {
        saveValue("uname_pwd_map", SerializeUtils.serialize(map));
    }

    public UNamePwdMap getUNamePwdMap() {
        UNamePwdMap map = (UNamePwdMap) SerializeUtils.deserialize(getValue("uname_pwd_map"));
        if (map == null) {
            return new UNamePwdMap();
        } else {
            return map;
        }
    }
}
