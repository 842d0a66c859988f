/*
 * Verifies the account's phone with an SMS code before a password change. initView binds the views
 * that initTitle and initEvent use, so it must run before them. Tapping get-code opens a captcha
 * screen through the router and registers a result callback. A captcha result makes the presenter
 * request an SMS code, and showSmsSuccess then starts a 60-second countdown and stores the
 * returned captcha key. The next button forwards uid, mobile, that key and the typed code to the
 * password-change screen. Each method returns early when PatchProxy reports the call as handled.
 */
package com.calvalio.pwd_modify;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.widget.GSEditText;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.pwd_modify.mvp.ModifyPwdPresenter;
import com.calvalio.pwd_modify.mvp.ModifyPwdView;
import com.calvalio.pwd_modify.mvp.model.ModifyPwdResModel;
import com.calvalio.pwd_modify.mvp.model.SmsResModel;

/**
 * 验证手机号码
 */
@Route(path = "/gsc_pwd_modify_library/ModifyPwdPhoneActivity")
public class ModifyPwdPhoneActivity
        extends BaseActivity<ModifyPwdPresenter>
        implements ModifyPwdView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView backButton;
    public ImageView closeButton;
    public TextView  nextButton;
    public TextView  getCodeButton;
    public GSEditText  smsInput;

    /**
     * Static, so every instance shares it and it outlives this screen. In this class only
     * showSmsSuccess writes it, so it stays null until an SMS request succeeds, and the next
     * button can forward null before then.
     */
    public static String captchaKey;

    public ImageView    logoImage;
    public LinearLayout smallTitleLayout;
    public TextView     smallTitleText;
    public TextView     mobileText;
    /**
     * Injected from the "mobile" extra; it is shown in the title and forwarded to the
     * password-change screen.
     */
    @Autowired
    public  String       mobile;
    @Autowired
    public  String       uid;

    /**
     * Runs for 60000 ms with a tick every 1000 ms. It is started only from showSmsSuccess and
     * keeps the get-code button locked until it finishes.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTick(long l) {
            if (PatchProxy.proxy(new Object[]{new Long(l)}, this, changeQuickRedirect, false, 14462,
                    new Class[]{long.class}, void.class).isSupported) {
                return;
            }
            // Integer division truncates the remaining milliseconds to whole seconds, so 45500
            // becomes "45s".
            String time = (l / 1000) + "s";
            getCodeButton.setText(time);
            // Repeated on each tick so the button stays unclickable for the whole countdown.
            getCodeButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14463, new Class[0], void.class).isSupported) {
                return;
            }
            // Re-enables the button and restores its default label once the 60 seconds run out.
            getCodeButton.setClickable(true);
            getCodeButton.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_get_code")));
        }
    };

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14448, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The layout id is looked up by name at run time through ResourceUtil.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_modify_pwd_phone");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14449, new Class[0], void.class).isSupported) {
            return;
        }
        // Each id is resolved by name, and the casts assume the layout's views have these types.
        nextButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_authentication_phone_next"));
        backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallTitleLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
        getCodeButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_get_code"));
        smsInput = (GSEditText) findViewById(ResourceUtil.getId(mContext, "tv_gsc_phone_sms_input"));
        mobileText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_moible"));
    }

    @Override
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14450, new Class[0], void.class).isSupported) {
            return;
        }
        // Registers this activity as the presenter's ModifyPwdView, the interface whose show
        // methods this class implements.
        mPresenter = new ModifyPwdPresenter();
        mPresenter.setView(this);
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14451, new Class[0], void.class).isSupported) {
            return;
        }
        nextButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14459,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Only emptiness is checked here; the code itself is sent on to the next screen as
                // verify_code.
                if (!TextUtils.isEmpty(smsInput.getText().toString())) {
                    // verify_tkt_type is fixed to "sms" on this path, and captchaKey is the static
                    // value from the last successful SMS request.
                    Router.getInstance().build("/gsc_pwd_modify_library/ModifyPwdActivity")
                            .withString("uid", uid)
                            .withString("verify_tkt_type", "sms")
                            .withString("captcha_key", captchaKey)
                            .withString("mobile", mobile)
                            .withString("verify_code", smsInput.getText().toString())
                            .navigation(ModifyPwdPhoneActivity.this);
                } else {
                    // An empty code shows a prompt toast and the user stays on this screen.
                    ToastUtils.showToast(getContext().getString(ResourceUtil.getStringId(getContext(),
                            "gsc_string_code_image_input")));
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14460,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Closing reports code "6005" with a cancel message through the base-class
                // callback instead of going back.
                callbackGameAccountProtectClose("6005", "账号保护取消操作");
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14461,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The button is unclickable while the countdown runs, so a new captcha can start
                // only before the first SMS or after the countdown ends.
                showCaptchaView();
            }
        });
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14452, new Class[0], void.class).isSupported) {
            return;
        }
        logoImage.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        // INVISIBLE hides the back button but keeps its space in the title bar, unlike the logo,
        // which is GONE.
        backButton.setVisibility(View.INVISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_authentication"));
        // String concatenation turns a null mobile into the text "null".
        mobileText.setText("手机：" + mobile);
    }

    /**
     * 显示验证码页面
     */
    public final void showCaptchaView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14453, new Class[0], void.class).isSupported) {
            return;
        }
        // The captcha type sent here pairs with the "cb_captcha_initiative_acct" key that the
        // result callback is registered under just below.
        Router.getInstance().build("/gsc_captcha_library/CaptchaActivity")
                .withString("key_captcha_type", "captcha_initiative_acct").navigation();

        // A callback is registered on every click, and the captcha screen's result arrives here as
        // a Bundle.
        CallbackManager.getInstance().
                registerCallback("cb_captcha_initiative_acct", new CallbackManager.DataCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Bundle bundle) {
                        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 14464,
                                new Class[]{Bundle.class}, void.class).isSupported) {
                            return;
                        }
                        // Any exception, such as one from a null bundle, is swallowed, so a failed
                        // captcha result leaves the screen unchanged without notice.
                        try {
                            CaptchaH5Model captcha = bundle.getParcelable("cb_captcha");
                            // Without a captcha model no SMS request is made; otherwise its five
                            // fields are passed with the fixed "modify_pwd" and "tel" values.
                            if (captcha != null) {
                                mPresenter.requestSmsCode(uid, captcha.code, captcha.challenge,
                                        captcha.validate, captcha.seccode, captcha.ctoken,
                                        "modify_pwd", "tel");
                            }
                        } catch (Exception ignore) {
                        }
                    }
                });
    }

    @Override
    public void showSmsSuccess(SmsResModel resModel) {
        if (PatchProxy.proxy(new Object[]{resModel}, this, changeQuickRedirect, false, 14454,
                new Class[]{SmsResModel.class}, void.class).isSupported) {
            return;
        }
        // Starting the countdown here rather than on click means the button locks only once an SMS
        // has actually been sent.
        countDownTimer.start();
        captchaKey = resModel.captcha_key;
        String verify_tkt = resModel.verify_tkt;
    }

    @Override
    public void showSmsError(SmsResModel resModel) {
        if (PatchProxy.proxy(new Object[]{resModel}, this, changeQuickRedirect, false, 14455,
                new Class[]{SmsResModel.class}, void.class).isSupported) {
            return;
        }
        // Shows the server-provided message. The countdown is not started, so the user can retry
        // at once.
        ToastUtils.showToast(resModel.custom_message);
    }

    @Override
    public void showModifyPwdSuccess(ModifyPwdResModel resModel) {

    }

    @Override
    public void showModifyPwdError(ModifyPwdResModel resModel) {

    }

    /**
     * Returns the shared key, or null if no SMS request has succeeded yet.
     */
    public static String getCaptchaKey() {
        return captchaKey;
    }
}
