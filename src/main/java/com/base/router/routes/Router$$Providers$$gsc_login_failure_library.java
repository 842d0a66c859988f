/*
 * Provider group for gsc_login_failure_library; loadInto registers no services, so the providers
 * map it receives comes back unchanged.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_login_failure_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The patch hook runs first, and a supported result skips everything below.
    if(PatchProxy.proxy(new Object[]{providers},this,changeQuickRedirect,false,2894,new Class[]{Map.class},Void.TYPE).isSupported) {
      return;
    }
    Router$$Providers$$gsc_login_failure_library.class.getClassLoader();
  }
}
