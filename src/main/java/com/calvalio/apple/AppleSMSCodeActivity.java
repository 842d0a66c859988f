/*
 * Screen where the user enters an SMS code sent to their phone number to finish an Apple account
 * login. Its inputs arrive through injection: mobile, country code, captcha key, account info and
 * two services. It shows the number, starts a 60-second resend countdown, and passes submit and
 * resend clicks to ApplePresenter, whose results arrive through the AppleView callbacks. A
 * successful code request replaces captchaKey, and a successful login opens a success screen. Two
 * failure codes store the returned user and end the flow through routeService.
 */
package com.calvalio.apple;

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
import com.calvalio.apple.model.SmsResModel;
import com.calvalio.apple.mvp.ApplePresenter;
import com.calvalio.apple.mvp.AppleView;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.webcontainer.util.ResourceUtil;

@Route(path = "/gsc_apple_library/AppleSMSCodeActivity")
public class AppleSMSCodeActivity extends BaseActivity<ApplePresenter> implements AppleView {

    @Autowired
    public String mobile;     // 手机号码

    @Autowired
    public String countryCode; // 国家代码

    @Autowired
    public String captchaKey; // sms key

    @Autowired
    public UserInfoModel userInfo;   // 账号信息

    @Autowired
    public RouteProcessService routeService;  // 路由

    @Autowired
    public UserInfoService userInfoService;

    public TextView phoneText;     // 电话号码
    public EditText codeEdit;      // 手机验证码
    public TextView getCodeView;    // 获取验证码
    public TextView submitView; // 提交按钮
    public ImageView backIcon;     // 返回按钮
    public ImageView closeIcon; // 关闭按钮
    public ImageView logoIcon;      // Logo ICON
    public LinearLayout titleLayout;   // 小Logo 布局
    public TextView titleText;         // 小Logo 位置

    /**
     * Runs for 60 seconds in one-second ticks. While it runs, the get-code view shows the seconds
     * left and cannot be clicked. On finish it becomes clickable again and gets its label back.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,400 ms left shows as "59s".
            String message = millisUntilFinished / 1000 + "s";
            getCodeView.setText(message);
            getCodeView.setClickable(false);
        }

        @Override
        public void onFinish() {
            getCodeView.setClickable(true);
            getCodeView.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_get_code")));
        }
    };

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_apple_sms");
    }

    @Override
    public void initView() {
        phoneText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_apple_sms_phone"));
        codeEdit = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_apple_sms_code"));
        getCodeView = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_apple_sms_get_code"));
        submitView = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_apple_bind_submit"));
        backIcon = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeIcon = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoIcon = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        titleLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        titleText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initEvent() {
        getCodeView.setOnClickListener(clickListener);
        submitView.setOnClickListener(clickListener);
        closeIcon.setOnClickListener(clickListener);
        backIcon.setOnClickListener(clickListener);
        showPhoneTip();
    }

    // 显示手机号码
    public final void showPhoneTip() {
        // With countryCode "86" and mobile "13800000000", this appends "86 13800000000" to the
        // localized tip. A null field shows as "null".
        String phoneTip = getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_phone_tip")) + countryCode + " " + mobile;
        phoneText.setText(phoneTip);
        // The countdown starts as soon as the screen is set up, so the resend view stays disabled
        // for the first 60 seconds.
        countDownTimer.start();
    }

    @Override
    public void initTitle() {
        // Swaps the large logo for the small-logo title bar and sets its text.
        logoIcon.setVisibility(View.GONE);
        titleLayout.setVisibility(View.VISIBLE);
        titleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_apple_phone"));
    }

    @Override
    public void setPresenter() {
        mPresenter = new ApplePresenter();
        mPresenter.setView(this);
    }

    @Override
    public void onCustomClicks(View view) {
        // Each branch looks up the id by name on every click and compares it with the clicked
        // view's id.
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_apple_bind_submit")) {
            // Sends the trimmed code with the current captchaKey, which onSmsSuccess may have
            // replaced, and the injected account's openId.
            mPresenter.loginWithSms(mobile, countryCode, captchaKey, codeEdit.getText().toString().trim(), userInfo.openId);
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_apple_sms_get_code")) {
            // Requests a new code of type "login"; the outcome arrives in onSmsSuccess or
            // onSmsFailure.
            mPresenter.sendOtp("login", mobile, countryCode, true);
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            finish();
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            callback2GameClose();
        }
    }

    @Override
    public void onSmsSuccess(SmsResModel res) {
        logData("sms", "apple_bind",
                "1", null, res.code, res.message);
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_tip")));
        // Keeps the key from the newest request for the next loginWithSms call. The countdown then
        // restarts and blocks another request for 60 seconds.
        captchaKey = res.captcha_key;
        countDownTimer.start();
    }

    @Override
    public void onSmsFailure(SmsResModel res) {
        logData("sms", "apple_bind",
                "0", null, res.code, res.custom_message);
        ToastUtils.showToast(res.custom_message);
    }

    @Override
    public void onLoginSuccess(UserInfoModel res) {
        logData("bind", "apple_bind",
                "1", res, res.code, res.message);

        // Opens the success screen from this activity, passing the mobile number and the returned
        // user model.
        Router.getInstance().build("/gsc_apple_library/AppleBindSuccessActivity")
                .withString("mobile", mobile)
                .withParcelable("model", res)
                .navigation(this);
    }

    @Override
    public void onLoginFailure(UserInfoModel res) {
        logData("bind", "apple_bind",
                "0", res, res.code, res.custom_message);
        // For code 500001, the user is stored with login_type set to "3" and the flow ends without
        // a toast.
        if (TextUtils.equals(String.valueOf(500001), res.code)) {
            res.login_type = "3";
            userInfoService.setUserInfo(res);
            routeService.notifyFinish();
            return;
        }
        // Code 500051 also stores the user and ends the flow, but only if the response carries a
        // non-empty message. Otherwise it falls through to the toast.
        if (TextUtils.equals(String.valueOf(500051), res.code)
                && !TextUtils.isEmpty(res.message)) {
            userInfoService.setUserInfo(res);
            routeService.notifyFinish();
            return;
        }
        // Any other failure shows only the custom message and leaves the screen open for another
        // try.
        ToastUtils.showToast(res.custom_message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep updating getCodeView after the activity
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
