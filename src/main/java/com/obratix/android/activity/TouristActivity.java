/*
 * Runs one screen that switches among panels for a guest account: an upgrade-or-continue prompt, a
 * phone, SMS code and password binding form, an image or web captcha step, a guest-pay panel, a
 * real-name form, a guest-limit notice and an anti-addiction notice. onCreate reads the launch
 * extras and branches on the "intent" extra to pick the first panel. The int field pageMode
 * records which panel is showing, so back presses, captcha returns and bind results can choose the
 * next step. Presenter callbacks (doCaptcha, doPHoneGet, doTouristBind) and onActivityResult feed
 * results back in, and view work from those callbacks is posted to messageHandler on the main
 * looper. Results for the caller go out through finishWithResult, keyed by the caller's pid, and
 * onDestroy sends a cancel result whenever finishOnExit is still true.
 */
package com.obratix.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.obratix.android.ObraTixImpl;
import com.obratix.android.ErrorMessages;
import com.obratix.android.api.ObraTixAuth;
import com.obratix.android.api.InfocApi;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.buvid.PrefsHelper;
import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.common.AccountStore;
import com.obratix.android.CaptchaService;
import com.obratix.android.LoginChecker;
import com.obratix.android.helper.ActivityLauncher;
import com.obratix.android.helper.PayRequest;
import com.obratix.android.helper.PayResultHelper;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.CaptchResultModel;
import com.obratix.android.model.GameAccountInfo;
import com.obratix.android.model.GameConfig;
import com.obratix.android.model.LicenseStore;
import com.obratix.android.model.LoginCache;
import com.obratix.android.model.TouristUserParceable;
import com.obratix.android.model.UserParcelable;
import com.obratix.android.presenter.CaptchaMModel;
import com.obratix.android.presenter.CaptchaPresenter;
import com.obratix.android.presenter.CaptchaView;
import com.obratix.android.presenter.PhoneGetMModel;
import com.obratix.android.presenter.PhoneGetPresenter;
import com.obratix.android.presenter.PhoneGetView;
import com.obratix.android.presenter.TouristBindPresenter;
import com.obratix.android.presenter.TouristBindView;
import com.obratix.android.utils.AreaPopupHelper;
import com.obratix.android.utils.CountryCodes;
import com.obratix.android.utils.InputValidator;
import com.obratix.android.utils.InputValidator.ButtonCountDownTimer;
import com.obratix.android.utils.InputValidator.ClickThrottleListener;
import com.obratix.android.utils.InputValidator.FocusVisibilityListener;
import com.obratix.android.utils.InputValidator.TextClearVisibilityWatcher;
import com.obratix.android.utils.InputValidator.TouchVisibilityListener;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ProgressDialogHelper;
import com.obratix.android.utils.ResourceIds.AnimIds;
import com.obratix.android.utils.ResourceIds.LayoutIds;
import com.obratix.android.utils.ResourceIds.ViewIds;
import com.obratix.android.utils.ResourceUtils;
import com.obratix.android.utils.ToastUtils2;
import com.obratix.android.widget.CheckBoxAgreeLayout;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three view interfaces are how the presenters built in onCreate report back; each presenter
 * is given this activity as its view.
 */
public class TouristActivity extends BaseActivity implements CaptchaView, PhoneGetView, TouristBindView {

    /**
     * Kept as a field so anonymous listeners and helpers can reach the activity as a Context
     * without writing TouristActivity.this.
     */
    public Context context = this;
    /**
     * Parcelled under the "request" extra; onCreate copies its fields into the string fields below
     * for event reports, and it stays null when no request was sent.
     */
    public PayRequest payRequest;
    //log上传使用的参数
    public String sdkVersion = "", itemName = "", gameMoney = "0";
    public TextView closeText;
    public Button continueButton;
    public TextView switchAccountText;
    public TextView nicknameText;
    public ImageButton backButton, closeButton;
    public TextView titleText;
    public ImageView titleLogo;
    public ImageView titleLogoNew;
    public Animation inAnimation;
    public Animation outAnimation;
    /**
     * Panels of the one layout; each show* method makes one or two of them visible and hides the
     * rest. stepTwoView is the image-captcha panel and errorPanel is swapped out for the
     * anti-addiction notice.
     */
    public View contentView, stepOneView, inputPanel, stepTwoView, touristPanel, errorPanel;
    public Bundle intentExtras;
    public TouristUserParceable touristUser;
    public GameAccountInfo userStore;
    /**
     * Current screen state. showLoginPanel sets 0; showInputPanel sets 1 when entered from 0 or
     * 101, 102 when entered from 2 or 103, and 13 or 14 for the guest-limit flow;
     * showCaptchaDialog maps 1 to 101, 102 to 103 and 13 or 14 to 104; showTouristPanel sets 2;
     * the guest-limit notice and the authpay flow set -1. The value 4 is tested by onBackPressed
     * and handleBackFlow.
     */
    public int pageMode;
    /**
     * Country-code popup opened by tapping rootLayout; the phone code itself is always read later
     * from CountryCodes.countryList at CountryCodes.currentIndex.
     */
    public AreaPopupHelper countdownHelper;
    public RelativeLayout rootLayout;
    public TextView serverText;
    public View containerView;
    /**
     * While either of these layouts is visible, onBackPressed does nothing, so the user can leave
     * only through the buttons inside them.
     */
    public View antiIndulgenceLayout, touristLimitLayout;
    public Button antiSubmitButton;
    public TextView antiFirstText, antiSecondText, limitNameText, limitContentText;
    public Button limitBindButton;
    public TextView limitCloseText;


    public View captchaHolderView;//验证码父布局

    /**
     * Request code used to open LicenseAgreementActivity; onActivityResult treats result 1003 as
     * success and 1004 as a forced logout with error 6002.
     */
    public static int realNameRequestCode = 9001;
    /**
     * Reset to 0 by showLoginPanel; values 3 and 4 make onBackPressed refuse to leave, and 3
     * together with pageMode 0 makes handleBackFlow return the guest login result.
     */
    public int verifyStep;
    /**
     * Phone number and password taken from the bind form; handleBackFlow reuses them to log in
     * with the new account or to hand over to startTouristBind.
     */
    public String account;
    public String password;
    /**
     * Key into ActivityLauncher.objectParams and intParams for this caller's result; read from the
     * "CallingPid" extra, so it is 0 when that extra is missing.
     */
    public int callingPid;
    /**
     * "from" extra saved by the guest-limit path; doTouristBind uses "login" here to choose
     * handleUpgradeResult(2) over the direct real-name step.
     */
    public String fromParam = "";
    /**
     * While true, onDestroy sends a cancel result (error 6001) to the caller. Every path that
     * hands control to another screen or has already sent a result clears it first, so the caller
     * never receives two results.
     */
    public boolean finishOnExit = true;
    /**
     * Set when the user taps bind on the guest-limit notice; it stops onCreate and onNewIntent
     * from showing the notice again.
     */
    public boolean limitHandled = false;
    /**
     * Set once onCreate has chosen the tourist, touristpay or authpay panel; onNewIntent then
     * ignores later intents.
     */
    public boolean initialized = false;

    /**
     * Payment values kept as strings for event reports, defaulting to "" or "0"; outTradeNo and
     * productId stay null when no pay request was passed.
     */
    public String payUserName = "", totalFee = "0", payUid = "", roleId = "", outTradeNo, productId;
    /**
     * Taken from PaymentActivity.isPayCaptcha or CaptchaWebActivity.isUpgradeCaptcha; when true, a
     * guest-limit launch closes at once without sending a result.
     */
    public boolean payCaptchaShown = false;//已经显示新验证码界面
    /**
     * The step code last passed to handleUpgradeResult, replayed by handleUpgradeOrLogin once the
     * agreement page (request 3002) returns; -1 until then, and -1 replays as a no-op.
     */
    public int pendingCode = -1;
    /**
     * While true, onDestroy for a guest-limit launch with dc_action "2" and no "from" writes the
     * dc extras to preferences; clearDcState turns it off.
     */
    public boolean persistDcState = true;


    /**
     * Bound to the main looper, so messages posted from presenter callbacks change views on the UI
     * thread: 1002 shows the input panel, 1001 the image captcha for the CaptchModel in obj, and
     * 12 the anti-addiction notice with text in obj and type in arg1. onDestroy removes any
     * messages still pending.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1002:
                    showInputPanel();
                    break;
                case 1001:
                    //验证码显示
                    showCaptchaDialog((CaptchModel) msg.obj);
                    break;
                case 12://防沉迷提示
                    showAntiIndulgence((String) msg.obj, msg.arg1);
                    break;
            }
        }
    };

    /**
     * mainPanel holds the real-name form and overlayView the view shown after verification
     * succeeds; its confirm button continues through handleBackFlow.
     */
    public View mainPanel, overlayView;
    public EditText firstEditText, secondEditText;
    public Button submitButton;
    public ImageButton clearFirstButton, clearSecondButton;
    public Button confirmButton;
    public TextView topTipText;

    /**
     * Runs after a successful real-name check outside authpay: it makes the overlay visible,
     * starts the forward animations on both views and hides the form.
     */
    public final void playFlipAnimation() {
        overlayView.setVisibility(View.VISIBLE);
        inAnimation = AnimationUtils.loadAnimation(this, AnimIds.forwardExit);
        outAnimation = AnimationUtils.loadAnimation(this, AnimIds.forwardEnter);
        mainPanel.setAnimation(inAnimation);
        overlayView.setAnimation(outAnimation);
        inAnimation.start();
        outAnimation.start();
        mainPanel.setVisibility(View.GONE);
    }

    /**
     * Views of the bind form, looked up the first time showInputPanel runs; inputEdit being null
     * is what marks them as not yet bound.
     */
    public EditText inputEdit, inputEditTwo, inputEditThree;
    public ImageButton clearInputOneButton, clearInputTwoButton;
    public CheckBoxAgreeLayout agreeLayout;
    public Button nextButton;
    public Button resendButton;
    /**
     * Countdown on resendButton, started only after doPHoneGet reports the SMS code was sent, and
     * cancelled and dropped in onDestroy.
     */
    public ButtonCountDownTimer smsTimer;

