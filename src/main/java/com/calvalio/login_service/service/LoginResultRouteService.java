/*
 * Checks the result that userInfoService holds after login and either lets the route flow go on or
 * stops it with a message.
 */
package com.calvalio.login_service.service;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

@Route(path = "/auth/login_result")
public class LoginResultRouteService extends BaseRouteProcessService {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Autowired
    public UserInfoService userInfoService;

    public LoginResultRouteService() {

    }

    @Override
    public String name() {
        return "/auth/login_result";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseResModel userInfo = userInfoService.getUserInfo();
        // A code of exactly "0" finishes the step. Any other value, null included, shows
        // custom_message as a toast and interrupts. For example, code "1" shows the toast and
        // stops.
        if (TextUtils.equals("0", userInfo.code)) {
            notifyFinish();
        } else {
            // The toast is shown before the interrupt signal is sent.
            ToastUtils.showToast(userInfo.custom_message);
            notifyInterrupt();
        }
    }

}
