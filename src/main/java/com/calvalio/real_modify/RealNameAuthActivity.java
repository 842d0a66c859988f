/*
 * Collects a name and an ID-card number, then submits them through RealNamePresenter with the uid
 * of the injected user model and the injected security service. The presenter reports back through
 * onSubmitSuccess or onSubmitError. On success the screen tracks result "1", logs the response and
 * opens RealNameSuccessActivity. On error it tracks result "2" and logs the custom message. It
 * then either opens the minor anti screen for code 500051 or shows a toast. The layout and view
 * ids are looked up by resource name. initEvent and initTitle use the views found in initView, so
 * initView has to run first.
 */
package com.calvalio.real_modify;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.real_modify.model.RealNameResModel;
import com.calvalio.real_modify.mvp.RealNamePresenter;
import com.calvalio.real_modify.mvp.RealNameView;

import java.util.HashMap;

@Route(path = "/gsc_real_auth_modify_library/RealNameAuthActivity")
public class RealNameAuthActivity extends BaseActivity<RealNamePresenter> implements RealNameView {
    @Autowired
    public UserInfoModel userInfo;
    @Autowired
    public ISecurityService securityService;
    public EditText nameInput;
    public EditText idCardInput;

    public TextView submitButton;
    public ImageView backButton;
    public ImageView closeButton;

    /**
     * Builds the parameter map for one "identity" event. "identity_gov_result" gets only the
     * result, "identity_gov" gets only the type, and any other name sends an empty map. Module
     * "gsc_realname_auth_modify_library" and "3" are fixed for every call.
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

    @Override
    public void onSubmitSuccess(RealNameResModel model) {
        // The type argument is ignored for this event name; only the result "1" goes into the map.
        trackIdentityEvent("identity_gov_result", false, "", "1");
        logData("real_name", "real_name", "1", userInfo, model.code, model.message);
        // The response is forwarded under "r_model", the extra that RealNameSuccessActivity's
        // injector reads.
        Router.getInstance().build("/gsc_real_auth_modify_library/RealNameSuccessActivity").withParcelable("r_model", model).navigation(this);
    }

    @Override
    public void onSubmitError(RealNameResModel model) {
        trackIdentityEvent("identity_gov_result", false, "", "2");
        logData("real_name", "real_name", "0", userInfo, model.code, model.custom_message);
        // String.valueOf(500051) gives "500051", which is compared with the response code. The
        // anti screen opens only when the code matches and the message is non-empty; any other
        // error shows custom_message as a toast.
        if (TextUtils.equals(String.valueOf(500051), model.code) && !TextUtils.isEmpty(model.message)) {
            // "anti_ban" separates this case from the "anti_remind" launch made by the success
            // screen.
            Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity").withString("anti_msg", model.message).withString("anti_type", "anti_ban").navigation();
        } else {
            ToastUtils.showToast(model.custom_message);
        }
    }

    /**
     * Both confirm callbacks are empty because this screen only calls submitRealName.
     */
    @Override
    public void onConfirmSuccess(RealNameResModel model) {

    }

    @Override
    public void onConfirmError(RealNameResModel model) {

    }

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_real_name_auth");
    }

    @Override
    public void initView() {
        nameInput = findViewById(ResourceUtil.getId(mContext, "et_gsc_real_name_i_name"));
        idCardInput = findViewById(ResourceUtil.getId(mContext, "et_gsc_real_name_i_card"));
        submitButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_submit_cer"));

        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        // The close button is found only so that initTitle can hide it; it gets no listener.
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
    }

    @Override
    public void initEvent() {
        submitButton.setOnClickListener(clickListener);
        // Both buttons share clickListener; onCustomClicks tells them apart by view id.
        backButton.setOnClickListener(clickListener);
    }

    @Override
    public void initTitle() {
        closeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_submit_cer")) {
            // Both fields are trimmed, so whitespace-only input is sent as an empty string.
            // Without a userInfo passed as "model" there is no uid to submit, so the tap is ignored.
            if (userInfo == null) {
                return;
            }
            mPresenter.submitRealName(userInfo.uid, nameInput.getText().toString().trim(),
                    idCardInput.getText().toString().trim(), securityService, null, 0, this);
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            // This class does not override onBackPressed, so the title back button behaves like
            // the system back key. The sibling screens swallow back instead.
            onBackPressed();
        }
    }

    @Override
    public void setPresenter() {
        // The presenter must be set, with this activity as its view, before any submit tap,
        // because onCustomClicks calls mPresenter directly.
        mPresenter = new RealNamePresenter();
        mPresenter.setView(this);
    }

}
