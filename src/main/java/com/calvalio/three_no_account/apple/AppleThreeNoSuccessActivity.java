/*
 * Final screen of the phone bind flow. It shows a message that wraps the bound mobile number. It
 * hides the back and close icons and ignores the back key, so the "known" button is the only exit
 * on the page. That button finishes the activities, notifies routeProcessService of a cancel and
 * then starts an automatic login.
 */
package com.calvalio.three_no_account.apple;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.LoginManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.webcontainer.util.ResourceUtil;

@Route(path = "/gsc_three_no_account_library/AppleThreeNoSuccessActivity")
public class AppleThreeNoSuccessActivity extends BaseActivity {

    public TextView tipText;
    public TextView knownButton;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView titleLogo;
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

    /**
     * The empty body swallows the back key, so the screen cannot be dismissed except through the
     * known button.
     */
    @Override
    public void onBackPressed() {
        // back is disabled on this page
    }

    public final void showSuccessTip() {
        // The number sits between the left and right string resources with no added spaces. Any
        // spacing must come from the resources themselves.
        String s = getString(ResourceUtil.getStringId(mContext, "gsc_string_apple_bind_success_l"))
                + mobile + getString(ResourceUtil.getStringId(mContext, "gsc_string_apple_bind_success_r"));
        tipText.setText(s);
    }

    @Override
    public void initEvent() {
        knownButton.setOnClickListener(clickListener);

        showSuccessTip();
    }

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_apple_no_three_success");
    }

    @Override
    public void initTitle() {
        titleLogo.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the icons' space in the title bar, unlike GONE used for the logo, so the
        // small title keeps its position.
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_apple_phone"));
    }

    @Override
    public void initView() {
        tipText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_apple_tip_success"));
        knownButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_apple_bind_success_known"));

        backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        titleLogo = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallTitleLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gs_apple_bind_success_known")) {
            // All activities are finished first, then the route service is told the flow was
            // cancelled, and only then does login start with "auto".
            finishAll();
            routeProcessService.notifyCancel();
            //弹出登录界面进行登录
            LoginManager.getInstance().startLogin("auto");
        }
    }
}
