/*
 * Implements ICommonService and is registered under a router path; it is a thin facade whose
 * methods forward to static CommonPresenter calls for activation, role reporting, notices, country
 * lists, auto-login, order resume and zone reporting. Before forwarding, each method other than
 * init passes its arguments, their parameter types, the void return type, a method-specific
 * integer and the static changeQuickRedirect field to PatchProxy.proxy. When the returned object's
 * isSupported is true, the method returns at once and the presenter is never called.
 */
package com.calvalio.common_interface;

import android.content.Context;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.interfaces.InAutoLoginCallback;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.common_interface.interfaces.CommonPresenter;

/**
 * 通用接口
 */
@Route(path = "/gsc_common_interface_library/CommonInterface")
public class CommonInterface implements ICommonService {
    /**
     * Read by every PatchProxy.proxy call below; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public void activate() {
        // With no parameters, both the Object array and the Class array are empty.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12852, new Class[0], void.class).isSupported) {
            return;
        }
        CommonPresenter.startActivation();
    }

    @Override
    public void createRole(String roleId, String roleName) {
        // The Object array and the Class array list the parameters in declared order, one entry
        // each.
        if (PatchProxy.proxy(new Object[]{roleId, roleName}, this, changeQuickRedirect, false, 12853,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The role name is passed before the role id, the reverse of this method's own parameter
        // order.
        CommonPresenter.startRoleReport(roleName, roleId);
    }

    @Override
    public void getNoticeList(InCallback cb) {
        if (PatchProxy.proxy(new Object[]{cb}, this, changeQuickRedirect, false, 12854,
                new Class[]{InCallback.class}, void.class).isSupported) {
            return;
        }
        CommonPresenter.loadNotices(cb);
    }

    @Override
    public void doCountryList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12855, new Class[0], void.class).isSupported) {
            return;
        }
        CommonPresenter.loadCountryList();
    }

    @Override
    public void doAutoLogin(UserInfoModel userInfoModel, Context context, InAutoLoginCallback callback) {
        // The Class array names UserInfoModel, Context and InAutoLoginCallback in the same
        // positions as the boxed arguments.
        if (PatchProxy.proxy(new Object[]{userInfoModel, context, callback}, this, changeQuickRedirect, false, 12856,
                new Class[]{UserInfoModel.class, Context.class, InAutoLoginCallback.class}, void.class).isSupported) {
            return;
        }
        CommonPresenter.autoLoginWithCheck(userInfoModel, context, callback);
    }

    @Override
    public void getOrderResume(UserInfoModel userInfoModel, String amount, String gscOrderId, InCallback cb) {
        if (PatchProxy.proxy(new Object[]{userInfoModel, amount, gscOrderId, cb}, this, changeQuickRedirect, false, 12857,
                new Class[]{UserInfoModel.class, String.class, String.class, InCallback.class}, void.class).isSupported) {
            return;
        }
        // The four arguments are forwarded in the order they were received.
        CommonPresenter.resumeOrder(userInfoModel,amount,gscOrderId,cb);
    }

    @Override
    public void notifyZone(String gameUserId, String vipLevel, String vipName, String serverId, String serverName) {
        // The five boxed arguments line up one-to-one with the five String classes.
        if (PatchProxy.proxy(new Object[]{gameUserId, vipLevel, vipName, serverId, serverName}, this, changeQuickRedirect, false, 12851,
                new Class[]{String.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Forwards the game user, VIP and server values in the same order as received.
        CommonPresenter.reportRoleInfo(gameUserId, vipLevel, vipName, serverId, serverName);
    }
}
