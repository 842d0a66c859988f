/*
 * Fills a CashierH5Activity's order request and user info fields from Parcelable extras of its
 * launching Intent, after fetching a serialization service from the router.
 */
package com.calvalio.cashier_h5;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cobbler.patch.PatchProxy;

public class CashierH5Activity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        // When the patch proxy reports a supported replacement, injection returns early and no
        // fields are set.
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 12739, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        this.serializationService = Router.getInstance().navigation(SerializationService.class);
        // The cast requires obj to be a CashierH5Activity; anything else throws
        // ClassCastException.
        CashierH5Activity cashierH5Activity = (CashierH5Activity) obj;
        // An absent extra leaves the field null.
        cashierH5Activity.orderReq = (OrderReqModel) cashierH5Activity.getIntent().getParcelableExtra("key_req");
        cashierH5Activity.userInfo = (UserInfoModel) cashierH5Activity.getIntent().getParcelableExtra("model");
    }
}
