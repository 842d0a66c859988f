/*
 * Lets the user choose whether to verify by phone or by email before changing the password. The
 * phone, email and uid fields come from intent extras. initTitle hides any option whose value is
 * empty, and each option's click opens the matching verification screen with that contact and the
 * uid. initView binds the views that initTitle and initEvent use, so it must run first. Closing
 * reports code "6005" instead of going back.
 */
package com.calvalio.pwd_modify;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.pwd_modify.mvp.ModifyPwdPresenter;

@Route(path = "/gsc_pwd_modify_library/ModifyPwdSelectActivity")
public class ModifyPwdSelectActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView     phoneOption;
    public TextView     emailOption;
    public ImageView    backButton;
    public ImageView    closeButton;

    public ImageView    logoImage;
    public LinearLayout smallTitleLayout;
    public TextView     smallTitleText;

    /**
     * Filled from the "mobile" extra and passed on under the same key, which the phone screen's
     * injector reads into its mobile field.
     */
    @Autowired
    public String phone;
    @Autowired
    public String email;
    /**
     * Forwarded unchanged to whichever verification screen the user chooses.
     */
    @Autowired
    public String uid;

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14465, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The layout id is looked up by name at run time through ResourceUtil.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_modify_pwd_select");
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14469, new Class[0], void.class).isSupported) {
            return;
        }
        logoImage.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        // INVISIBLE hides the back button but keeps its space in the title bar.
        backButton.setVisibility(View.INVISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_update_pwd"));

        // TextUtils.isEmpty is true for both null and "", so a missing extra hides the option.
        // INVISIBLE keeps its place, so the other option does not shift, and with both values
        // empty no option is shown.
        if (TextUtils.isEmpty(email)) {
            emailOption.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(phone)) {
            phoneOption.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14468, new Class[0], void.class).isSupported) {
            return;
        }
        phoneOption.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14472,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The keys "mobile" and "uid" are the ones ModifyPwdPhoneActivity's injector
                // reads, and navigation starts from this activity.
                Router.getInstance().build("/gsc_pwd_modify_library/ModifyPwdPhoneActivity")
                        .withString("mobile", phone)
                        .withString("uid", uid)
                        .navigation(ModifyPwdSelectActivity.this);
            }
        });

        emailOption.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14473,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Passes the email and uid to the email verification route, starting from this
                // activity.
                Router.getInstance().build("/gsc_pwd_modify_library/ModifyPwdEmailActivity")
                        .withString("email", email)
                        .withString("uid", uid)
                        .navigation(ModifyPwdSelectActivity.this);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14474,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Uses the same close code and message as the phone screen.
                callbackGameAccountProtectClose("6005", "账号保护取消操作");
            }
        });
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14467, new Class[0], void.class).isSupported) {
            return;
        }
        // Each id is resolved by name, and the casts assume the layout's views have these types.
        phoneOption = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_through_safe_phone"));
        emailOption = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_through_safe_email"));
        backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallTitleLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14466, new Class[0], void.class).isSupported) {
            return;
        }
        // Creates the same presenter type the phone screen uses and sets this activity as its
        // view.
        mPresenter = new ModifyPwdPresenter();
        mPresenter.setView(this);
    }
}
