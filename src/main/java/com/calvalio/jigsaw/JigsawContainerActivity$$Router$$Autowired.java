/*
 * Fills JigsawContainerActivity's injected fields when inject is called with that activity: two
 * strings come from the launching intent's extras and processService comes from the router.
 */
package com.calvalio.jigsaw;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

/**
 * auto generate inject
 */

public class JigsawContainerActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    JigsawContainerActivity substitute = (JigsawContainerActivity)target;
    // When the intent has no extras, or lacks the page_name key, the field keeps the value it
    // already held; rollback_path below works the same way.
    substitute.pageName = substitute.getIntent().getExtras() == null ? substitute.pageName : substitute.getIntent().getExtras().getString("page_name", substitute.pageName);
    substitute.rollbackPath = substitute.getIntent().getExtras() == null ? substitute.rollbackPath : substitute.getIntent().getExtras().getString("rollback_path", substitute.rollbackPath);
    // The service is fetched from the router by route path rather than from the intent, then cast
    // to RouteProcessService.
    substitute.processService = (com.calvalio.base.service.RouteProcessService)Router.getInstance().build("/common/jigsawService").navigation();
  }
}
