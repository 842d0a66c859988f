/*
 * Base activity for the module's screens, adding a static check that a string parses as a JSON
 * object.
 */
package com.base.jigsaw.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * activity基类
 */
public class BaseActivity extends Activity {

    /**
     * Looks only at the first JSON value: "{"a":1}" gives true, "[1]" or "42" give false, and
     * null, empty or malformed text gives false instead of throwing.
     */
    public static boolean checkIsJSONObject(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        boolean flag;
        try {
            flag = (new JSONTokener(str)
                    .nextValue() instanceof JSONObject);
        } catch (Throwable t) {
            return false;
        }
        if (!flag) {
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
