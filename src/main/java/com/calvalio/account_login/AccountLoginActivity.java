/*
 * Shows the account-and-password login screen, reachable at its @Route path. Views are bound by
 * resource name in initView and wired in initEvent. A login click hands the typed text to
 * LoginPresenter, which answers through the LoginView callbacks onLoginSuccess or showLoginError.
 * Those callbacks store the result through userInfoService and signal processService, which
 * AccountLoginActivity$$Router$$Autowired fills by router lookup. Other clicks track an event and
 * route to the registration, forgot-password or phone-login pages.
 */
package com.calvalio.account_login;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.jigsaw.Jigsaw;
import com.base.router.launcher.Router;
import com.calvalio.account_login.mvp.LoginPresenter;
import com.calvalio.account_login.mvp.LoginView;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.rn.service.IRnService;

import java.util.HashMap;

/**
 * 登录界面
 */
@Route(path = "/gsc_account_login_library/AccountLoginActivity")
public class AccountLoginActivity extends BaseActivity<LoginPresenter> implements LoginView {
    /**
     * Redirect handle passed to PatchProxy.proxy at the top of every method in this class; when
     * the proxy reports the call as supported, the method returns at once, with the proxy's result
     * where it has one, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both inputs are read as raw text on the login click, with no trimming or empty check in this
     * class.
     */
    public EditText accountInput, passwordInput;
    public TextView loginButton, regAccountText, forgotPwdText;
    /**
     * Its checked state picks the password field's input type in the listener set up in initEvent.
     */
    public CheckBox passwordToggle;
    public ImageView backButton, closeButton, logoView;
    public LinearLayout smallTitleLayout;
    public TextView smallTitleText;
    @Autowired
    public ISecurityService securityService;
    @Autowired
    public RouteProcessService processService;
    @Autowired
    public UserInfoService userInfoService;

