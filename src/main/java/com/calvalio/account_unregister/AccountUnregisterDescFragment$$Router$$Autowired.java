/*
 * Fills the description fragment's injected fields. It takes the game role string from the
 * fragment's arguments under "game_role", and it resolves the route process service from the
 * "/auth/close_account" route through the router singleton.
 */
package com.calvalio.account_unregister;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class AccountUnregisterDescFragment$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    AccountUnregisterDescFragment substitute = (AccountUnregisterDescFragment)target;
    substitute.gameRole = substitute.getArguments().getString("game_role");
    substitute.routeProcessService = (com.calvalio.base.service.RouteProcessService)Router.getInstance().build("/auth/close_account").navigation();
  }
}
