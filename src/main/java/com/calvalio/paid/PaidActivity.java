/*
 * Blocking prompt screen, routed at /gsc_paid_library/PaidActivity, that the user can leave only
 * through its submit or close control. Both controls record the sdk_offline event and call
 * callback2GameExit. Views are found by resource name through ResourceUtil, so the layout must
 * contain those ids. initView must run before initTitle and initEvent, since both use the fields
 * it assigns.
 */
package com.calvalio.paid;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Route;
import com.calvalio.base.BaseActivity;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;

@Route(path = "/gsc_paid_library/PaidActivity")
public class PaidActivity extends BaseActivity {

    public TextView submitButton;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoImage;
    public LinearLayout smallLogoLayout;
    public TextView smallLogoText;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_paid");
    }


    @Override
    public void initTitle() {
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the back button's space in the title bar while hiding it.
        backButton.setVisibility(View.INVISIBLE);
        // The string is found by name, and the int id is passed to setText, which treats it as a
        // resource.
        smallLogoText.setText(ResourceUtil.getStringId(mContext, "gsc_string_prompt"));
    }

    @Override
    public void initView() {
        submitButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_paid_submit"));
        backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallLogoLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallLogoText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initEvent() {
        // Only close and submit get listeners; the hidden back view has none.
        closeButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
    }

    @Override
    public void onCustomClicks(View v) {
        // Ids are looked up by name on each click and compared with the clicked view; any other
        // view is ignored.
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_paid_submit") || v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            UserInfoUtils.trackData("sdk_offline");
            callback2GameExit();
        }
    }

    /**
     * The empty body swallows the system back key, so exit happens only through the two buttons.
     */
    @Override
    public void onBackPressed() {
    }
}
