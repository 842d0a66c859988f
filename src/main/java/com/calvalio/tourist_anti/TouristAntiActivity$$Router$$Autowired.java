/*
 * Fills a TouristAntiActivity's injected fields from its launch Intent and from Router lookups.
 * Three string fields read extras with their current value as the default, the event list and user
 * model are read directly, and both services are resolved by route path.
 */
package com.calvalio.tourist_anti;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.ArrayList;

public class TouristAntiActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        // When PatchProxy reports the call as supported, the method returns before any field is
        // assigned.
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14911, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }

        Router instance = Router.getInstance();
        this.serializationService = (SerializationService) instance.navigation(SerializationService.class);
        TouristAntiActivity touristAntiActivity = (TouristAntiActivity) obj;
        // A missing extras bundle and a missing "anti_msg" key both leave antiMessage unchanged,
        // because getString falls back to that same current value.
        touristAntiActivity.antiMessage = touristAntiActivity.getIntent().getExtras() == null ? touristAntiActivity.antiMessage : touristAntiActivity.getIntent().getExtras().getString("anti_msg", touristAntiActivity.antiMessage);

        touristAntiActivity.antiType = touristAntiActivity.getIntent().getExtras() == null ? touristAntiActivity.antiType : touristAntiActivity.getIntent().getExtras().getString("anti_type", touristAntiActivity.antiType);

        // Unlike the string fields, these two are assigned unconditionally, so an absent extra
        // sets them to null.
        touristAntiActivity.heartEvents = (ArrayList)touristAntiActivity.getIntent().getSerializableExtra("heart_event");
        touristAntiActivity.userInfo = (UserInfoModel) touristAntiActivity.getIntent().getParcelableExtra("model");

        touristAntiActivity.fromKey = touristAntiActivity.getIntent().getExtras() == null ? touristAntiActivity.fromKey : touristAntiActivity.getIntent().getExtras().getString("key_from", touristAntiActivity.fromKey);


        // The activity later uses upgradeService in the ban case and remindService in the reminder
        // case.
        RouteProcessService navigation = (RouteProcessService) Router.getInstance().build("/auth/tourist_upgrade").navigation();
        touristAntiActivity.upgradeService = navigation;

        navigation = (RouteProcessService) Router.getInstance().build("/auth/anti_remind").navigation();

        touristAntiActivity.remindService = navigation;


    }
}
