/*
 * A phone registration screen where the user types a number, picks a country from a pop-up list,
 * accepts the terms, and asks PhoneRegPresenter for an SMS code. selectedCountryIndex is shared
 * state: the pop-up sets it, and both the code request and the success callback read it. On
 * onSmsSuccess the screen routes to RegSmsCodeActivity with the number, country id and captcha
 * key. initView must run before initEvent and initTitle, because both use the view fields it
 * assigns. The static helpers let the anonymous listeners reach the activity's fields and methods,
 * and every tracking call ends in trackRegisterEvent.
 */
package com.calvalio.phone_reg;

import android.app.DialogFragment;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.area.CountryModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.PopWindowUtils;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.phone_reg.model.SmsResModel;
import com.calvalio.phone_reg.mvp.PhoneRegPresenter;
import com.calvalio.phone_reg.mvp.PhoneRegView;

import java.util.HashMap;

/**
 * The path under which Router can open this screen.
 */
@Route(path = "/gsc_phone_reg_library/RegPhoneActivity")
public class RegPhoneActivity extends BaseActivity<PhoneRegPresenter> implements PhoneRegView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EditText phoneEditText;
    public TextView areaTextView;
    public TextView codeTextView;
    public RelativeLayout areaLayout;
    public ImageView backImage;
    public ImageView closeImage;
    public ImageView logoImage;
    public LinearLayout smallTitleLayout;
    public TextView smallTitleText;
    public GSCheckTextView termsCheckView;

    /**
     * Index into CountryManager's country list. It starts at 0 and is changed only by the pop-up
     * selection.
     */
    public int selectedCountryIndex;

    public RegPhoneActivity() {
        selectedCountryIndex = 0;
    }

    public final void updateAreaText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13687, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses entry 0 of the country list, which matches the initial selectedCountryIndex. The
        // list must not be empty, or get(0) throws.
        String areaText = getString(ResourceUtil.getStringId(mContext, "gsc_string_add")) + ((CountryModel) CountryManager.getInstance().getCountries().get(0)).country_id;
        areaTextView.setText(areaText);
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13686, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        codeTextView.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);
        closeImage.setOnClickListener(clickListener);
        areaLayout.setOnClickListener(clickListener);
        termsCheckView.setOnCheckedListen(new GSCheckTextView.OnCheckedListen() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void checked(int state) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, 13698, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // State 1 tracks a "checkbox" event. States 2, 3 and 4 open the licence, privacy
                // and service URLs and track "userterms" with types "2", "1" and "3". Any other
                // state does nothing.
                if (state != 1) {
                    if (state != 2) {
                        if (state != 3) {
                            if (state == 4) {
                                RegPhoneActivity.openWebPage(RegPhoneActivity.this, SdkConfig.getInstance().getServiceUrl());
                                RegPhoneActivity.trackEvent(RegPhoneActivity.this, "userterms", true, "", "3");
                            }
                        } else {
                            RegPhoneActivity.openWebPage(RegPhoneActivity.this, SdkConfig.getInstance().getPrivacyUrl());
                            RegPhoneActivity.trackEvent(RegPhoneActivity.this, "userterms", true, "", "1");
                        }
                    } else {
                        RegPhoneActivity.openWebPage(RegPhoneActivity.this, SdkConfig.getInstance().getLicenceUrl());
                        RegPhoneActivity.trackEvent(RegPhoneActivity.this, "userterms", true, "", "2");
                    }
                } else {
                    RegPhoneActivity.trackEvent(RegPhoneActivity.this, "checkbox", true, "", "");
                }
            }
        });
        // The area label is filled once the listeners are set, so the screen opens showing the
        // first country.
        updateAreaText();
    }

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13684, new Class[0], Integer.TYPE);
        // The layout id is looked up by name at runtime through ResourceUtil rather than through a
        // generated R constant.
        return result.isSupported ? ((Integer) result.result).intValue() : ResourceUtil.getLayoutId(mContext, "gsc_activity_reg_phone");
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the large logo and shows the small title bar with the registration text.
        logoImage.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_reg_phone"));
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13685, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records entry to the screen as a "register" event with success false.
        trackRegisterEvent("register", false, "", "");
        termsCheckView = ((GSCheckTextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_reg_terms")));
        phoneEditText = ((EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_reg_num")));
        areaTextView = ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_reg_area")));
        codeTextView = ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_phone_reg_code")));
        backImage = ((ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back")));
        closeImage = ((ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close")));
        logoImage = ((ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo")));
        smallTitleLayout = ((LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small")));
        smallTitleText = ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small")));
        areaLayout = ((RelativeLayout) findViewById(ResourceUtil.getId(mContext, "rl_gsc_area_reg")));
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs the normal back handling, then tracks "return". The back arrow reaches the same
        // path through onCustomClicks.
        super.onBackPressed();
        trackRegisterEvent("return", true, "", "");
    }

    @Override
    public void onCustomClicks(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13688, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends the raw phone text, the id of the selected country and the terms checkbox state to
        // the presenter with the purpose "login". Checking the number and the terms is left to the
        // presenter.
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_phone_reg_code")) {
            ((PhoneRegPresenter) mPresenter).requestSmsCode("login", phoneEditText.getText().toString(), ((CountryModel) CountryManager.getInstance().getCountries().get(selectedCountryIndex)).country_id, termsCheckView.isChecked());
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            onBackPressed();
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            // Tracks "close" before handing control back through callback2GameClose.
            trackRegisterEvent("close", true, "", "");
            callback2GameClose();
        } else if (view.getId() == ResourceUtil.getId(mContext, "rl_gsc_area_reg")) {
            // Shows all countries in a pop-up anchored to the area row. Its click listener updates
            // both the stored index and the label.
            PopWindowUtils
                    .getInstance()
                    .makePopupWindowForCity(mContext, CountryManager.getInstance().getCountries(), PopWindowUtils.with, 250)
                    .showLocationWithAnimation(mContext, areaLayout, -17, -58, ResourceUtil.getStyleId(mContext, "gsc_pop_anim"))
                    .setOnClickListener(new PopWindowUtils.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void click(int position) {
                    if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 13699, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The index is stored before the label is changed, so a later code request
                    // uses the country the label shows.
                    RegPhoneActivity.setSelectedCountry(RegPhoneActivity.this, position);
                    RegPhoneActivity activity = RegPhoneActivity.this;
                    String areaText = activity.getString(ResourceUtil.getStringId(RegPhoneActivity.getAppContext(activity), "gsc_string_add")) + ((CountryModel) CountryManager.getInstance().getCountries().get(position)).country_id;
                    RegPhoneActivity.getAreaTextView(RegPhoneActivity.this).setText(areaText);
                }
            });
        }
    }

    @Override
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Creates the presenter and attaches this activity as its view, so the onSms callbacks
        // below arrive here.
        mPresenter = new PhoneRegPresenter();
        ((PhoneRegPresenter) mPresenter).setView(this);
    }

    @Override
    public void onLoginFailure(UserInfoModel model) {
    }

    @Override
    public void onLoginSuccess(UserInfoModel model) {
    }

    @Override
    public void onSmsFailure(SmsResModel smsResModel) {
        if (PatchProxy.proxy(new Object[]{smsResModel}, this, changeQuickRedirect, false, 13693, new Class[]{SmsResModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs a failed SMS request with status "0" and the server's code, then shows
        // custom_message to the user.
        logData("reg_sms", "phone_login", "0", null, smsResModel.code, smsResModel.custom_message);
        ToastUtils.showToast(smsResModel.custom_message);
    }

    @Override
    public void onSmsSuccess(SmsResModel smsResModel) {
        if (PatchProxy.proxy(new Object[]{smsResModel}, this, changeQuickRedirect, false, 13692, new Class[]{SmsResModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs success with status "1", shows the SMS tip, then opens the code entry screen.
        logData("reg_sms", "phone_login", "1", null, smsResModel.code, smsResModel.message);
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_tip")));
        // The country id is read from selectedCountryIndex when the response arrives, not when the
        // request was sent.
        Router.getInstance().build("/gsc_phone_reg_library/RegSmsCodeActivity").withString("mobile", phoneEditText.getText().toString()).withString("country_code", ((CountryModel) CountryManager.getInstance().getCountries().get(selectedCountryIndex)).country_id).withString("captcha_key", smsResModel.captcha_key).navigation(this);
    }

    /**
     * Static bridge for the terms listener. The boolean is boxed as a Byte of 1 or 0 for the
     * PatchProxy argument array.
     */
    public static void trackEvent(RegPhoneActivity activity, String event, boolean success, String result, String type) {
        if (PatchProxy.proxy(new Object[]{activity, event, new Byte(success ? (byte) 1 : (byte) 0), result, type}, null, changeQuickRedirect, true, 13696, new Class[]{RegPhoneActivity.class, String.class, Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.trackRegisterEvent(event, success, result, type);
    }

    /**
     * Gives the pop-up listener access to the area label.
     */
    public static TextView getAreaTextView(RegPhoneActivity activity) {
        return activity.areaTextView;
    }

    public static void openWebPage(RegPhoneActivity activity, String url) {
        if (PatchProxy.proxy(new Object[]{activity, url}, null, changeQuickRedirect, true, 13697, new Class[]{RegPhoneActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.showWebContainer(url);
    }

    public final void showWebContainer(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 13695, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the web container fragment through Router, passing its options as string extras,
        // and shows it as a dialog tagged "WebContainerFragment".
        DialogFragment fragment = (DialogFragment) Router.getInstance().build("/gsc_web/ContainerFragment").withString("url", url).withString("auto_params", String.valueOf(true)).withString("enable_close", String.valueOf(true)).withString("toolbar", String.valueOf(true)).withString("web_size", "1").withString("container_input_method_ifx", "false").navigation();
        fragment.show(getFragmentManager(), "WebContainerFragment");
    }

    public static Context getAppContext(RegPhoneActivity activity) {
        return activity.mContext;
    }

    /**
     * Stores the chosen index on the activity and returns it unchanged.
     */
    public static int setSelectedCountry(RegPhoneActivity activity, int state) {
        activity.selectedCountryIndex = state;
        return state;
    }

    public final void trackRegisterEvent(String event, boolean success, String result, String type) {
        if (PatchProxy.proxy(new Object[]{event, new Byte(success ? (byte) 1 : (byte) 0), result, type}, this, changeQuickRedirect, false, 13694, new Class[]{String.class, Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The map gets "result" only for "register_result" and "type" only for "userterms", and is
        // empty for every other event. For example, ("userterms", true, "", "2") sends {type=2}
        // with group "register" and the fixed value "3".
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.equals(event, "register_result")) {
            map.put("result", result);
        }
        if (TextUtils.equals(event, "userterms")) {
            map.put("type", type);
        }
        trackData("gsc_phone_reg_library", "register", event, success, "3", map);
    }
}
