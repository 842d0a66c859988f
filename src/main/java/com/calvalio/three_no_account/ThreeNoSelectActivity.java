/*
 * Shows a screen that offers to bind a phone number to the account, with the title bar cut down to
 * a small text title. initView looks up every view by resource name through ResourceUtil, and
 * initTitle and initEvent then use those views, so both depend on initView having run. Only two
 * views react to clicks: the close button calls callback2GameClose, and the phone option opens
 * ThreeNoPhoneActivity and passes on the injected userInfo.
 */
package com.calvalio.three_no_account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.webcontainer.util.ResourceUtil;

@Route(path = "/gsc_three_no_account_library/ThreeNoSelectActivity")
public class ThreeNoSelectActivity extends BaseActivity {


    private TextView throughSafePhoneText;
    private ImageView closeButton;
    private ImageView backButton;
    private ImageView logoImage;
    private LinearLayout smallTitleLayout;
    private TextView smallTitleText;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_three_no_select");
    }

    @Override
    public void initView() {
        throughSafePhoneText = findViewById(ResourceUtil.getId(mContext,"tv_gsc_through_safe_phone"));
        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage =  findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallTitleLayout =  findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initEvent() {
        throughSafePhoneText.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    @Override
    public void onCustomClicks(View view) {
        if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            callback2GameClose();
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_through_safe_phone")) {
            // Passes userInfo on under the same "model" key that the injector reads, so the next
            // screen gets the same model.
            Router.getInstance().build("/gsc_three_no_account_library/ThreeNoPhoneActivity").withParcelable("model", this.userInfo).navigation(this);
        }

    }

    /**
     * Because super is not called, the system back key leaves this screen open; the close button
     * is the way out.
     */
    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }


    @Override
    public void initTitle() {
        // INVISIBLE rather than GONE hides the back icon but keeps its space in the title bar.
        backButton.setVisibility(View.INVISIBLE);
        logoImage.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_safe_bind"));
    }


    @Autowired
    UserInfoModel userInfo;
}
