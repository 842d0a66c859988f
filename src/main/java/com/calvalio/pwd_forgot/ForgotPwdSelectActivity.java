/*
 * Lets the user choose how to recover a password, by phone or by email, and routes to the matching
 * screen. initView binds the option texts and title views and reports a "pageView" event.
 * initTitle shows the small title with the forgot-password string. initEvent attaches the click
 * handlers and reads the views that initView assigned, so both depend on initView running first.
 * The phone and email options each report a click event and then navigate. Back finishes only this
 * screen, while close calls callback2GameClose and then finishAll.
 */
package com.calvalio.pwd_forgot;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.pwd_forgot.data.EventReporter;

/**
 * description ：忘记密码选择方式页
 */
@Route(path = "/gsc_pwd_forgot_library/ForgotPwdSelectActivity")
public class ForgotPwdSelectActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView backButton;
    public ImageView closeButton;

    public ImageView logoImage;
    public LinearLayout titleLogoLayout;
    public TextView titleText;
    /**
     * These two texts are the tappable recovery options, and initEvent wires each to its own
     * route.
     */
    public TextView phoneOptionText;
    public TextView emailOptionText;

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14306, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The layout is resolved by name through ResourceUtil, so a missing layout name fails here
        // at runtime.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_forgot_pwd_select");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14307, new Class[0], void.class).isSupported) {
            return;
        }
        phoneOptionText = (TextView)findViewById(ResourceUtil.getId(mContext, "tv_gs_through_phone"));
        emailOptionText = (TextView)findViewById(ResourceUtil.getId(mContext, "tv_gs_through_email"));
        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        titleLogoLayout = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        titleText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));

        // The page-view event is sent whenever initView runs, with a null last argument.
        EventReporter.reportEvent("pageView", "pwd", "pwd", null);
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14309, new Class[0], void.class).isSupported) {
            return;
        }
        // Hides the large logo and shows the small title layout with the forgot-password string
        // instead.
        logoImage.setVisibility(View.GONE);
        titleLogoLayout.setVisibility(View.VISIBLE);
        titleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_forgot_pwd"));
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14308, new Class[0], void.class).isSupported) {
            return;
        }
        phoneOptionText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14311,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The click is reported before navigation, so it is recorded even if the route to
                // the phone screen cannot be resolved.
                EventReporter.reportEvent("click", "pwd", "mobile_login", null);
                // Passing this activity as the navigation context starts the phone screen on top
                // of the current screen, which stays in place.
                Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdPhoneActivity").navigation(ForgotPwdSelectActivity.this);
            }
        });
        emailOptionText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14312,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The email option reports "email_retrieve" as its click label, while the phone
                // option uses "mobile_login".
                EventReporter.reportEvent("click", "pwd", "email_retrieve", null);
                Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdEmailActivity").navigation(ForgotPwdSelectActivity.this);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14313,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // finish closes only this screen, unlike the close button, which ends every
                // activity.
                finish();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14314,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // callback2GameClose runs before finishAll, so the close notification goes out
                // while this activity is still alive.
                callback2GameClose();
                finishAll();
            }
        });

    }
}
