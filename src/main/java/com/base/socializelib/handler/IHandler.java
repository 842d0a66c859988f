/*
 * Contract for a platform handler that mirrors Activity lifecycle events and exposes sharing,
 * login and release; its second share overload takes the launching IHandler alongside the
 * parameters and listener.
 */
package com.base.socializelib.handler;

import android.content.Context;

import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.ui.IActivityLifecycleMirror;

public interface IHandler extends IActivityLifecycleMirror {

    String getMedia();

    Context getContext();

    void share(BaseShareParam params, ShareLisener lisener);

    void share(IHandler launchHandler, BaseShareParam params, ShareLisener lisener);

    void login(String type, ILoginListener loginListener);

    void release();

}
