/*
 * Confirms a finished guest-account bind by showing the bound number. It waits for the acknowledge
 * button, with back navigation disabled through a hidden back icon and an empty onBackPressed. On
 * acknowledge it closes screens with finishAll and picks exactly one next step. Real-name
 * verification comes first when the SDK config requires it. Next comes a payment screen when the
 * flow came from payment with an order. If the flow came from "key_from_anti", it only closes.
 * Otherwise it saves the user and notifies the route-process service that the flow is done.
 */
package com.calvalio.tourist;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.webcontainer.util.ResourceUtil;

@Route(path = "/gsc_tourist_library/TouristAccountBindSuccessActivity")
public class TouristAccountBindSuccessActivity extends BaseActivity{
    public TextView tipText;
    public TextView knownButton;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoImage;
    public LinearLayout titleLayout;
    public TextView titleText;
    @Autowired
    public UserInfoModel userInfo;
    @Autowired
    public String mobile;
    @Autowired
    public String keyFrom;
    @Autowired
    public OrderReqModel orderReq;
    @Autowired
    public UserInfoService userInfoService;
    /**
     * Used only in the final fallback branch of onCustomClicks.
     */
    @Autowired
    public RouteProcessService routeProcessService;

    @Override
    public void initEvent() {
        knownButton.setOnClickListener(clickListener);
        showSuccessTip();
    }

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_account_bind_success");
    }

    @Override
    public void initView() {
        tipText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_tourist_success_tip"));
        knownButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_bind_success_known"));
        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        titleLayout = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        titleText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initTitle() {
        logoImage.setVisibility(View.GONE);
        titleLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        titleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_account_bind"));
        closeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_bind_success_known")) {
            // This check runs before any origin test, so when it is true, "key_from_pay" and
            // "key_from_anti" flows also go to real-name verification.
            if (SdkConfig.getInstance().isGuestUpdateRealnameVerified()) {
                finishAll();
                Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity")
                        .withString("key_from", keyFrom)
                        .withParcelable("model", userInfo)
                        .withParcelable("order", orderReq)
                        .navigation(this);
            } else if (orderReq != null && TextUtils.equals(keyFrom, "key_from_pay")) {
                finishAll();
                // The order is passed under "key_req" here, not "order". navigation() is called
                // without this activity as context.
                Router.getInstance().build("/gsc_minor_anti_pay_library/MinorAntiPayActivity")
                        .withParcelable("key_req", orderReq)
                        .withParcelable("model", userInfo)
                        .navigation();
            } else if (TextUtils.equals(keyFrom, "key_from_anti")) {
                finishAll();
            } else {
                // Only this branch stores the user and signals completion. The other branches hand
                // off or just close.
                finishAll();
                userInfoService.setUserInfo(userInfo);
                routeProcessService.notifyFinish();
            }
        }
    }

    public final void showSuccessTip() {
        // The number sits between a left and a right string resource. If the "mobile" extra was
        // missing, the text shows "null".
        String text = getString(ResourceUtil.getStringId(mContext, "gsc_string_tourist_bind_success_l")) + mobile + getString(ResourceUtil.getStringId(mContext, "gsc_string_tourist_bind_success_r"));
        tipText.setText(text);
    }

    //不可返回
    @Override
    public void onBackPressed() {
    }
}
