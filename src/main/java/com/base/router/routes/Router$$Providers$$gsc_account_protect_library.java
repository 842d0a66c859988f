/*
 * Implements the provider-group loader for gsc_account_protect_library; past the PatchProxy guard
 * numbered 2872 it only fetches this class's loader, leaving the providers map without new
 * entries.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_account_protect_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2872, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    Router$$Providers$$gsc_account_protect_library.class.getClassLoader();
  }
}
