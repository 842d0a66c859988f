/*
 * Fills the dialog fragment's fields when Router.inject runs: it reads notice, file_path, file_uri
 * and type as strings from the fragment's arguments, and looks up the floating-ball service by
 * route path. inject casts target to ShareVideoEditDialogFragment, so any other target throws
 * ClassCastException. getArguments() must be non-null.
 */
package com.dorrelix.ui;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.floatball.api.IFloatingService;

public class ShareVideoEditDialogFragment$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  public void inject(Object target) {
    // When the proxy reports isSupported, all of the injection below is skipped.
    if(PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 15417, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    ShareVideoEditDialogFragment substitute = (ShareVideoEditDialogFragment)target;
    substitute.notice = substitute.getArguments().getString("notice");
    substitute.filePath = substitute.getArguments().getString("file_path");
    substitute.fileUri = substitute.getArguments().getString("file_uri");
    substitute.type = substitute.getArguments().getString("type");
    substitute.floatingService = (IFloatingService)Router.getInstance().build("/gsc_float_ball_library/FloatingInterface").navigation();
  }
}
