/*
 * Shows a screen for logging in again with a phone number and an SMS code. The send-code button
 * asks PhoneLoginPresenter for a code for the chosen country. On success, onSmsSuccess keeps the
 * reply and starts a 60-second countdown. Submit then passes that reply's captcha_key to
 * loginByPhone. Login results come back to onLoginSuccess or showLoginError, which store the user
 * and notify the route service, open another screen, or show a toast. countryIndex is shared by
 * the area popup and both presenter calls, so the chosen country applies to sending and to login.
 */
package com.calvalio.login_failure;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.PopWindowUtils;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.login_failure.model.SmsResModel;
import com.calvalio.login_failure.mvp.PhoneLoginPresenter;
import com.calvalio.login_failure.mvp.LoginFailureView;

import java.util.HashMap;

/**
 * 手机短信再次登陆页面
 */
@Route(path = "/gsc_login_failure_library/AgainLoginSmsCodeActivity")
public class AgainLoginSmsCodeActivity extends BaseActivity<PhoneLoginPresenter> implements LoginFailureView {

    /**
     * Each PatchProxy.proxy call in this class receives this field. When the result reports
     * isSupported, the method skips its own body; initLayout returns the proxy's result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public EditText phoneInput;
    public TextView areaText;
    public TextView sendCodeButton;
    public TextView submitButton;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoImage;
    public LinearLayout titleLogoLayout;
    public TextView titleLogoText;
    public RelativeLayout areaLayout;
    public TextView changePhoneButton;
    public EditText smsCodeInput;

    /**
     * Set by the injector from the intent's "model" extra.
     */
    @Autowired
    public UserInfoModel userInfo;//用戶資料
    /**
     * Resolved from the route "/auth/login". notifyFinish is called after a successful login and
     * after some login error codes.
     */
    @Autowired
    public RouteProcessService routeProcessService;
    @Autowired
    public UserInfoService userInfoService;

    /**
     * Index into CountryManager's country list; it starts at 0, matching the code initAreaText shows,
     * and changes only when a row is picked in the area popup.
     */
    public int countryIndex = 0;//国家区号索引
    /**
     * Null until onSmsSuccess runs. While it is null, submit sends an empty captcha key, for
     * example when the user submits before requesting a code.
     */
    public SmsResModel smsResModel;

