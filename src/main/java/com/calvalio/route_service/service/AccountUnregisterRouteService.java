/*
 * Handles the "/auth/close_account" route step: it builds a dialog fragment through the router and
 * shows it over the current activity, passing the "extra_path" parameter along as "game_role".
 */
package com.calvalio.route_service.service;

import android.app.DialogFragment;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;

@Route(path = "/auth/close_account")
public class AccountUnregisterRouteService extends BaseRouteProcessService{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String name() {
        return "/auth/close_account";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14664, new Class[0], void.class).isSupported) {
            return;
        }
        // params comes from BaseRouteProcessService, and a missing "extra_path" is sent as an
        // empty string. The navigation result is cast to android.app.DialogFragment.
        DialogFragment dialogFragment = (DialogFragment)Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterDescFragment")
                .withString("game_role",params.getString("extra_path",""))
                .navigation();

        // With no current activity the dialog is not shown, and this method calls neither
        // notifyFinish nor notifyInterrupt.
        if(CommonUtils.getCurrentActivity() != null) {
            dialogFragment.show(CommonUtils.getCurrentActivity().getFragmentManager(), "/gsc_account_unregister_library/AccountUnregisterDescFragment");
        }
    }
}
