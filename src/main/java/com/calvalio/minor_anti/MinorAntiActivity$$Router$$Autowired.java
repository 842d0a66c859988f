/*
 * Copies launch data and router services into a MinorAntiActivity's @Autowired fields, matching
 * Intent extras by key and services by router path as named in each annotation. inject must run
 * before setupAntiMode and the submit handling read these fields.
 */
package com.calvalio.minor_anti;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class MinorAntiActivity$$Router$$Autowired implements ISyringe{
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    MinorAntiActivity substitute = (MinorAntiActivity)target;
    // getString with the current field as default keeps antiMessage and antiType unchanged when
    // the extras bundle is null or lacks the key.
    substitute.antiMessage = substitute.getIntent().getExtras() ==
          null ? substitute.antiMessage : substitute.getIntent().getExtras().getString("anti_msg", substitute.antiMessage);
    substitute.antiType = substitute.getIntent().getExtras() ==
          null ? substitute.antiType : substitute.getIntent().getExtras().getString("anti_type", substitute.antiType);
    // Unlike the two strings, heartEvents and userInfo take whatever the Intent holds, so a
    // missing extra sets them to null.
    substitute.heartEvents = (java.util.ArrayList<
        com.calvalio.base.model.EventModel>)substitute.getIntent().getSerializableExtra("heart_event");
    substitute.userInfo = substitute.getIntent().getParcelableExtra("model");
    substitute.antiService = (com.calvalio.base.service.RouteProcessService)Router.getInstance().build("/auth/anti").navigation();
    substitute.antiRemindService = (com.calvalio.base.service.RouteProcessService)Router.getInstance().build("/auth/anti_remind").navigation();
    substitute.userInfoService = (com.calvalio.base.service.UserInfoService)Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
