/*
 * Runs the phone-number login screen. The user picks a country code, types a number and taps next
 * to ask the presenter for an SMS code, or chooses one of up to three configured alternative
 * logins: Apple, account or visitor. initView must run before initEvent, because initEvent
 * attaches listeners to the views initView found and then builds the option row.
 * selectedCountryIndex is shared by the area picker, the next button and onSmsSendSuccess, so the
 * SMS request and the follow-up screen use the same country. Results come back through the
 * PhoneLoginView callbacks. A successful visitor login hands the user to userInfoService and then
 * signals routeProcessService.
 */
package com.calvalio.phone_login;

import android.app.DialogFragment;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.base.imageloader.ImageLoader;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.area.CountryModel;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.interfaces.InAutoLoginCallback;
import com.calvalio.base.model.ConfigLoginOptionResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.OAuthUtils;
import com.calvalio.base.utils.PopWindowUtils;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.phone_login.model.SmsResModel;
import com.calvalio.phone_login.mvp.PhoneLoginPresenter;
import com.calvalio.phone_login.mvp.PhoneLoginView;

import java.util.HashMap;
import java.util.List;

@Route(path = "/gsc_phone_login_library/PhoneLoginActivity")
public class PhoneLoginActivity extends BaseActivity<PhoneLoginPresenter> implements GSCheckTextView.OnCheckedListen, PhoneLoginView {

