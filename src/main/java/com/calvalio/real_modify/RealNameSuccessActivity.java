/*
 * Shows the success page after a real-name submit, using the response passed in as "r_model". Back
 * is swallowed and both title buttons are hidden, so the know button is the only way forward. That
 * button checks the response's friendly_reminder. A non-empty reminder opens the minor anti screen
 * with it as an "anti_remind" message before closing this screen; otherwise the screen just
 * closes.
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
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.real_modify.model.RealNameResModel;

@Route(path = "/gsc_real_auth_modify_library/RealNameSuccessActivity")
public class RealNameSuccessActivity extends BaseActivity {

    /**
     * onCustomClicks reads this without a null check, so the screen needs the "r_model" extra.
     */
    @Autowired
    public RealNameResModel model;
    
    public TextView knowButton;
    public ImageView backButton;
    public ImageView closeButton;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_real_name_success");
    }

    @Override
    public void initView() {
        knowButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_auth_know"));

        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
    }

    @Override
    public void initEvent() {
        knowButton.setOnClickListener(clickListener);

    }

    @Override
    public void initTitle() {
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * The empty body swallows the back key.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_auth_know")) {
            // With an empty reminder the screen is simply closed, as back is also swallowed.
            if (!TextUtils.isEmpty(model.friendly_reminder)) {
                Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity")
                        .withParcelable("model", UserInfoUtils.isLogin())
                        .withString("anti_msg", model.friendly_reminder)
                        .withString("anti_type", "anti_remind")
                        .navigation(this);
                // Finishing after starting the anti screen means returning from it does not land
                // back on this page.
                finish();
            } else {
                finish();
            }
        }
    }
}
