/*
 * Shows a success screen after a phone binding, then closes the whole flow and starts an automatic
 * login. A five-second CountDownTimer starts when the events are wired and writes the whole
 * seconds left into the tip text on each tick. The flow ends in finishWithAutoRoute when the timer
 * runs out or when the goto text is tapped; a tap cancels the timer first, so the route runs once.
 * The back key does nothing, and both the back and close buttons are hidden, so those two paths
 * are the only exits.
 */
package com.calvalio.three_no_account;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.LoginManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.webcontainer.util.ResourceUtil;

@Route(path = "/gsc_three_no_account_library/ThreeNoSuccessActivity")
public class ThreeNoSuccessActivity extends BaseActivity  {

    private TextView gotoText;
    private ImageView closeButton;
    private TextView successTipText;
    private ImageView backButton;
    private ImageView logoImage;
    private LinearLayout smallTitleLayout;
    private TextView smallTitleText;


    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_three_no_success");
    }

    @Override
    public void initView() {
        gotoText = findViewById(ResourceUtil.getId(mContext,"tv_gsc_three_goto"));
        successTipText = findViewById(ResourceUtil.getId(mContext,"tv_gsc_three_success_tip"));
        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage =  findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallTitleLayout =  findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initEvent() {
        gotoText.setOnClickListener(clickListener);
        startCountdown();
    }

    @Override
    public void onCustomClicks(View view) {
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_three_goto")) {
            // Without this cancel, onFinish would fire later and run finishWithAutoRoute a second
            // time.
            countDownTimer.cancel();
            finishWithAutoRoute();
        }
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    private void finishWithAutoRoute() {
        finishAll();
        // Ends the waiting /auth/triple_no step first, as the Apple binding does, so only the new login goes on.
        routeProcessService.notifyCancel();
        LoginManager.getInstance().startLogin("auto");
    }


    /**
     * The timer is built with the activity, so onTick and onFinish can only reach successTipText
     * once initView has set it; start must not be called earlier.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 4999 ms left shows as "4".
            String time = millisUntilFinished / 1000 + "";
            successTipText.setText(time);
        }

        @Override
        public void onFinish() {
            successTipText.setText("0");
            finishWithAutoRoute();
        }
    };

    private void startCountdown() {
        countDownTimer.start();
    }


    @Override
    public void initTitle() {
        logoImage.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_bind_safe_phone"));
        backButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
    }

    /**
     * All three fields are filled by ThreeNoSuccessActivity$$Router$$Autowired;
     * routeProcessService must be set before finishWithAutoRoute runs.
     */
    @Autowired
    UserInfoModel userInfo;
    @Autowired
    ICommonService commonService;
    @Autowired
    RouteProcessService routeProcessService;

}
