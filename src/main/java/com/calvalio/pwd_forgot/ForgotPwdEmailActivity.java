/*
 * Runs the email branch of password recovery: the user enters an email, passes a captcha screen,
 * receives a mailed code, and then submits that code. Button listeners set up in initEvent call
 * ForgotPwdPresenter, and the presenter answers through the PwdForgotView callbacks below.
 * onSmsFailure stores the verification ticket and captcha key in static fields and starts a
 * 60-second resend countdown. The next button and onCheckSmsFailure read those two fields, so a
 * code should be requested first; otherwise they still hold null or values left by an earlier
 * instance. onCheckSmsFailure opens the reset page, passing the ticket, the key and the typed
 * code.
 */
package com.calvalio.pwd_forgot;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Route;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.widget.GSEditText;
import com.calvalio.pwd_forgot.data.EventReporter;
import com.calvalio.pwd_forgot.model.CheckSmsModel;
import com.calvalio.pwd_forgot.model.ModifyPwdResModel;
import com.calvalio.pwd_forgot.model.SmsResModel;
import com.calvalio.pwd_forgot.mvp.ForgotPwdPresenter;
import com.calvalio.pwd_forgot.mvp.PwdForgotView;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 邮箱找回密码
 */
@Route(path = "/gsc_pwd_forgot_library/ForgotPwdEmailActivity")
public class ForgotPwdEmailActivity extends BaseActivity<ForgotPwdPresenter> implements PwdForgotView {

    private GSEditText emailInput;
    private GSEditText smsCodeInput;
    private TextView getCodeButton;
    private TextView nextButton;
    private TextView phoneChangeView;
    private ImageView backButton;
    private ImageView closeButton;
    private ImageView logoImage;
    private LinearLayout smallTitleLayout;
    private TextView smallTitleText;
    /**
     * Static, so the value outlives this activity and is shared by every instance until
     * onSmsFailure overwrites it.
     */
    private static String verifyTkt;
    /**
     * Captcha key returned with the ticket, kept static for the same reason and sent along with it
     * on verification and on the reset page.
     */
    private static String captchaKey;

