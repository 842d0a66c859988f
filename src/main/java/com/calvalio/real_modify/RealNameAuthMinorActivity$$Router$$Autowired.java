/*
 * Fills the injected fields of a RealNameAuthMinorActivity. It reads the user model from the
 * intent's "model" extra and resolves the user info service from "/auth/user_info_service",
 * alongside the serialization service.
 */
package com.calvalio.real_modify;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class RealNameAuthMinorActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    RealNameAuthMinorActivity substitute = (RealNameAuthMinorActivity)target;
    // A missing "model" extra leaves userInfo null.
    substitute.userInfo = ((com.calvalio.base.model.UserInfoModel) substitute.getIntent().getParcelableExtra("model"));
    substitute.userInfoService = (com.calvalio.base.service.UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
