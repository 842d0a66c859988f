/*
 * Confirms binding a guest account to a phone number with an SMS code. Launch data arrives through
 * the injected fields: user, number, country code, captcha key, order and origin. On open the
 * screen shows the number and starts a 60-second countdown that blocks the get-code button.
 * Requesting a code calls the presenter's sendOtp. Submitting sends the typed code with the
 * current captchaKey to bindTel. The presenter answers through the four show callbacks. On success
 * the screen stores the returned user, calls finishAll and routes to the success screen, passing
 * on origin, model, number and order.
 */
package com.calvalio.tourist;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.tourist.model.SmsResModel;
import com.calvalio.tourist.mvp.TouristLoginPresenter;
import com.calvalio.tourist.mvp.TouristLoginView;

import java.util.HashMap;

@Route(path = "/gsc_tourist_library/TouristAccountBindActivity")
public class TouristAccountBindActivity extends BaseActivity<TouristLoginPresenter> implements TouristLoginView {
    public TextView phoneText;
    public EditText codeInput;
    public TextView getCodeButton;
    public TextView submitButton;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoImage;
    public LinearLayout titleLayout;
    public TextView titleText;
    /**
     * Read from the "model" extra and null if it was not supplied. Submitting reads access_key
     * from it, so a launcher must provide it.
     */
    @Autowired
    public UserInfoModel userInfo;
    @Autowired
    public String mobile;
    @Autowired
    public String countryCode;
    /**
     * Starts as the launch extra. showSmsSent replaces it each time a new code is sent, so submit
     * always pairs the typed code with the most recent key.
     */
    @Autowired
    public String captchaKey;
    @Autowired
    public OrderReqModel orderReq;
    @Autowired
    public String keyFrom;
    @Autowired
    public UserInfoService userInfoService;

    /**
     * Uses views assigned in initView, so initView must run first. Calling showSmsTip here starts
     * the countdown at once, leaving the get-code button disabled for the first 60 seconds.
     */
    @Override
    public void initEvent() {
        getCodeButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        showSmsTip();
    }

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_account_bind");
    }

    @Override
    public void initView() {
        phoneText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_bind_sms_phone"));
        codeInput = findViewById(ResourceUtil.getId(mContext, "et_gsc_bind_sms_code"));
        getCodeButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_bind_sms_get_code"));
        submitButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_bind_submit"));
        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        titleLayout = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        titleText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initTitle() {
        logoImage.setVisibility(View.GONE);
        closeButton.setVisibility(View.INVISIBLE);
        titleLayout.setVisibility(View.VISIBLE);
        titleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_account_bind"));
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_bind_submit")) {
            // The code is trimmed so leading or trailing spaces never reach the bind request.
            mPresenter.bindTel(userInfo.access_key, mobile, countryCode, captchaKey, codeInput.getText().toString().trim(), userInfo, 0);
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_bind_sms_get_code")) {
            // Sends the code to the injected number and country code under the "tourist_bind" tag.
            // The result comes back through showSmsSent or showSmsError.
            mPresenter.sendOtp("tourist_bind", mobile, countryCode, true);
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            finish();
        }
    }

    @Override
    public void setPresenter() {
        mPresenter = new TouristLoginPresenter();
        mPresenter.setView(this);
    }

    public final void showSmsTip() {
        // The tip string is followed by the country code, one space and the number. If either
        // extra was missing, string concatenation writes "null" in its place.
        String text = getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_phone_tip")) + countryCode + " " + mobile;
        phoneText.setText(text);
        countDownTimer.start();
    }

    /**
     * Runs 60000 ms with a tick every 1000 ms. Integer division truncates the label, so 59999 ms
     * remaining shows "59s". The same field is started from showSmsTip and showSmsSent.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            String text = (millisUntilFinished / 1000) + "s";
            getCodeButton.setText(text);
            // Non-clickable is set on every tick, so the button stays blocked for the whole run.
            // onFinish is the only place that re-enables it.
            getCodeButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            getCodeButton.setClickable(true);
            getCodeButton.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_get_code")));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void showSmsError(SmsResModel model) {
        // Failure callbacks log "0" here, and success callbacks log "1". The server's
        // custom_message is both logged and shown to the user.
        logData("sms", "tourist_upgrade", "0", null, model.code, model.custom_message);
        ToastUtils.showToast(model.custom_message);
    }

    @Override
    public void showBindError(UserInfoModel model) {
        // The tracked result is "2" on bind failure and "1" on success.
        trackUpgrade("upgrade", false, "2");
        logData("upgrade", "tourist_upgrade", "0", userInfo, model.code, model.custom_message);
        ToastUtils.showToast(model.custom_message);
    }

    /**
     * Wraps the result code in a one-entry map under "result". It reports it with the module name
     * "gsc_tourist_library" and event "tourist_upgrade". The start flag and "3" are passed through
     * unchanged.
     */
    public final void trackUpgrade(String page, boolean isStart, String result) {
        HashMap<String, String> map = new HashMap<>();
        map.put("result", result);
        trackData("gsc_tourist_library", "tourist_upgrade", page, isStart, "3", map);
    }

    @Override
    public void showBindSuccess(UserInfoModel model) {
        TagUtils.clearAntiMessage();
        trackUpgrade("upgrade", false, "1");
        logData("upgrade", "tourist_upgrade", "1", model, model.code, model.message);
        finishAll();
        // The returned user is stored before navigating. The success screen also receives the same
        // model as the "model" extra.
        userInfoService.setUserInfo(model);
        Router.getInstance().build("/gsc_tourist_library/TouristAccountBindSuccessActivity")
                .withString("key_from", keyFrom)
                .withParcelable("model", model)
                .withString("mobile", mobile)
                .withParcelable("order", orderReq)
                .navigation(this);
    }

    @Override
    public void showSmsSent(SmsResModel model) {
        logData("sms", "tourist_upgrade", "1", null, model.code, model.message);
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_tip")));
        // Keeping the new key makes the next submit match this code. Restarting the timer blocks
        // another resend for 60 seconds.
        captchaKey = model.captcha_key;
        countDownTimer.start();
    }
}
