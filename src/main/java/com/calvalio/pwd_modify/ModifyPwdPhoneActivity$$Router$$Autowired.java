/*
 * Fills a ModifyPwdPhoneActivity's mobile and uid fields from the "mobile" and "uid" intent
 * extras. If the extras bundle is null or lacks a key, the field keeps its current value. inject
 * returns early when PatchProxy reports the call as handled; otherwise it fetches the router's
 * SerializationService before assigning the fields.
 */
package com.calvalio.pwd_modify;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class ModifyPwdPhoneActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 14458, new Class[]{Object.class},
            void.class).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    ModifyPwdPhoneActivity substitute = (ModifyPwdPhoneActivity) target;
    substitute.mobile = substitute.getIntent().getExtras() == null ? substitute.mobile : substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
    substitute.uid = substitute.getIntent().getExtras() == null ? substitute.uid : substitute.getIntent().getExtras().getString("uid", substitute.uid);
  }
}
