/*
 * Fills the target activity's injected fields from its launch intent: inject fetches the router's
 * serialization service, then copies the "email" and "uid" extras into emailAddress and userId.
 */
package com.calvalio.pwd_modify;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class ModifyPwdEmailActivity$$Router$$Autowired implements ISyringe {
public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // When the patch proxy reports the call as supported, the whole injection is skipped.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 14441, new Class[]{Object.class}, Void.TYPE).isSupported) {
        return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);

    // Any target that is not this activity fails this cast.
    ModifyPwdEmailActivity substitute = (ModifyPwdEmailActivity)target;
    // With no extras bundle, or no such key, the field keeps its current value as the default.
    substitute.emailAddress = substitute.getIntent().getExtras() == null ? substitute.emailAddress : substitute.getIntent().getExtras().getString("email", substitute.emailAddress);
    substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("uid", substitute.userId);
  }
}
