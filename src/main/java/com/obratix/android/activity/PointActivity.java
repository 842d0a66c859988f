/*
 * Simple screen that, when started with intent "point", copies game configuration into GameConfig
 * and the caller's pid into this instance, then binds its close button to back. Leaving by back or
 * close always reports the result "1" to the caller. It does this by storing the result under
 * callingPid in ActivityLauncher.objectParams and notifying the lock registered for that pid, then
 * it finishes.
 */
package com.obratix.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obratix.android.ObraTixImpl;
import com.obratix.android.helper.ActivityLauncher;
import com.obratix.android.model.GameConfig;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ResourceIds;

import org.json.JSONException;
import org.json.JSONObject;

public class PointActivity extends BaseActivity {
    public TextView titleView;
    public Button closeButton;
    public Bundle extras;
    /**
     * An instance field. It stays 0 if the extras lack the key or the intent is not "point".
     */
    public int callingPid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an initialized SDK instance the screen closes before any layout is set.
        if (ObraTixImpl.getInstance() == null) {
            finish();
            return;
        }
        setContentView(ResourceIds.LayoutIds.pointLayout);
        extras = getIntent().getExtras();
        if (extras != null && extras.getString("intent").equals("point")) {
            GameConfig.appId = extras.getString("appId");
            GameConfig.channel = extras.getString("channel");
            GameConfig.serverId = extras.getString("serverId");
            GameConfig.merchantId = extras.getString("merchantId");
            GameConfig.key = extras.getString("key");
            GameConfig.appKey = extras.getString("appKey");
            callingPid = extras.getInt("CallingPid");

            titleView = (TextView) findViewById(ResourceIds.ViewIds.titleText);
            titleView.setText("");
            closeButton = (Button) findViewById(ResourceIds.ViewIds.pointCloseButton);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The result is the string "1", not a number.
            jsonObject.put("result", "1");
        } catch (JSONException e) {
            LogUtils.printExceptionStackTrace(e);
        }
        finishWithResult(jsonObject);
    }

    /**
     * Stores the result before notifying, so a woken waiter finds it. If no lock is registered for
     * the pid, synchronizing on null throws and is logged, and the screen still finishes.
     */
    public void finishWithResult(JSONObject jsonObject) {
        if (jsonObject != null) {
            ActivityLauncher.objectParams.put(callingPid, jsonObject.toString());
        }
        Integer lock = ActivityLauncher.intParams.get(callingPid);
        try {
            synchronized (lock) {
                lock.notifyAll();
            }
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        finish();
    }
}
