/*
 * Shows the password-reset result screen and sends the user back to account login, either at once
 * or after a 60-second countdown. initView binds the views and starts the timer. Each tick writes
 * the remaining whole seconds into countdownText. When the timer finishes, it closes all
 * activities through finishAll, calls routeProcessService.notifyCancel and starts the "account"
 * login. The "login immediately" text does the same on click but skips notifyCancel. onDestroy
 * cancels the timer so that it does not fire once the screen is gone.
 */
package com.calvalio.pwd_forgot;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.LoginManager;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * description ：重置密码成功页
 */
@Route(path = "/gsc_pwd_forgot_library/ForgotPwdResetResultActivity")
public class ForgotPwdResetResultActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView backButton;
    public ImageView closeButton;

    public ImageView logoImage;
    public LinearLayout titleLogoLayout;
    public TextView titleText;
    public TextView countdownText;
    public TextView loginImmediatelyText;

    /**
     * The generated injector sets this to the result of navigating "/auth/login". onFinish
     * dereferences it, so it has to be set before the countdown ends.
     */
    @Autowired
    public RouteProcessService routeProcessService;

    /**
     * The timer runs 60000 ms in steps of 1000 ms. It is created with the activity as a field
     * initializer, but it only runs once initView calls start.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 14304,
                    new Class[]{long.class}, void.class).isSupported) {
                return;
            }
            // Integer division drops the fraction, so millisUntilFinished = 59980 gives 59 and the
            // text "59s".
            String secondsRemaining = (millisUntilFinished / 1000) + "s";
            countdownText.setText(secondsRemaining);
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14305, new Class[0], void.class).isSupported) {
                return;
            }
            // Unlike the click handler, the timed path also notifies routeProcessService of a
            // cancel before login starts.
            finishAll();
            routeProcessService.notifyCancel();
            LoginManager.getInstance().startLogin("account");
        }
    };

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14297, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The layout is looked up by name at runtime, so a layout with this name must exist in the
        // resources.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_forgot_pwd_reset_result");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14298, new Class[0], void.class).isSupported) {
            return;
        }
        loginImmediatelyText = (TextView)findViewById(ResourceUtil.getId(mContext, "tv_gs_login_immediately"));
        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        titleLogoLayout = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        titleText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
        countdownText = (TextView)findViewById(ResourceUtil.getId(mContext, "tv_gsc_forgot_resetResult_cdtime"));
        // countdownText is assigned just above, and it has to be, because onTick writes to it from
        // the first tick on.
        countDownTimer.start();
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14300, new Class[0], void.class).isSupported) {
            return;
        }
        // Swaps the large logo for the small title layout, which then shows the reset-password
        // string.
        logoImage.setVisibility(View.GONE);
        titleLogoLayout.setVisibility(View.VISIBLE);
        titleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_reset_pwd"));
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14299, new Class[0], void.class).isSupported) {
            return;
        }
        // loginImmediatelyText, closeButton and backButton come from initView, so this method
        // relies on initView having run first.
        loginImmediatelyText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14303,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                finishAll();
                LoginManager.getInstance().startLogin("account");
            }
        });
        // INVISIBLE hides the title buttons but keeps their space in the layout, unlike GONE, and
        // no listeners are attached to them here.
        closeButton.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14301, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancelling stops pending ticks and onFinish, which would otherwise call finishAll and
        // start login after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
