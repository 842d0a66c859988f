/*
 * Fills the @Autowired fields of an AccountUnregisterAgreementFragment. Three come from the
 * fragment's arguments Bundle under the keys "model", "game_role" and
 * "account_unregister_init_model", and routeProcessService is resolved through the Router by path.
 * The fragment must have arguments set before inject runs, because getArguments() is dereferenced
 * directly.
 */
package com.calvalio.account_unregister;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.account_unregister.model.AccountUnregisterInitResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class AccountUnregisterAgreementFragment$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 11167, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    // Looked up again on every inject call.
    serializationService = Router.getInstance().navigation(SerializationService.class);
    AccountUnregisterAgreementFragment substitute = (AccountUnregisterAgreementFragment)target;
    substitute.infoModel = (UserInfoModel) substitute.getArguments().getParcelable("model");
    substitute.gameRole = substitute.getArguments().getString("game_role");
    substitute.routeProcessService =  (RouteProcessService) Router.getInstance().build("/auth/close_account").navigation();
    substitute.initResModel = (AccountUnregisterInitResModel) substitute.getArguments().getParcelable("account_unregister_init_model");
  }
}
