/*
 * Lets the user sign in with an SMS code sent to a phone number, with a 60-second lockout on
 * requesting another code. BaseActivity's hooks build the screen: initLayout picks the layout,
 * initView finds the views, setPresenter creates the ForgotPwdPresenter, initEvent wires the
 * clicks and initTitle fills the header and starts the countdown. The click listeners rely on both
 * the views and mPresenter. Presenter results come back through the PwdForgotView callbacks. A
 * sent code replaces captchaKey, and a login result is reported as an event before user info is
 * stored and routeProcessService is notified, or the user is sent to another page or shown a
 * toast.
 */
package com.calvalio.pwd_forgot;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.widget.GSEditText;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.pwd_forgot.data.EventReporter;
import com.calvalio.pwd_forgot.model.CheckSmsModel;
import com.calvalio.pwd_forgot.model.ModifyPwdResModel;
import com.calvalio.pwd_forgot.model.SmsResModel;
import com.calvalio.pwd_forgot.mvp.ForgotPwdPresenter;
import com.calvalio.pwd_forgot.mvp.PwdForgotView;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/gsc_pwd_forgot_library/ForgotPwdSmsCodeActivity")
public class ForgotPwdSmsCodeActivity extends BaseActivity<ForgotPwdPresenter> implements PwdForgotView {
    
