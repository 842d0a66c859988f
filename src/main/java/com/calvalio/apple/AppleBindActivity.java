/*
 * A screen that collects a phone number and an area code and asks ApplePresenter to send a
 * verification code. It then forwards the number, the area code, the returned captcha key and the
 * userInfo it was given to the SMS code screen. The area list comes from CountryManager, and
 * areaIndex points into it. The popup picker updates areaIndex and the area text together, and the
 * send and success paths read the country at areaIndex again. initView must run before initTitle
 * and initEvent, because those dereference the views it looks up.
 */
package com.calvalio.apple;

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
import com.calvalio.apple.model.SmsResModel;
import com.calvalio.apple.mvp.ApplePresenter;
import com.calvalio.apple.mvp.AppleView;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.area.CountryModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.PopWindowUtils;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * APPLE账号绑定页面
 */
@Route(path = "/gsc_apple_library/AppleBindActivity")
public class AppleBindActivity extends BaseActivity<ApplePresenter> implements AppleView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 电话号码输入框
     */
    public EditText phoneInput;
    /**
     * 区域选择按钮
     */
    public RelativeLayout areaLayout;
    /**
     * 区号显示
     */
    public TextView areaText;
    /**
     * 发送验证码
     */
    public TextView codeView;
    /**
     * 勾选框
     */
    public GSCheckTextView termsCheck;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoImage;
    public LinearLayout smallTitleLayout;
    public TextView smallTitleText;

    /**
     * Filled by the router injector from the "model" extra, and passed on unchanged to the SMS
     * code screen.
     */
    @Autowired
    public UserInfoModel userInfo;

    /**
     * 区号选中下标
     */
    public int areaIndex = 0;

    @Override
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11459, new Class[0], void.class).isSupported) {
            return;
        }
        mPresenter = new ApplePresenter();
        // Registers this activity as the presenter's AppleView. onSmsSuccess and onSmsFailure are
        // the methods of that interface that act on the result of sendOtp.
        mPresenter.attachView(this);
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11463, new Class[0], void.class).isSupported) {
            return;
        }
        // Replaces the large title logo with the small title layout and its text.
        logoImage.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_apple_phone"));
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11458, new Class[0], void.class).isSupported) {
            return;
        }
        // All four views share the base class's clickListener. onCustomClicks below tells them
        // apart by comparing view ids.
        areaLayout.setOnClickListener(clickListener);
        codeView.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);

        // Sets the initial area text to match areaIndex's starting value of 0.
        updateAreaText();
    }

    public final void updateAreaText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11460, new Class[0], void.class).isSupported) {
            return;
        }
        String text = getString(ResourceUtil.getStringId(mContext, "gsc_string_add"));
        // This always reads country 0, whatever areaIndex holds. An empty country list throws
        // IndexOutOfBoundsException here.
        text += ((CountryModel) CountryManager.getInstance().getCountries().get(0)).country_id;
        areaText.setText(text);
    }

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11456, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_apple_bind");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11457, new Class[0], void.class).isSupported) {
            return;
        }
        phoneInput = findViewById(ResourceUtil.getId(mContext, "et_gsc_apple_phone"));
        areaLayout = findViewById(ResourceUtil.getId(mContext, "rl_gsc_apple_area"));
        areaText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_apple_area"));
        codeView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_apple_code"));
        termsCheck = findViewById(ResourceUtil.getId(mContext, "tv_gsc_apple_terms"));
        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallTitleLayout = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void onCustomClicks(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11461, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Ids are looked up by resource name on each click, in the same way initView found the
        // views.
        if (v.getId() == ResourceUtil.getId(mContext, "rl_gsc_apple_area")) {
            // 选择区域代码
            int w = 311;
            int h = 204;
            int xOff = -17;
            int yOff = -58;

            // Opens the country popup anchored to areaLayout, with the fixed size and offsets
            // above and the popup animation style, then attaches the selection listener.
            PopWindowUtils.getInstance()
                    .makePopupWindowForCity(mContext, CountryManager.getInstance().getCountries(), w, h)
                    .showLocationWithAnimation(mContext, areaLayout, xOff, yOff,
                            ResourceUtil.getStyleId(mContext, "gsc_pop_anim"))
                    .setOnClickListener(new PopWindowUtils.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void click(int pos) {
                            if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 11467, new Class[]{int.class}, void.class).isSupported) {
                                return;
                            }
                            // Storing pos keeps later sendOtp and success navigation on the
                            // country the user picked. The text is built the same way as in
                            // updateAreaText, but for index pos.
                            areaIndex = pos;
                            String text = getString(ResourceUtil.getStringId(mContext, "gsc_string_add"));
                            text += ((CountryModel) CountryManager.getInstance().getCountries().get(pos)).country_id;
                            areaText.setText(text);
                        }
                    });
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_apple_code")) {
            // Sends the "login" type, the phone text as typed, the selected country id and whether
            // the terms box is ticked. Nothing is checked on this screen before the call.
            mPresenter.sendOtp("login", phoneInput.getText().toString(), ((CountryModel) CountryManager.getInstance().getCountries().get(areaIndex)).country_id, termsCheck.isChecked());
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            callback2GameClose();
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11462, new Class[0], void.class).isSupported) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onSmsSuccess(SmsResModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 11464, new Class[]{SmsResModel.class}, void.class).isSupported) {
            return;
        }
        // logData gets status "1" and the server message here; the failure path uses "0" and
        // custom_message.
        logData("sms", "apple_bind", "1", null, model.code, model.message);
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_tip")));

        // Opens the SMS code screen with the extras mobile, country_code, captcha_key and model,
        // which the target screen reads by these keys. The phone and country are read again at
        // this point, so they reflect the screen's current input and selection.
        Router.getInstance().build("/gsc_apple_library/AppleSMSCodeActivity")
                .withString("mobile", phoneInput.getText().toString())
                .withString("country_code", ((CountryModel) CountryManager.getInstance().getCountries().get(areaIndex)).country_id)
                .withString("captcha_key", model.captcha_key)
                .withParcelable("model", userInfo)
                .navigation(this);
    }

    @Override
    public void onSmsFailure(SmsResModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 11465, new Class[]{SmsResModel.class}, void.class).isSupported) {
            return;
        }
        logData("sms", "apple_bind", "0", null, model.code, model.custom_message);

        // The server's custom_message is shown to the user as it is.
        ToastUtils.showToast(model.custom_message);
    }

    /**
     * Required by AppleView. This screen does nothing on login results.
     */
    @Override
    public void onLoginSuccess(UserInfoModel model) {
    }

    @Override
    public void onLoginFailure(UserInfoModel model) {
    }
}
