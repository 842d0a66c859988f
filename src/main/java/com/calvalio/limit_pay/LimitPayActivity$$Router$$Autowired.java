/*
 * Copies the message extra from the launching intent into LimitPayActivity when inject runs.
 */
package com.calvalio.limit_pay;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

/**
 * auto generate inject
 */

public class LimitPayActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    LimitPayActivity substitute = (LimitPayActivity)target;
    // Without extras or a message key the field keeps its current value; a null result makes
    // updateMessage show the default text.
    substitute.message = substitute.getIntent().getExtras() == null ? substitute.message : substitute.getIntent().getExtras().getString("message", substitute.message);
  }
}
