/*
 * Shows the account-protection screen for the logged-in user. Name and avatar come from
 * UserInfoUtils.isLogin, while phone, email and password state are fetched by
 * AccountProtectPresenter and delivered to showAccountInfo or showAccountError. The mobile and
 * email values kept there decide which binding rows are visible and whether the password button
 * opens the password-modify route. Closing and confirmed logout both leave through
 * callbackGameAccountProtectClose with different codes, and logout first clears every stored user.
 */
package com.calvalio.account_protect;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Route;
import com.base.imageloader.ImageLoader;
import com.base.router.launcher.Router;
import com.calvalio.account_protect.mvp.AccountProtectPresenter;
import com.calvalio.account_protect.mvp.AccountProtectView;
import com.calvalio.account_protect.mvp.modle.AccountProtectResModle;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.base.widget.GSRoundImageView;

/**
 * 简介 ： 账号保护页面
 */
@Route(path = "/gsc_account_protect_library/AccountProtectActivity")
public class AccountProtectActivity extends BaseActivity<AccountProtectPresenter> implements AccountProtectView {
    private TextView tvUpdatePwd;
    private ImageView ivBack;
    private ImageView ivClose;
    private ImageView ivLogo;
    private LinearLayout llTitleLogoSmall;
    private TextView tvTitleLogoSmall;
    private TextView tvAccountChange;
    private TextView tvUserName;
    private GSRoundImageView userImage;
    private TextView tvUserMobile;
    private TextView tvUserEmail;
    private TextView tvUpdatePwdText;
    private LinearLayout llBandEmail;
    private LinearLayout llBandPhone;
    private LinearLayout llSetPwd;

    /**
     * Set in setPresenter; it stays null when no user is logged in, and then no request is made.
     */
    private UserInfoModel userInfo;
    /**
     * mobile, email and password are filled only by showAccountInfo. Until then they are null, so
     * the password button does nothing.
     */
    private String mobile;
    private String email;
    private String password;


    /**
     * The back key is swallowed, so the screen is left through the close button or logout.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public int initLayout() {
        // The layout is looked up by name through ResourceUtil, as are the views in initView.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_account_protection");
    }

    @Override
    public void initView() {
        tvUpdatePwd = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_account_pro_update_pwd"));
        ivBack = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));

        ivClose = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        ivLogo = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        llTitleLogoSmall = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        tvTitleLogoSmall = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));

        tvAccountChange = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_change"));
        tvUserName = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_userName"));
        userImage = (GSRoundImageView) findViewById(ResourceUtil.getId(mContext, "gv_userImage"));
        tvUserMobile = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_userMobile"));
        tvUserEmail = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_userEmail"));
        tvUpdatePwdText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_account_pro_update_pwd_text"));
        llBandEmail = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gsc_bandEmail"));
        llBandPhone = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gsc_bandPhone"));
        llSetPwd = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gsc_setPwd"));


    }

    @Override
    public void setPresenter() {
        // Also fills the user header and starts the request, so the views from initView must
        // already be bound when this runs.
        mPresenter = new AccountProtectPresenter();
        mPresenter.setView(this);

        userInfo = UserInfoUtils.isLogin();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.uid)) {
            // Falls back to the uid when uname is empty.
            tvUserName.setText(TextUtils.isEmpty(userInfo.uname) ? userInfo.uid : userInfo.uname);
            ImageLoader.with(mContext).load(userInfo.face).placeholder(ResourceUtil.getDrawableId(mContext, "gsc_default_head")).into(userImage);
            // The result arrives through showAccountInfo or showAccountError.
            mPresenter.requestAccountProtect(userInfo.uid);

            //如果不是正常账号登录，隐藏账号绑定等项目
            if (!UserInfoUtils.isNoTourist(userInfo.login_type)) {
                // Uses INVISIBLE, so the rows keep their space. showAccountInfo sets them visible
                // again when its response arrives.
                llBandEmail.setVisibility(View.INVISIBLE);
                llBandPhone.setVisibility(View.INVISIBLE);
                llSetPwd.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void initEvent() {
        tvUpdatePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //导航到密码修改页面
                if (userInfo == null || TextUtils.isEmpty(userInfo.uid) || (TextUtils.isEmpty(mobile) && TextUtils.isEmpty(email))) {
                    // Ignores the click when there is no uid, or when both mobile and email are
                    // empty.
                    return;
                }
                // The route receives uid, mobile and email as string extras.
                Router.getInstance().build("/gsc_pwd_modify_library/ModifyPwdSelectActivity")
                        .withString("uid", userInfo.uid)
                        .withString("mobile", mobile)
                        .withString("email", email)
                        .navigation(AccountProtectActivity.this);

            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button reports code "6005" with a fixed message.
                notifyAccountProtectCancel(AccountProtectActivity.this, "6005", "\u8d26\u53f7\u4fdd\u62a4\u53d6\u6d88\u64cd\u4f5c");
            }
        });

        tvAccountChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Touching outside does not dismiss the dialog. The listener receives only the
                // submit and cancel ids registered at the end of this call.
                CommonDialog.showDialog(AccountProtectActivity.this,
                        ResourceUtil.getLayoutId(AccountProtectActivity.this, "gsc_login_out"))
                        .setOnTouchOutside(false)
                        .setViewListener(new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int viewId) {
                                // Submit clears all stored users before reporting "6003" and
                                // closing the dialog.
                                if (viewId == ResourceUtil.getId(AccountProtectActivity.this, "tv_gs_dialog_login_out_submit")) {
                                    //注销
                                    UserDbManager.getInstance().clearAllUsers();
                                    notifyAccountProtectLogout(AccountProtectActivity.this, "6003", "\u9700\u8981\u91cd\u65b0\u767b\u5f55");
                                    dialog.cancel();
                                } else if (viewId == ResourceUtil.getId(AccountProtectActivity.this, "tv_gs_dialog_login_out_cancel")) {
                                    //取消
                                    dialog.cancel();
                                }
                            }
                        }, ResourceUtil.getId(AccountProtectActivity.this, "tv_gs_dialog_login_out_submit"),
                                ResourceUtil.getId(AccountProtectActivity.this, "tv_gs_dialog_login_out_cancel"));
            }
        });
    }

    @Override
    public void initTitle() {
        ivLogo.setVisibility(View.GONE);
        llTitleLogoSmall.setVisibility(View.VISIBLE);
        // The back arrow is hidden while keeping its space, which matches the blocked back key.
        ivBack.setVisibility(View.INVISIBLE);
        tvTitleLogoSmall.setText(ResourceUtil.getStringId(mContext,"gsc_string_account_protection"));
    }

    /**
     * Both notify helpers forward to the same callback; only the code and message differ.
     */
    private static void notifyAccountProtectCancel(AccountProtectActivity accountProtectActivity, String code, String msg) {
        accountProtectActivity.callbackGameAccountProtectClose(code, msg);
    }

