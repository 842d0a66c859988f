/*
 * Lets the user type the SMS code for a phone number passed in by intent and log in with it
 * through PhoneLoginPresenter, which answers through the PhoneLoginView callbacks. The init hooks
 * wire the layout, views, presenter and clicks. initTitle starts the resend lock. A resend stores
 * the new captcha key that the next submit sends. A login result either hands the user to the two
 * services, opens the waiting-period screen or shows the server's message.
 */
package com.calvalio.phone_login;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.phone_login.model.SmsResModel;
import com.calvalio.phone_login.mvp.PhoneLoginPresenter;
import com.calvalio.phone_login.mvp.PhoneLoginView;

/**
 * Second step of the phone login: the code sent by PhoneLoginActivity is typed here and logged in with
 * (/api/external/login/otp/v3). The send button is locked for 60 s from the first code on; a success ends the
 * /auth/login step.
 */
@Route(path = "/gsc_phone_login_library/SmsCodeActivity")
public class SmsCodeActivity extends BaseActivity<PhoneLoginPresenter> implements PhoneLoginView {
    /**
     * Set from the router path "/auth/user_info_service"; it receives the logged-in user.
     */
    @Autowired
    public UserInfoService userInfoService;
    /**
     * Set from "/auth/login"; notifyFinish on it reports that the login step is done.
     */
    @Autowired
    public RouteProcessService routeProcessService;
    /**
     * From the "mobile" extra; it is sent unchanged with every request and shown in phoneText.
     */
    @Autowired
    public String mobile;
    @Autowired
    public String countryCode;
    /** captcha_key of the last code sent; a resend replaces it. */
    @Autowired
    public String captchaKey;

    public EditText codeInput;
    public TextView getCodeButton;
    public TextView phoneText;
    public TextView submitButton;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoImage;
    public LinearLayout titleLogoLayout;
    public TextView titleLogoText;

    /**
     * One timer shared by every start: 60 s in 1 s steps, started from initTitle and again after
     * each code sent.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42500 ms left shows "42s".
            getCodeButton.setText(millisUntilFinished / 1000 + "s");
            // Reset on every tick, so clicks are refused while the count runs.
            getCodeButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Only the finish makes the button clickable again and restores its label.
            getCodeButton.setClickable(true);
            getCodeButton.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_get_code")));
        }
    };

    @Override
    public int initLayout() {
        // The layout and view ids are looked up by name through ResourceUtil, so these strings
        // must match the module's resource names.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_sms_code");
    }

    @Override
    public void initView() {
        codeInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_sms_code"));
        getCodeButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_get_code"));
        phoneText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_phone"));
        submitButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_submit"));
        backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        titleLogoLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        titleLogoText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void setPresenter() {
        mPresenter = new PhoneLoginPresenter();
        // The presenter reports back to this activity through the PhoneLoginView callbacks below.
        mPresenter.setView(this);
    }

    @Override
    public void initEvent() {
        getCodeButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    @Override
    public void initTitle() {
        logoImage.setVisibility(View.GONE);
        titleLogoLayout.setVisibility(View.VISIBLE);
        titleLogoText.setText(ResourceUtil.getStringId(mContext, "gsc_string_sms_input"));
        // Shows the tip text, then the country code, a space and the number.
        phoneText.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_phone_tip")) + countryCode + " " + mobile);
        // The first code was sent by the phone screen, so the resend is locked from the start.
        countDownTimer.start();
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_sms_submit")) {
            // Sends the current captchaKey, which is the intent's until a resend replaces it. The
            // typed code is trimmed, so " 1234 " goes out as "1234".
            mPresenter.loginByPhone(mobile, countryCode, captchaKey, codeInput.getText().toString().trim());
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_sms_get_code")) {
            // The phone screen's terms box was already accepted.
            mPresenter.sendSmsCode("login", mobile, countryCode, true);
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            // Back closes only this screen, while close goes through callback2GameClose.
            finish();
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            callback2GameClose();
        }
    }

    @Override
    public void onSmsSendSuccess(SmsResModel smsResModel) {
        logData("sms", "phone_login", "1", null, smsResModel.code, smsResModel.message);
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_tip")));
        // Later submits must pair the code with the key of the newest message.
        captchaKey = smsResModel.captcha_key;
        // Locks the resend button again for 60 s.
        countDownTimer.start();
    }

    @Override
    public void onSmsSendFailed(SmsResModel smsResModel) {
        logData("sms", "phone_login", "0", null, smsResModel.code, smsResModel.custom_message);
        // Only a toast; the lock is not restarted here.
        ToastUtils.showToast(smsResModel.custom_message);
    }

    @Override
    public void onPhoneLoginSuccess(UserInfoModel user) {
        logData("login", "phone_login", "1", user, user.code, user.message);
        // Closes the login screens before the user is stored and the step is reported.
        finishAll();
        userInfoService.setUserInfo(user);
        routeProcessService.notifyFinish();
    }

    @Override
    public void onPhoneLoginFailed(UserInfoModel user) {
        // Failures log custom_message where successes log message.
        logData("login", "phone_login", "0", user, user.code, user.custom_message);
        // The same server codes as the other login screens still log the user in; 500101 is an account in its
        // deletion cooling-off period.
        if (TextUtils.equals(String.valueOf(500001), user.code)
                || TextUtils.equals(String.valueOf(500031), user.code)
                || (TextUtils.equals(String.valueOf(500051), user.code) && !TextUtils.isEmpty(user.message))) {
            userInfoService.setUserInfo(user);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500101), user.code)) {
            // The user model travels to the waiting-period screen under the "model" key; this
            // screen is not finished here.
            Router.getInstance()
                    .build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity")
                    .withParcelable("model", user)
                    .navigation();
        } else {
            // Any other code, null included, only shows the message, and the user stays on this
            // screen.
            ToastUtils.showToast(user.custom_message);
        }
    }

    /**
     * Required by PhoneLoginView; nothing in this screen starts a tourist login, so both callbacks
     * are empty.
     */
    @Override
    public void onTouristLoginSuccess(UserInfoModel model) {
    }

    @Override
    public void onTouristLoginFailed(UserInfoModel model) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops ticks that would otherwise keep updating the button after the screen is gone.
        countDownTimer.cancel();
    }
}