    /**
     * Passed to every PatchProxy.proxy check in this class; when a check reports isSupported the
     * method body is skipped, and initLayout returns the proxied result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The three services are resolved by route path at injection time rather than built here, so
     * they are null until injection has run.
     */
    @Autowired
    public ICommonService commonService;
    @Autowired
    public UserInfoService userInfoService;
    @Autowired
    public RouteProcessService routeProcessService;
    public TextView submitButton;
    public TextView getCodeButton;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoImage;
    public LinearLayout titleLayout;
    public TextView titleText;
    public TextView phoneTipText;
    public GSEditText codeInput;
    /**
     * Shown in the phone tip and sent with both presenter requests; it stays null if the launch
     * had no "mobile" extra, and the tip then shows the text "null".
     */
    @Autowired
    public String mobile;
    @Autowired
    public String countryCode;
    /**
     * Sent with loginByPhone and replaced in onSmsFailure, so a submit after a resend uses the
     * newest key.
     */
    @Autowired
    public String captchaKey;
    /**
     * Counts down 60,000 ms in 1,000 ms steps; it is shared by the get-code click and initTitle,
     * and onDestroy cancels it.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            //将时间转化为秒单位
            if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this,
                    changeQuickRedirect, false, 14330, new Class[]{Long.TYPE},
                    Void.TYPE).isSupported) {
                return;
            }
            // Integer division drops the remainder, so 59,400 ms left shows as "59s".
            String time = millisUntilFinished / 1000 + "s";
            getCodeButton.setText(time);
            // Once the first tick has run, the button ignores clicks until onFinish, so a resend
            // cannot restart the countdown mid-run.
            getCodeButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            //完成倒计时执行的方法
            if (PatchProxy.proxy(new Object[0], this,
                    changeQuickRedirect, false, 14331, new Class[0],
                    Void.TYPE).isSupported) {
                return;
            }
            // Makes the button clickable again and restores its label from the
            // "gsc_string_get_code" string resource.
            getCodeButton.setClickable(true);
            getCodeButton.setText(getString(ResourceUtil
                    .getStringId(mContext,
                            "gsc_string_get_code")));
        }
    };

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                14315, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The layout is looked up by resource name through ResourceUtil rather than through an R
        // constant.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_forgot_pwd_sms_code");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                14316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every id is resolved by name; if a name is missing from the layout, findViewById returns
        // null and setting listeners or text on that view later throws.
        submitButton = (TextView) findViewById(
                ResourceUtil.getId(mContext, "tv_gsc_sms_submit_re"));
        getCodeButton = (TextView) findViewById(
                ResourceUtil.getId(mContext, "tv_gsc_sms_get_code_re"));
        backButton = (ImageView) findViewById(
                ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(
                ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(
                ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        titleLayout = (LinearLayout) findViewById(
                ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        titleText = (TextView) findViewById(
                ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
        codeInput = (GSEditText) findViewById(
                ResourceUtil.getId(mContext, "et_gsc_sms_code_re"));
        phoneTipText = (TextView) findViewById(
                ResourceUtil.getId(mContext, "tv_gsc_sms_phone_re"));
    }

    @Override
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                14317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Binding the presenter to this view routes all of its results to the callbacks below; the
        // click handlers depend on mPresenter being set here.
        mPresenter = new ForgotPwdPresenter();
        mPresenter.setView(this);
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                14318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                        false, 14326, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // Only a completely empty input is rejected with a toast; a whitespace-only code
                // is sent as typed.
                if (!TextUtils.isEmpty(codeInput.getText().toString())) {
                    mPresenter.loginByPhone(mobile, countryCode, captchaKey,
                            codeInput.getText().toString());
                } else {
                    ToastUtils.showToast(getContext().getString(
                            ResourceUtil.getStringId(getContext(), "gsc_string_code_image_input")));
                }
            }
        });
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取短信验证码
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                        false, 14327, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // The timer starts before the request is made, so the lockout applies even if
                // sending the code fails.
                countDownTimer.start();
                // Requests a code of type "login" for the same number and country code shown in
                // the tip.
                mPresenter.sendPhoneSmsCode("login", mobile, countryCode);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                        false, 14328, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // Back closes only this screen, whereas close calls callback2GameClose and then
                // finishAll.
                finish();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                        false, 14329, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // 关闭sdk
                ForgotPwdSmsCodeActivity.this.callback2GameClose();
                finishAll();
            }
        });

    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                14319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the large logo and shows the small title row with the SMS-input heading.
        logoImage.setVisibility(View.GONE);
        titleLayout.setVisibility(View.VISIBLE);
        titleText.setText(
                ResourceUtil.getStringId(mContext, "gsc_string_sms_input"));
        // The tip is the localized prefix followed by countryCode, a space and mobile, for example
        // prefix + "86 12345678".
        String phoneTips = getString(ResourceUtil
                        .getStringId(mContext, "gsc_string_sms_phone_tip")) + countryCode + " "
                + mobile;
        phoneTipText.setText(phoneTips);
        // Starting the countdown here locks the get-code button as soon as the screen is set up,
        // before any click.
        countDownTimer.start();
    }

    @Override
    public void onSmsSuccess(SmsResModel smsResModel) {
        if (PatchProxy.proxy(new Object[]{smsResModel}, this,
                changeQuickRedirect, false, 14320, new Class[]{SmsResModel.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Shows the server-supplied custom_message as it is, whatever its content.
        ToastUtils.showToast(smsResModel.custom_message);
    }

    @Override
    public void onSmsFailure(SmsResModel smsResModel) {
        // The presenter calls this on a successful send (code "0"); the new key replaces the
        // captchaKey field.
        captchaKey = smsResModel.captcha_key;
    }

    @Override
    public void onCheckSmsSuccess(CheckSmsModel checkSmsModel) {

    }

    @Override
    public void onCheckSmsFailure(CheckSmsModel checkSmsModel) {

    }

    @Override
    public void onModifyPwdSuccess(ModifyPwdResModel modifyPwdResModel) {

    }

    @Override
    public void onModifyPwdFailure(ModifyPwdResModel modifyPwdResModel) {

    }

    @Override
    public void onUserInfoSuccess(UserInfoModel userInfoModel) {
        if (PatchProxy.proxy(new Object[]{userInfoModel}, this,
                changeQuickRedirect, false, 14322,
                new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event with result "2" is reported before branching, so it fires for every response
        // code, including those that end in an error toast.
        Map<String, String> map = new HashMap<>();
        map.put("result", "2");
        EventReporter.reportEvent("pageView", "pwd", "mobile_login_result", map);
        // For 500001 and 500031, user info is saved and the flow notified. 500051 does the same
        // only when message is non-empty; with an empty message it falls through to the final
        // toast.
        if (TextUtils.equals(String.valueOf(500001), userInfoModel.code)) {
            // 保存用户信息
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500031), userInfoModel.code)) {
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051),
                userInfoModel.code) && !TextUtils.isEmpty(userInfoModel.message)) {
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500101),
                userInfoModel.code)) {
            // 账号处于注销冷静期，跳转到注销等待期
            Router.getInstance()
                    .build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity")
                    .withParcelable("model", userInfoModel)
                    .navigation();
        } else {
            // Any code not matched above, including an empty or null code, ends in a toast of
            // custom_message, and user info is not saved.
            ToastUtils.showToast(userInfoModel.custom_message);
        }
    }

    @Override
    public void onUserInfoFailure(UserInfoModel userInfoModel) {
        if (PatchProxy.proxy(new Object[]{userInfoModel}, this,
                changeQuickRedirect, false, 14321,
                new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The failure path reports result "1", where the success path reports result "2".
        Map<String, String> map = new HashMap<>();
        map.put("result", "1");
        EventReporter.reportEvent("pageView", "pwd", "mobile_login_result", map);
        // finishAll runs first, yet user info is still saved and routeProcessService still
        // notified on this failure path.
        finishAll();
        userInfoService.setUserInfo(userInfoModel);
        routeProcessService.notifyFinish();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                14323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling the timer stops pending onTick and onFinish calls from updating getCodeButton
        // after the activity is destroyed.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
