/*
 * Fills YyxCashierH5Activity's injected fields from its launch intent: inject casts the target to
 * that activity and reads the Parcelable extras "key_req" into orderReqModel and "model" into
 * userInfoModel.
 */
package com.calvalio.yyx_cashier;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cobbler.patch.PatchProxy;

public class YyxCashierH5Activity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // When the patch proxy reports the call as supported, inject returns before any field is set.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 15261, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }

    serializationService = Router.getInstance().navigation(SerializationService.class);
    YyxCashierH5Activity substitute = (YyxCashierH5Activity)target;
    substitute.orderReqModel = (OrderReqModel) substitute.getIntent().getParcelableExtra("key_req");
    substitute.userInfoModel = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
    
  }
}
