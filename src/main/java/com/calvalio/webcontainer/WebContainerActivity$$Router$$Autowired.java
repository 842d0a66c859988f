/*
 * Copies launch parameters from a WebContainerActivity's intent extras into its fields and looks
 * up the services it needs. inject is called with the activity as target. Each string field keeps
 * its current value when the intent has no extras or lacks that key, so the field initializers act
 * as defaults. Three fields come from Router lookups instead of extras: the serialization service
 * held here, the RouteProcessService at "/common/web", and the IFloatingService.
 */
package com.calvalio.webcontainer;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.floatball.api.IFloatingService;

public class WebContainerActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // When the PatchProxy.proxy result reports isSupported, nothing is injected and the target
    // keeps its initial field values.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 14981, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a WebContainerActivity.
    WebContainerActivity substitute = (WebContainerActivity)target;
    // getString with a default returns the field's own value when the key is missing or maps to
    // null, so without a "url" extra the field stays null.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.route = substitute.getIntent().getExtras() == null ? substitute.route : substitute.getIntent().getExtras().getString("route", substitute.route);
    // Extra keys differ from field names here: "enable_close" fills showCloseBtn, and "toolbar"
    // fills showToolbar. These are the keys WebContainerEntrance writes.
    substitute.showCloseBtn = substitute.getIntent().getExtras() == null ? substitute.showCloseBtn : substitute.getIntent().getExtras().getString("enable_close", substitute.showCloseBtn);
    substitute.showToolbar = substitute.getIntent().getExtras() == null ? substitute.showToolbar : substitute.getIntent().getExtras().getString("toolbar", substitute.showToolbar);
    substitute.webContainerService = (RouteProcessService) Router.getInstance().build("/common/web").navigation();
    // With no "web_size" extra, windowSize keeps its initializer "3". container_width and
    // container_height likewise keep "300".
    substitute.windowSize = substitute.getIntent().getExtras() == null ? substitute.windowSize : substitute.getIntent().getExtras().getString("web_size", substitute.windowSize);
    substitute.auto_params = substitute.getIntent().getExtras() == null ? substitute.auto_params : substitute.getIntent().getExtras().getString("auto_params", substitute.auto_params);
    substitute.container_width = substitute.getIntent().getExtras() == null ? substitute.container_width : substitute.getIntent().getExtras().getString("container_width", substitute.container_width);
    substitute.container_height = substitute.getIntent().getExtras() == null ? substitute.container_height : substitute.getIntent().getExtras().getString("container_height", substitute.container_height);
    substitute.matchingWhiteUrl = substitute.getIntent().getExtras() == null ? substitute.matchingWhiteUrl : substitute.getIntent().getExtras().getString("container_matching_url", substitute.matchingWhiteUrl);
    substitute.urlWithExtraParams = substitute.getIntent().getExtras() == null ? substitute.urlWithExtraParams : substitute.getIntent().getExtras().getString("container_url_extra_object", substitute.urlWithExtraParams);
    substitute.floatingService = Router.getInstance().navigation(IFloatingService.class);
  }
}
