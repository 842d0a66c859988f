/*
 * Screen where the user enters an SMS code sent to a given phone number and submits it to bind
 * that phone to the account in userInfo. The base activity's hooks look up the views, set the
 * title and wire the clicks. initEvent then shows the number and starts a 60 second lock on the
 * get-code button. Clicks go to the presenter, which answers through the four ThreeNoPhoneBindView
 * callbacks. A successful resend stores the new captchaKey so the next submit sends it, and a
 * successful bind routes to the success screen with the mobile and the returned model.
 */
package com.calvalio.three_no_account.apple;

import android.os.CountDownTimer;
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
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.three_no_account.model.SmsResModel;
import com.calvalio.three_no_account.mvp.ThreeNoPhoneBindPresenter;
import com.calvalio.three_no_account.mvp.ThreeNoPhoneBindView;

@Route(path = "/gsc_three_no_account_library/AppleThreeNoSMSCodeActivity")
public class AppleThreeNoSMSCodeActivity extends BaseActivity<ThreeNoPhoneBindPresenter> implements ThreeNoPhoneBindView {

    public TextView phoneText;
    public EditText codeInput;
    public TextView getCodeButton;
    public TextView submitButton;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView titleLogo;
    public LinearLayout smallTitleLayout;
    public TextView smallTitleText;

    @Autowired
    public String mobile;
    @Autowired
    public String countryCode;
    @Autowired
    public String captchaKey;
    @Autowired
    public UserInfoModel userInfo;

    // 60 second countdown on the "get code" button
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds. For example, 59999 ms left becomes "59s".
            String time = millisUntilFinished / 1000 + "s";
            getCodeButton.setText(time);
            // The button stays unclickable on every tick until onFinish re-enables it, so a new
            // code cannot be requested during the countdown.
            getCodeButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            getCodeButton.setClickable(true);
            getCodeButton.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_get_code")));
        }
    };

    @Override
    public void initEvent() {
        // All four views share one clickListener, and onCustomClicks tells them apart by view id.
        getCodeButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        // This runs after the listeners are set and depends on phoneText and getCodeButton already
        // being found by initView.
        showPhoneTip();
    }

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_apple_sms_no_three");
    }

    @Override
    public void initTitle() {
        titleLogo.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_apple_phone"));
    }

    @Override
    public void initView() {
        phoneText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_apple_sms_phone"));
        codeInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_apple_sms_code"));
        getCodeButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_apple_sms_get_code"));
        submitButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_apple_bind_submit"));

        backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        titleLogo = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallTitleLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void onCustomClicks(View v) {
        // Each branch resolves the id from its resource name at click time and compares it with
        // the clicked view. A view whose id matches none of them is ignored.
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_apple_bind_submit")) {
            // The typed code is trimmed of surrounding spaces. captchaKey is the injected value,
            // or the one from the latest successful resend.
            mPresenter.submitPhoneBind(userInfo.access_key, userInfo.uid, mobile,
                    countryCode, captchaKey, codeInput.getText().toString().trim());
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_apple_sms_get_code")) {
            // "bind_tel" is passed as the purpose of the code request, with the same mobile and
            // country code shown on screen.
            mPresenter.sendOtp("bind_tel", mobile, countryCode);
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            finish();
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            callback2GameClose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating getCodeButton after the activity is
        // destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void setPresenter() {
        mPresenter = new ThreeNoPhoneBindPresenter();
        mPresenter.setView(this);
    }

    public final void showPhoneTip() {
        // The tip string is followed directly by the country code, a single space and the number,
        // with no separator between the tip and the code.
        String s = getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_phone_tip")) + countryCode + " " + mobile;
        phoneText.setText(s);
        // The countdown starts as soon as the screen is set up, so the get-code button begins
        // locked.
        countDownTimer.start();
    }

    @Override
    public void onBindSuccess(UserInfoModel userInfoModel) {
        // Success is logged with the code and message of the model the server returned, and that
        // same model is passed to the next screen.
        logData("bind", "phone_bind", "1", userInfoModel, userInfoModel.code, userInfoModel.message);
        Router.getInstance().build("/gsc_three_no_account_library/AppleThreeNoSuccessActivity")
                .withString("mobile", mobile)
                .withParcelable("model", userInfoModel)
                .navigation(this);
    }

    @Override
    public void onBindFailure(UserInfoModel userInfoModel) {
        // Failure logs the injected userInfo, not the response model, and uses the response's
        // custom_message for both the log and the toast.
        logData("bind", "phone_bind", "0", userInfo, userInfoModel.code, userInfoModel.custom_message);
        ToastUtils.showToast(userInfoModel.custom_message);
    }

    @Override
    public void onSmsSent(SmsResModel smsResModel) {
        logData("sms", "phone_bind", "1", null, smsResModel.code, smsResModel.message);
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_tip")));
        // The new captcha key replaces the injected one, so later submits pair the code with the
        // latest request.
        captchaKey = smsResModel.captcha_key;
        countDownTimer.start();
    }

    @Override
    public void onSmsFailure(SmsResModel smsResModel) {
        // No user model is logged for SMS results, on success or failure.
        logData("sms", "phone_bind", "0", null, smsResModel.code, smsResModel.custom_message);
        ToastUtils.showToast(smsResModel.custom_message);
    }
}