    /**
     * Binds the form's views and listeners once, then chooses slide direction and back/close
     * visibility from pageMode and moves pageMode on. For example 0 becomes 1 with a forward
     * slide, 101 becomes 1 and 103 becomes 102 with a backward slide, and 2 becomes 102. Every
     * call ends by setting the title and a 260dp container and by hiding the other panels.
     */
    public final void showInputPanel() {
        captchaHolderView.setVisibility(View.VISIBLE);
        inputPanel.setVisibility(View.VISIBLE);
        // Guarded so that repeated calls do not stack a second set of listeners on the same views.
        if (inputEdit == null) {
            inputEdit = (EditText) findViewById(ViewIds.phoneEdit);
            inputEditTwo = (EditText) findViewById(ViewIds.smsCodeEdit);
            inputEditThree = (EditText) findViewById(ViewIds.passwordEdit);

            clearInputOneButton = (ImageButton) findViewById(ViewIds.phoneClear);
            clearInputTwoButton = (ImageButton) findViewById(ViewIds.smsCodeClear);
            agreeLayout = (CheckBoxAgreeLayout) findViewById(ViewIds.agreeLayout);
            nextButton = (Button) findViewById(ViewIds.bindSubmit);
            resendButton = (Button) findViewById(ViewIds.smsSend);

            inputEdit.setOnTouchListener(new TouchVisibilityListener(inputEdit, clearInputOneButton));
            inputEdit.setOnFocusChangeListener(new FocusVisibilityListener(clearInputOneButton));
            inputEdit.addTextChangedListener(new TextClearVisibilityWatcher(clearInputOneButton));

            inputEditTwo.setOnTouchListener(new TouchVisibilityListener(inputEditTwo, clearInputTwoButton));
            inputEditTwo.setOnFocusChangeListener(new FocusVisibilityListener(clearInputTwoButton));
            inputEditTwo.addTextChangedListener(new TextClearVisibilityWatcher(clearInputTwoButton));
            // When the password field loses focus, both clear buttons are hidden, since the two
            // other fields only hide their own.
            inputEditThree.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        clearInputOneButton.setVisibility(View.GONE);
                        clearInputTwoButton.setVisibility(View.GONE);
                    }
                }
            });

            clearInputOneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    inputEdit.setText("");
                }
            });
            clearInputTwoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    inputEditTwo.setText("");
                }
            });
            // Submit requires valid phone, SMS code and password plus the agreement checkbox; the
            // bind call uses the guest's access_token, so touristUser must already be loaded by
            // onCreate, showTouristPanel or handleTouristLimit.
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!InputValidator.validateRegisterForm(context, inputEdit, inputEditTwo, inputEditThree, agreeLayout.isChecked())) {
                        return;
                    }
                    TouristActivity.this.account = inputEdit.getText().toString().trim();
                    String area_code = String.valueOf(CountryCodes.countryList.get(CountryCodes.currentIndex).getCode());
                    String smsCode = inputEditTwo.getText().toString().trim();
                    String userToken = touristUser.access_token;
                    TouristActivity.this.password = inputEditThree.getText().toString().trim();
                    // verifyCode is the value saved when doPHoneGet reported the SMS as sent; it
                    // is still "" if no code was sent in this session.
                    bindPresenter.bindTourist(TouristActivity.this, TouristActivity.this.account, smsCode, area_code, userToken, TouristActivity.this.password, verifyCode);
                }
            });

            smsTimer = new ButtonCountDownTimer(resendButton);
            // Resend checks only the phone number. The first request goes out with an empty
            // captcha and a null model; if the server wants a captcha, doPHoneGet receives TWO and
            // the captcha flow starts.
            resendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!InputValidator.validatePhone(context, inputEdit)) {
                        return;
                    }
                    String s = inputEdit.getText().toString().trim();
                    String f = String.valueOf(CountryCodes.countryList.get(CountryCodes.currentIndex).getCode());
                    captchaPresenter.requestPhoneCode(TouristActivity.this, s, "", f, null);
                }
            });
        }
        // step one : 0; step two: 1
        if (pageMode == 0) {
            // Forward slide from the guest prompt; mode 1 lets a back press return to the prompt
            // through showLoginPanel.
            inAnimation = AnimationUtils.loadAnimation(this, AnimIds.forwardExit);
            outAnimation = AnimationUtils.loadAnimation(this, AnimIds.forwardEnter);
            stepOneView.setAnimation(inAnimation);
            inputPanel.setAnimation(outAnimation);
            inAnimation.start();
            outAnimation.start();
            backButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            pageMode = 1;
        } else if (pageMode == 101) {
            // Coming back from a captcha panel that was opened at mode 1, so the back slide plays
            // and the state returns to 1.
            inAnimation = AnimationUtils.loadAnimation(this, AnimIds.backEnter);
            outAnimation = AnimationUtils.loadAnimation(this, AnimIds.backExit);
            inputPanel.setAnimation(inAnimation);
            stepTwoView.setAnimation(outAnimation);
            inAnimation.start();
            outAnimation.start();
            backButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            pageMode = 1;
        } else if (pageMode == 103) {
            // Coming back from a captcha panel that was opened at mode 102; the back button stays
            // visible because this is the pay-bind path.
            inAnimation = AnimationUtils.loadAnimation(this, AnimIds.backEnter);
            outAnimation = AnimationUtils.loadAnimation(this, AnimIds.backExit);
            inputPanel.setAnimation(inAnimation);
            stepTwoView.setAnimation(outAnimation);
            inAnimation.start();
            outAnimation.start();
            backButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            pageMode = 102;
        } else if (pageMode == 2) {
            // Entered from the guest-pay panel. Mode 102 makes a later back press cancel the
            // payment through notifyPayCancelled.
            inAnimation = AnimationUtils.loadAnimation(this, AnimIds.backEnter);
            outAnimation = AnimationUtils.loadAnimation(this, AnimIds.backExit);
            inputPanel.setAnimation(inAnimation);
            touristPanel.setAnimation(outAnimation);
            pageMode = 102;
            backButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        } else {
            // Guest-limit launches: "from" equal to "login" gives 14, any other touristLimit
            // launch gives 13. Back and close are both hidden because onBackPressed ignores these
            // modes and leaving is done only by binding.
            if (intentExtras != null && TextUtils.equals("login", intentExtras.getString("from"))) {
                touristLimitLayout.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                pageMode = 14;
                closeButton.setVisibility(View.GONE);
            } else if (intentExtras != null && intentExtras.getString("intent").equals("touristLimit") && !TextUtils.equals("login", intentExtras.getString("from"))) {
                touristLimitLayout.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                pageMode = 13;
                closeButton.setVisibility(View.GONE);
            } else if (pageMode == 14 || pageMode == 13) {
                touristLimitLayout.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                if (TextUtils.equals("login", intentExtras.getString("from"))) {
                    closeButton.setVisibility(View.GONE);
                } else {
                    closeButton.setVisibility(View.GONE);
                }
            }
        }
        // Upgrade title, shown each time whichever branch ran above.
        titleText.setText("升级");
        titleLogo.setVisibility(View.VISIBLE);
        titleLogoNew.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        containerView.setVisibility(View.VISIBLE);
        // The container is resized to 260dp here, while showTouristPanel uses 160dp;
        // LoginChecker.dip2px turns the dp value into pixels for the current screen.
        containerView.setLayoutParams(new LinearLayout.LayoutParams(LoginChecker.dip2px(context, 260.0F), LinearLayout.LayoutParams.MATCH_PARENT));
        stepOneView.setVisibility(View.GONE);
        stepTwoView.setVisibility(View.GONE);
        touristPanel.setVisibility(View.GONE);
        // The SMS code and password are cleared on every entry, while the phone number is kept, so
        // a return from the captcha panel keeps the number typed earlier.
        this.inputEditTwo.setText("");
        this.inputEditThree.setText("");
    }

    public Button captchaSubmitButton;
    public EditText captchaInput;
    public ImageView captchaImage;

    /**
     * Reached through handler message 1001 for an image captcha. Views are looked up and listeners
     * replaced on every call, so both listeners close over the latest model. Tapping the image
     * asks for a new image using the model's ctoken, or "" when it is null. Submit sends the SMS
     * request again with the typed text and the model. pageMode then records which form to return
     * to.
     */
    public final void showCaptchaDialog(final CaptchModel myCaptModel) {
        captchaInput = (EditText) findViewById(ViewIds.captchaEdit);
        captchaImage = (ImageView) findViewById(ViewIds.captchaImage);
        captchaSubmitButton = (Button) findViewById(ViewIds.captchaSubmit);
        captchaImage.setOnClickListener(new ClickThrottleListener() {
            @Override
            public void click(View view) {
                doGetCaptcha(captchaImage, myCaptModel.getCtoken() != null ? myCaptModel.getCtoken() : "");
            }
        });
        captchaSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String captcha = captchaInput.getText().toString();
                if (TextUtils.isEmpty(captcha)) {
                    ToastUtils2.show(TouristActivity.this.context, "请输入验证码");
                    return;
                }
                // Upper-cased with the default locale before sending, so "ab3x" is sent as "AB3X".
                captcha = captcha.toUpperCase(Locale.getDefault());

                String s = inputEdit.getText().toString().trim();
                String f = String.valueOf(CountryCodes.countryList.get(CountryCodes.currentIndex).getCode());
                captchaPresenter.requestPhoneCode(TouristActivity.this, s, captcha, f, myCaptModel);
            }
        });
        captchaInput.setText("");

        stepTwoView.setVisibility(View.VISIBLE);
        containerView.setVisibility(View.VISIBLE);

        // A plain white placeholder stays in place until the image asked for by the click below
        // arrives.
        captchaImage.setImageDrawable(new ColorDrawable(Color.WHITE));
        titleText.setText("验证");
        titleLogo.setVisibility(View.VISIBLE);
        titleLogoNew.setVisibility(View.GONE);
        captchaSubmitButton.setText("确定");
        // Triggers the listener set above, so the first captcha image is requested as soon as the
        // panel opens.
        this.captchaImage.performClick();
        inAnimation = AnimationUtils.loadAnimation(TouristActivity.this, AnimIds.forwardExit);
        outAnimation = AnimationUtils.loadAnimation(TouristActivity.this, AnimIds.forwardEnter);
        stepTwoView.setAnimation(outAnimation);
        inputPanel.setAnimation(inAnimation);
        // The mode moves so back and doPHoneGet ONE can return: 101 and 103 are undone by
        // showInputPanel, while 104 falls into its guest-limit branch, which rebuilds 13 or 14
        // from the extras.
        if (pageMode == 1) {
            pageMode = 101;
        } else if (pageMode == 102) {
            pageMode = 103;
        } else if (pageMode == 13 || pageMode == 14) {
            pageMode = 104;
        }
        inAnimation.start();
        outAnimation.start();

        contentView.setVisibility(View.GONE);
        inputPanel.setVisibility(View.GONE);
        touristPanel.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the guest prompt used by the "tourist" intent. It slides back only when leaving the
     * input panel at mode 1, and it resets verifyStep and pageMode to 0, which onBackPressed
     * treats as finishing the guest login.
     */
    public final void showLoginPanel() {
        stepOneView.setVisibility(View.VISIBLE);
        if (pageMode == 1) {
            inAnimation = AnimationUtils.loadAnimation(TouristActivity.this, AnimIds.backEnter);
            outAnimation = AnimationUtils.loadAnimation(TouristActivity.this, AnimIds.backExit);
            stepOneView.setAnimation(inAnimation);
            inputPanel.setAnimation(outAnimation);
            inAnimation.start();
            outAnimation.start();
        }
        contentView.setVisibility(View.GONE);
        containerView.setVisibility(View.GONE);
        inputPanel.setVisibility(View.GONE);
        stepTwoView.setVisibility(View.GONE);
        touristPanel.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        verifyStep = 0;
        pageMode = 0;
    }

    public TextView touristNameText;
    public Button bindButton;

    /**
     * Shows the guest-pay panel and sets mode 2. The guest, the displayed name and the bind button
     * are set up only on the first call, and the button opens the input panel, which turns mode 2
     * into 102.
     */
    public final void showTouristPanel() {
        if (touristNameText == null) {
            touristNameText = (TextView) findViewById(ViewIds.touristPayName);
            bindButton = (Button) findViewById(ViewIds.touristPayBind);
            touristUser = userStore.loadTourist();
            // The name falls back to the numeric uid, so a guest with an empty nickname and uid
            // 12345 is shown as "12345".
            String s = TextUtils.isEmpty(touristUser.nickname) ? String.valueOf(touristUser.uid_long) : touristUser.nickname;
            touristNameText.setText(s);
            bindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showInputPanel();
                }
            });
        }
        touristPanel.setVisibility(View.VISIBLE);
        pageMode = 2;
        titleText.setText("");
        titleLogo.setVisibility(View.GONE);
        titleLogoNew.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);

        backButton.setVisibility(View.VISIBLE);
        containerView.setVisibility(View.VISIBLE);
        containerView.setLayoutParams(new LinearLayout.LayoutParams(LoginChecker.dip2px(context, 160.0F), LinearLayout.LayoutParams.MATCH_PARENT));
        stepTwoView.setVisibility(View.GONE);
        inputPanel.setVisibility(View.GONE);
        stepOneView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }

    /**
     * Builds the whole screen in one place: it finds every panel view, wires the real-name form
     * and the title buttons, creates the presenters, copies launch values into GameConfig and the
     * report fields, and finally branches on the "intent" extra to the guest-limit notice, the
     * guest prompt, the guest-pay panel or the authpay real-name page.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an SDK instance the activity closes before setting a layout; onDestroy still
        // runs with intentExtras null and finishOnExit true, so the caller gets the cancel result.
        if (ObraTixImpl.getInstance() == null) {
            finish();
            return;
        }
        setContentView(LayoutIds.touristActivity);
        captchaHolderView = findViewById(ViewIds.captchaHolder);
        userStore = new GameAccountInfo(this.context);
        containerView = findViewById(ViewIds.container);
        contentView = findViewById(ViewIds.content);
        stepOneView = findViewById(ViewIds.stepOne);
        inputPanel = findViewById(ViewIds.inputPanel);
        stepTwoView = findViewById(ViewIds.stepTwo);
        touristPanel = findViewById(ViewIds.touristPanel);
        errorPanel = findViewById(ViewIds.errorPanel);
        // These views are found by resource name through ResourceUtils rather than through the
        // ViewIds constants.
        antiIndulgenceLayout = findViewById(ResourceUtils.getViewId(context, "obratix_antiIndulgenceLayout"));
        touristLimitLayout = findViewById(ResourceUtils.getViewId(context, "obratix_touristLimitLayout"));
        antiSubmitButton = (Button) findViewById(ResourceUtils.getViewId(context, "bagamesdk_anti_submit"));
        antiFirstText =  (TextView) findViewById(ResourceUtils.getViewId(context, "obratix_anti_firsttext"));
        antiSecondText =  (TextView) findViewById(ResourceUtils.getViewId(context, "obratix_anti_secondtext"));
        limitNameText  = (TextView) findViewById(ResourceUtils.getViewId(context,"obratix_tourist_limit_name"));
        limitContentText = (TextView) findViewById(ResourceUtils.getViewId(context,"obratix_tourist_limit_content"));
        limitBindButton = (Button) findViewById(ResourceUtils.getViewId(context,"bagamesdk_tourist_limit_bind"));
        limitCloseText = (TextView) findViewById(ResourceUtils.getViewId(context,"bagamesdk_tourist_limit_close"));
        titleLogo = (ImageView) findViewById(ResourceUtils.getViewId(context, "obratix_title_logo"));
        titleLogoNew = (ImageView) findViewById(ResourceUtils.getViewId(context, "obratix_title_logo_new"));
        titleLogo.setVisibility(View.VISIBLE);
        titleLogoNew.setVisibility(View.GONE);

        backButton = (ImageButton) findViewById(ViewIds.titleBack);
        closeButton = (ImageButton) findViewById(ViewIds.titleClose);
        titleText = (TextView) findViewById(ViewIds.titleText);
        backButton.setVisibility(View.GONE);
        containerView.setVisibility(View.GONE);
        SdkConfig.getInstance().isRealNameRequired();
        Intent intent = getIntent();
        intentExtras = intent.getExtras();
        mainPanel = findViewById(ViewIds.mainPanel);
        overlayView = findViewById(ViewIds.overlay);
        firstEditText = (EditText) findViewById(ViewIds.realNameEdit);
        secondEditText = (EditText) findViewById(ViewIds.idCardEdit);
        submitButton = (Button) findViewById(ViewIds.realNameSubmit);
        clearFirstButton = (ImageButton) findViewById(ViewIds.realNameClear);
        clearSecondButton = (ImageButton) findViewById(ViewIds.idCardClear);
        confirmButton = (Button) findViewById(ViewIds.realNameConfirm);
        topTipText = (TextView) findViewById(ResourceUtils.getViewId(context, "obratix_id_top_tip"));
        topTipText.setText(SdkConfig.getInstance().getAuthContent() + "");
        firstEditText.addTextChangedListener(new TextClearVisibilityWatcher(clearFirstButton));
        firstEditText.setOnTouchListener(new TouchVisibilityListener(firstEditText, clearFirstButton));
        firstEditText.setOnFocusChangeListener(new FocusVisibilityListener(clearFirstButton));
        secondEditText.addTextChangedListener(new TextClearVisibilityWatcher(clearSecondButton));
        secondEditText.setOnTouchListener(new TouchVisibilityListener(secondEditText, clearSecondButton));
        secondEditText.setOnFocusChangeListener(new FocusVisibilityListener(clearSecondButton));
        clearFirstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstEditText.setText("");
            }
        });
        clearSecondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                secondEditText.setText("");
            }
        });

        // The first real-name submit passes no captcha model; if the server asks for a captcha,
        // verifyCaptcha's failure branch starts it and request 5560 submits again with the solved
        // model.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!InputValidator.validateNameAndId(TouristActivity.this.context, firstEditText, secondEditText)) {
                    return;
                }
                submitCaptchaFor(TouristActivity.this, null);
            }
        });
        // Pressed on the overlay after real-name success; handleBackFlow then decides from
        // pageMode and the launch intent how the activity ends.
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleLoginResultOf(TouristActivity.this);
            }
        });
        // In the authpay flow, close reports the pay order as cancelled (6001) and sends the
        // pay-cancel result; any other flow goes through the onBackPressed rules.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (intentExtras.getString("intent").equals("authpay")){
                    eventReporter.reportPayOrder(1, totalFee, payUserName, roleId, gameMoney, "", outTradeNo, itemName, 6001, orderSign, "支付实名认证取消", "", "", "", productId);
                    finishPayCancelOf(TouristActivity.this);
                }else{
                    onBackPressed();
                }
            }
        });
        // In authpay, back also sends the custom "pay" event with code 6001 before cancelling. In
        // other flows notifyPayCancelled sends a result only at mode 102 or 2, so elsewhere a back
        // tap does nothing.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (intentExtras.getString("intent").equals("authpay")){
                    eventReporter.reportPayOrder(1, totalFee, payUserName, roleId, gameMoney, "", outTradeNo, itemName, 6001, orderSign, "支付实名认证取消", "", "", "", productId);
                    Map<String, String> values = new HashMap<String, String>();
                    values.put("result", "1");
                    values.put("code", "6001");
                    values.put("message", "支付实名认证取消");
                    values.put("total_fee", totalFee);
                    values.put("username", payUserName);
                    values.put("recharge_order_no", "");
                    values.put("role", roleId);
                    values.put("game_money", gameMoney);
                    values.put("out_trade_no", outTradeNo);
                    values.put("payMethod", "");
                    values.put("originMessage", "");
                    values.put("originCode", "-9999");
                    values.put("subject", itemName);
                    values.put("product_id", productId);
                    BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "pay", "", "1", values);
                    finishPayCancelOf(TouristActivity.this);
                }else{
                    finishPayCancelOf(TouristActivity.this);
                }

            }
        });
        // The area label starts with the first country in the list; the submit handlers read the
        // code at CountryCodes.currentIndex.
        rootLayout = (RelativeLayout) findViewById(ViewIds.areaLayout);
        serverText = (TextView) findViewById(ViewIds.areaText);
        serverText.setText(CountryCodes.countryList.get(0).getName());
        countdownHelper = new AreaPopupHelper(context, serverText, containerView, captchaHolderView, containerView);

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countdownHelper.show();
            }
        });
        // phonePresenter is the CaptchaPresenter used by doPHoneGet TWO to request a captcha, and
        // captchaPresenter is the PhoneGetPresenter used to request SMS codes; releasePresenters
        // frees all three.
        phonePresenter = new CaptchaPresenter(this);
        captchaPresenter = new PhoneGetPresenter(this);
        bindPresenter = new TouristBindPresenter(this);

        if (intentExtras != null) {
            try {
                // Each GameConfig value is replaced only by a non-empty extra, so an "appId" extra
                // of "" keeps the value set earlier.
                GameConfig.appId = !TextUtils.isEmpty(intentExtras.getString("appId")) ? intentExtras.getString("appId") : GameConfig.appId;
                GameConfig.channel = !TextUtils.isEmpty(intentExtras.getString("channel")) ? intentExtras.getString("channel") : GameConfig.channel;
                GameConfig.serverId = !TextUtils.isEmpty(intentExtras.getString("serverId")) ? intentExtras.getString("serverId") : GameConfig.serverId;
                GameConfig.merchantId = !TextUtils.isEmpty(intentExtras.getString("merchantId")) ? intentExtras.getString("merchantId") : GameConfig.merchantId;
                GameConfig.key = !TextUtils.isEmpty(intentExtras.getString("key")) ? intentExtras.getString("key") : GameConfig.key;
                GameConfig.appKey = !TextUtils.isEmpty(intentExtras.getString("appKey")) ? intentExtras.getString("appKey") : GameConfig.appKey;
                // getInt returns 0 when "CallingPid" is absent.
                callingPid = intentExtras.getInt("CallingPid");
                //for infoc
                String serverId = intentExtras.getString("serverId"), merchantId = intentExtras.getString("merchantId"), appId = intentExtras.getString("appId"), channelId = intentExtras.getString("channel");

                // Numbers are turned into strings for reports, so uid 42 and money 6 become "42"
                // and "6".
                payRequest = intentExtras.getParcelable("request");
                if (payRequest != null) {
                    sdkVersion = payRequest.version;
                    outTradeNo = payRequest.out_trade_no;
                    payUid = String.valueOf(payRequest.uid);
                    totalFee = String.valueOf(payRequest.money);
                    payUserName = payRequest.username;
                    roleId = payRequest.role;
                    gameMoney = String.valueOf(payRequest.game_money);
                    itemName = payRequest.item_name;
                    orderSign = payRequest.order_sign;
                    String notifyUrl = payRequest.notify_url;
                    productId = payRequest.product_id;
                }
                // The reporter gets the raw extras, so a missing extra passes null even where
                // GameConfig kept an earlier value.
                eventReporter = new InfocApi(context, serverId, merchantId, appId, payUid, "1", sdkVersion, channelId, "3");
            } catch (Exception e) {
                LogUtils.printExceptionStackTrace(e);
            }
            try {
                // Throwable is caught so that a failure to read the two flags leaves
                // payCaptchaShown false.
                payCaptchaShown = PaymentActivity.isPayCaptcha || CaptchaWebActivity.isUpgradeCaptcha;
            } catch (Throwable throwable) {
            }
            // While a pay or upgrade captcha is open, a guest-limit launch closes at once without
            // a result; finish() does not return, so the checks below still run.
            if (payCaptchaShown && intent.getStringExtra("intent").equals("touristLimit")) {
                this.finishOnExit = false;
                finish();
            }
            // The guest-limit launch hands its extras to handleTouristLimit and returns, so none
            // of the branches below run; limitHandled keeps the notice from showing twice.
            if (intentExtras.getString("intent").equals("touristLimit") && !this.limitHandled) {
                String dc = intentExtras.getString("dc_action");
                String msg  = intentExtras.getString("dc_view");
                fromParam = intentExtras.getString("from");
                String accessToken = intentExtras.getString("access_key");
                String uid = intentExtras.getString("uid");
                String uname = intentExtras.getString("uname");
                handleTouristLimit(msg, dc, fromParam, accessToken, uid, uname);
                return;
            }
            // The "tourist" intent opens the guest prompt: switching logs out and starts the login
            // screen for the same caller, close goes through onBackPressed, and continue opens the
            // bind form.
            if (intentExtras.getString("intent").equals("tourist")) {
                this.switchAccountText = (TextView) findViewById(ViewIds.touristSwitch);
                this.nicknameText = (TextView) findViewById(ViewIds.touristNickname);
                this.closeText = (TextView) findViewById(ViewIds.touristClose);
                this.continueButton = (Button) findViewById(ViewIds.touristContinue);
                touristUser = userStore.loadTourist();
                if (touristUser != null) {
                    String nickName = !TextUtils.isEmpty(touristUser.nickname) ? touristUser.nickname : "" + touristUser.uid_long;
                    nicknameText.setText(nickName);
                }
                switchAccountText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cleared so that onDestroy does not send a cancel result after the login
                        // screen has taken over.
                        setFinishOnExit(TouristActivity.this, false);

                        LoginChecker.loginout(TouristActivity.this.context);
                        new ActivityLauncher((Activity) TouristActivity.this.context).startLogin(TouristActivity.this.callingPid);
                        finish();
                    }
                });
                this.closeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
                continueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showInputPanelOf(TouristActivity.this);
                    }
                });
                initialized = true;
                showLoginPanel();
            } else if (intentExtras.getString("intent").equals("touristpay")) {
                initialized = true;
                showTouristPanel();
            }else if(intentExtras.getString("intent").equals("authpay")){
                initialized = true;
                pageMode = -1;
                UserParcelable user = new LoginCache(this.context).getUser();
                if (user != null) {
                    RealNameWebActivity.goWebActivity(this, getIntent().getExtras(), 11002,
                            "type_login_tourist", String.valueOf(user.uid_long), user.access_token);
                }
            }
        }
    }

    /**
     * Order signature copied from the pay request and passed with every pay-cancel report.
     */
    public String orderSign;
    /**
     * Replaced by each report method with a new InfocApi built from GameConfig, so its values
     * change over the activity's life.
     */
    public InfocApi eventReporter;
    public CaptchaPresenter phonePresenter;
    public PhoneGetPresenter captchaPresenter;
    public TouristBindPresenter bindPresenter;

    /**
     * Clears pending handler messages, the countdown and any progress dialog before the activity
     * goes. Then it either keeps the guest-limit state for later or sends the cancel result, and
     * releases the presenters.
     */
    @Override
    public void onDestroy() {
        ProgressDialogHelper.dismissProgress();
        if (this.messageHandler != null) {
            this.messageHandler.removeCallbacksAndMessages(null);
        }
        if (null != smsTimer) {
            smsTimer.cancel();
            smsTimer = null;
        }
        // Only a guest-limit launch with dc_action "2" and no "from", before clearDcState runs,
        // stores the tag and dc extras in preferences; in that case no cancel result is sent even
        // if finishOnExit is true.
        if (persistDcState
                && intentExtras != null
                && intentExtras.getString("intent").equals("touristLimit")
                && TextUtils.equals(intentExtras.getString("dc_action"), "2")
                && TextUtils.isEmpty(intentExtras.getString("from"))) {
            String dc = intentExtras.getString("dc_action");
            String msg  = intentExtras.getString("dc_view");
            PrefsHelper.putValue(this.context, "u3dTag", "isTouristKill");
            PrefsHelper.putValue(this.context, "dc_action", dc);
            PrefsHelper.putValue(this.context, "dc_view", msg);
        } else if (finishOnExit) {
            JSONObject object = new JSONObject();
            try {
                object.put("result", -1);
                object.put("error_msg", "用户取消");
                object.put("error_code", 6001);
            } catch (Exception e) {
                LogUtils.printExceptionStackTrace(e);
            }
            finishWithResult(object);
        }
        releasePresenters();
        super.onDestroy();
    }

    /**
     * Checks run in order: visible notices and modes 13 and 14 ignore the press; authpay reports
     * and cancels; verifyStep 3, or 4 at mode 4, shows a toast instead of leaving; the rest is
     * chosen by pageMode. Mode 1 returns to the prompt, captcha modes return to the form, 102 and
     * 2 cancel payment, and any other mode, such as 0 or -1, completes the guest login.
     */
    @Override
    public void onBackPressed() {
        //如果正处于防沉迷回调页面，点击Back键无反应
        if (antiIndulgenceLayout.getVisibility() == View.VISIBLE) {
            // The anti-addiction notice can be left only through its button, which exits the app.
            return;
        } else if (touristLimitLayout.getVisibility() == View.VISIBLE) {
            return;
        } else if (this.pageMode == 13 || this.pageMode == 14) {
            // 不响应回退响应
            return;
        } else if (intentExtras.getString("intent").equals("authpay")){
            eventReporter.reportPayOrder(1, totalFee, payUserName, roleId, gameMoney, "", outTradeNo, itemName, 6001, orderSign, "支付实名认证取消", "", "", "", productId);
            Map<String, String> values = new HashMap<String, String>();
            values.put("result", "1");
            values.put("code", "6001");
            values.put("message", "支付实名认证取消");
            values.put("total_fee", totalFee);
            values.put("username", payUserName);
            values.put("recharge_order_no", "");
            values.put("role", roleId);
            values.put("game_money", gameMoney);
            values.put("out_trade_no", outTradeNo);
            values.put("payMethod", "");
            values.put("originMessage", "");
            values.put("originCode", "-9999");
            values.put("subject", itemName);
            values.put("product_id", productId);
            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "pay", "", "1", values);
            finishPayCancelOf(TouristActivity.this);
            return;
        }
        if (verifyStep == 3) {
            ToastUtils2.show(context, "请先完成实名认证!");
            return;
        }
        if (pageMode == 4 && verifyStep == 4) {
            ToastUtils2.show(context, "请先完成实名认证!");
            return;
        }
        // The existing comments name the intent of each branch; 101, 103 and 104 are the captcha
        // modes, which return to the bind form.
        if (pageMode == 1) { // 点击返回，退回到登录界面
            showLoginPanel();
        } else if (pageMode == 101 || pageMode == 103 || pageMode == 104) {
            showInputPanel();
        } else if (pageMode == 102 || pageMode == 2) {//登录游客模式都是支付取消
            notifyPayCancelled();
        } else {
            // Completing the guest login: an agreement record is created as not-agreed for a new
            // uid. If SdkConfig requires signing and this uid has not agreed, the license page
            // opens and its answer comes back under realNameRequestCode; otherwise the guest's
            // login result is sent now.
            touristUser = userStore.loadTourist();
            LicenseStore licenseStore = new LicenseStore(this.context);
            // The uid key is the decimal text of uid_long, so uid 777 is stored under "777".
            if (!licenseStore.hasAgreement("" + touristUser.uid_long)) {
                licenseStore.saveAgreement("" + touristUser.uid_long, false);
            }
            if (SdkConfig.getInstance().isAgreementSigned() && !licenseStore.isAgreed("" + touristUser.uid_long)) {
                Intent intent = new Intent(context, LicenseAgreementActivity.class);
                intent.putExtra("IN_TYPE", "IN_TYPE_TOUR_AUTO_LOGIN");
                intent.putExtra("UID", "" + touristUser.uid_long);
                startActivityForResult(intent, realNameRequestCode);
            } else {
                notifySuccess();
            }
        }
    }

    /**
     * Stores the JSON text under callingPid in ActivityLauncher.objectParams, wakes any thread
     * waiting on that pid's Integer in intParams, and finishes. A null object skips the store but
     * still wakes waiters. finishOnExit is cleared so onDestroy does not add a cancel result.
     */
    public void finishWithResult(JSONObject object) {
        if (null != object) {
            ActivityLauncher.objectParams.put(callingPid, object.toString());
        }
        Integer intValue = ActivityLauncher.intParams.get(callingPid);
        try {
            // With no Integer stored for callingPid, synchronizing on null throws
            // NullPointerException; the catch logs it and the activity still finishes.
            synchronized (intValue) {
                intValue.notifyAll();
            }
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        this.finishOnExit = false;
        this.finish();
    }

    /**
     * Reached through handler message 12: the message is shown as HTML in the first text, and the
     * second text comes from SdkConfig, the wellbeing notice for type 1 and the health notice
     * otherwise. The only way out is the submit button, which exits the app.
     */
    public final void showAntiIndulgence(String message, int type) {
        antiIndulgenceLayout.setVisibility(View.VISIBLE);
        inAnimation = AnimationUtils.loadAnimation(this, AnimIds.forwardExit);
        outAnimation = AnimationUtils.loadAnimation(this, AnimIds.forwardEnter);
        antiIndulgenceLayout.setAnimation(outAnimation);
        errorPanel.setAnimation(inAnimation);
        inAnimation.start();
        outAnimation.start();
        // Back is made INVISIBLE rather than GONE, so it keeps its space in the title bar while
        // close is removed.
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.GONE);
        errorPanel.setVisibility(View.GONE);
        titleText.setText("提示");
        titleLogo.setVisibility(View.VISIBLE);
        titleLogoNew.setVisibility(View.GONE);
        antiFirstText.setText(Html.fromHtml(message));
        if (type == 1) {
            antiSecondText.setText(Html.fromHtml(SdkConfig.getInstance().getShareWellbeingNotice()));
        } else {
            antiSecondText.setText(Html.fromHtml(SdkConfig.getInstance().getHealthNotice()));
        }
        antiSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFinishOnExit(TouristActivity.this, false);
                exitAppOf(TouristActivity.this);
            }
        });
    }

    /**
     * Builds the notice text and posts it as message 12, then reports the event. Four known codes
     * give a default SdkConfig notice, and a non-empty entry in SdkConfig.errorMessages overrides
     * it. Codes 500037 and 500038 use type 1 and skip substitution; others replace "%1%" with the
     * message, so tip "A %1% B" with message "x" becomes "A x B". An unknown code with no entry
     * posts an empty notice.
     */
    public final void showErrorMessage(int code, String message) {
        String tip = "";
        switch (code) {
            case 500034:
                tip = SdkConfig.antiAddictionDeniedNotice;
                break;
            case 500035:
                tip = SdkConfig.dailyLimitReachedNotice;
                break;
            case 500037:
                tip = SdkConfig.dailyPlayTimeNotice;
                break;
            case 500038:
                tip = SdkConfig.dailyPlayDurationNotice;
                break;
            default:
                break;
        }
        String c_message = "";
        try {
            // Throwable is caught so that a failed lookup leaves c_message "" and the default
            // notice is kept.
            c_message = SdkConfig.errorMessages.get(code);
        } catch (Throwable e) {
        }
        if (!TextUtils.isEmpty(c_message)) {
            tip = c_message;
        }
        Message msg = new Message();
        msg.what = 12;
        if (code == 500037 || code == 500038) {
            try {
                msg.obj = tip;
                msg.arg1 = 1;
            } catch (Throwable e) {
            }
        } else {
            try {
                tip = tip.replace("%1%", message != null ? message : "");
                msg.obj = tip;
            } catch (Throwable e) {
            }
        }
        messageHandler.sendMessage(msg);

        // Values go into the report as strings, so a null message is sent as "null".
        reportJuvenile("" + code, "" + message);

    }

    // CaptchaView
    @Override
    public void doCaptcha(CaptchaMModel.Action action, CaptchResultModel object) {
        // GEETEST hides the captcha holder and opens the web captcha with request 5559, whose
        // result onActivityResult turns into a new SMS request. IMG wraps the image and ctoken in
        // a CaptchModel and posts message 1001, so showCaptchaDialog runs on the main thread.
        switch (action) {
            case GEETEST:
                captchaHolderView.setVisibility(View.INVISIBLE);
                CaptchaWebActivity.goWebActivity(this, object, 5559);
                break;
            case IMG:
                Message msg = new Message();
                msg.what = 1001;
                String captcha = object.getCaptcha();
                String ctoken = object.getCtoken();
                CaptchModel model = new CaptchModel(captcha, ctoken);
                msg.obj = model;
                messageHandler.sendMessage(msg);
                break;
        }
    }

    /**
     * SMS verification value from doPHoneGet THREE; it is passed unchanged to bindTourist.
     */
    public String verifyCode = "";

    // PhoneGetView
    @Override
    public void doPHoneGet(PhoneGetMModel.Action action, String phoneCodeValue) {
        // ONE steps back only when the form is not on screen, for example from the captcha panel,
        // where back leads to showInputPanel. TWO asks for a captcha, and its answer comes through
        // doCaptcha. THREE saves the code, posts 1002 to show the form and starts the resend
        // countdown. FOUR makes resend clickable again.
        switch (action) {
            case ONE:
                if (inputPanel.getVisibility() != View.VISIBLE) {
                    onBackPressed();
                }
                break;
            case TWO:
                phonePresenter.requestCaptcha(this);
                break;
            case THREE:
                verifyCode = phoneCodeValue;
                Message msg = new Message();
                msg.what = 1002;
                messageHandler.sendMessage(msg);
                smsTimer.start();
                break;
            case FOUR:
                resendButton.setClickable(true);
                break;
        }
    }

    /**
     * Saves the step code in pendingCode so the agreement return (request 3002) can replay it,
     * then runs it now.
     */
    public final void handleUpgradeResult(int type) {
        pendingCode = type;
        if (TextUtils.isEmpty(payUid)) {
            handleUpgradeOrLogin(type);
        } else {
            handleUpgradeOrLogin(type);
        }
    }

    @Override
    public void doTouristBind(Bundle bundle) {
        clearDcState();
        AccountStore.clearTourist();
        userStore.clearValues();
        userStore.clearTokens();
        if (this.pageMode == 1) {
            handleUpgradeResult(1);
        } else if (this.pageMode == 102) {
            handleRealName();
        } else if (intentExtras.getString("intent").equals("touristLimit")) {
            if (TextUtils.equals("login", fromParam)) {
                handleUpgradeResult(2);
            } else {
                clearDcState();
                handleRealName();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // License page result: 1003 completes the guest login; 1004 logs out both account kinds
        // and returns error 6002; any other code leaves the screen as it is.
        if (requestCode == realNameRequestCode) {
            if (resultCode == 1003) {
                notifySuccess();
            } else if (resultCode == 1004) {
                LoginChecker.loginoutUser(this.context);
                LoginChecker.loginoutTourist(this.context);
                JSONObject object = new JSONObject();
                try {
                    object.put("result", -1);
                    object.put("error_msg", ErrorMessages.getMessage(6002));
                    object.put("error_code", 6002);
                } catch (Exception e) {
                    LogUtils.printExceptionStackTrace(e);
                }
                finishWithResult(object);
            }
        }
        // The web captcha for SMS always returns to the bind form. On 3002 a returned model is
        // tagged "geetest" and the SMS request is sent again. A missing model is reported only
        // when type_js changed from "-1": if reading the extras threw, it stays "-1" and nothing
        // is reported, while data lacking both extras gives null and is reported.
        if (requestCode == 5559) {
            showInputPanel();
            if (resultCode == 3002) {
                if (data != null) {
                    CaptchModel model = null;
                    String type_js = "-1";
                    try {
                        model = (CaptchModel) data.getSerializableExtra("capthc_model");
                        type_js = data.getStringExtra("type_js");
                    } catch (Throwable o) {
                        LogUtils.printThrowableStackTrace(o, true);
                    }
                    if (null != model) {
                        model.setCaptcha_type("geetest");
                        String s = inputEdit.getText().toString().trim();
                        String f = String.valueOf(CountryCodes.countryList.get(CountryCodes.currentIndex).getCode());
                        captchaPresenter.requestPhoneCode(this, s, "", f, model);
                    }
                    if (null == model && !TextUtils.equals("-1", type_js)) {
                        reportSecurityFailure(-8888, "pushCaptch is null");
                    }
                } else {
                    reportSecurityFailure(-8888, "data is null");
                }
            }
        }
        // Agreement page result: state "0" exits the app. With state "1", type_js "0" or "2"
        // records the agreement version for payUid and replays pendingCode, "1" does nothing and
        // "3" replays without recording. Any other value, missing data or a thrown error is
        // reported as -8889 and still replays pendingCode.
        if (requestCode == 3002) {
            captchaHolderView.setVisibility(View.VISIBLE);
            if (resultCode == 3002) {
                if (data != null) {
                    try {
                        String type_js = data.getStringExtra("type_js");
                        String type_json = data.getStringExtra("type_json");
                        String state = data.getStringExtra("state");

                        if (TextUtils.equals(state, "0")) {
                            exitApp();
                        } else if (TextUtils.equals(state, "1")) {
                            if (TextUtils.equals(type_js, "0")) {
                                PrefsHelper.addUidAgreement(context, payUid, SdkConfig.getInstance().getAgreementVersion());
                                handleUpgradeOrLogin(pendingCode);
                            } else if (TextUtils.equals(type_js, "1")) {
                            } else if (TextUtils.equals(type_js, "2")) {
                                PrefsHelper.addUidAgreement(context, payUid, SdkConfig.getInstance().getAgreementVersion());
                                handleUpgradeOrLogin(pendingCode);
                            } else if (TextUtils.equals(type_js, "3")) {
                                handleUpgradeOrLogin(pendingCode);
                            } else { // 错误的json
                                reportFailure(-8889, "json error", type_json);
                                handleUpgradeOrLogin(pendingCode);
                            }
                        } else {
                            reportFailure(-8889, "json error", type_json);
                            handleUpgradeOrLogin(pendingCode);
                        }
                    } catch (Throwable e) {
                        reportFailure(-8889, "data is null", "");
                        handleUpgradeOrLogin(pendingCode);
                    }
                } else {
                    reportFailure(-8889, "data is null", "");
                    handleUpgradeOrLogin(pendingCode);
                }
            }
        }
        // Web captcha for the real-name form: the holder view is shown again, and a returned model
        // re-submits the name and ID through verifyCaptcha.
        if (requestCode == 5560) {
            captchaHolderView.setVisibility(View.VISIBLE);
            if (resultCode == 3002) {
                if (data != null) {
                    CaptchModel model = null;
                    String type_js = "-1";
                    try {
                        model = (CaptchModel) data.getSerializableExtra("capthc_model");
                        type_js = data.getStringExtra("type_js");
                    } catch (Throwable o) {
                        LogUtils.printThrowableStackTrace(o, true);
                    }
                    if (null != model) {
                        verifyCaptcha(model);
                    }
                    if (null == model && !TextUtils.equals("-1", type_js)) {
                        reportSecurityFailure(-8888, "pushCaptch is null");
                    }
                } else {
                    reportSecurityFailure(-8888, "data is null");
                }
            }
        }
        // Real-name web page result, read from data without a null check. "back_type_anti" shows
        // the anti-addiction notice, and "back_type_limit" hands over to startTouristBind with the
        // bound account without a cancel result. Any other type continues through handleBackFlow;
        // in authpay the cached user is first marked realname_verified = 1 in LoginCache and
        // AccountStore.
        if (requestCode == 11002) {
            String type = data.getStringExtra("type");
            int code = data.getIntExtra("code", -1);
            String messgae = data.getStringExtra("message");
            if (TextUtils.equals(type, "back_type_anti")) {
                showErrorMessage(code, messgae);
            } else if (TextUtils.equals(type, "back_type_limit")) {
                this.finishOnExit = false;
                new ActivityLauncher((Activity) this.context).startTouristBind(this.callingPid, account, password);
                finish();
            } else {
                if (intentExtras.getString("intent").equals("authpay")){
                    UserParcelable user = new LoginCache(this.context).getUser();

                    user.realname_verified = 1;
                    new LoginCache(this.context).saveUser(user);
                    AccountStore.saveUser(user);
                    handleLoginResultOf(TouristActivity.this);
                }else{
                    handleLoginResultOf(TouristActivity.this);
                }

            }
        }
    }

    /**
     * Step 1 is a finished upgrade: it reports the registration with a fresh InfocApi, shows a
     * success toast and goes to real-name. Step 2 goes straight to real-name. Any other value,
     * such as pendingCode still -1, does nothing.
     */
    public final void handleUpgradeOrLogin(int from) {
        if (from == 1) { // 升级完成
            eventReporter = new InfocApi(context);
            eventReporter.reportRegister(0, account, 0, "");
            ToastUtils2.show(context, "升级成功");
            handleRealName();
            clearDcState();
        } else if (from == 2) {

            clearDcState();
            handleRealName();
        }
    }

    /**
     * With login mode 1, real-name runs on the web page (request 11002): authpay sends the cached
     * login user's uid and token, while other flows send the guest uid with an empty token. If
     * that user is null, nothing opens. Any other mode skips real-name and goes directly to
     * handleBackFlow.
     */
    public final void handleRealName() {
        if (SdkConfig.getInstance().getLoginMode() == 1) {
            if (intentExtras.getString("intent").equals("authpay")) {
                UserParcelable user = new LoginCache(this.context).getUser();

                if (user != null) {
                    RealNameWebActivity.goWebActivity(this, getIntent().getExtras(), 11002,
                            "type_login_tourist", String.valueOf(user.uid_long), user.access_token);
                }
            } else {
                if (touristUser != null) {
                    RealNameWebActivity.goWebActivity(this, getIntent().getExtras(), 11002,
                            "type_login_tourist", String.valueOf(touristUser.uid_long), "");
                }
            }
        } else {
            handleBackFlow();
        }
    }

    /**
     * Shows the guest-limit notice. A token and uid from the extras replace the stored guest, and
     * Long.parseLong throws NumberFormatException for a non-numeric uid. Without a logged-in guest
     * with a token, a launch not from login closes silently after clearing dc state. The close
     * text switches account when from login; otherwise it exits the app when dc is "2" or just
     * finishes. Bind marks the notice handled and opens the form, which sets mode 13 or 14.
     */
    public final void handleTouristLimit(String msg, final String dc, String from, String accessToken, String uid, String uname) {
        touristUser = userStore.loadTourist();
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(uid)) { // 否则填写新的用户登录信息
            if (touristUser == null) {
                touristUser = new TouristUserParceable();
            }
            touristUser.access_token = accessToken;
            touristUser.uid_long = Long.parseLong(uid);
            touristUser.nickname = uname;
        }
        // A guest with a token but is_login false is treated the same as no guest; onNewIntent
        // passes empty strings, so only the stored guest is checked.
        if (touristUser == null || TextUtils.isEmpty(touristUser.access_token)
                || !touristUser.is_login) {
            if (!TextUtils.equals("login", from)) {
                this.finishOnExit = false;
                clearDcState();
                finish();
                return;
            }
        }
        // Mode -1 makes onBackPressed fall to its final branch, but the visible limit layout makes
        // it return first.
        pageMode = -1;
        if (touristUser != null) {
            String nickName = !TextUtils.isEmpty(touristUser.nickname) ? touristUser.nickname : "" + touristUser.uid_long;
            limitNameText.setText(nickName);
        }
        // Text between "#" pairs is wrapped in a color tag by formatHighlight and then rendered
        // with Html.fromHtml.
        limitContentText.setText(Html.fromHtml(formatHighlight(msg)));
        touristLimitLayout.setVisibility(View.VISIBLE);
        containerView.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.GONE);
        titleText.setText("提示");
        titleLogo.setVisibility(View.VISIBLE);
        titleLogoNew.setVisibility(View.GONE);
        //切换 或是我知道了
        if (TextUtils.equals("login", from)) {
            limitCloseText.setText("切 换");
            limitCloseText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setFinishOnExit(TouristActivity.this, false);
                    LoginChecker.loginout(TouristActivity.this.context);

                    new ActivityLauncher((Activity) TouristActivity.this.context).startLogin(TouristActivity.this.callingPid);
                    finish();
                }
            });
        } else {
            limitCloseText.setText("我知道了");
            limitCloseText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setFinishOnExit(TouristActivity.this, false);
                    if (TextUtils.equals("2", dc)) {
                        clearDcStateOf(TouristActivity.this);
                        exitAppOf(TouristActivity.this);//关闭应用
                    } else {
                        finish();
                    }
                }
            });
        }
        limitBindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLimitHandled(TouristActivity.this, true);
                showInputPanelOf(TouristActivity.this);
            }
        });
    }


    /**
     * Null checks are needed because onCreate can finish before the presenters are created.
     */
    public final void releasePresenters() {
        if (phonePresenter != null) {
            phonePresenter.release();
        }
        if (captchaPresenter != null) {
            captchaPresenter.release();
        }
        if (bindPresenter != null) {
            bindPresenter.release();
        }
    }

    /**
     * Reports "sdk_offline" first. If the channel is subscribed, System.exit(0) ends the process
     * at once. Otherwise a registered exit callback gets "onExit" = "1" in preferences before
     * onExit runs, and with no callback the process is ended.
     */
    public final void exitApp() {
        reportEvent("sdk_offline");
        if (SdkConfig.getInstance().isChannelSubscribed()) {
            finish();
            System.exit(0);
        }
        if (ObraTixImpl.getInstance() != null && ObraTixImpl.getInstance().exitCallbackListener != null) {
            try {
                PrefsHelper.putValue(context, "onExit", "1");
            } catch (Throwable e) {
            }
            ObraTixImpl.getInstance().exitCallbackListener.onExit();
            finish();
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Chooses how the screen ends after a bind or real-name step. Mode 1 hands the new account to
     * startTouristBind; 102 logs in and resumes the payment; 4, or verifyStep 3 at mode 0, returns
     * the guest login; authpay resumes payment; guest-limit hands over when from login and
     * otherwise logs in with the new account. Any other combination leaves the activity open.
     */
    public final void handleBackFlow() {
        if (pageMode == 1) {
            this.finishOnExit = false;
            new ActivityLauncher((Activity) context).startTouristBind(this.callingPid, this.account, this.password);
            finish();
        } else if (pageMode == 102) {

            // Logs in with the account just bound; if the result holds no "auth" parcelable,
            // onSuccess returns and the activity stays open.
            CaptchaService.login(this.account, this.password, "",
                    "", null, new SimpleTaskCallBackListener(context) {
                        @Override
                        public void onSuccess(Bundle msg) {
                            UserParcelable userParcelable;
                            ObraTixAuth obraTixAuth = msg.getParcelable("auth");
                            if (obraTixAuth == null) {
                                return;
                            }
                            AccountStore.saveAuth(obraTixAuth, account, password);
                            userParcelable = new UserParcelable();
                            userParcelable.username = account;
                            userParcelable.password = password;
                            AccountStore.saveLoginUser(userParcelable, obraTixAuth);
                            setFinishOnExit(TouristActivity.this, false);


                            // The original extras are passed on so the payment resumes for the
                            // same order; finishOnExit was cleared above, so no cancel result
                            // follows.
                            PayResultHelper.continuePay(TouristActivity.this, intentExtras);
                            TouristActivity.this.finish();
                        }

                        @Override
                        public void onFailed(Bundle bundle) {
                            int code = bundle.getInt("e_code", -1);
                            String username = bundle.getString("message");
                            ToastUtils2.show(TouristActivity.this.context, "登录已失效，请退出游戏重新登录");
                            TouristActivity.this.eventReporter = new InfocApi(TouristActivity.this.context, GameConfig.serverId, GameConfig.merchantId, GameConfig.appId, "", "1", GameConfig.sdkVersion, GameConfig.channel, "3");
                            TouristActivity.this.eventReporter.reportLogin(1, TouristActivity.this.account, code, username);
                            Map<String, String> values = new HashMap<String, String>();
                            values.put("code", "" + code);
                            values.put("result", "1");
                            values.put("account", TouristActivity.this.payUserName);
                            values.put("message", username);
                            values.put("actionname", "login");
                            values.put("postion", "doAuth2Next");
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "TouristActivity", "login", "", "1", values);
                            finishPayCancelOf(TouristActivity.this);
                        }
                    });
        } else if (pageMode == 4) {
            // Builds the same login JSON as notifySuccess from the stored guest, with the name
            // falling back to the uid when the nickname is empty.
            touristUser = userStore.loadTourist();
            JSONObject object = new JSONObject();
            String uid = String.valueOf(touristUser.uid_long);
            String access_token = touristUser.access_token;

            String expires_in = String.valueOf(touristUser.expire_in);
            String refresh_token = touristUser.access_token;
            String username = TextUtils.isEmpty(touristUser.nickname) ? ("" + touristUser.uid_long) : touristUser.nickname;

            try {
                object.put("result", "1");
                object.put("uid", uid);
                object.put("username", username);
                object.put("nickname", username);
                object.put("access_token", access_token);
                object.put("expire_times", expires_in);
                object.put("refresh_token", refresh_token);
            } catch (JSONException e) {
                LogUtils.printExceptionStackTrace(e);
            }
            finishWithResult(object);
        } else if (verifyStep == 3 && pageMode == 0) {
            touristUser = userStore.loadTourist();
            JSONObject object = new JSONObject();
            String uid = String.valueOf(touristUser.uid_long);
            String access_token = touristUser.access_token;
            String expires_in = String.valueOf(touristUser.expire_in);
            String refresh_token = touristUser.access_token;
            String username = TextUtils.isEmpty(touristUser.nickname) ? ("" + touristUser.uid_long) : touristUser.nickname;
            try {
                object.put("result", "1");
                object.put("uid", uid);
                object.put("username", username);
                object.put("nickname", username);
                object.put("access_token", access_token);
                object.put("expire_times", expires_in);
                object.put("refresh_token", refresh_token);
            } catch (JSONException e) {
                LogUtils.printExceptionStackTrace(e);
            }
            finishWithResult(object);
        } else if (intentExtras.getString("intent").equals("authpay")) {
            this.finishOnExit = false;
            PayResultHelper.continuePay(this, intentExtras);
            finish();
        } else if (intentExtras.getString("intent").equals("touristLimit")) {
            if (TextUtils.equals("login", intentExtras.getString("from"))) {
                this.finishOnExit = false;
                new ActivityLauncher((Activity) context).startTouristBind(this.callingPid, this.account, this.password);
                finish();
                return;
            }
            // The guest-limit path not from login: the new account is logged in and the activity
            // closes with a success toast.
            CaptchaService.login(this.account, this.password, "",
                    "", null, new SimpleTaskCallBackListener(context) {
                        @Override
                        public void onSuccess(Bundle msg) {
                            UserParcelable userParcelable;
                            ObraTixAuth obraTixAuth = msg.getParcelable("auth");
                            if (obraTixAuth == null) {
                                return;
                            }
                            AccountStore.saveAuth(obraTixAuth, account, password);
                            userParcelable = new UserParcelable();
                            userParcelable.username = account;
                            userParcelable.password = password;
                            AccountStore.saveLoginUser(userParcelable, obraTixAuth);
                            setFinishOnExit(TouristActivity.this, false);
                            ToastUtils2.show(TouristActivity.this.context, "升级成功");
                            TouristActivity.this.finish();
                        }

                        @Override
                        public void onFailed(Bundle bundle) {
                            int code = bundle.getInt("e_code", -1);
                            String username = bundle.getString("message");
                            ToastUtils2.show(TouristActivity.this.context, "登录已失效，请退出游戏重新登录");
                            TouristActivity.this.eventReporter = new InfocApi(TouristActivity.this.context, GameConfig.serverId, GameConfig.merchantId, GameConfig.appId, "", "1", GameConfig.sdkVersion, GameConfig.channel, "3");
                            TouristActivity.this.eventReporter.reportLogin(1, TouristActivity.this.account, code, username);
                            Map<String, String> values = new HashMap<String, String>();
                            values.put("code", "" + 0);
                            values.put("result", "0");
                            values.put("account", TouristActivity.this.account);
                            values.put("message", username);
                            values.put("actionname", "login");
                            values.put("postion", "touristLimit");
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "TouristActivity", "login", "", "1", values);
                            setFinishOnExit(TouristActivity.this, false);
                            TouristActivity.this.finish();
                        }
                    });
        }
    }

    /**
     * Returns the guest login result with result "1" from touristUser, so the field must be
     * loaded; username and nickname both fall back to the uid, and uid 12345 with no nickname
     * gives "12345".
     */
    public final void notifySuccess() {
        JSONObject object = new JSONObject();
        String uid = String.valueOf(touristUser.uid_long);
        String access_token = touristUser.access_token;
        String expires_in = String.valueOf(touristUser.expire_in);
        String refresh_token = touristUser.access_token;
        String username = !TextUtils.isEmpty(touristUser.nickname) ? touristUser.nickname : ("" + touristUser.uid_long);
        try {
            object.put("result", "1");
            object.put("uid", uid);
            object.put("username", username);
            object.put("nickname", username);
            object.put("access_token", access_token);
            object.put("expire_times", expires_in);
            object.put("refresh_token", refresh_token);
        } catch (JSONException e) {
            LogUtils.printExceptionStackTrace(e);
        }
        finishWithResult(object);
    }

    /**
     * Rebuilds eventReporter from GameConfig, sends the anti-addiction report and a "pv_juvenile"
     * custom event with the code and message; any error is swallowed so the notice still shows.
     */
    public final void reportJuvenile(String code, String message) {
        try {
            InfocApi setting = eventReporter = new InfocApi(this.context,
                    GameConfig.serverId, GameConfig.merchantId, GameConfig.appId, "", "1",
                    GameConfig.sdkVersion, GameConfig.channel, "3");
            setting.reportAntiIndulgence(code, message);
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("result", code);
            maps.put("message", message);
            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "pv_juvenile", "", "1", maps);
        } catch (Throwable e) {
        }
    }

    /**
     * Sends a custom event with an empty value map; errors are swallowed.
     */
    public static void reportEvent(String eventName) {
        try {
            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", eventName, "", "1", new HashMap<String, String>());
        } catch (Throwable e) {
        }
    }

    public static void exitAppOf(TouristActivity context) {
        context.exitApp();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            payCaptchaShown = PaymentActivity.isPayCaptcha || CaptchaWebActivity.isUpgradeCaptcha;
        } catch (Throwable throwable) {
        }
        if (payCaptchaShown && intent.getStringExtra("intent").equals("touristLimit")) {
            this.finishOnExit = false;
            finish();
        }
        if (this.initialized || this.limitHandled) {
            return;
        }
        if (intent != null && intent.getStringExtra("intent").equals("touristLimit")) {
            if (TextUtils.equals("2", intent.getStringExtra("dc_action"))) {
                this.intentExtras = intent.getExtras();
                String dc = intent.getStringExtra("dc_action");
                String msg  = intent.getStringExtra("dc_view");
                handleTouristLimit(msg, dc, "", "", "", "");
            }
        }
    }

    /**
     * Turning persistDcState off stops onDestroy from writing the dc keys back after they are
     * removed here.
     */
    public final void clearDcState() {
        this.persistDcState = false;
        try {
            PrefsHelper.remove(this.context, "u3dTag");
            PrefsHelper.remove(this.context, "dc_action");
            PrefsHelper.remove(this.context, "dc_view");
        } catch (Throwable t) {
        }
    }

    /**
     * The two texts are joined with "----", so ("json error", "{}") is reported as "json
     * error----{}".
     */
    public final void reportFailure(int i, String message, String messageExtra) {
        try {
            InfocApi infocApi = eventReporter = new InfocApi(this.context, GameConfig.serverId,
                    GameConfig.merchantId, GameConfig.appId, "",
                    "1", GameConfig.sdkVersion, GameConfig.channel, "3");
            infocApi.reportLogin(1, payUserName, i, message + "----" + messageExtra);
        } catch (Throwable t) {
            LogUtils.printThrowableStackTrace(t, true);
        }
    }

    /**
     * Shows the retry toast before reporting, so the user sees it even if the report fails.
     */
    public final void reportSecurityFailure(int code, String message) {
        ToastUtils2.show(context, "获取安全验证失败，请重试");
        try {
            InfocApi infocApi = eventReporter = new InfocApi(this.context, GameConfig.serverId,
                    GameConfig.merchantId, GameConfig.appId, "",
                    "1", GameConfig.sdkVersion, GameConfig.channel, "3");
            infocApi.reportLogin(1, payUserName, code, message);
        } catch (Throwable t) {
            LogUtils.printThrowableStackTrace(t, true);
        }
    }

    /**
     * uid sent with the real-name check; it keeps its previous value if no user is found.
     */
    public String authUid;

    /**
     * Sends the real-name check for the cached login user in authpay, otherwise for touristUser.
     * Spaces are stripped from both fields, so "1101 0119" becomes "11010119", and the model is
     * null until a captcha has been solved. On success the fields are cleared: authpay marks the
     * user verified and continues, while other flows play the flip animation. Four anti-addiction
     * codes show the notice, 200000 and 200001 start a captcha returned under 5560, and any other
     * failure is shown as a toast.
     */
    public final void verifyCaptcha(CaptchModel model) {
        if (intentExtras.getString("intent").equals("authpay")) {
            UserParcelable user = new LoginCache(this.context).getUser();
            if (user != null) {
                authUid = String.valueOf(user.uid_long);
            }
        }else{
            if (touristUser != null) {
                authUid = String.valueOf(touristUser.uid_long);
            }
        }
        String userName = firstEditText.getText().toString().replaceAll(" ", "");
        String identity = secondEditText.getText().toString().replaceAll(" ", "");
        CaptchaService.verifyRealName(authUid, userName, identity, model,
                new SimpleTaskCallBackListener(context) {
                    @Override
                    public void onSuccess(Bundle msg) {
                        firstEditText.setText("");
                        secondEditText.setText("");
                        if (intentExtras.getString("intent").equals("authpay")){
                            UserParcelable user = new LoginCache(TouristActivity.this.context).getUser();

                            user.realname_verified = 1;
                            new LoginCache(TouristActivity.this.context).saveUser(user);
                            AccountStore.saveUser(user);
                            handleLoginResultOf(TouristActivity.this);
                        }else{
                            playFlipAnimationOf(TouristActivity.this);
                        }
                    }

                    @Override
                    public void onFailed(Bundle msg) {
                        String message = msg.getString("message");
                        int code = msg.getInt("e_code", -1);
                        String limitAlert = "";
                        try {
                            limitAlert = msg.getString("limit_alert_message");
                        } catch (Throwable t) {
                        }
                        if (code == 500034) {
                            showErrorFor(TouristActivity.this, code, limitAlert);
                        } else if (code == 500035) {
                            showErrorFor(TouristActivity.this, code, limitAlert);
                        } else if (code == 500037) {
                            showErrorFor(TouristActivity.this, code, limitAlert);
                        } else if (code == 500038) {
                            showErrorFor(TouristActivity.this, code, limitAlert);
                        } else if (code == 200000) {
                            requestCaptchaVerify(false, 5560);
                        } else if (code == 200001) {
                            requestCaptchaVerify(true, 5560);
                        } else {
                            ToastUtils2.show(TouristActivity.this.context, message);
                        }
                    }
                });
    }

    /**
     * Shows a progress dialog, starts the captcha and opens the web captcha with the returned
     * model under requestCode; the dialog is dismissed on every outcome. The forVerify flag is
     * passed through to CaptchaWebActivity.
     */
    public void requestCaptchaVerify(boolean verifyType, final int requestCode) {
        final boolean forVerify = verifyType;
        ProgressDialogHelper.showProgress(context, null,
                "数据发送中，请稍候...", true, false);
        CaptchaService.startCaptcha(1,
                new SimpleTaskCallBackListener(context) {
                    @Override
                    public void onSuccess(Bundle msg) {
                        if (null != msg) {
                            // The holder is hidden while the web captcha is open and shown again
                            // when its result comes back in onActivityResult.
                            captchaHolderView.setVisibility(View.INVISIBLE);
                            CaptchResultModel model = (CaptchResultModel) msg.getParcelable("captchResult");
                            CaptchaWebActivity.goWebActivity(TouristActivity.this, model, forVerify, 1, requestCode);
                            try {
                                TouristActivity.this.eventReporter = new InfocApi(TouristActivity.this.context, GameConfig.serverId, GameConfig.merchantId, GameConfig.appId, "", "1", GameConfig.sdkVersion, GameConfig.channel, "3");
                                TouristActivity.this.eventReporter.reportLogin(0, TouristActivity.this.payUserName, 0, "");
                                Map<String, String> values = new HashMap<String, String>();
                                values.put("code", "" + 0);
                                values.put("result", "0");
                                values.put("account", TouristActivity.this.payUserName);
                                values.put("message", "");
                                values.put("actionname", "login");
                                values.put("position", "fast_verify");
                                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "TouristActivity", "login", "", "1", values);
                            } catch (Throwable t) {
                                LogUtils.printThrowableStackTrace(t, true);
                            }
                        } else {
                            ToastUtils2.show(TouristActivity.this.context, "获取安全验证失败，请重试");
                            try {
                                TouristActivity.this.eventReporter = new InfocApi(TouristActivity.this.context, GameConfig.serverId, GameConfig.merchantId, GameConfig.appId, "", "1", GameConfig.sdkVersion, GameConfig.channel, "3");
                                TouristActivity.this.eventReporter.reportLogin(1, TouristActivity.this.payUserName, -8888, "bundle is null");
                            } catch (Throwable t) {
                                LogUtils.printThrowableStackTrace(t, true);
                            }
                        }
                        ProgressDialogHelper.dismissProgress();
                    }

                    @Override
                    public void onFailed(Bundle msg) {
                        ProgressDialogHelper.dismissProgress();
                        ToastUtils2.show(TouristActivity.this.context, "获取安全验证失败，请重试");
                        try {
                            int code = msg.getInt("e_code");
                            String message = msg.getString("message");
                            TouristActivity.this.eventReporter = new InfocApi(TouristActivity.this.context, GameConfig.serverId, GameConfig.merchantId, GameConfig.appId, "", "1", GameConfig.sdkVersion, GameConfig.channel, "3");
                            TouristActivity.this.eventReporter.reportLogin(1, TouristActivity.this.payUserName, code, message + "----start_captcha");
                        } catch (Throwable t) {
                            LogUtils.printThrowableStackTrace(t, true);
                        }
                    }
                });
    }

    /**
     * Private wrappers that call the matching method on the given activity; the anonymous
     * listeners above use them.
     */
    private void showErrorFor(TouristActivity context2, int code, String limitAlert) {
        context2.showErrorMessage(code, limitAlert);
    }

    private void submitCaptchaFor(TouristActivity context2, CaptchModel captchModel) {
        context2.verifyCaptcha(captchModel);
    }

    private void handleLoginResultOf(TouristActivity context2) {
        context2.handleBackFlow();
    }

    private void playFlipAnimationOf(TouristActivity context2) {
        context2.playFlipAnimation();
    }

    private static void setFinishOnExit(TouristActivity context2, boolean b) {
        context2.finishOnExit = b;
    }

    private static void finishPayCancelOf(TouristActivity context2) {
        context2.notifyPayCancelled();
    }

    private static void setLimitHandled(TouristActivity context2, boolean b) {
        context2.limitHandled = b;
    }

    private static void showInputPanelOf(TouristActivity context2) {
        context2.showInputPanel();
    }

    private static void clearDcStateOf(TouristActivity context2) {
        context2.clearDcState();
    }

    /**
     * Only modes 102 and 2 or the authpay flow return result -1 with error 6001; in any other
     * state the call does nothing and the activity stays open.
     */
    public final void notifyPayCancelled() {
        if (this.pageMode == 102 || this.pageMode == 2 || intentExtras.getString("intent").equals("authpay")) {
            JSONObject object = new JSONObject();
            try {
                object.put("result", -1);
                object.put("error_msg", "用户取消支付");
                object.put("error_code", 6001);
            } catch (Exception e) {
                LogUtils.printExceptionStackTrace(e);
            }
            finishWithResult(object);
        }
    }

    /**
     * Odd-indexed pieces after splitting on "#" are wrapped in a color tag, so "a#b#c" becomes
     * "a<font color='#23aee5'>b</font>c". Trailing empty pieces are dropped by split, so "x#y#"
     * gives "x<font color='#23aee5'>y</font>". Null or empty input returns "".
     */
    public final String formatHighlight(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        if (msg.contains("#")) {
            String[] datas = msg.split("#");
            for (int i = 0; i < datas.length; i++) {
                if (i % 2 != 0) {
                    buffer.append("<font color='#23aee5'>");
                    buffer.append(datas[i]);
                    buffer.append("</font>");
                } else {
                    buffer.append(datas[i]);
                }
            }
        } else {
            buffer.append(msg);
        }
        return buffer.toString();
    }
}
