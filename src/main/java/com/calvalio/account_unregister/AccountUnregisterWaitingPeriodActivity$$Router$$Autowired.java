/*
 * Fills the routed waiting-period activity's fields from its launching intent: inject first
 * obtains a serialization service from the router, then casts the target to that activity and
 * copies the parcelable extra stored under "model" into its userInfoModel.
 */
package com.calvalio.account_unregister;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cobbler.patch.PatchProxy;

public class AccountUnregisterWaitingPeriodActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // When the patch proxy reports this call as supported, the whole injection is skipped and no
    // field on the target is set.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 11232, new Class[]{Object.class}, void.class).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    AccountUnregisterWaitingPeriodActivity substitute = (AccountUnregisterWaitingPeriodActivity)target;
    substitute.userInfoModel = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
  }
}
