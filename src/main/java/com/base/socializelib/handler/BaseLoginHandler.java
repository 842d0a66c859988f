/*
 * Base for login handlers that keeps both AbsHandler constructors and requires subclasses to
 * provide an init step.
 */
package com.base.socializelib.handler;

import android.app.Activity;

import com.base.socializelib.config.SocializeConfig;

public abstract class BaseLoginHandler extends AbsHandler {

    public BaseLoginHandler(Activity context, SocializeConfig configuration) {
        super(context, configuration);
    }

    public BaseLoginHandler(Activity context, String type) {
        super(context, type);
    }

    public abstract void init();
}
