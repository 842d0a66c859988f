/*
 * Fills ActivateRouteService's dependencies: it looks up the serialization service by type and
 * sets the target's userInfoService to whatever the router returns for the user-info service path.
 * It must run before process, which dereferences that field; a target of any other type fails the
 * cast.
 */
package com.calvalio.login_service.service;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class ActivateRouteService$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 4712, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        ((ActivateRouteService)target).userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
