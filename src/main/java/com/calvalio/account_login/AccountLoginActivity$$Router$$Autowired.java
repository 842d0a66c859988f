/*
 * Fills the three @Autowired service fields of an AccountLoginActivity when inject is called with
 * it. Each service is fetched from Router by path and cast to the field's interface type, so these
 * paths must match the paths the services are registered under.
 */
package com.calvalio.account_login;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 自动拼装类
 */
public class AccountLoginActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // A supported result from PatchProxy for changeQuickRedirect skips the whole injection.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 11108, new Class[]{Object.class},
            void.class).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The cast is unchecked, so passing any object other than an AccountLoginActivity throws
    // ClassCastException before any field is set.
    AccountLoginActivity substitute = (AccountLoginActivity)target;
    substitute.securityService = (ISecurityService) Router.getInstance().build("/gsc_security_library/SecurityInterface").navigation();
    substitute.processService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
    substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
