/*
 * Collects a name and an ID card number, submits them through RealNamePresenter, and handles the
 * outcome in this activity as its RealNameView. setPresenter must run before the confirm tap,
 * because onCustomClicks calls mPresenter directly. On success the result is logged, all screens
 * close, and the success screen opens with the result, user, order and source. On failure the
 * result is logged, then either a ban screen opens for code 500051 or a toast shows
 * custom_message. trackEvent adds a result entry only to identity_result events.
 */
package com.calvalio.real;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.LoginManager;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.real.model.RealNameResModel;
import com.calvalio.real.mvp.RealNamePresenter;
import com.calvalio.real.mvp.RealNameView;

import java.util.HashMap;

@Route(path = "/gsc_realname_auth_library/RealNameAuthenticationActivity")
public class RealNameAuthenticationActivity extends BaseActivity<RealNamePresenter> implements RealNameView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView topView;

    public TextView confirmView;

    public ImageView backButton;
    public ImageView closeButton;
    public EditText nameInput;
    public EditText cardInput;
    public TextView changeView;
    @Autowired
    public ISecurityService securityService;
    @Autowired
    public OrderReqModel orderReq;
    @Autowired
    public UserInfoModel userInfo;
    @Autowired
    public String fromSource;

    /**
     * Called from initEvent, so topView must already be bound by initView.
     */
    public final void showTopText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14521, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.topView.setText(GSCBaseConfig.getInstance().getAuthContent());
    }

    @Override
    public void showSuccess(RealNameResModel bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 14525, new Class[]{RealNameResModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The identity_result event carries 1 on success, while showError sends 2.
        trackEvent("identity_result", false, "", "1");
        // A present order selects the log category real_name_pay, otherwise real_name. The third
        // argument is 1 here and 0 in showError.
        if (null != orderReq) {
            logData("real_name_pay", "real_name", "1", userInfo, bean.code, bean.message);
        } else {
            logData("real_name", "real_name", "1", userInfo, bean.code, bean.message);
        }

        finishAll();
        // fromSource is passed on unchanged so the success screen branches on it. For example,
        // key_from_pay with a non-null order leads from there to the anti-pay screen.
        Router.getInstance().build("/gsc_realname_auth_library/RealNameAuthSuccessActivity").withParcelable("r_model", bean).withParcelable("model", userInfo).withParcelable("order", orderReq).withString("key_from", fromSource).navigation();
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14520, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Both clickable views share clickListener, and onCustomClicks tells them apart by id.
        confirmView.setOnClickListener(clickListener);
        changeView.setOnClickListener(clickListener);
        showTopText();


    }

    @Override
    public int initLayout() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14518, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_real_name_authentication");
    }

    /**
     * Overridden without calling super, so the back key is ignored on this screen.
     */
    @Override
    public void onBackPressed() {
        //Do Nothing
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14524, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        // Either source hides the switch view and removes its listener. This only holds if
        // initEvent does not run afterwards, because initEvent attaches clickListener again.
        if (TextUtils.equals(fromSource, "key_from_anti")) {
            changeView.setVisibility(View.INVISIBLE);
            changeView.setOnClickListener(null);
        }
        if (TextUtils.equals(fromSource, "key_from_pay")) {
            changeView.setVisibility(View.INVISIBLE);
            changeView.setOnClickListener(null);
        }


    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14519, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends the identity page event, with an empty result, each time the views are bound.
        trackEvent("identity", false, "", "");
        this.topView = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_real_name_top"));
        this.confirmView = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_auth_confirm"));
        backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        nameInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_real_name"));
        cardInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_real_name_card"));
        changeView = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_real_name_change"));

    }

    @Override
    public void onCustomClicks(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14522, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_auth_confirm")) {
            // Both inputs are trimmed before submission. userInfo must have been injected, because
            // its uid is read directly.
            this.mPresenter.submitRealName(userInfo.uid, nameInput.getText().toString().trim(), cardInput.getText().toString().trim(), securityService, null, 0, this);

        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_real_name_change")) {
            // Sends a button event named switch, closes every screen and starts login with the
            // argument phone.
            trackEvent("switch", true, "", "");
            finishAll();
            LoginManager.getInstance().startLogin("phone");
        }
    }

    @Override
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14523, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new presenter is created on each call and bound to this view.
        this.mPresenter = new RealNamePresenter(); 
        this.mPresenter.setView(this);

    }

    @Override
    public void showError(RealNameResModel bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 14526, new Class[]{RealNameResModel.class}, Void.TYPE).isSupported) {
            return;
        }
        trackEvent("identity_result", false, "", "2");
        if (null != orderReq) {
            // Failure logs pass custom_message, whereas success logs pass message.
            logData("real_name_pay", "real_name", "0", userInfo, bean.code,bean.custom_message);
        } else {
            logData("real_name", "real_name", "0", userInfo, bean.code,bean.custom_message);
        }
        // Only code 500051 with a non-empty message opens the MinorAntiActivity route with
        // anti_type anti_ban and returns before any toast. For example, code 500051 with an empty
        // message falls through to the toast.
        if(TextUtils.equals(String.valueOf(500051),bean.code)&&!TextUtils.isEmpty(bean.message)) {
            Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity").withString("anti_msg", bean.message).withString("anti_type", "anti_ban").navigation();
            return;
        }
        ToastUtils.showToast(bean.custom_message);
    }

    /**
     * Wraps trackData with a fixed library name, the page identity and the value 3. For the proxy
     * call, isButton is boxed as a Byte of 1 or 0.
     */
    public final void trackEvent(String event, boolean isButton, String button, String result) {
        if (PatchProxy.proxy(new Object[]{event, new Byte(isButton ? (byte) 1 : 0), button, result}, this, changeQuickRedirect, false, 14527, new Class[]{String.class, Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> extra = new HashMap<>();
        // Only identity_result adds the result key; every other event sends an empty map, so its
        // result argument has no effect.
        if (TextUtils.equals(event, "identity_result")) {
            extra.put("result", result);
        }
        trackData("gsc_realname_auth_library", "identity", event, isButton, "3", extra);
    }


}
