/*
 * Route step at "/common/universal" that forwards navigation to a path given in its own params.
 * process interrupts when the "extra_path" key is absent. Otherwise it builds that path and passes
 * the whole params bundle along.
 */
package com.calvalio.route_service.service;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

@Route(path = "/common/universal")
public class UniversalRouteProcessSerivce extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only key presence is checked, so a key mapped to null or "" passes and its value goes
        // straight to build.
        if(!params.containsKey("extra_path")){
            notifyInterrupt();
            return;
        }
        // The forwarded bundle still contains extra_path itself. Any exception from build or
        // navigation is dropped, and no notify call is made afterwards on either outcome.
        try{
            Router.getInstance().build(params.getString("extra_path"))
                    .with(params)
                    .navigation();
        }catch (Exception e){}
    }


    @Override
    public String name() {
        return "/common/universal";
    }
}