    /**
     * The three services are set by PhoneLoginActivity$$Router$$Autowired.inject and stay null
     * until it has run.
     */
    @Autowired
    public ICommonService commonService;
    @Autowired
    public UserInfoService userInfoService;
    @Autowired
    public RouteProcessService routeProcessService;
    public TextView areaCodeText;
    public EditText phoneInput;
    public View appleLayout;
    public View accountLayout;
    public View visitorLayout;
    public ImageView appleLoginIcon;
    public ImageView accountLoginIcon;
    public ImageView visitorLoginIcon;
    public RelativeLayout areaLayout;
    public TextView nextButton;
    public GSCheckTextView termsCheck;
    public LinearLayout loginOptionContainer;
    /**
     * Holds the stored user read when the visitor icon is tapped, so the auto-login callback can
     * log it and clear its records.
     */
    public UserInfoModel autoLoginUser;
    /**
     * Index into CountryManager's country list; it starts at 0 to match the first country that
     * refreshLoginViews shows.
     */
    public int selectedCountryIndex = 0;
    public ImageView backButton;
    public ImageView closeButton;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_phone_login");
    }

    @Override
    public void setPresenter() {
        mPresenter = new PhoneLoginPresenter();
        mPresenter.setView(this);
    }

    @Override
    public void initView() {
        // The three option layouts are inflated without a parent, so initLoginOptions can choose
        // which of them to add to loginOptionContainer.
        appleLayout = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "gsc_layout_apple"), null);
        accountLayout = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "gsc_layout_account"), null);
        visitorLayout = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "gsc_layout_visitor"), null);
        loginOptionContainer = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gsc_login"));
        nextButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_phone_next"));
        backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        // These icons are looked up inside the detached layouts, because they are not yet part of
        // the activity's view hierarchy.
        appleLoginIcon = appleLayout.findViewById(ResourceUtil.getId(mContext, "iv_gsc_apple_login"));
        accountLoginIcon = accountLayout.findViewById(ResourceUtil.getId(mContext, "iv_gsc_account_login"));
        visitorLoginIcon = visitorLayout.findViewById(ResourceUtil.getId(mContext, "iv_gsc_visitor_login"));
        TextView appleLoginText = appleLayout.findViewById(ResourceUtil.getId(mContext, "tv_gsc_apple_name"));
        TextView accountLoginText = accountLayout.findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_name"));
        TextView visitorLoginText = visitorLayout.findViewById(ResourceUtil.getId(mContext, "tv_gsc_visitor_name"));
        areaLayout = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "rl_gsc_area"));
        phoneInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_phone_num"));
        termsCheck = (GSCheckTextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_phone_terms"));
        areaCodeText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_phone_area"));
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initEvent() {
        // Records the screen being shown, as a non-click "login" event with an empty type and
        // result.
        trackLogin("login", false, "", "");
        nextButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        appleLoginIcon.setOnClickListener(clickListener);
        accountLoginIcon.setOnClickListener(clickListener);
        visitorLoginIcon.setOnClickListener(clickListener);
        areaLayout.setOnClickListener(clickListener);
        termsCheck.setOnCheckedListen(this);
        // Builds the option row and the area-code label once the icon listeners are in place.
        refreshLoginViews();

    }

    // Adds at most the first three configured login options; falls back to account login
    private void initLoginOptions(){
        // Each option added to the container gets the same layout weight of 1.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,1);
        List<ConfigLoginOptionResModel> options = GSCBaseConfig.getInstance().getLoginOptions();
        // A null or empty option list goes to the else branch, which shows the account option
        // alone.
        if (options != null && options.size() >= 1){
            for (int i = 0; i < options.size(); i++){
                // Only list positions 0 to 2 are used. With five options, only the first three are
                // checked, and an unknown loginType among them uses up a slot without adding any
                // view.
                if (i < 3){
                    ConfigLoginOptionResModel option = options.get(i);
                   if (TextUtils.equals("APPLE",option.loginType)){
                       // A non-empty icon URL replaces the layout's own image and shows the
                       // bundled drawable while it loads; an empty URL leaves the layout image as
                       // it is.
                       if (!TextUtils.isEmpty(option.icon)) {
                           ImageLoader.with(mContext).load(option.icon).placeholder(ResourceUtil.getDrawableId(mContext, "gsc_ic_apple")).into(appleLoginIcon);
                       }
                       loginOptionContainer.addView(appleLayout,params);
                   }else if (TextUtils.equals("ACCT",option.loginType)){
                       if (!TextUtils.isEmpty(option.icon)) {
                           ImageLoader.with(mContext).load(option.icon).placeholder(ResourceUtil.getDrawableId(mContext, "gsc_ic_account")).into(accountLoginIcon);
                       }
                       loginOptionContainer.addView(accountLayout,params);
                   }else if (TextUtils.equals("VISITOR",option.loginType)){
                       if (!TextUtils.isEmpty(option.icon)) {
                           ImageLoader.with(mContext).load(option.icon).placeholder(ResourceUtil.getDrawableId(mContext, "gsc_ic_visitor")).into(visitorLoginIcon);
                       }
                       loginOptionContainer.addView(visitorLayout,params);
                   }
                }
            }
        }else {
            loginOptionContainer.addView(accountLayout,params);
        }
        // This runs after the options are added, so the visitor layout is hidden even when the
        // config listed it, and it takes no space in the row.
        if (UpDataModel.isPaidGame) { //是收费游戏，屏蔽游客
            visitorLayout.setVisibility(View.GONE);
        }
    }

    private void refreshLoginViews() {
        initLoginOptions();
        // The back button is visible only while OAuthUtils reports a login for this package name;
        // onBackPressed checks the same condition.
        if (OAuthUtils.isLogin("tv.danmaku.bili")) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
        // The label is the prefix string plus country_id of country 0, e.g. prefix followed by the
        // first entry's id. This needs a non-empty country list, or get(0) throws.
        String areaCode = getString(ResourceUtil.getStringId(mContext, "gsc_string_add")) + ((CountryModel) CountryManager.getInstance().getCountries().get(0)).country_id;
        areaCodeText.setText(areaCode);
    }


    @Override
    public void onCustomClicks(View v) {
        // Each branch resolves a resource id by name and compares it with the clicked view, and
        // the first match wins.
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_phone_next")) {
            // Tracking type "3" marks the phone path; the icon buttons below send "4", "2" and
            // "1".
            trackLogin("choose_account_type", true, "3", "");
            // The raw input text and the checkbox state are passed to the presenter; this button
            // does not check the terms box here, unlike the three icon buttons.
            mPresenter.sendSmsCode("login", phoneInput.getText().toString(),
                    ((CountryModel) CountryManager.getInstance().getCountries().get(selectedCountryIndex)).country_id,
                    termsCheck.isChecked());
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) { // backbutton
            // Back behaves exactly as the system back key, so it does nothing unless the OAuth
            // login check passes.
            onBackPressed();
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {  //closebutton
            trackLogin("close", true, "", "");
            callback2GameClose();
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gsc_apple_login")) {  //applebutton
            // Each alternative login stops here, with a tip toast, until the terms box is checked;
            // no click is tracked in that case.
            if (!termsCheck.isChecked()) {
                ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gsc_string_tip_terms")));
                return;
            }
            trackLogin("choose_account_type", true, "4", "");
            Router.getInstance().build("/gsc_apple_library/AppleLoginWebActivity").navigation(this);
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gsc_account_login")) {  //account button
            if (!termsCheck.isChecked()) {
                ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gsc_string_tip_terms")));
                return;
            }
            trackLogin("choose_account_type", true, "2", "");
            Router.getInstance().build("/gsc_account_login_library/AccountLoginActivity").navigation(this);
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gsc_visitor_login")) {  //visitor button
            if (!termsCheck.isChecked()) {
                ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gsc_string_tip_terms")));
                return;
            }
            trackLogin("choose_account_type", true, "1", "");
            // If a login-type user is stored, the visitor tap retries that user through
            // commonService auto-login; otherwise the presenter starts a new tourist login.
            autoLoginUser = UserDbManager.getInstance().getLoginTypeUser();
            if (autoLoginUser != null) {
                // The progress dialog shown here is hidden only in onComplete.
                showDialog();
                commonService.doAutoLogin(autoLoginUser, mContext, new InAutoLoginCallback() {

                    @Override
                    public void onComplete() {
                        hideDialog();
                    }

                    @Override
                    public void onFailed(UserInfoModel user, boolean isNetError) {
                        // Code -101 is logged, its custom message is shown, and the stored user's
                        // last-login and record state are cleared. The return skips
                        // onTouristLoginFailed.
                        if (TextUtils.equals(String.valueOf(-101), user.code)) {
                            logData("login", "auto_login", "0", autoLoginUser, user.code, user.message,
                                    autoLoginUser.login_type, CommonTools.checkLoginStatusForRenewal3(autoLoginUser),
                                    CommonTools.checkLoginStatusForRenewal2(autoLoginUser), "0");
                            ToastUtils.showToast(user.custom_message);
                            UserDbManager.getInstance().clearLastLogin(autoLoginUser.uid);
                            UserDbManager.getInstance().resetRecodeState(autoLoginUser.uid);
                            return;
                        } else if (TextUtils.equals(String.valueOf(60005), user.code) ||TextUtils.equals(String.valueOf(60006), user.code)||TextUtils.equals(String.valueOf(-11), user.code)|| isNetError){
                            if (SdkConfig.getInstance().isAutoLoginUseCache()) {//有缓存用户，不会返回错误码
                                UserInfoModel userInfoModel =UserInfoUtils.getCacheUserInfo(contextOf(PhoneLoginActivity.this),autoLoginUser.uid);
                                if(userInfoModel!=null) {
                                    logData("login", "auto_login", "1", userInfoModel, userInfoModel.code, userInfoModel.message,
                                            userInfoModel.login_type, CommonTools.checkLoginStatusForRenewal3(userInfoModel),
                                            CommonTools.checkLoginStatusForRenewal2(userInfoModel), "1");
                                    onTouristLoginSuccess(userInfoModel);
                                    return;
                                }
                            }
                        }
                        // This is reached for every other code, and for the codes above when
                        // caching is off or no cached user is found.
                        onTouristLoginFailed(user);
                    }

                    @Override
                    public void onSuccess(UserInfoModel user) {
                        onTouristLoginSuccess(user);
                    }
                });
            } else {
                mPresenter.loginTourist();
            }
        } else if (v.getId() == ResourceUtil.getId(mContext, "rl_gsc_area")) {
            // Opens a country popup anchored to areaLayout. Picking an entry stores its position,
            // so the next button and onSmsSendSuccess use that country, and the label is rebuilt
            // in the same format as in refreshLoginViews.
            PopWindowUtils popWindowUtils = PopWindowUtils.getInstance()
                    .makePopupWindowForCity(mContext, CountryManager.getInstance().getCountries());
            popWindowUtils.showLocationWithAnimation(mContext, areaLayout, -17,
                    -58, ResourceUtil.getStyleId(mContext, "gsc_pop_anim"))
                    .setOnClickListener(new PopWindowUtils.OnClickListener() {

                        @Override
                        public void click(int position) {
                            selectedCountryIndex = position;
                            String areaCode = getString(ResourceUtil.getStringId(contextOf(PhoneLoginActivity.this), "gsc_string_add")) + ((CountryModel) CountryManager.getInstance().getCountries().get(position)).country_id;
                            areaCodeText.setText(areaCode);
                        }
                    });

        }
    }

    /**
     * Gives the anonymous listeners the activity's mContext, because inside them a plain this
     * would refer to the listener.
     */
    private static Context contextOf(PhoneLoginActivity phoneLoginActivity) {
        return phoneLoginActivity.mContext;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key closes nothing when the check
        // fails. When it passes, the back action is tracked, all screens are finished and the
        // OAuth login screen is opened.
        if (OAuthUtils.isLogin("tv.danmaku.bili")) {
            trackLogin("return", true, "", "");
            finishAll();
            Router.getInstance().build("/gsc_oauth_login_library/OAuthLoginActivity").navigation(this);
        }
    }

    /**
     * Only "choose_account_type" and "login" carry a type, and only "login" carries a result. For
     * example, trackLogin("login", false, "1", "2") sends {type=1, result=2}, while "close" sends
     * an empty map.
     */
    private void trackLogin(String action, boolean is_click, String type, String result) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.equals(action, "choose_account_type") || TextUtils.equals(action, "login")) {
            map.put("type", type);
        }
        if (TextUtils.equals(action, "login")) {
            map.put("result", result);
        }
        trackData("gsc_phone_login_library", "phone_login", action, is_click, "3", map);
    }

    @Override
    public void checked(int position) {
        // Positions 2, 3 and 4 of the terms text each open one configured URL; any other position
        // is ignored.
        switch (position) {
            case 2: //licence
                openWebContainer(SdkConfig.getInstance().getLicenceUrl());
                break;
            case 3: //privacy
                openWebContainer(SdkConfig.getInstance().getPrivacyUrl());
                break;
            case 4: //service
                openWebContainer(SdkConfig.getInstance().getServiceUrl());
                break;
        }
    }

    private void openWebContainer(String url) {
        // The router result is cast to DialogFragment and shown with a fixed tag; the extras are
        // passed to the container as strings, with the booleans converted by String.valueOf.
        DialogFragment fragment = (DialogFragment) Router.getInstance()
                .build("/gsc_web/ContainerFragment")
                .withString("url", url)
                .withString("auto_params", String.valueOf(true))
                .withString("enable_close", String.valueOf(true))
                .withString("toolbar", String.valueOf(true))
                .withString("web_size", "1")
                .withString("container_input_method_ifx", "false")
                .navigation();
        fragment.show(getFragmentManager(), "WebContainerFragment");
    }
    @Override
    public void onSmsSendSuccess(SmsResModel response) {
        // A success is logged with status "1" and no user, and a tip toast is shown before the
        // code-entry screen opens.
        logData("sms","phone_login","1",null,response.code,response.message);
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_tip")));
        // The country and the phone text are read again now, so if the user edited the number
        // after tapping next, the code screen receives the new text.
        String countryCode = ((CountryModel) CountryManager.getInstance().getCountries().get(selectedCountryIndex)).country_id;
        Router.getInstance()
                .build("/gsc_phone_login_library/SmsCodeActivity")
                .withString("mobile", phoneInput.getText().toString())
                .withString("country_code", countryCode)
                .withString("captcha_key", response.captcha_key)
                .navigation(this);
    }

    @Override
    public void onSmsSendFailed(SmsResModel response) {
        // Failures log and show custom_message, not message, and the screen stays open.
        logData("sms","phone_login","0",null,response.code,response.custom_message);
        ToastUtils.showToast(response.custom_message);
    }

    @Override
    public void onPhoneLoginSuccess(UserInfoModel user) {

    }

    @Override
    public void onPhoneLoginFailed(UserInfoModel user) {

    }

    @Override
    public void onTouristLoginSuccess(UserInfoModel user) {
        // The order is: track, log, finish all screens, then hand the user to userInfoService and
        // notify routeProcessService.
        trackLogin("login", false, "1", "1");
        logData("login", "tourist_login", "1", user, user.code, user.message);
        finishAll();
        userInfoService.setUserInfo(user);
        routeProcessService.notifyFinish();
    }

    @Override
    public void onTouristLoginFailed(UserInfoModel user) {
        // Unlike a success, none of these branches calls finishAll.
        trackLogin("login", false, "1", "2");
        logData("login", "tourist_login", "0", user, user.code, user.custom_message);
        // Codes 500001, and 500051 with a non-empty message, pass the user on just as a success
        // does. For example, 500051 with an empty message falls through to the toast.
        if (TextUtils.equals(String.valueOf(500001), user.code)) {
            userInfoService.setUserInfo(user);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), user.code) && !TextUtils.isEmpty(user.message)) {
            userInfoService.setUserInfo(user);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500101), user.code)) {
            Router.getInstance()
                    .build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity")
                    .withParcelable("model", user)
                    .navigation();
        } else {
            ToastUtils.showToast(user.custom_message);
        }
    }
}
