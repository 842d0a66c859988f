package com.calvalio.floatball;

import android.app.Application;

import com.calvalio.base.utils.CommonUtils;

/**
 * The application the float ball's windows and menus are built on: the one set through
 * IFloatingService.setApplication (a plugin may hand over its own), otherwise the SDK's.
 */
public class FloatingContext {

    public static Application application;

    public static Application get() {
        return application != null ? application : CommonUtils.getApplication();
    }

    /**
     * Passing null falls back to the SDK's application in get().
     */
    public static void resetApplication(Application app) {
        application = app;
    }
}
