/*
 * Static slots for shared services, assigned by ObraTixImpl.init and read directly by screens such
 * as the Apple login activity; each stays null until init runs.
 */
package com.obratix.android;

import com.obratix.android.api.ApiService;
import com.obratix.android.dynamic.IUtils;
import com.obratix.android.helper.HelperDelegate;
import com.obratix.android.helper.TaskRequester;

public class ServiceLocator {
    public static IUtils utils;
    public static TaskRequester helper;
    public static HelperDelegate helperDelegate;
    public static ApiService apiService;
}
