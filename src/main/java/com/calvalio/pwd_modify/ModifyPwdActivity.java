/*
 * Screen where the user sets a new password after verification. Before it runs, the generated
 * injector fills uid, verifyTktType, captchaKey, verifyCode and securityService. initView binds
 * the widgets and the two checkbox listeners, and initEvent wires submit, back and close. Submit
 * validates both fields and hands everything to ModifyPwdPresenter.submitModifyPwd, which answers
 * through showModifyPwdSuccess or showModifyPwdError. On success the stored last login for uid is
 * cleared and the account-protect flow is closed with a result code; close does the same with
 * another code. Almost every method opens with a PatchProxy guard that may return a patched result
 * instead.
 */
package com.calvalio.pwd_modify;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.widget.GSEditText;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.pwd_modify.mvp.ModifyPwdPresenter;
import com.calvalio.pwd_modify.mvp.ModifyPwdView;
import com.calvalio.pwd_modify.mvp.model.ModifyPwdResModel;
import com.calvalio.pwd_modify.mvp.model.SmsResModel;

@Route(path = "/gsc_pwd_modify_library/ModifyPwdActivity")
public class ModifyPwdActivity extends BaseActivity<ModifyPwdPresenter> implements ModifyPwdView {
    // Hot-patch hook: when a patch is installed for a method, its result replaces the original body
    public static ChangeQuickRedirect changeQuickRedirect;
    public LinearLayout smallTitleLayout;
    public TextView submitButton;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoImage;
    public TextView titleText;

    public GSEditText newPwdInput;
    public GSEditText rePwdInput;
    public CheckBox showPwdCheckBox;
    public CheckBox showRePwdCheckBox;

    /**
     * Filled by the injector from a router path and only passed on to the presenter on submit.
     */
    @Autowired
    public ISecurityService securityService;

