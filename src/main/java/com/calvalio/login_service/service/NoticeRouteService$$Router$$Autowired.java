/*
 * Sets the dependencies of a NoticeRouteService: inject casts the target to that class and assigns
 * its commonService from the "/gsc_common_interface_library/CommonInterface" route, which process
 * then uses to request the notice list.
 */
package com.calvalio.login_service.service;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ICommonService;
import com.calvalio.cobbler.patch.PatchProxy;

public class NoticeRouteService$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // When PatchProxy reports the call as supported, commonService is left unset by this call.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 4728, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        NoticeRouteService noticeRouteService = (NoticeRouteService) target;
        noticeRouteService.commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
    }
}
