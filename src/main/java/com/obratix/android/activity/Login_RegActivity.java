/*
 * Runs one login session for a caller that blocks on a lock held in ActivityLauncher.intParams
 * under callingPid. onCreate copies config extras into GameConfig, then starts a tourist-bind
 * login, an auto login or the login panel; showStep swaps the seven panels and records where a
 * captcha came from. Requests go through CaptchaService, whose listeners run on the main thread; a
 * successful login stores lastAuth, sets pendingLoginType and fires continueLogin, and pages
 * started for a result come back through onActivityResult. Every exit writes a JSON answer into
 * ActivityLauncher.objectParams and wakes the caller, through onCallbackResult or else onDestroy's
 * cancel answer.
 */
package com.obratix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obratix.android.CaptchaService;
import com.obratix.android.ErrorMessages;
import com.obratix.android.LoginChecker;
import com.obratix.android.ObraTixImpl;
import com.obratix.android.R;
import com.obratix.android.api.InfocApi;
import com.obratix.android.api.ObraTixAuth;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.helper.ActivityLauncher;
import com.obratix.android.helper.SdkUserManager;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.CaptchResultModel;
import com.obratix.android.model.GameConfig;
import com.obratix.android.model.LoginCache;
import com.obratix.android.model.UserParcelable;
import com.obratix.android.utils.CountryCodes;
import com.obratix.android.utils.InputValidator;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ProgressDialogHelper;
import com.obratix.android.utils.ToastUtils2;
import com.obratix.android.widget.CheckBoxAgreeLayout;

import org.json.JSONObject;

/**
 * Login and registration screen: account/password login, phone + SMS login, image or web captcha
 * when the server asks for one, phone and user-name registration, auto login with the stored user,
 * Apple sign-in, the licence gate and real name after registering. The result goes to the caller
 * waiting on callingPid through {@link #onCallbackResult}: the login JSON, -2 when closed.
 * <p>
 * The listeners live in the Login_Reg* classes beside it; they reach this screen through the static
 * accessors below.
 */
public class Login_RegActivity extends BaseActivity {

    /**
     * Panels that showStep toggles. The order matters: showStep and onBackPressed treat every step
     * from STEP_AUTH up as the real-name phase, where back and close are hidden and back is
     * refused.
     */
    public static final int STEP_LOGIN = 0;
    public static final int STEP_PHONE_LOGIN = 1;
    public static final int STEP_REGISTER = 2;
    public static final int STEP_UNAME_REGISTER = 3;
    public static final int STEP_CAPTCHA = 4;
    public static final int STEP_AUTH = 5;
    public static final int STEP_AUTH_TIP = 6;

    /**
     * Request codes by which onActivityResult tells the licence page, the web captcha and the
     * real-name page apart; they are tested in an else-if chain with the Apple sign-in code, so
     * each must differ from the rest.
     */
    public static final int LICENSE_REQUEST_CODE = 9002;
    public static final int CAPTCHA_WEB_REQUEST_CODE = 5565;
    public static final int REAL_NAME_REQUEST_CODE = 11001;

    /** Pending login types: none, credentials, auto login, captcha login, Apple. */
    public static final int PENDING_NONE = -1;
    /**
     * Set just before continueLogin fires, so that listener can tell which kind of login led to
     * it.
     */
    public static final int PENDING_LOGIN = 1;
    public static final int PENDING_AUTO = 2;
    public static final int PENDING_CAPTCHA = 3;
    public static final int PENDING_APPLE = 4;

    /** Captcha types: phone login code, phone register code, login risk captcha. */
    public static final int CAPTCHA_LOGIN_CODE = 1;
    /**
     * Decides where a captcha answer goes: message 1001 picks the register listener only for 103,
     * and submitCaptcha and startRiskCaptcha send a phone login only for 1.
     */
    public static final int CAPTCHA_REGISTER_CODE = 103;
    public static final int CAPTCHA_LOGIN_RISK = 104;

    /**
     * Holds the intent extras, or an empty Bundle when there were none, so later reads never meet
     * null.
     */
    public Bundle extras;
    /**
     * Key under which ActivityLauncher keeps the caller's lock and the answer written for it.
     */
    public int callingPid;
    /**
     * Set once an answer has been written, so onDestroy does not write its cancel answer over it.
     */
    public boolean resultSent = false;
    public boolean isCountingDown = false;
    /**
     * Login result held between the server answer and completeLogin or finishLoginFlow;
     * finishLoginFlow prefers its fields over the stored user's.
     */
    public ObraTixAuth lastAuth;

    /**
     * Changed only through showStep, which is what keeps stepBeforeCaptcha right.
     */
    public int step = STEP_LOGIN;
    /**
     * Panel that back returns to while the captcha panel shows.
     */
    public int stepBeforeCaptcha = STEP_LOGIN;
    public int pendingLoginType = PENDING_NONE;
    /** 0 user name, anything else phone. */
    public int registerMode = 1;
    public int captchaType = CAPTCHA_LOGIN_CODE;
    /** 17 shows the real-name dialog after registering. */
    public int loginScene = 0;
    /** 0 credentials, 1 phone code, 2 Apple. */
    public int loginMode = 0;
    /**
     * 1 while a registration runs, -1 after afterRegister; onActivityResult sends a returning
     * real-name page to afterRegister only while it is 1, else to finishLoginFlow.
     */
    public int registerState = 0;
    /**
     * Kept in step with the progress dialog by setLoading.
     */
    public boolean loading = false;

    /**
     * Credentials of the last account login; submitCaptchaLogin sends them again after a captcha,
     * and completeLogin hands them to saveLoginUser.
     */
    public String loginAccount = "";
    public String loginPassword = "";
    /**
     * Passed to loginWithCredentials, which does not send it.
     */
    public String loginExtra = "";
    /**
     * Account and password of the last registration; afterRegister fills the login form with them
     * for a user name, and showPhoneLoginView prefills the phone with regAccount after a phone
     * registration.
     */
    public String regAccount = "";
    public String regPassword = "";
    /**
     * Captcha being answered: startRiskCaptcha creates it for an image captcha, a solved web
     * captcha replaces it, and a successful login clears it.
     */
    public CaptchModel pendingCaptcha;

