/*
 * Fills the @Autowired fields of AgainLoginActivity: three services are looked up through the
 * router by path, and the user model is read from the launching intent. The activity's methods
 * read these fields, so they hold values only after inject has run on that instance.
 */
package com.calvalio.login_failure;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class AgainLoginActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if(PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 13399, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    // The serialization service is fetched by class rather than by path and is kept on this
    // injector, not on the activity.
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not an AgainLoginActivity.
    AgainLoginActivity substitute = (AgainLoginActivity) target;
    substitute.securityService = (ISecurityService) Router.getInstance().build("/gsc_security_library/SecurityInterface").navigation();

    // Reads the Parcelable extra under the key "model"; if the intent has none, userInfo is null,
    // and fillAccount then shows an empty account.
    substitute.userInfo = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");

    substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();

    // The route process service is the one registered at the "/auth/login" path.
    substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();

  }
}
