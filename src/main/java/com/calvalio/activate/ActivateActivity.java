/*
 * Screen where the user enters an activation code that is sent with the user's uid and access key.
 * The presenter validates the code and makes the request, then calls back here. Success logs the
 * result, closes every activity, notifies the route process service and starts an automatic login;
 * failure logs and shows a toast. The back key and title back button are disabled, so the close
 * button is the only way out.
 */
package com.calvalio.activate;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.activate.mvp.ActivatePresenter;
import com.calvalio.activate.mvp.ActivateView;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.LoginManager;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.webcontainer.util.ResourceUtil;

@Route(path = "/gsc_activate_library/ClosedBetaCodeActivity")
public class ActivateActivity extends BaseActivity<ActivatePresenter> implements ActivateView {


    /**
     * Set by the generated injector from the intent; must be non-null before the activate button
     * is tapped.
     */
    @Autowired
    public UserInfoModel userInfo;

    @Autowired
    public ICommonService commonService;
    @Autowired
    public RouteProcessService routeProcessService;

    public TextView activateButton;
    public ImageView backButton, closeButton;
    public EditText codeInput;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_activate");
    }

    @Override
    public void setPresenter() {
        // The presenter is created and bound to this view here, before any click can reach it.
        mPresenter = new ActivatePresenter();
        mPresenter.setView(this);
    }

    @Override
    public void initView() {
        codeInput = findViewById(ResourceUtil.getId(mContext, "et_gsc_activate"));
        activateButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_active"));
        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
    }

    @Override
    public void initEvent() {
        // Only these two views get listeners; the back button is hidden in initTitle and has none.
        activateButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    @Override
    public void onCustomClicks(View view) {
        // Clicks are matched by resolving the same resource names used in initView.
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_active")) {
            // The code is trimmed first, so a whitespace-only entry reaches the presenter as empty
            // and is rejected there with a toast.
            mPresenter.activate(userInfo.uid, userInfo.access_key, codeInput.getText().toString().trim());
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            callback2GameClose();
        }
    }

    @Override
    public void initTitle() {
        backButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Left empty so the system back key cannot leave this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onActivateSuccess(BaseResModel model) {
        // Logged with "1" here and "0" on failure, with the server's code and message.
        logData("activate", "test_code", "1", userInfo, model.code, model.message);
        // Closes all activities before notifying the route process and starting login with "auto".
        finishAll();
        routeProcessService.notifyCancel();
        LoginManager.getInstance().startLogin("auto");

    }

    @Override
    public void onActivateFailed(BaseResModel model) {
        // custom_message is filled by the presenter on every failure path, so it is always the
        // text logged and toasted here.
        logData("activate", "test_code", "0", userInfo, model.code, model.custom_message);
        ToastUtils.showToast(model.custom_message);

    }
}
