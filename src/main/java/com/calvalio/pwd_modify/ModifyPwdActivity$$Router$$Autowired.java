/*
 * Fills the router-annotated fields of ModifyPwdActivity when inject is called with that activity
 * as target. It first looks up two services through the Router singleton, then copies four string
 * extras from the launching intent into the activity's fields. The cast on the target means any
 * other object type fails with a ClassCastException.
 */
package com.calvalio.pwd_modify;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.cobbler.patch.PatchProxy;

public class ModifyPwdActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;
    public ModifyPwdActivity$$Router$$Autowired() {
    }

    @Override
    public void inject(Object target) {
        // If a patch is installed for this method, nothing below runs and no field is injected.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 14422, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // Kept on this injector rather than on the target activity.
        this.serializationService = (SerializationService)Router.getInstance().navigation(SerializationService.class);
        ModifyPwdActivity PwdForgotPwdPresenterPwdActivity = (ModifyPwdActivity)target;
        // The security service is resolved by route path, not by class, and then cast to
        // ISecurityService before assignment.
        Object securityService = Router.getInstance().build("/gsc_security_library/SecurityInterface").navigation();
        PwdForgotPwdPresenterPwdActivity.securityService = (ISecurityService)securityService;
        // Each extra follows the same rule: with no extras bundle, or with no entry for the key,
        // the field keeps its current value. For example, extras holding only "uid" set uid, while
        // captchaKey stays at its declared default of null.
        PwdForgotPwdPresenterPwdActivity.captchaKey = PwdForgotPwdPresenterPwdActivity.getIntent().getExtras() == null?PwdForgotPwdPresenterPwdActivity.captchaKey:PwdForgotPwdPresenterPwdActivity.getIntent().getExtras().getString("captcha_key", PwdForgotPwdPresenterPwdActivity.captchaKey);
        PwdForgotPwdPresenterPwdActivity.verifyCode = PwdForgotPwdPresenterPwdActivity.getIntent().getExtras() == null?PwdForgotPwdPresenterPwdActivity.verifyCode:PwdForgotPwdPresenterPwdActivity.getIntent().getExtras().getString("verify_code", PwdForgotPwdPresenterPwdActivity.verifyCode);
        PwdForgotPwdPresenterPwdActivity.verifyTktType = PwdForgotPwdPresenterPwdActivity.getIntent().getExtras() == null?PwdForgotPwdPresenterPwdActivity.verifyTktType:PwdForgotPwdPresenterPwdActivity.getIntent().getExtras().getString("verify_tkt_type", PwdForgotPwdPresenterPwdActivity.verifyTktType);
        PwdForgotPwdPresenterPwdActivity.uid = PwdForgotPwdPresenterPwdActivity.getIntent().getExtras() == null?PwdForgotPwdPresenterPwdActivity.uid:PwdForgotPwdPresenterPwdActivity.getIntent().getExtras().getString("uid", PwdForgotPwdPresenterPwdActivity.uid);
    }

}
