/*
 * Fills the injected field of a RealNameSuccessActivity with the submit response read from the
 * intent's "r_model" extra, and resolves the serialization service.
 */
package com.calvalio.real_modify;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class RealNameSuccessActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    RealNameSuccessActivity substitute = (RealNameSuccessActivity)target;
    // Stays null if the screen is opened without "r_model".
    substitute.model = ((com.calvalio.real_modify.model.RealNameResModel) substitute.getIntent().getParcelableExtra("r_model"));
  }
}