    private static void notifyAccountProtectLogout(AccountProtectActivity accountProtectActivity, String code, String msg) {
        accountProtectActivity.callbackGameAccountProtectClose(code, msg);
    }

    @Override
    public void showAccountInfo(AccountProtectResModle modle) {
        // Stored for the password button's click check and its route extras.
        mobile = modle.acct_tel;
        email = modle.acct_email;
        password = modle.acct_pwd;

        // Every row is reset to visible first, so only this response decides what is hidden. For
        // example, an empty mobile with an email set hides only the phone row.
        llBandEmail.setVisibility(View.VISIBLE);
        llBandPhone.setVisibility(View.VISIBLE);
        llSetPwd.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(mobile)) {
            llBandPhone.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(email)) {
            llBandEmail.setVisibility(View.INVISIBLE);
        }
        // With neither mobile nor email, the password row is hidden as well.
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(mobile)) {
            llBandEmail.setVisibility(View.INVISIBLE);
            llBandPhone.setVisibility(View.INVISIBLE);
            llSetPwd.setVisibility(View.INVISIBLE);
        }

        // An empty password selects the "setup" and "set" strings; otherwise "seton" and "modify"
        // are used.
        tvUpdatePwdText.setText(getString(ResourceUtil.getStringId(this,
                TextUtils.isEmpty(password)
                        ? "gsc_string_account_pwd_setup"
                        : "gsc_string_account_pwd_seton")));
        tvUpdatePwd.setText(getString(ResourceUtil.getStringId(this,
                TextUtils.isEmpty(password)
                        ? "gsc_string_account_pwd_set"
                        : "gsc_string_account_pwd_modify")));

        tvUserMobile.setText(TextUtils.isEmpty(mobile) ? "" : mobile);
        // A missing email shows a prompt string in place of the address.
        tvUserEmail.setText(TextUtils.isEmpty(email)
                ? getString(ResourceUtil.getStringId(this, "gsc_string_account_pwd_band_band"))
                : email);
    }

    @Override
    public void showAccountError(AccountProtectResModle modle) {
        // On error all three rows are hidden, and the stored mobile, email and password keep their
        // earlier values.
        llBandEmail.setVisibility(View.INVISIBLE);
        llBandPhone.setVisibility(View.INVISIBLE);
        llSetPwd.setVisibility(View.INVISIBLE);
    }
}
