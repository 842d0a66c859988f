/*
 * Fills the @Autowired fields of a LoginRecordActivity: three services are looked up from the
 * Router by path, and currentUser is read from the launching Intent's "model" extra. The target's
 * Intent is read here, so inject has to run on a created activity and before any code uses those
 * fields.
 */
package com.calvalio.login_record;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class LoginRecordActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // When the proxy result reports isSupported, injection stops here and none of the target's
        // fields are assigned.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 13485, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if target is not a LoginRecordActivity.
        LoginRecordActivity substitute = (LoginRecordActivity) target;
        substitute.commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
        substitute.currentUser = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
        substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
        substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
