/*
 * Fills ThreeNoPhoneActivity's @Autowired field when the router injects it: userInfo is read from
 * the launching Intent's parcelable extra under the key "model". The router's SerializationService
 * is also looked up and stored.
 */
package com.calvalio.three_no_account;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cobbler.patch.PatchProxy;

public class ThreeNoPhoneActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 14742, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        // target must be a ThreeNoPhoneActivity or the cast throws; userInfo stays null if the
        // Intent has no "model" extra.
        ThreeNoPhoneActivity instance = (ThreeNoPhoneActivity) target;
        instance.userInfo = (UserInfoModel) instance.getIntent().getParcelableExtra("model");
    }
}
