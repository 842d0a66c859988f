/*
 * Fills a MinorAntiPayActivity's order request and user info from the Parcelable extras of its
 * launching Intent, read under the keys "key_req" and "model".
 */
package com.calvalio.minor_anti_pay;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cobbler.patch.PatchProxy;

public class MinorAntiPayActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 13536, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);

        // target must be a MinorAntiPayActivity or the cast throws ClassCastException. An absent
        // extra leaves its field null.
        MinorAntiPayActivity substitute = (MinorAntiPayActivity) target;
        substitute.orderReq = (OrderReqModel) substitute.getIntent().getParcelableExtra("key_req");

        substitute.userInfo = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
    }
}
