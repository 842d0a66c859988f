/*
 * A confirmation screen that shows the bound phone number between two fixed text pieces. Its one
 * action is a button that auto-logs in with the injected userInfo. The title's back and close
 * buttons are hidden, and onBackPressed does nothing, so that button is the only way forward.
 * Either auto-login outcome finishes all activities, stores the returned user and notifies the
 * route process service. onComplete removes the progress dialog. The three services and the mobile
 * and userInfo values come from the router injector.
 */
package com.calvalio.apple;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.interfaces.InAutoLoginCallback;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 绑定提示页面
 */
@Route(path = "/gsc_apple_library/AppleBindSuccessActivity")
public class AppleBindSuccessActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView tipText;
    /**
     * 按钮点击区域
     */
    public TextView knownText;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoImage;
    public LinearLayout smallTitleLayout;
    public TextView smallTitleText;

    @Autowired
    public String mobile;

    @Autowired
    public UserInfoModel userInfo;

    @Autowired
    public ICommonService commonService;

    @Autowired
    public UserInfoService userInfoService;

    @Autowired
    public RouteProcessService routeProcessService;

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11473, new Class[0], void.class).isSupported) {
            return;
        }
        logoImage.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        // INVISIBLE hides the two buttons but keeps their space in the title layout.
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_apple_phone"));
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11470, new Class[0], void.class).isSupported) {
            return;
        }
        knownText.setOnClickListener(clickListener);
        // Needs tipText and mobile to be set already, by initView and by injection.
        updateTipText();
    }

    /**
     * 显示提示语
     */
    public final void updateTipText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11471, new Class[0], void.class).isSupported) {
            return;
        }
        String l = getString(ResourceUtil.getStringId(mContext, "gsc_string_apple_bind_success_l"));
        String r = getString(ResourceUtil.getStringId(mContext, "gsc_string_apple_bind_success_r"));
        // The phone number sits between the left and right strings. A null mobile is inserted as
        // the text "null".
        String text = l + mobile + r;
        tipText.setText(text);
    }

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11468, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_apple_bind_success");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11469, new Class[0], void.class).isSupported) {
            return;
        }
        tipText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_apple_tip_success"));
        knownText = findViewById(ResourceUtil.getId(mContext, "tv_gs_apple_bind_success_known"));
        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallTitleLayout = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void onCustomClicks(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11472, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gs_apple_bind_success_known")) {
            // The dialog is shown before the asynchronous login starts, and onComplete hides it.
            showDialog();
            commonService.doAutoLogin(userInfo, mContext, new InAutoLoginCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(UserInfoModel user) {
                    if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 11475, new Class[]{UserInfoModel.class}, void.class).isSupported) {
                        return;
                    }
                    // Activities are finished before the user is stored and the route process is
                    // notified. onFailed follows the same three steps.
                    finishAll();
                    userInfoService.setUserInfo(user);
                    routeProcessService.notifyFinish();
                }

                @Override
                public void onFailed(UserInfoModel user, boolean verifyAccount) {
                    if (PatchProxy.proxy(new Object[]{user, new Byte(verifyAccount ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11476, new Class[]{UserInfoModel.class, boolean.class}, void.class).isSupported) {
                        return;
                    }
                    // verifyAccount is not read, so failure is handled exactly like success, with
                    // the user the callback supplies.
                    finishAll();
                    userInfoService.setUserInfo(user);
                    routeProcessService.notifyFinish();
                }

                @Override
                public void onComplete() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11477, new Class[0], void.class).isSupported) {
                        return;
                    }
                    hideDialog();
                }
            });
        }
    }


    /**
     * Left empty and without calling super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
