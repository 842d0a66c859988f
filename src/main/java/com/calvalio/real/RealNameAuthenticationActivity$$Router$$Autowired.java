/*
 * Injects the @Autowired fields of RealNameAuthenticationActivity when inject is called with that
 * activity as target. securityService is fetched through the router by path, not from the Intent.
 * orderReq, userInfo and fromSource come from the extras order, model and key_from. showSuccess
 * forwards these three under the same extra names to the success screen.
 */
package com.calvalio.real;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.cobbler.patch.PatchProxy;

public class RealNameAuthenticationActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 14528, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = (SerializationService) Router.getInstance().navigation(SerializationService.class);
        RealNameAuthenticationActivity substitute = (RealNameAuthenticationActivity) target;
        RealNameAuthenticationActivity realNameAuthenticationActivity = substitute;
        // The object the router returns for this path is cast to ISecurityService.
        realNameAuthenticationActivity.securityService = (ISecurityService) Router.getInstance().build("/gsc_security_library/SecurityInterface").navigation();
        realNameAuthenticationActivity.orderReq = (OrderReqModel) substitute.getIntent().getParcelableExtra("order");
        realNameAuthenticationActivity.userInfo = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
        // A null extras bundle or an absent key_from leaves fromSource as it was.
        realNameAuthenticationActivity.fromSource = substitute.getIntent().getExtras() == null ? realNameAuthenticationActivity.fromSource : substitute.getIntent().getExtras().getString("key_from", realNameAuthenticationActivity.fromSource);
    }
}
