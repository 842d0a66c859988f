/*
 * Screen that binds a phone number to the user the router passed in: it requests an SMS code, then
 * submits phone, country code, captcha key and typed code through ThreeNoPhoneBindPresenter. The
 * presenter answers through the ThreeNoPhoneBindView callbacks, which keep the SMS response, start
 * a 60-second resend countdown, log each outcome and, on bind success, open the success screen.
 * The chosen country is an index into CountryManager's list, shared by the area label, the code
 * request and the submit.
 */
package com.calvalio.three_no_account;

import android.content.Context;
import android.os.CountDownTimer;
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
import com.calvalio.base.area.CountryModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.PopWindowUtils;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.three_no_account.model.SmsResModel;
import com.calvalio.three_no_account.mvp.ThreeNoPhoneBindPresenter;
import com.calvalio.three_no_account.mvp.ThreeNoPhoneBindView;

/**
 * Opened by route; the generated injector fills userInfo from the Intent.
 */
@Route(path = "/gsc_three_no_account_library/ThreeNoPhoneActivity")
public class ThreeNoPhoneActivity extends BaseActivity<ThreeNoPhoneBindPresenter> implements ThreeNoPhoneBindView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 用户手机号码输入框
     */
    public EditText phoneEdit;
    /**
     * 验证码输入框
     */
    public EditText smsCodeEdit;
    /**
     * 国家布局
     */
    public RelativeLayout areaLayout;
    /**
     * 国家文字
     */
    public TextView areaText;
    /**
     * 获取验证码文字
     */
    public TextView getCodeText;
    /**
     * next文字
     */
    public TextView nextText;
    /**
     * title -> back
     */
    public ImageView backImage;
    /**
     * title -> close
     */
    public ImageView closeImage;
    /**
     * title -> logo
     */
    public ImageView logoImage;
    /**
     * title -> 小标题图片
     */
    public LinearLayout smallTitleLayout;
    /**
     * title -> 小标题文字
     */
    public TextView smallTitleText;
    /**
     * 选中的国家
     */
    public int selectedIndex = 0;

    /**
     * Read for access_key and uid on submit; if the extra was missing, this stays null and
     * pressing next throws.
     */
    @Autowired
    public UserInfoModel userInfo;
    /**
     * 发送短信返回的model
     */
    public SmsResModel smsModel;

    /**
     * The presenter gets this view before any click can reach it, so its results come back to the
     * callbacks below.
     */
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14735, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mPresenter = new ThreeNoPhoneBindPresenter();
        ((ThreeNoPhoneBindPresenter) this.mPresenter).setView(this);
    }

    /**
     * layout布局
     */
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14730, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // The layout is found by resource name at run time, so a renamed resource shows up
            // only when the screen opens.
            return ResourceUtil.getLayoutId(mContext, "gsc_activity_three_no_bind");
        }
    }

    /**
     * 初始化view
     */
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every view is looked up by name; a name missing from the layout leaves its field null
        // and later setters throw.
        this.phoneEdit = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_three_phone"));
        this.smsCodeEdit = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_sms_three_code"));
        this.areaLayout = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "rl_gsc_three_no_area"));
        this.areaText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_three_area"));
        this.getCodeText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_get_three_code"));
        this.nextText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_three_no_next"));
        this.backImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        this.closeImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        this.logoImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        this.smallTitleLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        this.smallTitleText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    /**
     * 初始化标题
     */
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Swaps the large logo for the small title showing the bind-phone text.
        logoImage.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_bind_safe_phone"));
    }

    /**
     * 初始化点击事件
     */
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All five views share one clickListener; onCustomClicks tells them apart by view ID.
        this.areaLayout.setOnClickListener(this.clickListener);
        this.backImage.setOnClickListener(this.clickListener);
        this.closeImage.setOnClickListener(this.clickListener);
        this.getCodeText.setOnClickListener(this.clickListener);
        this.nextText.setOnClickListener(this.clickListener);
        // Called after the listeners are set; it needs a non-empty country list, as index 0 is
        // read.
        showDefaultArea();
    }

    public final void showDefaultArea() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14733, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The label is the prefix string followed by the country_id of the first country.
        String countryId = getString(ResourceUtil.getStringId(mContext, "gsc_string_add")) + ((CountryModel) CountryManager.getInstance().getCountries().get(0)).country_id;
        this.areaText.setText(countryId);
    }

    public void onCustomClicks(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14734, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each branch resolves an ID by name; a click on any other view does nothing.
        if (v.getId() == ResourceUtil.getId(this.mContext, "tv_gsc_sms_get_three_code")) {
            //获取验证码
            ((ThreeNoPhoneBindPresenter) this.mPresenter).sendOtp("bind_tel",
                    this.phoneEdit.getText().toString(),
                    ((CountryModel) CountryManager.getInstance().getCountries().get(selectedIndex)).country_id);
        } else if (v.getId() == ResourceUtil.getId(this.mContext, "iv_gs_title_back")) {
            //返回
            finish();
        } else if (v.getId() == ResourceUtil.getId(this.mContext, "iv_gs_title_close")) {
            callback2GameClose();
        } else if (v.getId() == ResourceUtil.getId(this.mContext, "tv_gsc_three_no_next")) {
            //next
            ((ThreeNoPhoneBindPresenter) this.mPresenter).submitPhoneBind(userInfo.access_key,
                    userInfo.uid,
                    this.phoneEdit.getText().toString(),
                    ((CountryModel) CountryManager.getInstance().getCountries().get(selectedIndex)).country_id,
                    this.smsModel != null ? this.smsModel.captcha_key : "",
                    this.smsCodeEdit.getText().toString());
        } else if (v.getId() == ResourceUtil.getId(this.mContext, "rl_gsc_three_no_area")) {
            //选择区号
            PopWindowUtils.getInstance().makePopupWindowForCity(this.mContext, CountryManager.getInstance().getCountries(), 311, 240)
                    .showLocationWithAnimation(this.mContext, this.areaLayout, -17, -58, ResourceUtil.getStyleId(this.mContext, "gsc_pop_anim"))
                    .setOnClickListener(new PopWindowUtils.OnClickListener() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void click(int selItem) {
                            if (PatchProxy.proxy(new Object[]{Integer.valueOf(selItem)}, this, changeQuickRedirect, false, 14743, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // selItem indexes the same CountryManager list the popup was built
                            // from.
                            selectedIndex = selItem;
                            String s = getString(ResourceUtil.getStringId(mContext, "gsc_string_add"))
                                    + ((CountryModel) CountryManager.getInstance().getCountries().get(selItem)).country_id;
                            areaText.setText(s);
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14741, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling stops further ticks from writing to views of a destroyed screen.
        super.onDestroy();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    /**
     * 倒计时60s
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        public static ChangeQuickRedirect changeQuickRedirect;

        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{Long.valueOf(millisUntilFinished)}, this, changeQuickRedirect, false, 14744, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Integer division truncates: 59500 ms left shows "59s".
            String second = millisUntilFinished / 1000 + "s";
            getCodeText.setText(second);
            // Keeps the button unclickable during the countdown so no second code is requested;
            // onFinish enables it and restores the label.
            getCodeText.setClickable(false);
        }

        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14745, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            getCodeText.setClickable(true);
            getCodeText.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_get_code")));
        }
    };

    @Override
    public void onSmsSent(SmsResModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 14737, new Class[]{SmsResModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs result "1" with the server's code and message.
        logData("sms", "phone_bind", "1", null, model.code, model.message);
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_bind_safe_phone")));
        // This response's captcha_key is what the next submit sends.
        smsModel = model;
        countDownTimer.start();
    }

    @Override
    public void onSmsFailure(SmsResModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 14738, new Class[]{SmsResModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs result "0" with the custom message, which is also shown to the user.
        logData("sms", "phone_bind", "0", null, model.code, model.custom_message);
        // Cleared so a later submit sends an empty captcha key instead of a stale one.
        smsModel = null;
        ToastUtils.showToast(model.custom_message);
    }

    @Override
    public void onBindSuccess(UserInfoModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 14739, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs the returned model, then passes it to the success screen under the same "model" key
        // this screen reads.
        logData("bind", "phone_bind", "1", model, model.code, model.message);
        Router.getInstance().build("/gsc_three_no_account_library/ThreeNoSuccessActivity")
                .withParcelable("model", model)
                .navigation(this);
    }

    @Override
    public void onBindFailure(UserInfoModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 14740, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs the injected userInfo, since the failure model is used only for its code and
        // message.
        logData("bind", "phone_bind", "0", userInfo, model.code, model.custom_message);
        ToastUtils.showToast(model.custom_message);
    }


}
