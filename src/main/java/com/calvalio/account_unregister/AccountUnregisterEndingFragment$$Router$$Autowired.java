/*
 * Fills the ending fragment's injected fields. It resolves the route process service from the
 * "/auth/close_account" route, and it reads the apply response parcelable from the arguments under
 * "account_unregister_apply_model", cast to the apply response model.
 */
package com.calvalio.account_unregister;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class AccountUnregisterEndingFragment$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    AccountUnregisterEndingFragment substitute = (AccountUnregisterEndingFragment)target;
    substitute.routeProcessService = (com.calvalio.base.service.RouteProcessService)Router.getInstance().build("/auth/close_account").navigation();
    substitute.applyResModel = (com.calvalio.account_unregister.model.AccountUnregisterApplyResModel)substitute.getArguments().getParcelable("account_unregister_apply_model");
  }
}
