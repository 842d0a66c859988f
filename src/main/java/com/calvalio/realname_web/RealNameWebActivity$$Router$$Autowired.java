/*
 * Fills RealNameWebActivity's fields from the Intent that launched it and from the Router: two
 * parcelable models, a source key string and three service objects looked up by route path. inject
 * has to run before the activity reads these fields. If it has not, userInfoModel is still null,
 * so buildUrlParams stops after "?uid=".
 */
package com.calvalio.realname_web;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class RealNameWebActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // When the patch proxy reports the call as supported, nothing is injected and every field
    // keeps its prior value.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 14641, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    RealNameWebActivity substitute = (RealNameWebActivity)target;
    substitute.orderReqModel = substitute.getIntent().getParcelableExtra("order");
    substitute.userInfoModel = substitute.getIntent().getParcelableExtra("model");
    // getExtras() is null when the Intent carries no extras, and then fromKey keeps its current
    // value. The same happens when "key_from" is absent.
    substitute.fromKey = substitute.getIntent().getExtras() == null ? substitute.fromKey : substitute.getIntent().getExtras().getString("key_from", substitute.fromKey);
    substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    substitute.realNameService = (RouteProcessService) Router.getInstance().build("/auth/realname").navigation();
    substitute.touristUpgradeService = (RouteProcessService) Router.getInstance().build("/auth/tourist_upgrade").navigation();
  }
}
