/*
 * Fills the @Autowired fields of FloatingMenuFragment for the router. inject casts the target and
 * reads marginL and marginT from its arguments bundle under the two margin keys, where a missing
 * key reads as 0. It then looks up floatingService by interface type. The target must be a
 * FloatingMenuFragment whose arguments are set.
 */
package com.calvalio.floatball.activity;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.floatball.api.IFloatingService;

public class FloatingMenuFragment$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 13116, new Class[]{Object.class}, void.class).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    FloatingMenuFragment substitute = (FloatingMenuFragment)target;
    substitute.marginL = substitute.getArguments().getInt("key_floating_margin_left");
    substitute.marginT = substitute.getArguments().getInt("key_floating_margin_top");
    substitute.floatingService = Router.getInstance().navigation(IFloatingService.class);
  }
}
