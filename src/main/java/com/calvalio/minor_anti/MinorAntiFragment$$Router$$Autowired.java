/*
 * Fills a MinorAntiFragment's @Autowired fields from its arguments Bundle and from router services
 * looked up by path. It needs getArguments() to be set and must run before initFragmentView reads
 * the fields.
 */
package com.calvalio.minor_anti;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class MinorAntiFragment$$Router$$Autowired implements ISyringe{
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    MinorAntiFragment substitute = (MinorAntiFragment)target;
    // getString without a default returns null for a missing key, so absent strings overwrite the
    // fields with null, unlike MinorAntiActivity's injector, which keeps the old value.
    substitute.antiMessage = substitute.getArguments().getString("anti_msg");
    substitute.antiType = substitute.getArguments().getString("anti_type");
    substitute.heartEvents = (java.util.ArrayList<com.calvalio.base.model.EventModel>)substitute.getArguments().getSerializable("heart_event");
    substitute.userInfo = substitute.getArguments().getParcelable("model");
    substitute.antiService = (com.calvalio.base.service.RouteProcessService)Router.getInstance().build("/auth/anti").navigation();
    substitute.antiRemindService = (com.calvalio.base.service.RouteProcessService)Router.getInstance().build("/auth/anti_remind").navigation();
    substitute.userInfoService = (com.calvalio.base.service.UserInfoService)Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