    /**
     * Resolves the layout by name at runtime through ResourceUtil instead of a compiled R
     * constant.
     */
    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11097, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_account_login");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11098, new Class[0], void.class).isSupported) {
            return;
        }
        // Records a non-necessary click event under the LOGIN_BILIBILI name every time the views
        // are set up, before any view is bound.
        trackClick(LOGIN_BILIBILI, false);
        // Every view is looked up by resource name; findViewById returns null for an unknown id,
        // and initEvent would then fail on the null field, so initView must run before initEvent.
        loginButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_login"));
        backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoView = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallTitleLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
        forgotPwdText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_forgot_pwd"));
        regAccountText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_reg_account"));
        accountInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_account"));
        passwordInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_account_pwd"));
        passwordToggle = (CheckBox) findViewById(ResourceUtil.getId(mContext, "cb_gsc_pwd"));
    }

    @Override
    public void onCustomClicks(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11101, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Ids are resolved by name on each click and compared in turn; the first match wins, and a
        // view matching none of them does nothing.
        if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            // The back icon goes through the overridden onBackPressed, so it behaves exactly like
            // the system back key.
            onBackPressed();
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            trackClick(CLOSE, true);
            callback2GameClose();
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_account_login")) {
            // Only the text is passed, unvalidated; the outcome comes back asynchronously through
            // onLoginSuccess or showLoginError.
            mPresenter.login(accountInput.getText().toString(), passwordInput.getText().toString(), securityService, null, 0, this);
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_reg_account")) {
            trackClick(REGISTER, true);
            // Opens phone registration on top of this screen without finishing it.
            Router.getInstance().build("/gsc_phone_reg_library/RegPhoneActivity").navigation(this);
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_forgot_pwd")) {
            trackClick(PWD, true);
            // Three-way choice for forgot-password: an open Jigsaw view config wins first and
            // opens the container page with the native page as rollback_path. Otherwise the RN
            // route needs both androidRnOpen == 1 and androidSwitch.ResetPwd == 1. Anything else
            // opens the native page; for example, no Jigsaw config, androidRnOpen 1 and ResetPwd 0
            // gives the native page.
            if (Jigsaw.getInstance().getViewConfig() != null && Jigsaw.getInstance().getViewConfig().isOpen()) {
                Router.getInstance().build("/gsc_jigsaw/ContainerActivity")
                        .withString("rollback_path", "/gsc_pwd_forgot_library/ForgotPwdSelectActivity")
                        .withString("page_name", "forget")
                        .navigation(this);
            } else if (SdkConfig.getInstance().getRnConfig() != null && SdkConfig.getInstance().getRnConfig().androidRnOpen == 1 && SdkConfig.getInstance().getRnConfig().androidSwitch != null && SdkConfig.getInstance().getRnConfig().androidSwitch.ResetPwd == 1) {
                // The RN service is looked up only on this branch, so it is never touched unless
                // both RN switches are on.
                IRnService rnService = (IRnService) Router.getInstance()
                        .build("/rn/GscRnServiceImpl").navigation();
                // Fall back to the native page when the RN service is missing or fails to launch
                if (rnService == null || !rnService.launchBiz("ResetPwd")) {
                    Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdSelectActivity").navigation(this);
                }

            } else {
                Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdSelectActivity").navigation(this);
            }
        }
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11099, new Class[0], void.class).isSupported) {
            return;
        }
        // The five clickable views share one clickListener; the password toggle gets its own
        // checked-change listener instead.
        loginButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        regAccountText.setOnClickListener(clickListener);
        forgotPwdText.setOnClickListener(clickListener);
        passwordToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The boolean is boxed as a Byte of 1 or 0 to fit the Object[] argument array.
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                        false, 11109, new Class[]{CompoundButton.class, boolean.class}, void.class).isSupported) {
                    return;
                }
                // Checked means masked: class text plus password variation. Unchecked sets class
                // text plus the visible-password variation.
                passwordInput.setInputType(isChecked ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
        });
    }

    @Override
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11100, new Class[0], void.class).isSupported) {
            return;
        }
        // A new presenter is created and bound to this view on each call; mPresenter must be set
        // before the login button is clicked.
        mPresenter = new LoginPresenter();
        mPresenter.setView(this);
    }

    @Override
    public void onLoginSuccess(UserInfoModel userInfoModel) {
        if (PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 11104,
                new Class[]{UserInfoModel.class}, void.class).isSupported) {
            return;
        }
        // userInfoModel is dereferenced for logging, so a null model fails here. The screens are
        // finished first. The user info is stored before notifyFinish, so anything reacting to the
        // notification can already read it.
        trackLoginResult(LOGIN, false, LOGIN_TYPE_ACCOUNT, LOGIN_SUCCESS);
        logData(LOGIN, LOGIN_PAGE, LOGIN_SUCCESS, userInfoModel, userInfoModel.code, userInfoModel.message);
        finishAll();
        // 存储用户登录信息
        userInfoService.setUserInfo(userInfoModel);
        // 通知外部登录完成
        processService.notifyFinish();
    }

    @Override
    public void showLoginError(UserInfoModel userInfoModel) {
        if (PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 11105,
                new Class[]{UserInfoModel.class}, void.class).isSupported) {
            return;
        }
        // The analytics result is LOGIN_ERROR ("2"), while logData records LOGIN_FAIL ("0")
        // together with custom_message rather than message.
        trackLoginResult(LOGIN, false, LOGIN_TYPE_ACCOUNT, LOGIN_ERROR);
        logData(LOGIN, LOGIN_PAGE, LOGIN_FAIL, userInfoModel, userInfoModel.code, userInfoModel.custom_message);
        // Codes are compared as strings, for example String.valueOf(500001) gives "500001". Codes
        // 500001 and 500031, and 500051 only with a non-empty message, are stored and signalled
        // like a success. Unlike onLoginSuccess, none of these branches calls finishAll.
        if (TextUtils.equals(String.valueOf(500001), userInfoModel.code)) {
            userInfoService.setUserInfo(userInfoModel);
            processService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500031), userInfoModel.code)) {
            userInfoService.setUserInfo(userInfoModel);
            processService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), userInfoModel.code) && !TextUtils.isEmpty(userInfoModel.message)) {
            userInfoService.setUserInfo(userInfoModel);
            processService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500101), userInfoModel.code)) {
            // Passes the whole model as a parcelable to the waiting-period page, leaving this
            // screen open and calling neither setUserInfo nor notifyFinish.
            Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity").withParcelable("model", userInfoModel).navigation();
        } else {
            // Every other code only shows custom_message; the screen stays open so the user can
            // try again.
            ToastUtils.showToast(userInfoModel.custom_message);
        }
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11103, new Class[0], void.class).isSupported) {
            return;
        }
        // Hides the large logo and shows the small title row with the account-login string
        // instead.
        logoView.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_account_login"));
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11102, new Class[0], void.class).isSupported) {
            return;
        }
        // Does not call super; it tracks RETURN, finishes the screens and opens phone login, so
        // back leads to the phone login page instead of simply closing this screen.
        trackClick(RETURN, true);
        finishAll();
        Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
    }

    /**
     * LOGIN_TYPE and LOGIN_RESULT are property keys. LOGIN_TYPE_ACCOUNT and LOGIN_ERROR share the
     * value "2" but go under different keys. The success/failure values for logData ("1"/"0")
     * differ from the result values for tracking ("1"/"2").
     */
    private static final String LOGIN_TYPE = "type";
    private static final String LOGIN_TYPE_ACCOUNT = "2";
    private static final String LOGIN = "login";
    private static final String LOGIN_PAGE = "account_login";
    private static final String LOGIN_SUCCESS = "1";
    private static final String LOGIN_ERROR = "2";
    private static final String LOGIN_BILIBILI = "login_bilibili";
    private static final String REGISTER = "register";
    private static final String PWD = "pwd";
    private static final String RETURN = "return";
    private static final String CLOSE = "close";
    private static final String LOGIN_RESULT = "result";
    private static final String LOGIN_FAIL = "0";

    /**
     * Forwards to trackData with this module's name and the LOGIN_PAGE page, so every click event
     * from this screen is tagged the same way.
     */
    public final void trackClick(String clickName, boolean isNecessary) {
        if (PatchProxy.proxy(new Object[]{clickName, new Byte(isNecessary ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                11106, new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        trackData("gsc_account_login_library", LOGIN_PAGE, clickName, isNecessary, "3");
    }

    /**
     * Same tagging as trackClick plus a properties map; for example, a successful account login
     * sends {"type": "2", "result": "1"}.
     */
    public final void trackLoginResult(String clickName, boolean isNecessary, String type, String result) {
        if (PatchProxy.proxy(new Object[]{clickName, new Byte(isNecessary ? (byte) 1 : (byte) 0), type, result}, this, changeQuickRedirect,
                false, 11107, new Class[]{String.class, boolean.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        HashMap<String, String> properties = new HashMap<>();
        properties.put(LOGIN_TYPE, type);
        properties.put(LOGIN_RESULT, result);
        trackData("gsc_account_login_library", LOGIN_PAGE, clickName, isNecessary, "3", properties);
    }
}
