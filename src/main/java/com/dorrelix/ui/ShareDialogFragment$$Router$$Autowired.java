/*
 * Fills a ShareDialogFragment's autowired fields. The message and image path come from its
 * arguments bundle under "notice" and "path", and the share and floating-ball services are looked
 * up through the router by path.
 */
package com.dorrelix.ui;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.floatball.api.IFloatingService;
import com.dorrelix.service.IShareService;

public class ShareDialogFragment$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The target must be a ShareDialogFragment whose arguments bundle is set, or the cast or the
    // getArguments() reads fail.
    ShareDialogFragment substitute = (ShareDialogFragment)target;
    substitute.message = substitute.getArguments().getString("notice");
    substitute.imagePath = substitute.getArguments().getString("path");
    substitute.shareService = (IShareService) Router.getInstance().build("/share/share").navigation();
    substitute.floatingService = (IFloatingService) Router.getInstance().build("/gsc_float_ball_library/FloatingInterface").navigation();
  }
}
