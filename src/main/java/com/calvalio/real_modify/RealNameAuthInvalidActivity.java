/*
 * Shows the user's current authenticated name, taken from the user info service, and records an
 * "identity_gov" event with type "2" when the views are set up. Both title buttons are hidden and
 * the back key is swallowed. This leaves the update button as the screen's only control. The
 * update button opens RealNameAuthActivity with the service's current user model. If the service
 * has no user, the screen finishes as soon as initEvent runs.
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
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.webcontainer.util.ResourceUtil;

import java.util.HashMap;

@Route(path = "/gsc_real_auth_modify_library/RealNameAuthInvalidActivity")
public class RealNameAuthInvalidActivity extends BaseActivity {

    @Autowired
    public UserInfoService userInfoService;

    public TextView authNameView;
    public TextView updateButton;
    public ImageView backButton;
    public ImageView closeButton;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_real_name_auth_invalid");
    }

    @Override
    public void initView() {
        // Type "2" marks this screen; the minor screen sends "1". The last argument is ignored for
        // this event name.
        trackIdentityEvent("identity_gov", false, "2", "");

        TextView tv = findViewById(ResourceUtil.getId(mContext, "tv_gsc_invalid_tip"));

        authNameView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_invalid_auth_name"));
        updateButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_invalid_update"));

        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
    }

    @Override
    public void initEvent() {
        updateButton.setOnClickListener(clickListener);
        // showAuthName runs after initView has found authNameView, and it may finish the activity
        // at once.
        showAuthName();
    }

    @Override
    public void initTitle() {
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * The empty body swallows the back key, so back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_invalid_update")) {
            // The user model is read at tap time. If the service returns null, the extra is null
            // and RealNameAuthActivity ignores submits.
            Router.getInstance().build("/gsc_real_auth_modify_library/RealNameAuthActivity")
                    .withParcelable("model", userInfoService.getUserInfo()).navigation(this);
        }
    }

    public final void showAuthName() {
        UserInfoModel userInfo = userInfoService.getUserInfo();
        // With no user there is no name to show, so the screen closes itself.
        if (userInfo == null) {
            finish();
            return;
        }
        authNameView.setText(userInfo.auth_name);
    }

    /**
     * Same mapping as RealNameAuthActivity.trackIdentityEvent: the result goes only with
     * "identity_gov_result" and the type only with "identity_gov".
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
