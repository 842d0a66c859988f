/*
 * Shows the authenticated name from the user model passed in as "model" and records an
 * "identity_gov" event with type "1". The update button reopens RealNameAuthActivity with that
 * same model. The goto button asks the presenter to confirm using the model's access key. A
 * confirm result copies friendly_reminder onto the user object held by the user info service. Code
 * -101 closes every page and restarts phone login, and code "0" with an empty custom message
 * changes nothing. Back and both title buttons are disabled, and the submit callbacks do nothing.
 */
package com.calvalio.real_modify;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.LoginManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.real_modify.model.RealNameResModel;
import com.calvalio.real_modify.mvp.RealNamePresenter;
import com.calvalio.real_modify.mvp.RealNameView;

import java.util.HashMap;

@Route(path = "/gsc_real_auth_modify_library/RealNameAuthMinorActivity")
public class RealNameAuthMinorActivity extends BaseActivity<RealNamePresenter> implements RealNameView {
    @Autowired
    public UserInfoService userInfoService;
    @Autowired
    public UserInfoModel userInfo;

    public TextView authNameView;
    public TextView updateButton;
    public TextView gotoButton;
    public ImageView backButton;
    public ImageView closeButton;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_real_name_auth_anti");
    }

    @Override
    public void initView() {
        // Type "1" marks this screen; the invalid screen sends "2".
        trackIdentityEvent("identity_gov", false, "1","");

        TextView tv = findViewById(ResourceUtil.getId(mContext, "tv_gsc_minor_tip"));

        authNameView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_minor_auth_name"));
        updateButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_minor_update"));
        gotoButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_minor_goto"));

        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
    }

    @Override
    public void initEvent() {
        updateButton.setOnClickListener(clickListener);
        gotoButton.setOnClickListener(clickListener);

        // Precondition: the intent must carry a "model" extra, because showAuthName reads userInfo
        // without a null check.
        showAuthName();
    }

    @Override
    public void initTitle() {
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Swallows the back key, so the user must pick one of the two buttons.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void setPresenter() {
        // The presenter must exist before the goto button is tapped, since confirmAuth is called
        // through it.
        mPresenter = new RealNamePresenter();
        mPresenter.setView(this);
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_minor_update")) {
            Router.getInstance().build("/gsc_real_auth_modify_library/RealNameAuthActivity")
                    .withParcelable("model", userInfo)
                    .navigation(this);
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_minor_goto")) {
            // The key comes from the model passed in, not from the user info service.
            mPresenter.confirmAuth(userInfo.access_key);
        }
    }

    public final void showAuthName() {
        // auth_name comes from the model passed in, whereas the confirm callbacks write to the
        // service's user object.
        authNameView.setText(userInfo.auth_name);
    }

    @Override
    public void onConfirmSuccess(RealNameResModel model) {
        // The reminder is stored on the object returned by the service, not on the local userInfo.
        userInfoService.getUserInfo().friendly_reminder = model.friendly_reminder;
    }

    @Override
    public void onConfirmError(RealNameResModel model) {
        // The code is compared as text, so only the exact string "-101" matches.
        if (TextUtils.equals(model.code, String.valueOf(-101))) {
            // close every page and start the phone login again
            finishAll();
            LoginManager.getInstance().startLogin("phone");
            return;
        } else if (TextUtils.isEmpty(model.custom_message) && TextUtils.equals(model.code, "0")) {
            return;
        }
        userInfoService.getUserInfo().friendly_reminder = model.friendly_reminder;
    }

    /**
     * The submit callbacks are empty because this screen never submits; it only confirms.
     */
    @Override
    public void onSubmitSuccess(RealNameResModel model) {

    }

    @Override
    public void onSubmitError(RealNameResModel model) {

    }

    /**
     * Same mapping as the other screens: the result goes only with "identity_gov_result" and the
     * type only with "identity_gov".
     */
    public final void trackIdentityEvent(String em03, boolean em04, String em26, String em54) {
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.equals(em03, "identity_gov_result")) {
            params.put("result", em54);//结果(1成功 2失败）
        }
        if (TextUtils.equals(em03, "identity_gov")) {
            params.put("type", em26);
        }
        trackData("gsc_realname_auth_modify_library", "identity", em03, em04, "3", params);
    }
}
