/*
 * Fills the single injected field of a RealNameAuthInvalidActivity by resolving the user info
 * service from "/auth/user_info_service". It reads no intent extras, unlike the sibling screens.
 */
package com.calvalio.real_modify;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class RealNameAuthInvalidActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    RealNameAuthInvalidActivity substitute = (RealNameAuthInvalidActivity)target;
    // The user model is not passed in; the activity asks this service for it each time it needs
    // it.
    substitute.userInfoService = (com.calvalio.base.service.UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
