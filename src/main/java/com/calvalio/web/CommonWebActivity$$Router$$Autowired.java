/*
 * Copies the "url" extra from a CommonWebActivity's launch intent into its url field, and also
 * fetches the router's SerializationService into a field of its own.
 */
package com.calvalio.web;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CommonWebActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // If the patch proxy reports that it handled the call, nothing is injected and both fields
    // keep their old values.
    PatchProxyResult proxyResult =
        PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 14925,
            new Class[]{Object.class}, void.class);
    if (proxyResult.isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    CommonWebActivity substitute = (CommonWebActivity) target;
    // When the intent has no extras, or its extras lack a "url" key, the field keeps whatever
    // value it already had.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
  }

  public static ChangeQuickRedirect changeQuickRedirect;
}
