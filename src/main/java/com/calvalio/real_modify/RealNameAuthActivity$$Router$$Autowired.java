/*
 * Fills the injected fields of a RealNameAuthActivity. It resolves the serialization service and
 * the security service from the router and reads the user model from the launching intent's
 * "model" extra.
 */
package com.calvalio.real_modify;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class RealNameAuthActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    RealNameAuthActivity substitute = (RealNameAuthActivity)target;
    substitute.securityService = (com.calvalio.base.service.ISecurityService) Router.getInstance().build("/gsc_security_library/SecurityInterface").navigation();
    // If the intent has no "model" extra, getParcelableExtra returns null and userInfo stays null,
    // so the activity ignores submit taps.
    substitute.userInfo = ((com.calvalio.base.model.UserInfoModel) substitute.getIntent().getParcelableExtra("model"));
  }
}
