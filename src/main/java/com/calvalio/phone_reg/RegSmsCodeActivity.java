/*
 * Takes the SMS code for a number sent in by intent and submits it through PhoneRegPresenter,
 * whose answers come back through the PhoneRegView callbacks. The init hooks wire the layout,
 * views, presenter and clicks. initTitle starts the resend lock. A resend replaces the captcha key
 * the next submit sends. Each login outcome is recorded as a register result, then stores the
 * user, opens the waiting-period screen or shows the message.
 */
package com.calvalio.phone_reg;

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
import com.calvalio.phone_reg.model.SmsResModel;
import com.calvalio.phone_reg.mvp.PhoneRegPresenter;
import com.calvalio.phone_reg.mvp.PhoneRegView;

import java.util.HashMap;

/**
 * Second step of the registration by phone: the code sent by RegPhoneActivity registers and logs in the number
 * (/api/external/login/otp/v3); a success ends the /auth/login step.
 */
@Route(path = "/gsc_phone_reg_library/RegSmsCodeActivity")
public class RegSmsCodeActivity extends BaseActivity<PhoneRegPresenter> implements PhoneRegView {
    /**
     * Set from "/auth/user_info_service"; it stores the user after a login.
     */
    @Autowired
    public UserInfoService userInfoService;
    /**
     * Set from "/auth/login"; notifyFinish reports that the step is done.
     */
    @Autowired
    public RouteProcessService routeProcessService;
    /**
     * From the "mobile" extra; it is sent with every request and shown in phoneText.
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
     * A single timer shared by every start: 60 s in 1 s steps, started in initTitle and after each
     * resend.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Truncated seconds, so 7900 ms left shows "7s".
            getCodeButton.setText(millisUntilFinished / 1000 + "s");
            // Set again on every tick, so the button stays unclickable until onFinish.
            getCodeButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Only the finish unlocks the button and restores its label.
            getCodeButton.setClickable(true);
            getCodeButton.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_get_code")));
        }
    };

    @Override
    public int initLayout() {
        // Ids come from ResourceUtil by name, so these strings must match the resources of this
        // module.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_reg_code");
    }

    @Override
    public void initView() {
        codeInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_sms_reg_code"));
        getCodeButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_get_reg_code"));
        phoneText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_reg_phone"));
        submitButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_reg_submit"));
        backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        titleLogoLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        titleLogoText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void setPresenter() {
        mPresenter = new PhoneRegPresenter();
        // Results return to this activity through the PhoneRegView callbacks below.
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
        titleLogoText.setText(ResourceUtil.getStringId(mContext, "gsc_string_reg_phone"));
        // Shows the tip text, the country code, a space and the number.
        phoneText.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_phone_tip")) + countryCode + " " + mobile);
        // The first code was sent by the registration screen, so the resend is locked from the start.
        countDownTimer.start();
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_sms_reg_submit")) {
            // Uses the latest captchaKey and the trimmed code, so " 5678 " is sent as "5678".
            mPresenter.login(mobile, countryCode, captchaKey, codeInput.getText().toString().trim());
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_sms_get_reg_code")) {
            // The registration screen's terms box was already accepted.
            mPresenter.requestSmsCode("login", mobile, countryCode, true);
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            // Back closes only this screen, while close uses callback2GameClose.
            finish();
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            callback2GameClose();
        }
    }

    @Override
    public void onSmsSuccess(SmsResModel smsResModel) {
        logData("reg_sms", "phone_login", "1", null, smsResModel.code, smsResModel.message);
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_tip")));
        // The next submit must carry the key of the newest message.
        captchaKey = smsResModel.captcha_key;
        // Locks the resend button for another 60 s.
        countDownTimer.start();
    }

    @Override
    public void onSmsFailure(SmsResModel smsResModel) {
        logData("reg_sms", "phone_login", "0", null, smsResModel.code, smsResModel.custom_message);
        // Only a toast; the lock is not restarted here.
        ToastUtils.showToast(smsResModel.custom_message);
    }

    @Override
    public void onLoginSuccess(UserInfoModel user) {
        // The register result is recorded before the login log entry.
        trackRegisterResult("1");
        logData("reg_login", "phone_login", "1", user, user.code, user.message);
        // Closes the login screens before the user is stored and the step is reported.
        finishAll();
        userInfoService.setUserInfo(user);
        routeProcessService.notifyFinish();
    }

    @Override
    public void onLoginFailure(UserInfoModel user) {
        // Recorded as "0" even for the codes below that still log the user in, such as 500031.
        trackRegisterResult("0");
        logData("reg_login", "phone_login", "0", user, user.code, user.custom_message);
        // The same codes as the phone login screen: 500001, 500031, and 500051 with a non-empty
        // message, store the user.
        if (TextUtils.equals(String.valueOf(500001), user.code)
                || TextUtils.equals(String.valueOf(500031), user.code)
                || (TextUtils.equals(String.valueOf(500051), user.code) && !TextUtils.isEmpty(user.message))) {
            userInfoService.setUserInfo(user);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500101), user.code)) {
            // Passes the user under "model" to the waiting-period screen; this screen is not
            // finished here.
            Router.getInstance()
                    .build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity")
                    .withParcelable("model", user)
                    .navigation();
        } else {
            // Any other code, null included, only shows the message.
            ToastUtils.showToast(user.custom_message);
        }
    }

    /**
     * Records "1" or "0" under module "gsc_phone_reg_library", event "register_result", in a map
     * with the single key "result".
     */
    private void trackRegisterResult(String result) {
        HashMap<String, String> map = new HashMap<>();
        map.put("result", result);
        trackData("gsc_phone_reg_library", "register", "register_result", false, "3", map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops ticks that would otherwise update the button after the screen is gone.
        countDownTimer.cancel();
    }
}
