/*
 * Shows an exit confirmation for a caller identified by the pid in the "CallingPid" extra. It
 * hands that caller a JSON answer: 0 for the confirm button, and -1 for close, cancel or back.
 * sendResult stores the answer in ActivityLauncher.objectParams under the pid before it calls
 * notifyAll on the Integer found in ActivityLauncher.intParams under the same pid. A thread
 * waiting on that object can therefore read the answer as soon as it wakes.
 */
package com.obratix.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obratix.android.ObraTixImpl;
import com.obratix.android.helper.ActivityLauncher;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ResourceIds;

import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends BaseActivity {

    /**
     * Stays 0 when the launching Intent has no extras, since the bundle branch is then skipped.
     */
    public int cpid;

    //保存结果并唤醒等待结果的调用方
    public void sendResult(JSONObject object) {
        // A null object skips the store, so whatever value the map held for this pid is left in
        // place.
        if (object != null) {
            ActivityLauncher.objectParams.put(cpid, object.toString());
        }
        // notifyAll only wakes threads waiting on this exact Integer object, and it must be called
        // while holding that object's monitor. If no lock is registered, synchronized on null
        // throws NullPointerException, which the catch logs.
        Integer lock = ActivityLauncher.intParams.get(cpid);

        try {
            synchronized (lock) {
                lock.notifyAll();
            }
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        // Finishes whether or not the notify succeeded.
        this.finish();
    }

    @Override
    public void onBackPressed() {
        int result = -1;
        JSONObject object = new JSONObject();
        try {
            object.put("result", result);
        } catch (JSONException e) {
            LogUtils.printExceptionStackTrace(e);
        }
        sendResult(object);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no SDK instance the screen closes at once and no result is sent.
        if (ObraTixImpl.getInstance() == null) {
            finish();
            return;
        }
        setContentView(ResourceIds.LayoutIds.exitLayout);
        mContext = this;

        View root_layout = findViewById(ResourceIds.ViewIds.exitRootLayout);
        root_layout.setVisibility(View.VISIBLE);

        View btn_close_exit_game = findViewById(ResourceIds.ViewIds.closeButton);
        btn_close_exit_game.setVisibility(View.VISIBLE);
        TextView title_text = (TextView) findViewById(ResourceIds.ViewIds.titleText);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cpid = bundle.getInt("CallingPid");
            String intent_flag = bundle.getString("intent");
            // Listeners are attached only when the "intent" extra is "gameout". For any other
            // value the buttons do nothing, and only the back key sends a result.
            if (TextUtils.equals("gameout", intent_flag)) {
                title_text.setText("退出游戏");

                btn_close_exit_game.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

                findViewById(ResourceIds.ViewIds.exitConfirmButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming is the only path that reports 0.
                        int result = 0;
                        JSONObject object = new JSONObject();
                        try {
                            object.put("result", result);
                        } catch (JSONException e) {
                            LogUtils.printExceptionStackTrace(e);
                        }
                        sendResult(object);
                    }
                });

                findViewById(ResourceIds.ViewIds.exitCancelButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
