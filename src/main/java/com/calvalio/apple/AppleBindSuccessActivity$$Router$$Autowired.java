/*
 * When the router calls inject with an AppleBindSuccessActivity, this fills that activity's
 * autowired fields. It copies the "mobile" string and the "model" Parcelable from the intent. It
 * then resolves three services by route path: a common interface, a user info service and a route
 * process service. The activity uses these later to auto-log in and hand off the result.
 */
package com.calvalio.apple;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class AppleBindSuccessActivity$$Router$$Autowired implements ISyringe
{
    public SerializationService serializationService;

    @Override
    public void inject(Object target)
    {

        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 11474, new Class[]{Object.class}, void.class).isSupported)
        {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);

        AppleBindSuccessActivity substitute = (AppleBindSuccessActivity) target;
        // mobile keeps its current value when the intent has no extras bundle at all, or when the
        // bundle has no "mobile" key.
        substitute.mobile = substitute.getIntent().getExtras() == null ? substitute.mobile : substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
        substitute.userInfo = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
        // Each service is looked up by its route path and cast to the field's type. A path with no
        // registered provider gives whatever navigation() returns for it.
        substitute.commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
        substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
