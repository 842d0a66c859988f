package com.calvalio.welcome;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.LoginManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.webcontainer.util.ResourceUtil;

/**
 * The /auth/welcome step after a successful login: shows the avatar and name of the user for a moment, then ends
 * the step so the login chain goes on. "Switch account" drops the login instead and starts the login again.
 */
@Route(path = "/gsc_welcome_library/WelcomeActivity")
public class WelcomeActivity extends BaseActivity {
    /** How long the welcome stays before the chain goes on. */
    public static final long SHOW_MILLIS = 2000;

    @Autowired
    public UserInfoModel model;
    @Autowired
    public RouteProcessService routeProcessService;
    @Autowired
    public UserInfoService userInfoService;

    public ImageView headImage;
    public TextView nameText;
    public TextView changeText;
    /** Set once the step has been ended, so the timer and the switch button cannot both end it. */
    public boolean stepEnded;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable finishStep = new Runnable() {
        @Override
        public void run() {
            // The switch button may have ended the step already.
            if (stepEnded) {
                return;
            }
            stepEnded = true;
            // The screen is closed before the chain is told to go on.
            finish();
            routeProcessService.notifyFinish();
        }
    };

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_welcome");
    }

    @Override
    public void initView() {
        headImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gsc_wel_head"));
        nameText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_wel_name"));
        changeText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_wel_change"));
    }

    @Override
    public void initEvent() {
        changeText.setOnClickListener(clickListener);
        // The step ends SHOW_MILLIS (2000 ms) after initEvent unless "switch account" comes first.
        handler.postDelayed(finishStep, SHOW_MILLIS);
    }

    @Override
    public void initTitle() {
        // Without a model the layout keeps its default name and image.
        if (model == null) {
            return;
        }
        // The name falls back from uname to username to uid, as in the saved-account list.
        String name = !TextUtils.isEmpty(model.uname) ? model.uname : !TextUtils.isEmpty(model.username) ? model.username : model.uid;
        nameText.setText(name);
        UserInfoUtils.setImage(headImage, model, mContext);
    }

    @Override
    public void onCustomClicks(View v) {
        // A click after the timer has ended the step does nothing.
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_wel_change") && !stepEnded) {
            stepEnded = true;
            handler.removeCallbacks(finishStep);
            trackData("gsc_welcome_library", "welcome", "change", true, "3");
            // The saved session is dropped first, so the new login does not log the same account in again.
            userInfoService.clearCurrentUserLoginState();
            finish();
            // The chain hears a cancel here, never a finish.
            routeProcessService.notifyCancel();
            // The cancel is delivered at the front of the main queue; the new login starts after it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LoginManager.getInstance().retryLogin();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing; the welcome ends by itself.
    }

    @Override
    public void onDestroy() {
        // No timer may run once the screen is gone.
        handler.removeCallbacks(finishStep);
        super.onDestroy();
    }
}
