/*
 * Same contract as IHandler but typed on IShareHandler, the interface AbsHandler and its
 * subclasses implement; the three-argument share passes along the handler that launched the share.
 */
package com.base.socializelib.handler;

import android.content.Context;

import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.ui.IActivityLifecycleMirror;

public interface IShareHandler extends IActivityLifecycleMirror {

    String getMedia();

    Context getContext();

    void share(BaseShareParam params, ShareLisener lisener);

    void share(IShareHandler launchHandler, BaseShareParam params, ShareLisener lisener);

    void login(String type, ILoginListener loginListener);

    void release();

}