    @Override
    public int initLayout() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false
                , 13401, new Class[]{}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // The layout is looked up by its resource name at runtime, not through a generated R
        // constant.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_again_login_sms");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false
                , 13402, new Class[]{}, void.class).isSupported) {
            return;
        }
        // initEvent and initTitle dereference these fields, so this method must run before either
        // of them.
        changePhoneButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_phone_sms_change_re"));
        phoneInput = findViewById(ResourceUtil.getId(mContext, "et_gsc_again_phone_re"));
        areaLayout = findViewById(ResourceUtil.getId(mContext, "rl_gsc_again_area"));
        areaText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_again_area"));
        smsCodeInput = findViewById(ResourceUtil.getId(mContext, "et_gsc_phone_sms_code_re"));
        sendCodeButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_get_phone_code_re"));
        submitButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_phone_sms_submit_re"));
        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        titleLogoLayout = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        titleLogoText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false
                , 13403, new Class[]{}, void.class).isSupported) {
            return;
        }

        sendCodeButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        areaLayout.setOnClickListener(clickListener);
        changePhoneButton.setOnClickListener(clickListener);

        // The label shows index 0 of the country list, which matches the default countryIndex.
        initAreaText();
    }

    public final void initAreaText() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false
                , 13404, new Class[]{}, void.class).isSupported) {
            return;
        }

        // The label is the "gsc_string_add" string followed by the country_id. For example, "+"
        // and "86" give "+86". If the country list is empty, get(0) throws
        // IndexOutOfBoundsException.
        String texts = getString(ResourceUtil.getStringId(mContext, "gsc_string_add")) + CountryManager.getInstance().getCountries().get(0).country_id;
        areaText.setText(texts);
    }

    @Override
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false
                , 13405, new Class[]{}, void.class).isSupported) {
            return;
        }
        mPresenter = new PhoneLoginPresenter();
        mPresenter.setView(this);
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false
                , 13406, new Class[]{}, void.class).isSupported) {
            return;
        }
        logoImage.setVisibility(View.GONE);
        titleLogoLayout.setVisibility(View.VISIBLE);
        // An int passed to setText is read as a string resource id, so the title shows that
        // string's text.
        titleLogoText.setText(ResourceUtil.getStringId(mContext, "gsc_string_login_re"));
    }

    @Override
    public void onCustomClicks(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false
                , 13407, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Each branch compares the clicked view's id with an id resolved by name at click time. An
        // id that matches none of them does nothing.
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_phone_sms_submit_re")) {//登錄
            // The phone text is sent untrimmed while the code is trimmed. The country comes from
            // countryIndex, which is 0 until a popup row is picked.
            mPresenter.loginByPhone(phoneInput.getText().toString(),
                    CountryManager.getInstance().getCountries().get(countryIndex).country_id,
                    smsResModel == null ? "" : smsResModel.captcha_key,
                    smsCodeInput.getText().toString().trim());
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_sms_get_phone_code_re")) {//發送短信
            // The same phone and country rules as login apply here. "login" and true are passed to
            // the presenter unchanged.
            mPresenter.sendSmsCode("login", phoneInput.getText().toString(),
                    CountryManager.getInstance().getCountries().get(countryIndex).country_id,
                    true);
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_phone_sms_change_re")) {//切換
            // Changing the phone and going back both just close this screen and leave the login
            // flow to the previous one.
            finish();
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {//返回
            finish();
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {//關閉
            callback2GameClose();
        } else if (view.getId() == ResourceUtil.getId(mContext, "rl_gsc_again_area")) {//选择地区
            // The popup lists the same CountryManager countries, so a clicked position indexes
            // that same list.
            PopWindowUtils.getInstance()
                    .makePopupWindowForCity(mContext, CountryManager.getInstance().getCountries(), 311, 250).showLocationWithAnimation(mContext, areaLayout, -17, -58, ResourceUtil.getStyleId(mContext, "gsc_pop_anim"))
                    .setOnClickListener(new PopWindowUtils.OnClickListener() {
                        @Override
                        public void click(int position) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false
                                    , 13415, new Class[]{int.class}, void.class);
                            if (proxyResult.isSupported) {
                                return;
                            }
                            // Storing the position makes later send-code and submit clicks use
                            // this country. The label is rebuilt in the same way as in
                            // initAreaText.
                            countryIndex = position;
                            String texts = getString(ResourceUtil.getStringId(mContext, "gsc_string_add")) + CountryManager.getInstance().getCountries().get(position).country_id;
                            areaText.setText(texts);
                        }
                    });
        }
    }

    @Override
    public void onSmsSuccess(SmsResModel res) {
        if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false
                , 13408, new Class[]{SmsResModel.class}, void.class).isSupported) {
            return;
        }
        // A success is logged with the reply's message, while the error path logs custom_message.
        // res is kept so that submit can send its captcha_key.
        logData("again_sms", "phone_login", "1", null, res.code, res.message);
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_tip")));
        smsResModel = res;
        // The countdown starts only after a successful send, so a failed request leaves the button
        // clickable.
        countDownTimer.start();
    }

    @Override
    public void showSmsError(SmsResModel res) {
        if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false
                , 13409, new Class[]{SmsResModel.class}, void.class).isSupported) {
            return;
        }
        // Both the log entry and the toast use custom_message, not message.
        logData("again_sms", "phone_login", "0", null, res.code, res.custom_message);
        ToastUtils.showToast(res.custom_message);
    }

    @Override
    public void onLoginSuccess(UserInfoModel res) {
        if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false
                , 13410, new Class[]{UserInfoModel.class}, void.class).isSupported) {
            return;
        }
        // The result code "1" marks success here; showLoginError passes "2".
        trackResult("again_login", false, "1");
        logData("again_login", "phone_login", "1", res, res.code, res.message);
        //通知登录成功，并关闭activity
        finishAll();
        userInfoService.setUserInfo(res);
        routeProcessService.notifyFinish();
    }

    @Override
    public void showLoginError(UserInfoModel res) {
        if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false
                , 13411, new Class[]{UserInfoModel.class}, void.class).isSupported) {
            return;
        }
        trackResult("again_login", false, "2");
        logData("again_login", "phone_login", "0", res, res.code, res.custom_message);
        // Codes 500001 and 500031 are treated like a success: the user is stored and the route
        // service is notified, but finishAll is not called.
        if (TextUtils.equals(String.valueOf(500001), res.code)) {
            userInfoService.setUserInfo(res);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500031), res.code)) {
            userInfoService.setUserInfo(res);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), res.code) && !TextUtils.isEmpty(res.message)) {
            userInfoService.setUserInfo(res);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500101), res.code)) {
            // 500101 opens the waiting-period screen and passes res as "model". This screen stays
            // open.
            Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity")
                    .withParcelable("model", res)
                    .navigation();
        } else {
            ToastUtils.showToast(res.custom_message);
        }
    }

    public final void trackResult(String step, boolean isAuto, String type) {
        // The boolean is passed to the proxy as byte 1 or 0.
        if (PatchProxy.proxy(new Object[]{step, isAuto ? (byte) 1 : (byte) 0, type}, this, changeQuickRedirect, false
                , 13413, new Class[]{String.class, boolean.class, String.class}, void.class).isSupported) {
            return;
        }
        // "type" is always "2", and "result" carries the caller's type. Both callers pass isAuto
        // false.
        HashMap<String, String> extras = new HashMap<>();
        extras.put("type", "2");
        extras.put("result", type);
        trackData("gsc_login_failure_library", "phone_login",
                step, isAuto, "3", extras);
    }


    /**
     * 倒计时.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        // The timer is built with a 60000 ms total and 1000 ms ticks, so roughly 60 ticks show the
        // seconds left on the send button.
        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false
                    , 13416, new Class[]{long.class}, void.class).isSupported) {
                return;
            }
            // Integer division drops the fraction, so 59500 ms shows "59s".
            String tip = millisUntilFinished / 1000 + "s";
            sendCodeButton.setText(tip);
            // Making the button unclickable on every tick blocks repeat sends during the
            // countdown. onFinish restores it.
            sendCodeButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false
                    , 13417, new Class[]{}, void.class).isSupported) {
                return;
            }
            sendCodeButton.setClickable(true);
            // The button label is reset to the "gsc_string_get_code" text.
            sendCodeButton.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_get_code")));
        }
    };

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false
                , 13412, new Class[]{}, void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching sendCodeButton after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
