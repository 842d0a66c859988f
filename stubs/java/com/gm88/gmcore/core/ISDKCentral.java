// Stand-in for the gm88 aggregator core (com.gm88.gmcore / gmutils, a host program with no public artifact): only the members the adapter com.gm88.thirdskeleton calls.
package com.gm88.gmcore.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gm88.gmcore.GmListener;

import java.util.Map;

/**
 * What the aggregator asks of a channel adapter.
 */
public interface ISDKCentral {
    void setListener(GmListener listener);

    void setActivity(Activity activity);

    void initApplication(Context context);

    void initGM(Context context);

    void init(Activity activity);

    void attachBaseContext(Context base);

    void initApp(Context baseContext);

    void pay(Map<String, String> params);

    void pay(String params);

    void onStart();

    void onResume();

    void onRestart();

    void onAttachedToWindow();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void quit();

    String getAppId();

    String getAppKey();

    String getChannelId();

    String getUserId();

    void submitRoleInfo(Map<String, String> params);

    void submitRoleInfo(String params);
}
