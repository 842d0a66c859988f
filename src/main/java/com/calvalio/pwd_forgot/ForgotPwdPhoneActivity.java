/*
 * Collects a phone number and country for the forgot-password flow and asks the presenter to send
 * an SMS code. initEvent and initTitle use the view fields that initView looks up by resource
 * name, so initView has to run before them. The country picked in the popup is stored as
 * countryIndex, an index into CountryManager's country list. Both the send request and the later
 * navigation read country_id from that same index. The presenter answers through the PwdForgotView
 * callbacks: onSmsFailure opens the SMS code screen with the phone number captured at click time,
 * and onSmsSuccess only shows the server message.
 */
package com.calvalio.pwd_forgot;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.area.CountryModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.PopWindowUtils;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.base.widget.GSEditText;
import com.calvalio.pwd_forgot.model.CheckSmsModel;
import com.calvalio.pwd_forgot.model.ModifyPwdResModel;
import com.calvalio.pwd_forgot.model.SmsResModel;
import com.calvalio.pwd_forgot.mvp.ForgotPwdPresenter;
import com.calvalio.pwd_forgot.mvp.PwdForgotView;

/**
 * Navigation by path must use exactly this string to reach the screen.
 */
@Route(path = "/gsc_pwd_forgot_library/ForgotPwdPhoneActivity")
public class ForgotPwdPhoneActivity extends BaseActivity<ForgotPwdPresenter> implements PwdForgotView {

    // 手机号
    private String phone = "";

    // 国家选择下标
    private int countryIndex = 0;
    /**
     * The "next" button; each click validates the input and then requests the SMS code.
     */
    private TextView codeText;
    private ImageView backButton;
    private ImageView closeButton;
    private ImageView logoImage;
    private LinearLayout smallLogoLayout;
    private TextView smallTitleText;
    private RelativeLayout areaLayout;
    private TextView areaText;
    /**
     * The phone number is read from here on each click, not as the user types.
     */
    private GSEditText phoneInput;
    /**
     * Must be checked before a code can be requested; see validateInput.
     */
    private GSCheckTextView agreementCheck;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_forgot_pwd_phone");
    }

    @Override
    public void initEvent() {
        // 下一步
        codeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateInput shows its own toast when it fails, so a failed check needs no
                // further handling here.
                if (validateInput()) {
                    // Kept in a field because onSmsFailure runs later and must forward this same
                    // number even if the input has been edited since.
                    phone = phoneInput.getText().toString();
                    // countryIndex stays 0 until the user picks from the popup, so by default the
                    // first country in the list is sent; get() needs the list to hold an entry at
                    // that index.
                    mPresenter.sendPhoneSmsCode("login", phone, ((CountryModel) CountryManager.getInstance().getCountries().get(countryIndex)).country_id);
                }
            }
        });

        // 返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 关闭按钮
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes only this screen. Close runs the close callback and then
                // finishAll.
                callback2GameClose();
                finishAll();
            }
        });

        // 区域点击
        areaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowUtils.getInstance()
                        .makePopupWindowForCity(mContext, CountryManager.getInstance().getCountries(), 311, 230)
                        .showLocationWithAnimation(mContext, areaLayout, -16, -55, 0)
                        .setOnClickListener(new PopWindowUtils.OnClickListener() {
                            @Override
                            public void click(int position) {
                                // The popup is built from the same getCountries list, so the
                                // clicked position indexes straight into it.
                                countryIndex = position;
                                // The label is the gsc_string_add resource text followed directly
                                // by the selected country_id.
                                String areaNum = getString(ResourceUtil.getStringId(mContext, "gsc_string_add"))
                                        + ((CountryModel) CountryManager.getInstance().getCountries().get(countryIndex)).country_id;
                                areaText.setText(areaNum);
                            }
                        });
            }
        });
    }

    @Override
    public void initTitle() {
        // Replaces the large logo with the small logo layout and shows the forgot-password title.
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_forgot_pwd"));
    }

    @Override
    public void initView() {
        codeText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_forgot_pwd_code"));
        backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallLogoLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
        areaLayout = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "rl_gsc_area"));
        areaText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_phone_area"));

        phoneInput = (GSEditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_phone_input"));

        agreementCheck = (GSCheckTextView) findViewById(ResourceUtil.getId(mContext, "ck_gsc_agrement"));
    }

    @Override
    public void setPresenter() {
        // The presenter gets this activity as its view so its results come back through the
        // callbacks below.
        mPresenter = new ForgotPwdPresenter();
        mPresenter.setView(this);
    }

    @Override
    public void onSmsSuccess(SmsResModel smsResModel) {
        // Shows the message the server returned.
        ToastUtils.showToast(smsResModel.custom_message);
    }

    /**
     * The only presenter call made on this screen is sendPhoneSmsCode, so the user-info, check-SMS
     * and modify-password callbacks do nothing.
     */
    @Override
    public void onUserInfoSuccess(UserInfoModel userInfoModel) {

    }

    @Override
    public void onCheckSmsSuccess(CheckSmsModel checkSmsModel) {

    }

    @Override
    public void onSmsFailure(SmsResModel smsResModel) {
        // Passes mobile, country_code and the server's captcha_key as string extras to the SMS
        // code screen. country_code is re-read from countryIndex at this point.
        Router.getInstance()
                .build("/gsc_pwd_forgot_library/ForgotPwdSmsCodeActivity")
                .withString("mobile", phone)
                .withString("country_code", ((CountryModel) CountryManager.getInstance().getCountries().get(countryIndex)).country_id)
                .withString("captcha_key", smsResModel.captcha_key)
                .navigation(this);
    }

    @Override
    public void onModifyPwdSuccess(ModifyPwdResModel modifyPwdResModel) {

    }

    @Override
    public void onUserInfoFailure(UserInfoModel userInfoModel) {
    }

    @Override
    public void onCheckSmsFailure(CheckSmsModel checkSmsModel) {

    }

    @Override
    public void onModifyPwdFailure(ModifyPwdResModel modifyPwdResModel) {

    }

    // 手机号校验
    private boolean validateInput() {
        // The empty-phone check comes first, so a user with no number and an unchecked box sees
        // only the phone prompt.
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            ToastUtils.showToast(getContext().getString(ResourceUtil.getStringId(getContext(), "gsc_string_tip_phone_input")));
            return false;
        }

        // The agreement is checked only after a number has been entered.
        if (!agreementCheck.isChecked()) {
            ToastUtils.showToast(getContext().getString(ResourceUtil.getStringId(getContext(), "gsc_string_tip_terms")));
            return false;
        }
        return true;
    }
}