    public LoginCache userStore;
    public InfocApi infocApi;

    public View backImage, closeImage, contentLayout;
    public TextView titleView;
    public ScrollView scrollView;
    public View loginLayout, phoneLoginLayout, registerLayout, unameRegisterLayout, captchaLayout, authLayout,
            authTipLayout;
    public EditText accountInput, passwordInput;
    public EditText loginPhoneInput, loginCodeInput;
    public TextView captchaButton;
    public EditText phoneInput, verifyCodeInput, regPasswordInput;
    public Button regCaptchaButton;
    public EditText unameInput, unamePasswordInput;
    public CheckBoxAgreeLayout registerAgree, unameAgree;
    public ImageView captchaTarget;
    public EditText captchaCodeInput;
    public Button captchaSubmit;
    public EditText authNameInput, authIdInput;
    public View appleButton;

    /**
     * Countdowns on the two SMS buttons; onDestroy cancels both so neither keeps ticking on a
     * finished screen.
     */
    public CountDownTimer loginCountDownTimer;
    public CountDownTimer regCountDownTimer;
    /**
     * Next step after a successful login or auto login; onCreate also calls it with a null view,
     * so it must not rely on the view argument.
     */
    public View.OnClickListener continueLogin;

    /**
     * Bound to the main looper, so its cases may touch views whatever thread posts the message.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // the SMS code needs an image captcha first
                    showImageCaptcha(captchaType == CAPTCHA_REGISTER_CODE ? newRegisterCodeCaptchaListener() : newLoginCodeCaptchaListener(), "");
                    break;
                case 1002:
                    // registration code sent: back on the form, on to the password
                    showStep(STEP_REGISTER);
                    regPasswordInput.requestFocus();
                    break;
                case 1004:
                    showStep(STEP_PHONE_LOGIN);
                    loginCodeInput.requestFocus();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the SDK instance there is nobody to answer, so the screen closes at once;
        // onDestroy then skips its cancel answer too, since it checks the same instance.
        if (ObraTixImpl.getInstance() == null) {
            finish();
            return;
        }
        setContentView(R.layout.obratix_login_main);
        userStore = new LoginCache(this);
        extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        callingPid = extras.getInt("CallingPid");
        // Drops any answer already stored under this pid before this session can write its own.
        ActivityLauncher.objectParams.remove(callingPid);
        // Each config value is replaced only when its extra is non-empty, so a missing or empty
        // extra keeps the value set earlier.
        GameConfig.appId = !TextUtils.isEmpty(extras.getString("appId")) ? extras.getString("appId") : GameConfig.appId;
        GameConfig.serverId = !TextUtils.isEmpty(extras.getString("serverId")) ? extras.getString("serverId") : GameConfig.serverId;
        GameConfig.merchantId = !TextUtils.isEmpty(extras.getString("merchantId")) ? extras.getString("merchantId") : GameConfig.merchantId;
        GameConfig.key = !TextUtils.isEmpty(extras.getString("key")) ? extras.getString("key") : GameConfig.key;
        GameConfig.appKey = !TextUtils.isEmpty(extras.getString("appKey")) ? extras.getString("appKey") : GameConfig.appKey;
        loginScene = extras.getInt("scene", 0);
        infocApi = new InfocApi(this);
        // Views and listeners must exist before any branch below, since each branch fills inputs,
        // shows a panel or fires continueLogin.
        bindViews();

        String intent = extras.getString("intent");
        UserParcelable lastUser = userStore.getUser();
        // The tourist-bind login runs only when intent is exactly tourist_bind and a user name
        // came with it; otherwise the stored user decides.
        if (TextUtils.equals("tourist_bind", intent) && !TextUtils.isEmpty(extras.getString("username"))) {
            // the tourist just bound a phone: log in with it
            accountInput.setText(extras.getString("username"));
            passwordInput.setText(extras.getString("password"));
            showStep(STEP_LOGIN);
            setLoginMode(this, 0);
            loginWithCredentials(this, extras.getString("username"), extras.getString("password"), loginExtra, null);
        } else if (!extras.getBoolean("isSwitchUser", false) && LoginChecker.checkIsLogined(this)) {
            pendingLoginType = PENDING_AUTO;
            continueLogin.onClick(null);
        } else {
            // Logout keeps the user name and drops only the tokens, so the last name can be
            // offered here.
            if (!TextUtils.isEmpty(lastUser.username)) {
                accountInput.setText(lastUser.username);
            }
            showStep(getInitialStep());
        }
    }

    /**
     * Creates the timers and continueLogin besides finding views, so those fields are null until
     * this has run; onCreate calls it before using any of them.
     */
    public final void bindViews() {
        backImage = findViewById(R.id.obratix_title_back);
        closeImage = findViewById(R.id.obratix_title_close);
        titleView = (TextView) findViewById(R.id.obratix_title_content);
        scrollView = (ScrollView) findViewById(R.id.obratix_register_ScrollView);
        contentLayout = findViewById(R.id.obratix_id_loginInputLayout);
        loginLayout = findViewById(R.id.obratix_loginLayout);
        phoneLoginLayout = findViewById(R.id.obratix_oneClickLoginLayout);
        registerLayout = findViewById(R.id.obratix_registerLayout);
        unameRegisterLayout = findViewById(R.id.obratix_unameRegisterLayout);
        captchaLayout = findViewById(R.id.obratix_captchaLayout);
        authLayout = findViewById(R.id.obratix_authenticationLayout);
        authTipLayout = findViewById(R.id.auth_secondLayout);

        accountInput = (EditText) findViewById(R.id.obratix_edit_username_login);
        passwordInput = (EditText) findViewById(R.id.obratix_edit_password_login);
        loginPhoneInput = (EditText) findViewById(R.id.obratix_edit_username_reset_pwd);
        loginCodeInput = (EditText) findViewById(R.id.obratix_edit_captcha_reset_pwd);
        captchaButton = (TextView) findViewById(R.id.obratix_id_reset_pwd_obtain);
        phoneInput = (EditText) findViewById(R.id.obratix_edit_username_reg);
        verifyCodeInput = (EditText) findViewById(R.id.obratix_edit_captcha);
        regPasswordInput = (EditText) findViewById(R.id.obratix_edit_password_reg);
        regCaptchaButton = (Button) findViewById(R.id.obratix_id_register_obtain);
        unameInput = (EditText) findViewById(R.id.obratix_edit_username_reg_uname);
        unamePasswordInput = (EditText) findViewById(R.id.obratix_edit_password_reg_uname);
        registerAgree = (CheckBoxAgreeLayout) findViewById(R.id.obratix_id_checkboxAgreeLayout_register_submit);
        unameAgree = (CheckBoxAgreeLayout) findViewById(R.id.obratix_id_checkboxAgreeLayout_register_uname);
        captchaTarget = (ImageView) findViewById(R.id.obratix_captcha_img);
        captchaCodeInput = (EditText) findViewById(R.id.obratix_captcha_edit);
        captchaSubmit = (Button) findViewById(R.id.obratix_captcha_login);
        authNameInput = (EditText) findViewById(R.id.obratix_edit_authentication_name);
        authIdInput = (EditText) findViewById(R.id.obratix_edit_authentication_id_number);
        appleButton = findViewById(R.id.obratix_id_apple_login);

        // The listener pieces are separate classes that reach this screen through their activity
        // field, so each must get it set before it can fire.
        Login_RegLoginCountDownTimer loginTimer = new Login_RegLoginCountDownTimer();
        loginTimer.activity = this;
        loginCountDownTimer = loginTimer;
        regCountDownTimer = new InputValidator.ButtonCountDownTimer(regCaptchaButton);
        Login_RegContinueLoginClickListener continueListener = new Login_RegContinueLoginClickListener();
        continueListener.activity = this;
        continueLogin = continueListener;

        Login_RegInputFocusListener focus = new Login_RegInputFocusListener();
        focus.activity = this;
        accountInput.setOnFocusChangeListener(focus);
        passwordInput.setOnFocusChangeListener(focus);

        Login_RegBackClickListener back = new Login_RegBackClickListener();
        back.activity = this;
        backImage.setOnClickListener(back);
        Login_RegCloseClickListener close = new Login_RegCloseClickListener();
        close.activity = this;
        closeImage.setOnClickListener(close);

        Login_RegClearAccountClickListener clearAccount = new Login_RegClearAccountClickListener();
        clearAccount.activity = this;
        findViewById(R.id.obratix_login_usernameDel).setOnClickListener(clearAccount);
        Login_RegClearPasswordClickListener clearPassword = new Login_RegClearPasswordClickListener();
        clearPassword.activity = this;
        findViewById(R.id.obratix_login_pwdDel).setOnClickListener(clearPassword);
        Login_RegAccountLoginClickListener login = new Login_RegAccountLoginClickListener();
        login.activity = this;
        findViewById(R.id.obratix_buttonLogin).setOnClickListener(login);

        // Quick register always starts in phone mode.
        findViewById(R.id.obratix_textview_quickRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerMode = 1;
                showStep(STEP_REGISTER);
            }
        });
        findViewById(R.id.obratix_id_other_reg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoneLoginView(Login_RegActivity.this);
            }
        });
        // The Apple button is hidden when the config switch is off but is wired either way.
        appleButton.setVisibility(SdkConfig.getInstance().isAppleLoginSwitch() ? View.VISIBLE : View.GONE);
        appleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingLoginType = PENDING_APPLE;
                continueLogin.onClick(v);
            }
        });

        // phone login
        Login_RegClearLoginCodeClickListener clearLoginCode = new Login_RegClearLoginCodeClickListener();
        clearLoginCode.activity = this;
        findViewById(R.id.obratix_reset_pwd_captchaDel).setOnClickListener(clearLoginCode);
        captchaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty image code and a null captcha make sendVerifyCode fall back to
                // pendingCaptcha, if one is held.
                sendVerifyCode(loginCodeInput, "", null);
            }
        });
        Login_RegPhoneLoginClickListener phoneLogin = new Login_RegPhoneLoginClickListener();
        phoneLogin.activity = this;
        findViewById(R.id.obratix_button_oneClickLogin).setOnClickListener(phoneLogin);
        Login_RegInitialStepClickListener toLogin = new Login_RegInitialStepClickListener();
        toLogin.activity = this;
        findViewById(R.id.obratix_textview_oneClickLogin_switchUser).setOnClickListener(toLogin);

        // phone registration
        Login_RegClearRegisterPhoneClickListener clearPhone = new Login_RegClearRegisterPhoneClickListener();
        clearPhone.activity = this;
        findViewById(R.id.obratix_register_usernameDel).setOnClickListener(clearPhone);
        Login_RegClearRegisterCodeClickListener clearCode = new Login_RegClearRegisterCodeClickListener();
        clearCode.activity = this;
        findViewById(R.id.obratix_register_captchaDel).setOnClickListener(clearCode);
        regCaptchaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerifyCode(verifyCodeInput, "", null);
            }
        });
        findViewById(R.id.obratix_Submit_reg).setOnClickListener(new InputValidator.ClickThrottleListener() {
            // Phone registration runs only through registerPhone, which validates the form first.
            @Override
            public void click(View v) {
                registerPhone();
            }
        });
        Login_RegAccountRegisterClickListener toUname = new Login_RegAccountRegisterClickListener();
        toUname.activity = this;
        findViewById(R.id.obratix_id_uname_reg_link).setOnClickListener(toUname);
        Login_RegRegisterBackClickListener regBack = new Login_RegRegisterBackClickListener();
        regBack.activity = this;
        findViewById(R.id.obratix_id_reg_back_login).setOnClickListener(regBack);

        // user-name registration
        findViewById(R.id.obratix_Submit_reg_uname).setOnClickListener(new InputValidator.ClickThrottleListener() {
            @Override
            public void click(View v) {
                registerUname();
            }
        });
        Login_RegInitialStepClickListener unameBack = new Login_RegInitialStepClickListener();
        unameBack.activity = this;
        findViewById(R.id.obratix_id_uname_back_login).setOnClickListener(unameBack);

        // image captcha
        Login_RegCaptchaRefreshClickListener refresh = new Login_RegCaptchaRefreshClickListener();
        refresh.activity = this;
        captchaTarget.setOnClickListener(refresh);

        // real name
        findViewById(R.id.obratix_authentication_submit).setOnClickListener(new InputValidator.ClickThrottleListener() {
            @Override
            public void click(View v) {
                submitRealName();
            }
        });
        Login_RegAuthLaterClickListener later = new Login_RegAuthLaterClickListener();
        later.activity = this;
        findViewById(R.id.obratix_id_auth_later).setOnClickListener(later);
    }

    // ------------------------------------------------------------------ steps

    public final void showStep(int newStep) {
        // stepBeforeCaptcha is recorded only on entering the captcha panel, so loading a new
        // captcha while it shows keeps the form to go back to.
        if (newStep == STEP_CAPTCHA && step != STEP_CAPTCHA) {
            stepBeforeCaptcha = step;
        }
        step = newStep;
        loginLayout.setVisibility(newStep == STEP_LOGIN ? View.VISIBLE : View.GONE);
        phoneLoginLayout.setVisibility(newStep == STEP_PHONE_LOGIN ? View.VISIBLE : View.GONE);
        registerLayout.setVisibility(newStep == STEP_REGISTER ? View.VISIBLE : View.GONE);
        unameRegisterLayout.setVisibility(newStep == STEP_UNAME_REGISTER ? View.VISIBLE : View.GONE);
        captchaLayout.setVisibility(newStep == STEP_CAPTCHA ? View.VISIBLE : View.GONE);
        authLayout.setVisibility(newStep == STEP_AUTH ? View.VISIBLE : View.GONE);
        authTipLayout.setVisibility(newStep == STEP_AUTH_TIP ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        // Back is hidden on the first panel and from STEP_AUTH on; close is hidden from STEP_AUTH
        // on, so neither button leaves the real-name panels.
        backImage.setVisibility(newStep == getInitialStep() || newStep >= STEP_AUTH ? View.GONE : View.VISIBLE);
        closeImage.setVisibility(newStep >= STEP_AUTH ? View.GONE : View.VISIBLE);
        switch (newStep) {
            case STEP_PHONE_LOGIN:
                // Entering phone login resets captchaType, so an earlier registration code request
                // does not route the next captcha to the register form.
                captchaType = CAPTCHA_LOGIN_CODE;
                titleView.setText("手机号登录");
                break;
            case STEP_REGISTER:
                titleView.setText("注册");
                break;
            case STEP_UNAME_REGISTER:
                titleView.setText("用户名注册");
                break;
            case STEP_CAPTCHA:
                titleView.setText("验证");
                break;
            case STEP_AUTH:
            case STEP_AUTH_TIP:
                titleView.setText("实名认证");
                break;
            default:
                titleView.setText("登录");
        }
    }

    public final void showImageCaptcha(View.OnClickListener submit, String token) {
        // Clears the last typed code and rebinds submit, so the answer reaches the form that asked
        // for this captcha.
        captchaCodeInput.setText("");
        captchaSubmit.setOnClickListener(submit);
        showStep(STEP_CAPTCHA);
        doGetCaptcha(captchaTarget, token);
    }

    public final Login_RegRegisterCodeCaptchaClickListener newRegisterCodeCaptchaListener() {
        Login_RegRegisterCodeCaptchaClickListener piece = new Login_RegRegisterCodeCaptchaClickListener();
        piece.activity = this;
        return piece;
    }

    public final Login_RegLoginCodeCaptchaClickListener newLoginCodeCaptchaListener() {
        Login_RegLoginCodeCaptchaClickListener piece = new Login_RegLoginCodeCaptchaClickListener();
        piece.activity = this;
        return piece;
    }

    public void showAccountRegisterPage() {
        // registerMode 0 makes afterRegister fill the account login form rather than the phone
        // login.
        registerMode = 0;
        showStep(STEP_UNAME_REGISTER);
    }

    public void showAuthSubmit() {
        setLoading(this, false);
        showStep(STEP_AUTH);
    }

    /**
     * Phone login form: phone and SMS code filled in.
     */
    public boolean checkLoginInput() {
        if (!InputValidator.validatePhone(this, loginPhoneInput)) {
            return false;
        }
        // Only the code is checked here beyond the phone; trimming makes a code of spaces count as
        // empty.
        if (TextUtils.isEmpty(loginCodeInput.getText().toString().trim())) {
            ToastUtils2.showToast(this, "请输入验证码");
            return false;
        }
        return true;
    }

    public final String areaCode() {
        // Dial code of the country chosen in CountryCodes (currentIndex), as text; it goes with
        // each phone request.
        return String.valueOf(CountryCodes.countryList.get(CountryCodes.currentIndex).getCode());
    }

    // ------------------------------------------------------------------ SMS codes

    /**
     * Sends the SMS code for the form the code view belongs to (login or registration).
     */
    public void sendVerifyCode(TextView src, String imgCode, CaptchModel captchModel) {
        // The code view passed in tells which form asked: the registration code view means the
        // register form, any other view the phone login form.
        boolean register = src == verifyCodeInput;
        EditText phoneView = register ? phoneInput : loginPhoneInput;
        if (!InputValidator.validatePhone(this, phoneView)) {
            return;
        }
        captchaType = register ? CAPTCHA_REGISTER_CODE : CAPTCHA_LOGIN_CODE;
        // Both SMS buttons go unclickable before the request, so another tap cannot send a second
        // code while this one runs.
        captchaButton.setClickable(false);
        regCaptchaButton.setClickable(false);
        isCountingDown = true;
        Login_RegVerifyCodeCallback listener = new Login_RegVerifyCodeCallback();
        listener.context = this;
        listener.activity = this;
        listener.sourceView = src;
        // A captcha passed in wins; otherwise the one held from an earlier risk captcha is sent,
        // which may be null.
        CaptchModel captcha = captchModel != null ? captchModel : pendingCaptcha;
        CaptchaService.sendPhoneCaptcha(phoneView.getText().toString().trim(), imgCode, areaCode(), captcha, listener);
    }

    // ------------------------------------------------------------------ login

    public final SimpleTaskCallBackListener loginListener(final String account, final String password,
                                                          final int pending) {
        // Shared result handler of the credentials, phone, captcha and Apple logins: success
        // stores auth and credentials and hands on to continueLogin with the pending type given
        // here.
        return new SimpleTaskCallBackListener(this) {
            @Override
            public void onSuccess(Bundle bundle) {
                ObraTixAuth auth = bundle.getParcelable("auth");
                // A success without auth is shown as error 2001 and goes no further.
                if (auth == null) {
                    ToastUtils2.showToast(Login_RegActivity.this, ErrorMessages.getMessage(2001));
                    return;
                }
                lastAuth = auth;
                loginAccount = account;
                loginPassword = password;
                // The captcha is spent once a login succeeds, so the next login starts without
                // one.
                pendingCaptcha = null;
                // Login report: 0 with no code on success, 1 with the server's code and message on
                // failure.
                infocApi.reportLogin(0, account, 0, "");
                pendingLoginType = pending;
                continueLogin.onClick(null);
            }

            @Override
            public void onFailed(Bundle bundle) {
                int code = bundle.getInt("e_code");
                String message = bundle.getString("message");
                infocApi.reportLogin(1, account, code, message);
                if (code == 200000 || code == 200001) {
                    // risk control: solve a captcha, then the same login goes again
                    loginAccount = account;
                    loginPassword = password;
                    // A null model makes startLoginWithCaptcha fetch a new risk captcha rather
                    // than resend the login.
                    startLoginWithCaptcha(Login_RegActivity.this, null);
                } else {
                    ToastUtils2.showToast(Login_RegActivity.this, message);
                }
            }
        };
    }

    /**
     * Fetches the login-scene captcha (type 1): an image type shows the in-page captcha panel, any
     * other type opens the web captcha, whose answer comes back to onActivityResult under
     * CAPTCHA_WEB_REQUEST_CODE.
     */
    public final void startRiskCaptcha() {
        ProgressDialogHelper.showProgress(this, null, "数据发送中，请稍候...", true, false);
        CaptchaService.startCaptcha(1, new SimpleTaskCallBackListener(this) {
            @Override
            public void onSuccess(Bundle bundle) {
                CaptchResultModel model = bundle.getParcelable("captchResult");
                if (model == null) {
                    ToastUtils2.showToast(Login_RegActivity.this, "获取安全验证失败，请重试");
                    return;
                }
                if (TextUtils.equals(CaptchaWebActivity.CAPTCHA_TYPE_IMG, model.getType())) {
                    pendingCaptcha = new CaptchModel();
                    pendingCaptcha.setCaptcha_type(CaptchaWebActivity.CAPTCHA_TYPE_IMG);
                    pendingCaptcha.setCtoken(model.getCtoken());
                    // The captcha token is set as both ctoken and image_token.
                    pendingCaptcha.setImage_token(model.getCtoken());
                    View.OnClickListener submit;
                    // captchaType 1 means the phone login form asked, so the answer goes to the
                    // phone login; any other type resends the account login.
                    if (captchaType == CAPTCHA_LOGIN_CODE) {
                        Login_RegPhoneLoginCaptchaClickListener piece = new Login_RegPhoneLoginCaptchaClickListener();
                        piece.activity = Login_RegActivity.this;
                        submit = piece;
                    } else {
                        Login_RegAccountLoginCaptchaClickListener piece = new Login_RegAccountLoginCaptchaClickListener();
                        piece.activity = Login_RegActivity.this;
                        submit = piece;
                    }
                    showImageCaptcha(submit, model.getCtoken());
                } else {
                    CaptchaWebActivity.goWebActivity(Login_RegActivity.this, model, false, 1, CAPTCHA_WEB_REQUEST_CODE);
                }
            }

            @Override
            public void onFailed(Bundle bundle) {
                ToastUtils2.showToast(Login_RegActivity.this, "获取安全验证失败，请重试");
            }
        });
    }

    /**
     * Stores the user of the held login and goes on: real name when the server asks for it at
     * login, otherwise the result.
     */
    public final void completeLogin() {
        // Nothing is stored or answered without a held login.
        if (lastAuth == null) {
            return;
        }
        // Saves the login first, then reads the stored user back to pass it on to saveUser, so
        // this order must stay.
        SdkUserManager.getInstance().saveLoginUser(lastAuth, loginAccount, loginPassword);
        UserParcelable user = userStore.getUser();
        SdkUserManager.getInstance().saveUser(user);
        // Real name is asked only when the config requires it at login and the server reports the
        // user unverified (0); that page answers under REAL_NAME_REQUEST_CODE.
        if (SdkConfig.getInstance().isLoginRealNameRequired() && lastAuth.realname_verified == 0) {
            RealNameWebActivity.goWebActivity(this, extras, REAL_NAME_REQUEST_CODE, "type_login",
                    lastAuth.mMid, lastAuth.mAccessKey);
        } else {
            finishLoginFlow(this);
        }
    }

    public final void registerPhone() {
        // The agreement checkbox counts as part of the form, so an unchecked box stops the
        // registration.
        if (!InputValidator.validateRegisterForm(this, phoneInput, verifyCodeInput, regPasswordInput,
                registerAgree.isChecked())) {
            return;
        }
        registerMode = 1;
        regAccount = phoneInput.getText().toString().trim();
        regPassword = regPasswordInput.getText().toString().trim();
        // Mode "1" sends phone and SMS code; startRegister adds the area code for every mode but
        // "0".
        startRegister(regAccount, regPassword, verifyCodeInput.getText().toString().trim(), "1");
    }

    public final void registerUname() {
        String name = unameInput.getText().toString().trim();
        String password = unamePasswordInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils2.showToast(this, "请输入用户名");
            return;
        }
        if (!com.obratix.android.check.InputChecker.checkPassword(password)) {
            ToastUtils2.showToast(this, "密码格式不正确，请输入正确的密码");
            return;
        }
        if (!unameAgree.isChecked()) {
            ToastUtils2.showToast(this, "您没有同意我们的服务条款");
            return;
        }
        registerMode = 0;
        regAccount = name;
        regPassword = password;
        // User-name registration sends no SMS code and, through mode "0", no area code.
        startRegister(name, password, "", "0");
    }

    public final void startRegister(String account, String password, String smsCode, String mode) {
        // Marks a registration in progress so a returning real-name page leads to afterRegister.
        registerState = 1;
        Login_RegRegisterCallback listener = new Login_RegRegisterCallback();
        listener.context = this;
        listener.activity = this;
        // The captcha key and the three trailing fields of the register request go empty.
        CaptchaService.register(account, password, mode.equals("0") ? "" : areaCode(), smsCode, "", mode, listener);
    }

    public final void submitRealName() {
        if (!InputValidator.validateNameAndId(this, authNameInput, authIdInput)) {
            return;
        }
        final ObraTixAuth auth = lastAuth;
        // Uses the held login's id, else the stored user's numeric uid as text.
        String uid = auth != null ? auth.mMid : String.valueOf(userStore.getUser().uid_long);
        // All spaces are removed from name and id number, not just the ends.
        CaptchaService.verifyRealName(uid, authNameInput.getText().toString().replaceAll(" ", ""),
                authIdInput.getText().toString().replaceAll(" ", ""), null, new SimpleTaskCallBackListener(this) {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        UserParcelable user = userStore.getUser();
                        // The stored user and the held login are both marked verified, so
                        // completeLogin will not ask again for this login.
                        user.realname_verified = 1;
                        userStore.saveUser(user);
                        if (auth != null) {
                            auth.realname_verified = 1;
                        }
                        afterRegister();
                    }
                });
    }

    /**
     * After registering (and its real name): the new user name fills the login form, a new phone
     * goes to the phone login.
     */
    public final void afterRegister() {
        // -1 ends the registration, so a later real-name result goes to finishLoginFlow instead.
        registerState = -1;
        if (registerMode == 0) {
            accountInput.setText(regAccount);
            passwordInput.setText(regPassword);
            // onCancel hides the progress and returns to the login panel, now filled with the new
            // account.
            onCancel(this);
        } else {
            showPhoneLoginView(this);
        }
    }

    public void onCallbackResult(JSONObject result) {
        // Marked first because finish below leads to onDestroy, which must not answer a second
        // time.
        resultSent = true;
        setLoading(this, false);
        if (result != null) {
            // A null result stores nothing under the pid, yet the caller is still woken.
            ActivityLauncher.objectParams.put(callingPid, result.toString());
        }
        // The caller waits on this Integer; notifyAll wakes it to read objectParams. A missing
        // lock makes synchronized throw NullPointerException, which the catch logs so finish still
        // runs.
        Integer lock = ActivityLauncher.intParams.get(callingPid);
        try {
            synchronized (lock) {
                lock.notifyAll();
            }
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the real-name panels; the user gets a reminder instead.
        if (step >= STEP_AUTH) {
            ToastUtils2.showToast(this, "请先完成实名认证!");
            return;
        }
        // From the captcha, back returns to the form that asked; from any other panel but the
        // first it goes to the login panel; on the login panel it acts as the close button.
        if (step == STEP_CAPTCHA) {
            showStep(stepBeforeCaptcha);
            return;
        }
        if (step != getInitialStep()) {
            onCancel(this);
            return;
        }
        closeImage.performClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Agreeing at login or at auto login carries on; any other answer logs the user out,
        // clears the held login and shows the login form.
        if (requestCode == LICENSE_REQUEST_CODE) {
            // The content is shown again on return whatever the answer.
            contentLayout.setVisibility(View.VISIBLE);
            if (resultCode == LicenseAgreementActivity.USER_LOGIN_RESULT_AGREE) {
                proceedLogin(this);
            } else if (resultCode == LicenseAgreementActivity.USER_AUTO_LOGIN_RESULT_AGREE) {
                proceedAutoLogin(this);
            } else {
                // without the agreement the account stays logged out
                LoginChecker.loginoutUser(this);
                lastAuth = null;
                showStep(STEP_LOGIN);
            }
        } else if (requestCode == BSGameAppleLoginActivity.APPLE_LOGIN_CODE) {
            // The Apple page answers with its own request code as result code; its code then logs
            // in with loginMode 2 and goes on as PENDING_CAPTCHA.
            if (resultCode == BSGameAppleLoginActivity.APPLE_LOGIN_CODE && data != null) {
                String code = data.getStringExtra("apple_code");
                loginMode = 2;
                CaptchaService.appleLogin(code, loginListener("", "", PENDING_CAPTCHA));
            }
        } else if (requestCode == REAL_NAME_REQUEST_CODE) {
            // Without data the real-name answer is ignored and the screen stays as it is.
            if (data == null) {
                return;
            }
            String type = data.getStringExtra("type");
            // Either refusal type shows the server's message, logs the user out and returns to the
            // login form.
            if (TextUtils.equals("back_type_anti", type) || TextUtils.equals("back_type_limit", type)) {
                ToastUtils2.showToast(this, data.getStringExtra("message"));
                LoginChecker.loginoutUser(this);
                showStep(STEP_LOGIN);
            } else if (registerState == 1) {
                afterRegister();
            } else {
                finishLoginFlow(this);
            }
        } else if (requestCode == CAPTCHA_WEB_REQUEST_CODE) {
            // 3002 marks a solved web captcha; its model, read under the extra key capthc_model,
            // becomes pendingCaptcha.
            if (resultCode == 3002 && data != null) {
                CaptchModel model = null;
                try {
                    model = (CaptchModel) data.getSerializableExtra("capthc_model");
                } catch (Throwable t) {
                    LogUtils.printThrowableStackTrace(t);
                }
                if (model != null) {
                    pendingCaptcha = model;
                    // On the phone login form the phone login is sent again; anywhere else the
                    // account login is resent with the model.
                    if (captchaType == CAPTCHA_LOGIN_CODE && step == STEP_PHONE_LOGIN) {
                        submitCaptcha(this, "");
                    } else {
                        submitCaptchaLogin(this, "", model);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending messages so handleMessage never touches views of the destroyed screen.
        messageHandler.removeCallbacksAndMessages(null);
        if (loginCountDownTimer != null) {
            loginCountDownTimer.cancel();
        }
        if (regCountDownTimer != null) {
            regCountDownTimer.cancel();
        }
        ProgressDialogHelper.dismissProgress();
        // Leaving without an answer, by back, close or the system, writes result -1 with error
        // 6002 and wakes the caller, so its wait always ends.
        if (!resultSent && ObraTixImpl.getInstance() != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("result", -1);
                object.put("error_msg", ErrorMessages.getMessage(6002));
                object.put("error_code", 6002);
            } catch (Exception e) {
                LogUtils.printExceptionStackTrace(e);
            }
            resultSent = true;
            ActivityLauncher.objectParams.put(callingPid, object.toString());
            Integer lock = ActivityLauncher.intParams.get(callingPid);
            try {
                synchronized (lock) {
                    lock.notifyAll();
                }
            } catch (Exception e) {
                LogUtils.printExceptionStackTrace(e);
            }
        }
        super.onDestroy();
    }

    // ------------------------------------------------------------------ accessors of the $N pieces

    public static Context getActivityContext(Login_RegActivity a) {
        return a;
    }

    public static int getPendingLoginType(Login_RegActivity a) {
        return a.pendingLoginType;
    }

    public static void setPendingLoginType(Login_RegActivity a, int type) {
        a.pendingLoginType = type;
    }

    public static int getRegisterMode(Login_RegActivity a) {
        return a.registerMode;
    }

    public static int getCaptchaType(Login_RegActivity a) {
        return a.captchaType;
    }

    public static int getLoginScene(Login_RegActivity a) {
        return a.loginScene;
    }

    public static void setLoginMode(Login_RegActivity a, int mode) {
        a.loginMode = mode;
    }

    public static void setRegisterState(Login_RegActivity a, int state) {
        a.registerState = state;
    }

    /**
     * Keeps the loading flag in step with the shared progress dialog.
     */
    public static void setLoading(Login_RegActivity a, boolean loading) {
        a.loading = loading;
        if (loading) {
            ProgressDialogHelper.showProgress(a, null, "数据发送中，请稍候...", true, false);
        } else {
            ProgressDialogHelper.dismissProgress();
        }
    }

    public static int getLicenseRequestCode() {
        return LICENSE_REQUEST_CODE;
    }

    /**
     * The first panel is always the account login; showStep, onBackPressed and onCancel compare
     * with or return to it.
     */
    public static int getInitialStep() {
        return STEP_LOGIN;
    }

    public static EditText getAccountInput(Login_RegActivity a) {
        return a.accountInput;
    }

    public static EditText getPasswordInput(Login_RegActivity a) {
        return a.passwordInput;
    }

    public static EditText getPhoneInput(Login_RegActivity a) {
        return a.phoneInput;
    }

    public static EditText getVerifyCodeInput(Login_RegActivity a) {
        return a.verifyCodeInput;
    }

    public static EditText getCaptchaCodeInput(Login_RegActivity a) {
        return a.captchaCodeInput;
    }

    /**
     * Same views as getAccountInput and getPasswordInput under other names.
     */
    public static EditText getLoginUsernameEdit(Login_RegActivity a) {
        return a.accountInput;
    }

    public static EditText getLoginPasswordEdit(Login_RegActivity a) {
        return a.passwordInput;
    }

    public static TextView getLoginCodeView(Login_RegActivity a) {
        return a.loginCodeInput;
    }

    public static TextView getRegCodeView(Login_RegActivity a) {
        return a.verifyCodeInput;
    }

    public static TextView getCaptchaButton(Login_RegActivity a) {
        return a.captchaButton;
    }

    public static View getRegCaptchaButton(Login_RegActivity a) {
        return a.regCaptchaButton;
    }

    public static View getBackImage(Login_RegActivity a) {
        return a.backImage;
    }

    public static View getCloseImage(Login_RegActivity a) {
        return a.closeImage;
    }

    public static View getContentLayout(Login_RegActivity a) {
        return a.contentLayout;
    }

    public static View getRegisterLayout(Login_RegActivity a) {
        return a.registerLayout;
    }

    public static View getLoginLayout(Login_RegActivity a) {
        return a.loginLayout;
    }

    public static ScrollView getScrollView(Login_RegActivity a) {
        return a.scrollView;
    }

    public static ImageView getCaptchaTarget(Login_RegActivity a) {
        return a.captchaTarget;
    }

    public static Handler getMessageHandler(Login_RegActivity a) {
        return a.messageHandler;
    }

    public static CountDownTimer getRegCountDownTimer(Login_RegActivity a) {
        return a.regCountDownTimer;
    }

    public static CountDownTimer getLoginCountDownTimer(Login_RegActivity a) {
        return a.loginCountDownTimer;
    }

    public static String getRegAccount(Login_RegActivity a) {
        return a.regAccount;
    }

    public static String getRegPassword(Login_RegActivity a) {
        return a.regPassword;
    }

    public static ObraTixAuth getLoginAuth(Login_RegActivity a) {
        return a.lastAuth;
    }

    public static String getLoginExtra(Login_RegActivity a) {
        return a.loginExtra;
    }

    public static LoginCache getUserStore(Login_RegActivity a) {
        return a.userStore;
    }

    public static InfocApi getInfocApi(Login_RegActivity a) {
        return a.infocApi;
    }

    public static void setInfocApi(Login_RegActivity a, InfocApi infocApi) {
        a.infocApi = infocApi;
    }

    /**
     * Account and password login; extra is not sent. The result goes through the licence gate.
     */
    public static void loginWithCredentials(Login_RegActivity a, String account, String password, String extra,
                                            CaptchModel captchModel) {
        // loginMode 0 marks a credentials login; passing a captcha turns the pending type into
        // PENDING_CAPTCHA, which continueLogin receives after success.
        a.loginMode = 0;
        CaptchaService.login(account, password, "", "", captchModel,
                a.loginListener(account, password, captchModel == null ? PENDING_LOGIN : PENDING_CAPTCHA));
    }

    /**
     * Asks for a risk captcha before the account login goes again.
     */
    public static void startLoginWithCaptcha(Login_RegActivity a, CaptchModel captchModel) {
        // With a solved captcha the login is resent at once; otherwise a risk captcha is fetched
        // first.
        a.pendingLoginType = PENDING_CAPTCHA;
        if (captchModel != null) {
            submitCaptchaLogin(a, "", captchModel);
            return;
        }
        // On the account forms the credentials are re-read from the inputs with all spaces
        // removed; on phone login captchaType stays, so the answer goes back to the phone login.
        if (a.step != STEP_PHONE_LOGIN) {
            a.captchaType = CAPTCHA_LOGIN_RISK;
            a.loginAccount = a.accountInput.getText().toString().replaceAll(" ", "");
            a.loginPassword = a.passwordInput.getText().toString().replaceAll(" ", "");
        }
        a.startRiskCaptcha();
    }

    /**
     * Submits the current form with the typed image code: the phone login, or the account login.
     */
    public static void submitCaptcha(Login_RegActivity a, String code) {
        CaptchModel captcha = a.pendingCaptcha;
        // An empty code keeps any code the captcha already carries.
        if (captcha != null && !TextUtils.isEmpty(code)) {
            captcha.setCaptcha_code(code);
        }
        // captchaType 1 sends a phone login (loginMode 1) with phone, SMS code and captcha; any
        // other type resends the account login.
        if (a.captchaType == CAPTCHA_LOGIN_CODE) {
            String phone = a.loginPhoneInput.getText().toString().trim();
            a.loginMode = 1;
            CaptchaService.login("", "", phone, a.loginCodeInput.getText().toString().trim(), captcha,
                    a.loginListener(phone, "", PENDING_LOGIN));
        } else {
            submitCaptchaLogin(a, code, captcha);
        }
    }

    /**
     * Account login again with the solved captcha (the model, or the image code typed for the
     * captcha held).
     */
    public static void submitCaptchaLogin(Login_RegActivity a, String code, CaptchModel captchModel) {
        // With no captcha at all an empty model is sent, so the retry still counts as a captcha
        // login.
        CaptchModel captcha = captchModel != null ? captchModel : a.pendingCaptcha;
        if (captcha == null) {
            captcha = new CaptchModel();
        }
        if (!TextUtils.isEmpty(code)) {
            captcha.setCaptcha_code(code);
        }
        loginWithCredentials(a, a.loginAccount, a.loginPassword, a.loginExtra, captcha);
    }

    public static void proceedLogin(Login_RegActivity a) {
        a.completeLogin();
    }

    public static void proceedCaptchaLogin(Login_RegActivity a) {
        a.completeLogin();
    }

    /**
     * Logs the stored user in again with its token; a refused token goes back to the login form.
     */
    public static void proceedAutoLogin(final Login_RegActivity a) {
        // Read once; the listener uses this user for the merge, the reports and the refill of the
        // account input.
        final UserParcelable user = a.userStore.getUser();
        CaptchaService.autoLogin(user, null, new SimpleTaskCallBackListener(a) {
            @Override
            public void onSuccess(Bundle bundle) {
                ObraTixAuth auth = bundle.getParcelable("auth");
                if (auth == null) {
                    a.showStep(STEP_LOGIN);
                    return;
                }
                a.lastAuth = auth;
                SdkUserManager.getInstance().mergeUserInfo(user, auth);
                a.infocApi.reportLogin(0, user.username, 0, "auto");
                finishLoginFlow(a);
            }

            @Override
            public void onFailed(Bundle bundle) {
                super.onFailed(bundle);
                a.infocApi.reportLogin(1, user.username, bundle.getInt("e_code"), bundle.getString("message"));
                // A refused token logs out, which keeps the name, and shows the login form with
                // that name filled in.
                LoginChecker.loginoutUser(a);
                a.accountInput.setText(user.username);
                a.showStep(STEP_LOGIN);
            }
        });
    }

    public static void proceedAppleLogin(Login_RegActivity a) {
        BSGameAppleLoginActivity.goWebActivity(a, SdkConfig.getInstance().getAppleWebClientId(a),
                SdkConfig.getInstance().getRedirectUrl(a));
    }

    public static void onCancel(Login_RegActivity a) {
        setLoading(a, false);
        a.showStep(getInitialStep());
    }

    public static void showPhoneLoginView(Login_RegActivity a) {
        // Only after a phone registration is the phone prefilled; after a user-name registration
        // the phone field stays as it was.
        if (!TextUtils.isEmpty(a.regAccount) && a.registerMode != 0) {
            a.loginPhoneInput.setText(a.regAccount);
        }
        a.showStep(STEP_PHONE_LOGIN);
    }

    public static void showStep(Login_RegActivity a, int step) {
        a.showStep(step);
    }

    /**
     * Answers the caller with the logged-in user (from the held login, else the stored user).
     */
    public static void finishLoginFlow(Login_RegActivity a) {
        JSONObject object = new JSONObject();
        UserParcelable user = a.userStore.getUser();
        ObraTixAuth auth = a.lastAuth;
        // Each field prefers the held login and falls back to the stored user: with no auth, uid
        // is uid_long as text and name is the nickname, or the uid when the nickname is empty too.
        String uid = auth != null && !TextUtils.isEmpty(auth.mMid) ? auth.mMid : String.valueOf(user.uid_long);
        String name = auth != null && !TextUtils.isEmpty(auth.mUName) ? auth.mUName
                : (!TextUtils.isEmpty(user.nickname) ? user.nickname : uid);
        String token = auth != null && !TextUtils.isEmpty(auth.mAccessKey) ? auth.mAccessKey : user.access_token;
        String expires = auth != null && !TextUtils.isEmpty(auth.mExpires) ? auth.mExpires : String.valueOf(user.expire_in);
        try {
            // Here result is the string "1", while the cancel answer in onDestroy puts the number
            // -1.
            object.put("result", "1");
            object.put("uid", uid);
            object.put("username", name);
            object.put("nickname", name);
            object.put("access_token", token);
            object.put("expire_times", expires);
            object.put("refresh_token", token);
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        a.onCallbackResult(object);
    }

    /**
     * Real-name dialog after registering: "now" runs the given listener, "later" the $16 listener.
     */
    public static void showRealNameDialog(Login_RegActivity a, InputValidator.ClickThrottleListener listener) {
        // The given listener is bound to the "now" button each time the dialog shows.
        a.findViewById(R.id.obratix_auth_update).setOnClickListener(listener);
        a.showStep(STEP_AUTH_TIP);
    }
}