    /**
     * 倒计时60秒，一次1秒
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // Runs about once per second while the 60000 ms countdown is active.
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated: 59999 ms gives 59999 / 1000 = 59, shown as "59s".
            String tv = millisUntilFinished / 1000 + "s";
            getCodeButton.setText(tv);
            // Re-applied on every tick so the button cannot request another code until onFinish
            // re-enables it.
            getCodeButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its label after the full 60 seconds.
            getCodeButton.setClickable(true);
            getCodeButton.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_get_code")));
        }
    };

    @Override
    public int initLayout() {
        // Layout, view IDs and strings are all looked up by resource name through ResourceUtil,
        // not through R constants.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_forgot_pwd_email");
    }

    @Override
    public void initView() {

        nextButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_forgot_email_next"));// 校验验证码，进入重置密码
        phoneChangeView = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_forgot_phone_change"));// 手机找回页面

        backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));//返回按钮
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));//关闭按钮
        logoImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));//logo
        smallTitleLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));//logo小
        smallTitleText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));//logo文字

        emailInput = (GSEditText) findViewById(ResourceUtil.getId(mContext, "et_gs_emial_input"));// 邮箱账号
        smsCodeInput = (GSEditText) findViewById(ResourceUtil.getId(mContext, "et_gs_emial_smsCode_input"));// 验证码
        getCodeButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_get_code"));// 获取验证码

    }

    @Override
    public void setPresenter() {
        // Must run before initEvent, since every listener and the captcha callback call
        // mPresenter.
        mPresenter = new ForgotPwdPresenter();
        mPresenter.setView(this);
    }

    @Override
    public void initTitle() {
        // Swaps the large logo for a small title that reads the reset-password string.
        logoImage.setVisibility(View.GONE);//隐藏大logo
        smallTitleLayout.setVisibility(View.VISIBLE);//显示小标题布局
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_reset_pwd"));
    }

    @Override
    public void initEvent() {

        //找回操作
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends nothing unless both the email and code fields are non-empty.
                if (isInputValid()) {  //基本信息校验正确以后
                    // Uses the ticket and key saved by onSmsFailure; the "mail" argument marks
                    // this as the email channel.
                    mPresenter.verifySmsCode(verifyTkt, "mail"
                            ,captchaKey
                            ,smsCodeInput.getText().toString());// 验证码
                }
            }
        });

        //跳转到手机找回页面
        phoneChangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the phone recovery page on top of this one, without finishing this
                // activity.
                Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdPhoneActivity").navigation(ForgotPwdEmailActivity.this);
            }
        });

        //返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //关闭按钮
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tells the game first, then finishAll closes every page of the flow, not just
                // this one.
                callback2GameClose();//通知游戏关闭
                finishAll();//关闭所有页面
            }
        });

        //获取验证码
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //安全验证
                if(!TextUtils.isEmpty(emailInput.getText().toString())){
                    // The captcha opens only when the email field has text.
                    openCaptcha();
                }else {
                    // An empty email shows the gsc_string_code_image_input message and does not
                    // open the captcha.
                    ToastUtils.showToast(getContext().getString(
                            ResourceUtil.getStringId(
                                    getContext(),
                                    "gsc_string_code_image_input"
                            )
                    ));
                }

            }
        });
    }

    /**
     * Opens the captcha page, then registers the handler for its result under
     * "cb_captcha_initiative". The handler runs later, when the captcha page delivers a bundle.
     */
    private void openCaptcha() {
        Router.getInstance().build("/gsc_captcha_library/CaptchaActivity")
                .withString("key_captcha_type", "captcha_initiative")
                .navigation(this);


        CallbackManager.getInstance().registerCallback("cb_captcha_initiative", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                // Any exception here is caught and dropped, so a failed read or send shows no
                // message.
                try {
                    // Reads the "cb_captcha" parcelable; a null model means no code request is
                    // sent.
                    CaptchaH5Model model = bundle.getParcelable("cb_captcha");
                    if (model != null) {
                        // Forwards every captcha field with purpose "reset_pwd" and the "mail"
                        // channel. The email is read when the callback fires, so an edit made
                        // while the captcha was open is the one sent.
                        mPresenter.sendEmailSmsCode(model.code,
                                model.challenge,
                                model.validate,
                                model.seccode,
                                model.ctoken,
                                "reset_pwd",
                                emailInput.getText().toString(),// 账号
                                "mail"
                        );
                    }
                } catch (Exception ignored) {

                }
            }
        });
    }

    /**
     * 密码找回操作前
     * 校验输入是否为空
     */
    private boolean isInputValid() {
        //用户账号
        if (TextUtils.isEmpty(emailInput.getText().toString())) {
            // Email is checked before the code, so with both empty only the email message appears.
            ToastUtils.showToast(getContext().getString(ResourceUtil.getStringId(getContext(), "gsc_string_tip_email_input")));
            return false;
        }
        //验证码
        if (TextUtils.isEmpty(smsCodeInput.getText().toString())) {
            // An empty code field shows its message and stops submission.
            ToastUtils.showToast(getContext().getString(ResourceUtil.getStringId(getContext(), "gsc_string_code_image_input")));
            return false;
        }
        return true;
    }

    @Override
    public void onSmsSuccess(SmsResModel response) {
        // Only shows the server message; it neither starts the countdown nor saves a ticket.
        ToastUtils.showToast(response.custom_message);
    }

    /**
     * This callback starts the countdown and saves the ticket and key used by the later
     * verification and reset steps.
     */
    @Override
    public void onSmsFailure(SmsResModel response) {
        // 开始倒计时并保存校验凭据
        countDownTimer.start();

        // Overwrites the static values, so a new request replaces any ticket saved earlier.
        verifyTkt = response.verify_tkt;
        captchaKey = response.captcha_key;
    }

    @Override
    public void onCheckSmsSuccess(CheckSmsModel response) {

        //邮箱验证结果事件
        Map<String, String> trackVerifyResultEventParam = new HashMap<String, String>();
        // Reports result "1" for the email verification event; onCheckSmsFailure reports the same
        // value.
        trackVerifyResultEventParam.put("result", "1");
        EventReporter.reportEvent("pageView", "pwd", "email_verify_result", trackVerifyResultEventParam);

        ToastUtils.showToast(response.custom_message);
    }

    @Override
    public void onCheckSmsFailure(CheckSmsModel response) {
        //邮箱验证结果事件
        Map<String, String> trackVerifyResultEventParam = new HashMap<String, String>();
        trackVerifyResultEventParam.put("result", "1");
        EventReporter.reportEvent("pageView", "pwd", "email_verify_result", trackVerifyResultEventParam);

        // 重置密码界面
        Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdResetActivity")
                .withString("verify_tkt", verifyTkt)
                .withString("captcha_key", captchaKey)
                .withString("verify_code", smsCodeInput.getText().toString())
                .navigation(this);
    }

    /**
     * This page does not handle user-info or modify-password results, so these four callbacks are
     * left empty.
     */
    @Override
    public void onUserInfoSuccess(UserInfoModel response) {

    }

    @Override
    public void onUserInfoFailure(UserInfoModel response) {

    }

    @Override
    public void onModifyPwdSuccess(ModifyPwdResModel response) {

    }

    @Override
    public void onModifyPwdFailure(ModifyPwdResModel response) {

    }
}
