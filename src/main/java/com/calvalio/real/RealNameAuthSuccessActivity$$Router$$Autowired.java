/*
 * Fills the @Autowired fields of RealNameAuthSuccessActivity from the Intent that started it.
 * inject must run before those fields are read. It casts target to that activity, so passing any
 * other object throws ClassCastException. userInfo, realNameResult and orderReq come from the
 * Parcelable extras model, r_model and order, and fromSource comes from the string extra key_from.
 */
package com.calvalio.real;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.real.model.RealNameResModel;

public class RealNameAuthSuccessActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 14517, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = (SerializationService) Router.getInstance().navigation(SerializationService.class);
        RealNameAuthSuccessActivity substitute = (RealNameAuthSuccessActivity) target;
        RealNameAuthSuccessActivity realNameAuthSuccessActivity = substitute;
        // Intent.getParcelableExtra returns null for an absent key, so a missing extra leaves the
        // field null.
        realNameAuthSuccessActivity.userInfo = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
        realNameAuthSuccessActivity.realNameResult = (RealNameResModel) substitute.getIntent().getParcelableExtra("r_model");
        // When the Intent has no extras bundle, or the bundle has no key_from entry, fromSource
        // keeps the value it held before injection.
        realNameAuthSuccessActivity.fromSource = substitute.getIntent().getExtras() == null ? realNameAuthSuccessActivity.fromSource : substitute.getIntent().getExtras().getString("key_from", realNameAuthSuccessActivity.fromSource);
        realNameAuthSuccessActivity.orderReq = (OrderReqModel) substitute.getIntent().getParcelableExtra("order");
    }
}
