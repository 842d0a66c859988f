/*
 * Activity that verifies the user by a code sent to their email before a password change. initView
 * binds the views, and initTitle and initEvent then read those fields, so they need it to run
 * first. Tapping "get code" opens a captcha screen; its result comes back through CallbackManager
 * and goes to the presenter as a code request. A successful request arrives in showSmsSuccess,
 * which starts the resend countdown and keeps the captcha key. "Next" checks that a code was typed
 * and routes to ModifyPwdActivity with the user id, email, captcha key and code.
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
 * Registers this activity with the router under the path other screens build to open it.
 */
@Route(path = "/gsc_pwd_modify_library/ModifyPwdEmailActivity")
public class ModifyPwdEmailActivity extends BaseActivity<ModifyPwdPresenter> implements ModifyPwdView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView nextButton;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoImage;
    public LinearLayout smallLogoLayout;
    public TextView smallTitleText;
    public GSEditText codeInput;
    public TextView getCodeButton;
    public TextView emailText;
    /**
     * Captcha key from the latest successful code request; being static it is shared by every
     * instance, and it stays null until showSmsSuccess first sets it.
     */
    public static String captchaKey;

    /**
     * Filled by injection from the "email" extra; shown in the title and forwarded to the next
     * screen.
     */
    @Autowired
    public String emailAddress;

    /**
     * Filled by injection from the "uid" extra; sent with the code request and forwarded on
     * "next".
     */
    @Autowired
    public String userId;

    // Resend countdown for the "get code" button
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 14446, new Class[]{long.class}, Void.TYPE).isSupported) {
                return;
            }
            // Integer division floors the count, so 45600 ms shows "45s"; the button stays
            // unclickable while the countdown runs, so no second request can start.
            getCodeButton.setText((millisUntilFinished / 1000) + "s");
            getCodeButton.setClickable(false);
        }
        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14447, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Re-enables the button and restores its "get code" label once the 60 seconds pass.
            getCodeButton.setClickable(true);
            getCodeButton.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_get_code")));
        }
    };

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        nextButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14442, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty code stops here, after validateCodeInput has already shown its toast.
                if (validateCodeInput()) {
                    // The verification type is "mail"; captcha_key comes from the static field, so
                    // it is null if no code request has succeeded yet.
                    Router.getInstance()
                            .build("/gsc_pwd_modify_library/ModifyPwdActivity")
                            .withString("uid", userId)
                            .withString("verify_tkt_type", "mail")
                            .withString("captcha_key", getCaptchaKey())
                            .withString("email", emailAddress)
                            .withString("verify_code", codeInput.getText().toString())
                            .navigation(ModifyPwdEmailActivity.this);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14443, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reports cancellation with code "6005" through the inherited close callback.
                callbackGameAccountProtectClose("6005", "账号保护取消操作");
            }
        });
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14444, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A code is never requested directly; the captcha must be passed first.
                startCaptchaVerification();
            }
        });

    }

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14428, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The layout is looked up by name at runtime through ResourceUtil rather than by a
        // compiled constant.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_modify_pwd_email");
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Swaps the large logo for the small logo-and-title header; INVISIBLE hides the back
        // button but keeps its space in the layout.
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_authentication"));
        // Shows emailAddress as injected, so a missing extra leaves whatever value the field held.
        emailText.setText("邮箱：" + emailAddress);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initTitle and initEvent dereference these fields, so this binding has to happen before
        // them.
        nextButton = findViewById(ResourceUtil.getId(mContext, "tv_gs_authentication_email_next"));
        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallLogoLayout = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
        codeInput = findViewById(ResourceUtil.getId(mContext, "et_gsc_modify_email_pwd_input"));
        getCodeButton = findViewById(ResourceUtil.getId(mContext, "tv_gs_sms_get_code"));
        emailText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_emial"));
    }

    @Override
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The presenter gets this activity as its view, so request results come back through
        // showSmsSuccess and showSmsError.
        mPresenter = new ModifyPwdPresenter();
        mPresenter.setView(this);
    }

    /**
     * Read by the "next" button when it builds the route to ModifyPwdActivity.
     */
    public static String getCaptchaKey() {
        return captchaKey;
    }

    public final void startCaptchaVerification() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14434, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the captcha screen, then registers a callback under "cb_captcha_initiative_acct"
        // that receives its result later.
        Router.getInstance()
                .build("/gsc_captcha_library/CaptchaActivity")
                .withString("key_captcha_type", "captcha_initiative_acct")
                .navigation();
        CallbackManager.getInstance().registerCallback("cb_captcha_initiative_acct", new CallbackManager.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 14445, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // A null bundle throws inside the try and, like any other failure here, ends
                    // with no code request sent.
                    CaptchaH5Model captchaH5Model = bundle.getParcelable("cb_captcha");
                    if (captchaH5Model != null) {
                        // Forwards the captcha fields together with the purpose "modify_pwd" and
                        // the channel "mail"; the outcome arrives in showSmsSuccess or
                        // showSmsError.
                        mPresenter.requestSmsCode(userId,
                                captchaH5Model.code, captchaH5Model.challenge,
                                captchaH5Model.validate, captchaH5Model.seccode,
                                captchaH5Model.ctoken, "modify_pwd", "mail");
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    public final boolean validateCodeInput() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14433, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only an empty string fails: a code of " " passes this check.
        if (TextUtils.isEmpty(codeInput.getText().toString())) {
            ToastUtils.showToast(getStringResource("gsc_string_tip_sms_input"));
            return false;
        }
        return true;
    }

    public final String getStringResource(String resourceName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceName}, this, changeQuickRedirect, false, 14435, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Resolves the resource name to an id with this activity as context, then loads the
        // string.
        return getString(ResourceUtil.getStringId(this, resourceName));
    }

    @Override
    public void showSmsSuccess(SmsResModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 14436, new Class[]{SmsResModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starting the countdown locks the button; the key is stored for the "next" step.
        countDownTimer.start();
        captchaKey = model.captcha_key;
        String verifyTicket = model.verify_tkt;
    }

    @Override
    public void showSmsError(SmsResModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 14437, new Class[]{SmsResModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the message carried in the response model.
        ToastUtils.showToast(model.custom_message);
    }

    @Override
    public void showModifyPwdSuccess(ModifyPwdResModel model) {

    }

    @Override
    public void showModifyPwdError(ModifyPwdResModel model) {

    }
}
