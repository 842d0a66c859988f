package com.base.socializelib.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.base.socializelib.interfcace.ShareLisener;

/** The lifecycle calls of the activity that runs a share, passed on to the platform handler. */
public interface IActivityLifecycleMirror {

    /**
     * Called before the share runs, so the handler has the activity and the listener for results
     * first.
     */
    void onActivityCreated(Activity activity, Bundle savedInstanceState, ShareLisener lisener);

    void onActivityNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, ShareLisener lisener);

    /**
     * The last call; ShareDelegateActivity drops its handler right after it.
     */
    void onActivityDestroy();
}
