/*
 * Fills a ModifyPwdSelectActivity's phone, uid and email fields from intent extras. If the extras
 * bundle is null or lacks a key, the field keeps its current value. The phone field is read from
 * the "mobile" extra, not a "phone" one. inject returns early when PatchProxy reports the call as
 * handled; otherwise it fetches the router's SerializationService first.
 */
package com.calvalio.pwd_modify;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class ModifyPwdSelectActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 14471, new Class[]{Object.class},
            void.class).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    ModifyPwdSelectActivity substitute = (ModifyPwdSelectActivity) target;
    substitute.phone = substitute.getIntent().getExtras() == null ? substitute.phone : substitute.getIntent().getExtras().getString("mobile", substitute.phone);
    substitute.uid = substitute.getIntent().getExtras() == null ? substitute.uid : substitute.getIntent().getExtras().getString("uid", substitute.uid);
    substitute.email = substitute.getIntent().getExtras() == null ? substitute.email : substitute.getIntent().getExtras().getString("email", substitute.email);
  }
}
