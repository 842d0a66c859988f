/*
 * Collects a phone number and an area code for binding, then asks ThreeNoPhoneBindPresenter to
 * send a verification SMS. The area code comes from CountryManager's list at selectedCountryIndex,
 * which starts at 0 and is changed by the popup picker; the same index is read again when the SMS
 * result arrives. No send goes out until the terms box is ticked. On success the screen moves to
 * AppleThreeNoSMSCodeActivity with the mobile number, country code, captcha key and userInfo; on
 * failure it logs the result and shows the server's custom message.
 */
package com.calvalio.three_no_account.apple;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.PopWindowUtils;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.three_no_account.model.SmsResModel;
import com.calvalio.three_no_account.mvp.ThreeNoPhoneBindPresenter;
import com.calvalio.three_no_account.mvp.ThreeNoPhoneBindView;

@Route(path = "/gsc_three_no_account_library/AppleThreeNoBindActivity")
public class AppleThreeNoBindActivity extends BaseActivity<ThreeNoPhoneBindPresenter> implements ThreeNoPhoneBindView {


    private EditText phoneEdit;
    private RelativeLayout areaLayout;
    private TextView areaText;
    private TextView codeButton;
    private GSCheckTextView termsCheckText;
    private ImageView closeButton;
    private ImageView backButton;
    private ImageView logoImage;
    private LinearLayout smallTitleLayout;
    private TextView smallTitleText;


    @Autowired
    UserInfoModel userInfo;
    //当前选择的区号
    private int selectedCountryIndex = 0;


    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_apple_no_three");
    }

    /**
     * Registers this activity as the view the presenter reports to, so sendOtp results can reach
     * onSmsSent or onSmsFailure.
     */
    @Override
    public void setPresenter() {
        mPresenter = new ThreeNoPhoneBindPresenter();
        mPresenter.setView(this);
    }

    @Override
    public void initTitle() {
        logoImage.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_apple_phone"));
    }



    @Override
    public void initView() {
        phoneEdit = findViewById(ResourceUtil.getId(mContext,"et_gsc_apple_phone"));
        areaLayout = findViewById(ResourceUtil.getId(mContext,"rl_gsc_apple_area"));
        areaText = findViewById(ResourceUtil.getId(mContext,"tv_gsc_apple_area"));
        codeButton = findViewById(ResourceUtil.getId(mContext,"tv_gsc_apple_code"));
        termsCheckText = findViewById(ResourceUtil.getId(mContext,"tv_gsc_apple_terms"));
        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage =  findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallTitleLayout =  findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initEvent() {
        areaLayout.setOnClickListener(clickListener);
        codeButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        // Shows entry 0 so the label matches the default selectedCountryIndex before any pick is
        // made.
        updateAreaText();
    }

    @Override
    public void onCustomClicks(View view) {
        if (view.getId() == ResourceUtil.getId(mContext, "rl_gsc_apple_area")) {
            int popWidth = 311;
            int popHeight = 204;
            int offX = -17;
            int offY = -58;
            // The picker shows the same CountryManager list that click indexes into, so i points
            // to an entry in that list.
            PopWindowUtils.getInstance().makePopupWindowForCity(mContext, CountryManager.getInstance().getCountries(),
                    popWidth, popHeight)
                    .showLocationWithAnimation(mContext, areaLayout, offX, offY, ResourceUtil.getStyleId(mContext, "gsc_pop_anim"))
                    .setOnClickListener(new PopWindowUtils.OnClickListener() {

                        @Override
                        public void click(int i) {
                            // The index is stored so that both the send and the later navigation
                            // use the chosen entry, not the label text.
                            selectedCountryIndex = i;
                            String areaPrefix = getString(ResourceUtil.getStringId(mContext, "gsc_string_add"));
                            // The label is the gsc_string_add text followed directly by
                            // country_id, with no separator.
                            String area = areaPrefix + CountryManager.getInstance().getCountries().get(i).country_id;
                            areaText.setText(area);
                        }
                    });
        } else if (view.getId() == ResourceUtil.getId(mContext,"tv_gsc_apple_code")) {
            // Returns before any request is made, so no SMS goes out while the terms box is
            // unticked.
            if (!termsCheckText.isChecked()) {
                ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_tip_terms")));
                return;
            }
            //可阅读则发送验证码
            String mobile = phoneEdit.getText().toString();
            String countryCode = CountryManager.getInstance().getCountries().get(selectedCountryIndex).country_id;

            // The number goes out exactly as typed, together with the country_id of the selected
            // entry.
            mPresenter.sendOtp("bind_tel", mobile,countryCode);
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            callback2GameClose();
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            // Back is allowed here: both the button and the back key reach super.onBackPressed,
            // unlike the other screens in this flow.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void updateAreaText() {
        String areaPrefix = getString(ResourceUtil.getStringId(mContext, "gsc_string_add"));
        // get(0) needs the country list to hold at least one entry, or it throws.
        String area = areaPrefix + CountryManager.getInstance().getCountries().get(0).country_id;
        areaText.setText(area);
    }

    @Override
    public void onBindSuccess(UserInfoModel userInfo) {

    }

    @Override
    public void onBindFailure(UserInfoModel userInfo) {
    }

    @Override
    public void onSmsSent(SmsResModel otpModel) {
        // "1" marks a successful send in the log, against "0" in onSmsFailure; the server's code
        // and message are logged with it.
        logData("sms", "phone_bind", "1", null, otpModel.code, otpModel.message);
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_tip")));
        // The mobile number is read again from the edit text, and the country code from
        // selectedCountryIndex, when the reply arrives rather than when the request was sent.
        Router.getInstance().build("/gsc_three_no_account_library/AppleThreeNoSMSCodeActivity")
                .withString("mobile", phoneEdit.getText().toString())
                .withString("country_code",CountryManager.getInstance().getCountries().get(selectedCountryIndex).country_id)
                .withString("captcha_key", otpModel.captcha_key)
                .withParcelable("model", userInfo)
                .navigation(this);


    }

    @Override
    public void onSmsFailure(SmsResModel otpModel) {
        logData("sms", "phone_bind", "0", null, otpModel.code, otpModel.custom_message);
        // custom_message is shown to the user directly, while the success path shows a fixed
        // string resource.
        ToastUtils.showToast(otpModel.custom_message);
    }
}