    /**
     * This field and the three below come from intent extras "captcha_key", "verify_code",
     * "verify_tkt_type" and "uid"; each stays null when its extra is absent.
     */
    @Autowired
    public String captchaKey;
    @Autowired
    public String verifyCode;
    @Autowired
    public String verifyTktType;
    @Autowired
    public String uid;

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14412, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The layout is resolved by name at run time through ResourceUtil, so the name must exist
        // in the packaged resources.
        return ResourceUtil.getLayoutId(this.mContext, "gsc_activity_modify_pwd");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14413, new Class[0], void.class).isSupported) {
            return;
        }
        // Every view id is looked up by name. An id missing from the layout yields a null view,
        // and the listener or visibility calls made on it later then throw.
        this.submitButton = findViewById(ResourceUtil.getId(this.mContext, "tv_gs_update_pwd_submit"));
        this.backButton = findViewById(ResourceUtil.getId(this.mContext, "iv_gs_title_back"));
        this.closeButton = findViewById(ResourceUtil.getId(this.mContext, "iv_gs_title_close"));
        this.logoImage = findViewById(ResourceUtil.getId(this.mContext, "iv_gs_title_logo"));
        this.smallTitleLayout = findViewById(ResourceUtil.getId(this.mContext, "ll_gs_title_logo_small"));
        this.titleText = findViewById(ResourceUtil.getId(this.mContext, "tv_gs_title_logo_small"));
        this.rePwdInput = findViewById(ResourceUtil.getId(this.mContext, "et_gsc_modify_re_pwd_input"));
        this.newPwdInput = findViewById(ResourceUtil.getId(this.mContext, "et_gsc_modify_pwd_input"));
        this.showPwdCheckBox = findViewById(ResourceUtil.getId(this.mContext, "cb_modify_pwd"));
        this.showRePwdCheckBox = findViewById(ResourceUtil.getId(this.mContext, "cb_modify_re_pwd"));
        // Each checkbox changes the input type of its own field only, choosing one of two fixed
        // values by checked state, so the two fields switch independently.
        this.showPwdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                // The boolean is boxed as a Byte (1 or 0) inside the argument array, while the
                // declared parameter type stays boolean.
                if (PatchProxy.proxy(new Object[]{v, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, false, 14423, new Class[]{CompoundButton.class, boolean.class},
                        void.class).isSupported) {
                    return;
                }
                ModifyPwdActivity.this.newPwdInput.setInputType(isChecked ? 129 : 144);
            }
        });
        this.showRePwdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, false, 14424, new Class[]{CompoundButton.class, boolean.class},
                        void.class).isSupported) {
                    return;
                }
                ModifyPwdActivity.this.rePwdInput.setInputType(isChecked ? 129 : 144);
            }
        });
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14415, new Class[0], void.class).isSupported) {
            return;
        }
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14425,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Nothing is sent unless all three checks in checkPwdInput pass; each failed check
                // has already shown its own toast.
                if (ModifyPwdActivity.canSubmit(ModifyPwdActivity.this)) {
                    ModifyPwdPresenter presenter = ModifyPwdActivity.this.mPresenter;
                    String uid = ModifyPwdActivity.this.uid;
                    String ticketType = ModifyPwdActivity.this.verifyTktType;
                    // Only captchaKey is defaulted, from null to an empty string; uid, ticket type
                    // and verifyCode are passed as they are and may be null.
                    String captchaKey = ModifyPwdActivity.this.captchaKey != null ? ModifyPwdActivity.this.captchaKey : "";
                    String newPwd = ModifyPwdActivity.getNewPwdInput(ModifyPwdActivity.this).getText().toString();
                    String rePwd = ModifyPwdActivity.getRePwdInput(ModifyPwdActivity.this).getText().toString();
                    // The last two data arguments are fixed at null and 0, and this activity goes
                    // in as the view that receives the result callbacks.
                    presenter.submitModifyPwd(uid, ticketType, captchaKey, newPwd, rePwd, ModifyPwdActivity.this.verifyCode, ModifyPwdActivity.this.securityService, null, 0, ModifyPwdActivity.this);
                }
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14426,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Back only finishes this screen; unlike close, it reports no code.
                ModifyPwdActivity.this.finish();
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14427,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Close ends the flow through the same callback that success uses, but with code
                // "6005".
                ModifyPwdActivity.closeAccountProtect(ModifyPwdActivity.this, "6005", "账号保护取消操作");
            }
        });
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14416, new Class[0], void.class).isSupported) {
            return;
        }
        // Relies on logoImage, smallTitleLayout and titleText, which are bound in initView.
        this.logoImage.setVisibility(8);
        this.smallTitleLayout.setVisibility(0);
        this.titleText.setText(ResourceUtil.getStringId(this.mContext, "gsc_string_modify_pwd"));
    }

    @Override
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14414, new Class[0], void.class).isSupported) {
            return;
        }
        // Attaching this activity lets the presenter deliver results to showModifyPwdSuccess and
        // showModifyPwdError.
        this.mPresenter = new ModifyPwdPresenter();
        ((ModifyPwdPresenter) this.mPresenter).attachView(this);
    }

    /**
     * This accessor and the next give the anonymous listeners direct access to the two input
     * fields.
     */
    public static GSEditText getNewPwdInput(ModifyPwdActivity PwdForgotPwdPresenterPwdActivity) {
        return PwdForgotPwdPresenterPwdActivity.newPwdInput;
    }

    public static GSEditText getRePwdInput(ModifyPwdActivity PwdForgotPwdPresenterPwdActivity) {
        return PwdForgotPwdPresenterPwdActivity.rePwdInput;
    }

    /**
     * Static wrapper with its own guard, which passes null as the instance and true as the static
     * flag; unpatched, it simply returns checkPwdInput.
     */
    public static boolean canSubmit(ModifyPwdActivity PwdForgotPwdPresenterPwdActivity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{PwdForgotPwdPresenterPwdActivity}, null,
                changeQuickRedirect, true, 14420, new Class[]{ModifyPwdActivity.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return PwdForgotPwdPresenterPwdActivity.checkPwdInput();
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty new password, empty
     * confirmation, then mismatch. For example, "abc" and "abd" pass both empty checks but fail
     * the equality check, so the twice-input toast appears. Both empty cases show the same
     * message, and no length or content rule is applied.
     */
    public final boolean checkPwdInput() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14417, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(this.newPwdInput.getText().toString())) {
            ToastUtils.showToast(this.getContext().getString(ResourceUtil.getStringId(this.getContext(), "gsc_string_new_pwd_input")));
            return false;
        }
        if (TextUtils.isEmpty(this.rePwdInput.getText().toString())) {
            ToastUtils.showToast(this.getContext().getString(ResourceUtil.getStringId(this.getContext(), "gsc_string_new_pwd_input")));
            return false;
        }
        if (!TextUtils.equals(this.newPwdInput.getText().toString(), this.rePwdInput.getText().toString())) {
            ToastUtils.showToast(this.getContext().getString(ResourceUtil.getStringId(this.getContext(), "gsc_string_pwd_twice_input")));
            return false;
        }
        return true;
    }

    @Override
    public void showModifyPwdSuccess(ModifyPwdResModel modifyPwdResModelResult) {
        if (PatchProxy.proxy(new Object[]{modifyPwdResModelResult}, this, changeQuickRedirect, false, 14419,
                new Class[]{ModifyPwdResModel.class}, void.class).isSupported) {
            return;
        }
        ToastUtils.showToast(this.getString(ResourceUtil.getStringId(this.mContext, "gsc_string_account_modify_pwd")));
        // Removes the stored last-login entry for the injected uid before the flow is closed with
        // code "6003".
        UserDbManager.getInstance().clearLastLogin(this.uid);
        callbackGameAccountProtectClose("6003", "需要重新登录");
    }

    /**
     * Static entry point used by the close button; unless a patch is installed, it forwards the
     * code and message unchanged.
     */
    public static void closeAccountProtect(ModifyPwdActivity PwdForgotPwdPresenterPwdActivity, String code, String msg) {
        if (PatchProxy.proxy(new Object[]{PwdForgotPwdPresenterPwdActivity, code, msg}, null, changeQuickRedirect, true,
                14421, new Class[]{ModifyPwdActivity.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        PwdForgotPwdPresenterPwdActivity.callbackGameAccountProtectClose(code, msg);
    }

    @Override
    public void showModifyPwdError(ModifyPwdResModel modifyPwdResModelResult) {
        if (PatchProxy.proxy(new Object[]{modifyPwdResModelResult}, this, changeQuickRedirect, false, 14418,
                new Class[]{ModifyPwdResModel.class}, void.class).isSupported) {
            return;
        }
        // Shows the message carried in the result model; no other state is changed, so the user
        // can correct the input and submit again.
        ToastUtils.showToast(modifyPwdResModelResult.custom_message);
    }

    /**
     * SMS results are ignored on this screen; this method and the next exist only because
     * ModifyPwdView declares them.
     */
    @Override
    public void showSmsSuccess(SmsResModel smsResModelResult) {
    }

    @Override
    public void showSmsError(SmsResModel smsResModelResult) {
    }
}
