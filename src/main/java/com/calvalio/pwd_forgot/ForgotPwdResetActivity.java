/*
 * Final step of the password reset: takes the new password twice, checks both entries and asks the
 * presenter to change the password. The request uses the ticket, code and captcha key that the
 * generated Autowired class injects from the intent. The presenter answers through
 * onModifyPwdSuccess or onModifyPwdFailure. Each reports an email_retrieve_result event, with
 * result 1 or 2, and then either opens the result screen or shows the server message. The other
 * view callbacks are empty because this screen only calls modifyPassword. initView also wires the
 * two show/hide checkboxes and reports the page view.
 */
package com.calvalio.pwd_forgot;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.widget.GSEditText;
import com.calvalio.pwd_forgot.data.EventReporter;
import com.calvalio.pwd_forgot.model.CheckSmsModel;
import com.calvalio.pwd_forgot.model.ModifyPwdResModel;
import com.calvalio.pwd_forgot.model.SmsResModel;
import com.calvalio.pwd_forgot.mvp.ForgotPwdPresenter;
import com.calvalio.pwd_forgot.mvp.PwdForgotView;

import java.util.HashMap;
import java.util.Map;

/**
 * Callers, such as the injector's router lookups, reach this screen only by this exact path.
 */
@Route(path = "/gsc_pwd_forgot_library/ForgotPwdResetActivity")
public class ForgotPwdResetActivity extends BaseActivity<ForgotPwdPresenter> implements PwdForgotView {

    private TextView submitButton;
    private ImageView backButton;
    private ImageView closeButton;
    private ImageView logoImage;
    private LinearLayout smallLogoLayout;
    private TextView smallTitleText;
    private GSEditText confirmPwdInput;
    private GSEditText newPwdInput;
    private CheckBox showPwdCheck;
    private CheckBox showConfirmPwdCheck;
    /**
     * These fields must stay public because the generated injector assigns them directly on the
     * activity instance.
     */
    @Autowired
    public ISecurityService securityService;
    @Autowired
    public String captchaKey;
    @Autowired
    public String verifyCode;
    @Autowired
    public String verifyTicket;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_forgot_pwd_reset");
    }

    @Override
    public void initEvent() {
        // 确认按钮
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when both fields are filled and identical.
                if (validateInput()) {
                    // Argument order matters: ticket, "mail", captcha key, new password,
                    // confirmation, code, the security service, then this activity.
                    mPresenter.modifyPassword(verifyTicket, "mail", captchaKey, newPwdInput.getText().toString(),
                            confirmPwdInput.getText().toString(), verifyCode, securityService, ForgotPwdResetActivity.this);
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
                // Runs the close callback and then finishAll, unlike back, which finishes only
                // this screen.
                callback2GameClose();
                finishAll();
            }
        });
    }

    @Override
    public void initTitle() {
        // Same title treatment as the phone screen: the small logo layout with the reset-password
        // title.
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_reset_pwd"));
    }

    @Override
    public void initView() {
        submitButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_submit_update"));
        backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallLogoLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
        // The "re" view is the confirmation field and the other is the new password; validateInput
        // and modifyPassword depend on this pairing.
        confirmPwdInput = findViewById(ResourceUtil.getId(mContext, "et_gsc_forgot_re_pwd_input"));
        newPwdInput = findViewById(ResourceUtil.getId(mContext, "et_gsc_forgot_pwd_input"));
        showPwdCheck = findViewById(ResourceUtil.getId(mContext, "cb_forgot_pwd"));
        showConfirmPwdCheck = findViewById(ResourceUtil.getId(mContext, "cb_forgot_re_pwd"));

        // 显示/隐藏密码复选框点击事件
        showPwdCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box sets TEXT|PASSWORD, which masks the text; an unchecked box sets
                // TEXT|VISIBLE_PASSWORD. So checked means hidden, not shown.
                newPwdInput.setInputType(isChecked ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
        });
        // 显示/隐藏确认密码复选框点击事件
        showConfirmPwdCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same mapping as the new-password box, applied to the confirmation field, so each
                // box controls only its own field.
                confirmPwdInput.setInputType(isChecked ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
        });
        // 埋点
        EventReporter.reportEvent("pageView", "pwd", "email_pwd", null);
    }

    @Override
    public void setPresenter() {
        // The presenter gets this activity as its view so modify-password results reach the
        // callbacks below.
        mPresenter = new ForgotPwdPresenter();
        mPresenter.setView(this);
    }

    @Override
    public void onModifyPwdSuccess(ModifyPwdResModel modifyPwdResModel) {
        // 埋点
        Map<String, String> map = new HashMap<>();
        // "1" marks success and "2" marks failure; both go under the same event name so one event
        // carries either outcome.
        map.put("result", "1");
        EventReporter.reportEvent("pageView", "pwd", "email_retrieve_result", map);
        // Opens the result screen without finishing this one, so back from there returns here.
        Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdResetResultActivity").navigation(this);
    }

    @Override
    public void onModifyPwdFailure(ModifyPwdResModel modifyPwdResModel) {
        // 埋点
        Map<String, String> map = new HashMap<>();
        map.put("result", "2");
        EventReporter.reportEvent("pageView", "pwd", "email_retrieve_result", map);
        // Shows the server's message so the user can correct the input and submit again.
        ToastUtils.showToast(modifyPwdResModel.custom_message);
    }

    /**
     * Not used here: this screen makes no SMS, user-info or check-SMS requests.
     */
    @Override
    public void onSmsSuccess(SmsResModel smsResModel) {

    }

    @Override
    public void onUserInfoSuccess(UserInfoModel userInfoModel) {

    }

    @Override
    public void onCheckSmsSuccess(CheckSmsModel checkSmsModel) {

    }

    @Override
    public void onSmsFailure(SmsResModel smsResModel) {

    }

    @Override
    public void onUserInfoFailure(UserInfoModel userInfoModel) {

    }

    @Override
    public void onCheckSmsFailure(CheckSmsModel checkSmsModel) {

    }

    // 密码校验
    private boolean validateInput() {
        // The checks run in order: empty confirmation, empty new password, then mismatch. Both
        // empty cases show the same prompt.
        if (TextUtils.isEmpty(confirmPwdInput.getText().toString())) {
            ToastUtils.showToast(getContext().getString(ResourceUtil.getStringId(getContext(), "gsc_string_new_pwd_input")));
            return false;
        }

        if (TextUtils.isEmpty(newPwdInput.getText().toString())) {
            ToastUtils.showToast(getContext().getString(ResourceUtil.getStringId(getContext(), "gsc_string_new_pwd_input")));
            return false;
        }

        // The comparison is exact, with no trimming or case folding. For example, "abc " against
        // "abc" fails and shows the twice-input prompt.
        if (!TextUtils.equals(confirmPwdInput.getText().toString(), newPwdInput.getText().toString())) {
            ToastUtils.showToast(getContext().getString(ResourceUtil.getStringId(getContext(), "gsc_string_pwd_twice_input")));
            return false;
        }
        return true;
    }
}
