/*
 * Copies the launch arguments of a WebContainerFragment into its public fields and fetches its
 * services through the Router. The fragment runs it through Router.getInstance().inject(this) in
 * onCreate.
 */
package com.calvalio.webcontainer;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class WebContainerFragment$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // When the proxy result reports isSupported, the method returns at once and leaves the target
    // untouched.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 14997, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The cast requires target to be a WebContainerFragment, and the reads below need
    // getArguments() to be non-null.
    WebContainerFragment substitute = (WebContainerFragment)target;
    substitute.url = substitute.getArguments().getString("url");
    substitute.route = substitute.getArguments().getString("route");
    substitute.showCloseBtn = substitute.getArguments().getString("enable_close");
    substitute.showToolbar = substitute.getArguments().getString("toolbar");
    // This field is not read from the arguments: it is the RouteProcessService found at the
    // "/common/web" route.
    substitute.webContainerService = (RouteProcessService) Router.getInstance().build("/common/web").navigation();
    substitute.windowSize = substitute.getArguments().getString("web_size");
    substitute.auto_params = substitute.getArguments().getString("auto_params");
    substitute.container_width = substitute.getArguments().getString("container_width");
    substitute.container_height = substitute.getArguments().getString("container_height");
    substitute.matchingWhiteUrl = substitute.getArguments().getString("container_matching_url");
    substitute.urlWithExtraParams = substitute.getArguments().getString("container_url_extra_object");
    substitute.inputMethodBugFix = substitute.getArguments().getString("container_input_method_ifx");
  }
}
