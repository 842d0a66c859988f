/*
 * Shows the host app's icon and label with a switch and a confirm button, and reports whether the
 * user grants the friends authorization. initView binds the views and logs a view event. initEvent
 * seeds isAuth from the switch, and onCheckedChanged keeps it current. A button click with isAuth
 * true shows a progress dialog and calls friendsAuth on the service found by router path. With
 * isAuth false, or on back press, a refusal is reported directly. Every outcome ends in
 * authCallback, which hands a Bundle to the callback held by CallbackManager under
 * key_friends_auth and then finishes the activity.
 */
package com.calvalio.floatball.authorization;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.interfaces.In2Callback;
import com.calvalio.base.service.IBiliAppFriendsAuthService;
import com.calvalio.base.utils.LoadProgressDialog;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.widget.GSTextView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.floatball.constant.Constant;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/gsc_float_ball_library/FriendsAuthorizationActivity")
public class FriendsAuthorizationActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    //app icon
    public ImageView appIcon;
    //app名称
    public TextView appName;
    //授权开关
    public Switch authSwitch;

    public GSTextView authButton;

    /**
     * Mirrors the switch state. It is seeded in initEvent and updated on each toggle, and only the
     * button click reads it.
     */
    public boolean isAuth;

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13162, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The layout id is resolved by resource name at runtime through ResourceUtil, as are all
        // view ids below.
        return ResourceUtil.getLayoutId(getContext(), "gsc_float_friends_auth_layout");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        appIcon = findViewById(ResourceUtil.getId(getContext(), "gsc_float_friends_app_icon"));
        appName = findViewById(ResourceUtil.getId(getContext(), "gsc_float_friends_app_name"));
        authSwitch = findViewById(ResourceUtil.getId(getContext(), "gsc_float_friends_auth_switch"));
        authButton = findViewById(ResourceUtil.getId(getContext(), "gsc_float_friends_auth_button"));
        authSwitch.setOnCheckedChangeListener(this);
        authButton.setOnClickListener(this);
        // Icon and label come from this activity's own application info, so the screen names the
        // app that hosts this library.
        appIcon.setImageDrawable(getPackageManager().getApplicationIcon(getApplicationInfo()));
        appName.setText((getPackageManager().getApplicationLabel(getApplicationInfo())));
        // Logged with isReport false, whereas both button-click events pass true.
        logData("auth_grant_view", "1", "auth_grant_view", false);
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads authSwitch, so initView must already have bound it. Seeding here keeps isAuth
        // correct when the user never touches the switch.
        isAuth = authSwitch.isChecked();
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        isAuth = b;

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13165, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the auth button is handled, and it is also the only view given this listener.
        if (v.getId() == authButton.getId()) {
            if (isAuth) {
                logData("auth_grant_view_button_click", "1", "auth_grant_view_button_click_switch_on", true);
                final LoadProgressDialog mLoadProgressDialog = new LoadProgressDialog(getContext(), false);
                mLoadProgressDialog.show();
                // This path matches the @Route of BiliAppFriendsAuthInterface, so friendsAuth ends
                // up in FriendsAuthPresenter.friendsAuth.
                IBiliAppFriendsAuthService friendsAuthService = (IBiliAppFriendsAuthService) Router.getInstance().build("/gsc_float_ball_library/BiliAppFriendsAuthInterface").navigation();
                friendsAuthService.friendsAuth(new In2Callback() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(String msg) {
                        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13171, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        finishLoadingDialog(mLoadProgressDialog);
                        // Success maps to code 0 with the service message, e.g. msg "ok" gives
                        // {"code":"0","msg":"ok"}. Failure below uses code 1.
                        authCallback(true, "{\"code\":\"0\",\"msg\":\"" + msg + "\"}");
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13172, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        finishLoadingDialog(mLoadProgressDialog);
                        authCallback(false, "{\"code\":\"1\",\"msg\":\"" + msg + "\"}");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else {
                logData("auth_grant_view_button_click", "0", "auth_grant_view_button_click_switch_off", true);
                // Code 2 means the user declined. onBackPressed sends the identical payload, so
                // the caller cannot tell a switched-off confirm from a back press.
                authCallback(false, "{\"code\":\"2\",\"msg\":\"用户取消授权\"}");
            }
        }
    }

    private void finishLoadingDialog(Dialog mLoadProgressDialog) {
        if (PatchProxy.proxy(new Object[]{mLoadProgressDialog}, this, changeQuickRedirect, false, 13168, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dismisses only a dialog that is still showing on an activity that is not finishing. A
        // service callback that arrives while the screen is closing then leaves the dialog alone.
        if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing() && !this.isFinishing()) {
            mLoadProgressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super runs first and authCallback follows, so leaving by back still reports a refusal to
        // the waiting callback.
        super.onBackPressed();
        authCallback(false, "{\"code\":\"2\",\"msg\":\"用户取消授权\"}");
    }

    /**
     * The isAuth parameter shadows the field, and only the parameter is sent. The Bundle carries
     * it under "auth" and the JSON string under "msg", and the activity finishes after every call.
     */
    public void authCallback(boolean isAuth, String msgJson) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isAuth ? (byte) 1 : (byte) 0), msgJson}, this, changeQuickRedirect, false, 13167, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle resultBundle = new Bundle();
        resultBundle.putBoolean("auth", isAuth);
        resultBundle.putString("msg", msgJson);
        CallbackManager.getInstance().getCallback().callback("key_friends_auth", resultBundle);
        finish();
    }

    /**
     * Packs position, result and message into a map and passes it to the inherited trackData with
     * fixed event names and the level "3". isReport is passed through unchanged.
     */
    private void logData(String position, String result, String message, boolean isReport) {
        if (PatchProxy.proxy(new Object[]{position, result, message, Byte.valueOf(isReport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13169, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> logMap = new HashMap<>();
        logMap.put("position", position);
        logMap.put("result", result);
        logMap.put("message", message);
        trackData(Constant.MODULE_NAME, "friends_relationship_auth", "friends_relationship_auth", isReport, "3", logMap);
    }
}
