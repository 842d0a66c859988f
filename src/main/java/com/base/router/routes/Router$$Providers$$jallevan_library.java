/*
 * Provider group for jallevan_library that registers one provider, keyed by its interface's full
 * name, into the map passed to loadInto.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$jallevan_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Returns early without adding the entry when the patch hook reports the call as supported.
    if(PatchProxy.proxy(new Object[]{providers},this,changeQuickRedirect,false,2886,new Class[]{Map.class},Void.TYPE).isSupported) {
      return;
    }
    // The path and group both use jallevan_library, and put replaces any entry already held under
    // this key.
    providers.put("com.calvalio.base.service.IConfigService", RouteMeta.build(Router$$Providers$$jallevan_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.config.ConfigInterface", "/jallevan_library/ConfigInterface", "jallevan_library", null, -1, -2147483648));
  }
}
