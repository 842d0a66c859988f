/*
 * Fills the injectable fields of TouristAccountBindSuccessActivity from its launch Intent using
 * the "model", "mobile", "key_from" and "order" keys. These are the keys the bind screen sets when
 * it opens this one. It also resolves the user-info service and a route-process service by their
 * router paths.
 */
package com.calvalio.tourist;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class TouristAccountBindSuccessActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    TouristAccountBindSuccessActivity substitute = (TouristAccountBindSuccessActivity)target;
    substitute.userInfo = substitute.getIntent().getParcelableExtra("model");
    // When the Intent carries no extras, mobile keeps its current value. A missing "model" or
    // "order" extra leaves that field null.
    substitute.mobile = substitute.getIntent().getExtras() == null ? substitute.mobile : substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
    substitute.keyFrom = substitute.getIntent().getExtras() == null ? substitute.keyFrom : substitute.getIntent().getExtras().getString("key_from", substitute.keyFrom);
    substitute.orderReq = substitute.getIntent().getParcelableExtra("order");
    substitute.userInfoService = (com.calvalio.base.service.UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    // This service is resolved from the "/auth/tourist_upgrade" path and cast to
    // RouteProcessService.
    substitute.routeProcessService = (com.calvalio.base.service.RouteProcessService) Router.getInstance().build("/auth/tourist_upgrade").navigation();
  }
}
