/*
 * Shows a post-login welcome screen and returns the user's login state to the caller as an
 * activity result. onCreate reads the launch extras and, for the "welcome" intent, copies
 * configuration into GameConfig through initData and fills the nickname and avatar from
 * LoginCache. A timer then calls onBackPressed after three seconds, which finishes with 2001 plus
 * a JSON payload when logged in, or 2002 otherwise. Tapping logout instead finishes with 2003, and
 * isLogout stops the later timer from overwriting that result.
 */
package com.obratix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obratix.android.ObraTixImpl;
import com.obratix.android.ServiceLocator;
import com.obratix.android.model.GameConfig;
import com.obratix.android.model.LoginCache;
import com.obratix.android.model.UserParcelable;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ResourceIds;

import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {

    public UserParcelable mUser;
    public Context mContext = this;
    public LoginCache mLoginCache;
    public boolean isLogout = false;
    public TextView mLogin;
    public TextView mNike;
    public ImageView mHead;
    public Bundle extras;
    public int callingPid;

    @Override
    public void onBackPressed() {
        // After logout has set 2003 and finished, the pending timer still calls this method;
        // returning here keeps the 2003 result in place.
        if (isLogout) {
            return;
        }
        boolean isUserLogined = ServiceLocator.utils.checkIsLogined(mContext);
        JSONObject data = new JSONObject();
        // With 2002 no fields are added, so the "data" extra is the empty JSON object "{}".
        int resultCode = isUserLogined ? 2001 : 2002;
        String nickname;
        if (isUserLogined) {
            mUser = mLoginCache.getUser();
            final String uid = String.valueOf(mUser.uid_long);
            try {
                if (!TextUtils.isEmpty(mUser.nickname)) {
                    nickname = mUser.nickname;
                } else {
                    // An empty nickname falls back to the uid text, so uid_long 12345 gives
                    // "12345" for both username and nickname.
                    nickname = uid + "";
                }
                data.put("result", "1");
                data.put("uid", uid);
                data.put("username", nickname);
                data.put("nickname", nickname);
                data.put("access_token", mUser.access_token);
                data.put("expire_times", mUser.expire_in);
                data.put("refresh_token", mUser.refresh_token);
            } catch (Exception e) {
                LogUtils.printExceptionStackTrace(e);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("data", data.toString());
        // callingPid keeps its default of 0 unless initData read "CallingPid" from the extras.
        intent.putExtra("keykey", callingPid);
        setResult(resultCode, intent);
        WelcomeActivity.this.finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cutout mode is applied before super.onCreate, so on API 28 and later the window is
        // kept out of the display cutout.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            getWindow().setAttributes(lp);
        }

        super.onCreate(savedInstanceState);

        // Without an ObraTixImpl instance the activity finishes with no result set, and the
        // auto-close timer is never scheduled.
        if (ObraTixImpl.getInstance() == null) {
            finish();
            return;
        }

        setContentView(ResourceIds.Layout.activityWelcome);

        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP;
        getWindow().setAttributes(wmlp);

        mLoginCache = new LoginCache(mContext);
        extras = getIntent().getExtras();
        mLogin = (TextView) findViewById(ResourceIds.Id.logout);
        mNike = (TextView) findViewById(ResourceIds.Id.nickname);
        mHead = (ImageView) findViewById(ResourceIds.Id.avatar);

        if (extras != null) {
            String intentName = extras.getString("intent");
            // The displayed name is chosen in order: nickname, then username, then the numeric uid
            // as text.
            if (intentName.equals("welcome")) {
                initData();
                mUser = mLoginCache.getUser();
                String name = mUser.nickname;
                if (!TextUtils.isEmpty(name)) {
                    mNike.setText(name);
                } else {
                    name = mUser.username;
                    if (!TextUtils.isEmpty(name)) {
                        mNike.setText(name);
                    } else {
                        name = "" + mUser.uid_long;
                        mNike.setText(name);
                    }
                }

                mUser = mLoginCache.getUser();
                String imageUrl = mUser.avatar;
                loadImageWithFallback(mHead, imageUrl, ResourceIds.Drawable.defaultAvatar);
            }

            // The logout listener is attached only when extras exist, even if the intent is not
            // "welcome".
            mLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ServiceLocator.utils.loginout(mContext);
                    isLogout = true;
                    Intent intent = new Intent();
                    intent.putExtra("keykey",callingPid);
                    setResult(2003, intent);
                    WelcomeActivity.this.finish();
                }
            });
        }

        // Close the welcome screen automatically after three seconds
        final Handler handler = new Handler(Looper.getMainLooper());
        // The runnable is posted to the main looper, so after 3000 ms onBackPressed runs on the UI
        // thread just as a real back press would.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                onBackPressed();
            }
        }, 3000);
    }

    private void initData() {
        try{
            // These assignments write static fields that other code reads later. An exception here
            // is logged, and every field after the failing one stays unassigned.
            GameConfig.appId = extras.getString("appId");
            GameConfig.channel = extras.getString("channel");
            GameConfig.serverId = extras.getString("serverId");
            GameConfig.merchantId = extras.getString("merchantId");
            GameConfig.merchantKey = extras.getString("key");
            GameConfig.appKey = extras.getString("appKey");
            // getInt returns 0 when "CallingPid" is missing, so callingPid becomes 0 in that case.
            callingPid = Integer.valueOf(extras.getInt("CallingPid"));
        }catch (Exception e){
            LogUtils.printExceptionStackTrace(e);
        }

    }
}
