/*
 * Fills AppleThreeNoSuccessActivity's fields when the router injects it. The mobile comes from
 * extras, falling back to the current value when they are absent, userInfo comes from the "model"
 * parcelable, and three services are looked up by their router paths.
 */
package com.calvalio.three_no_account.apple;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class AppleThreeNoSuccessActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    AppleThreeNoSuccessActivity substitute = (AppleThreeNoSuccessActivity)target;
    substitute.mobile = substitute.getIntent().getExtras() == null ? substitute.mobile : substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
    substitute.userInfo = substitute.getIntent().getParcelableExtra("model");
    // Each service is cast to its field's type, so a different object at that path throws
    // ClassCastException here.
    substitute.commonService = (com.calvalio.base.service.ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
    substitute.userInfoService = (com.calvalio.base.service.UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    substitute.routeProcessService = (com.calvalio.base.service.RouteProcessService) Router.getInstance().build("/auth/triple_no").navigation();
  }
}
