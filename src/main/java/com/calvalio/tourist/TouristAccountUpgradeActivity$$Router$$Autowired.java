/*
 * Fills the upgrade activity's fields from the intent that launched it and from the router. It
 * sets the user and order parcelables, the page-source key and the route-processing service
 * registered under the tourist-upgrade path. When the patch proxy reports the call as supported,
 * none of this runs.
 */
package com.calvalio.tourist;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class TouristAccountUpgradeActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;


  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 14864, new Class[]{Object.class}, void.class).isSupported) {
      return; 
    } else {
        serializationService = Router.getInstance().navigation(SerializationService.class);
        TouristAccountUpgradeActivity substitute = (TouristAccountUpgradeActivity)target;
        substitute.userInfo = substitute.getIntent().getParcelableExtra("model");
        substitute.orderReq = substitute.getIntent().getParcelableExtra("order");
        // The current keyFrom value is kept when the intent has no extras at all, or when the
        // extras lack key_from.
        substitute.keyFrom = substitute.getIntent().getExtras() == null ? substitute.keyFrom : substitute.getIntent().getExtras().getString("key_from", substitute.keyFrom);
        substitute.routeService = (RouteProcessService) Router.getInstance().build("/auth/tourist_upgrade").navigation();
      }
    }
  }
