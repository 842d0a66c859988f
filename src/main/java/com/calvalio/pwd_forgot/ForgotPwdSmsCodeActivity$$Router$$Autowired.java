/*
 * Fills the @Autowired fields of a ForgotPwdSmsCodeActivity from its launch intent and from
 * router-provided services. inject casts the target, copies three string extras into mobile,
 * countryCode and captchaKey, and then resolves three services by route path. The activity's
 * handlers read these fields, so inject has to run before they do.
 */
package com.calvalio.pwd_forgot;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class ForgotPwdSmsCodeActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // When the patch proxy reports the call as supported, the whole injection is skipped and
        // every field keeps its prior value.
        if (PatchProxy.proxy(new Object[]{target}, this,
                changeQuickRedirect, false, 14325, new Class[]{Object.class},
                Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        // A target of any other class throws ClassCastException here.
        ForgotPwdSmsCodeActivity substitute = (ForgotPwdSmsCodeActivity) target;
        // A null extras bundle keeps the current field value, and getString falls back to that
        // same value when the key is absent, so a field is only overwritten when its extra is
        // present.
        substitute.mobile = substitute.getIntent().getExtras() == null ? substitute.mobile :
                substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
        substitute.countryCode = substitute.getIntent().getExtras() == null ? substitute.countryCode :
                substitute.getIntent().getExtras().getString("country_code", substitute.countryCode);
        substitute.captchaKey = substitute.getIntent().getExtras() == null ? substitute.captchaKey :
                substitute.getIntent().getExtras().getString("captcha_key", substitute.captchaKey);
        // The route result is cast, so a path that resolves to an object of another type throws
        // ClassCastException.
        substitute.commonService = (ICommonService)Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();

        substitute.userInfoService = (com.calvalio.base.service.UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();

        substitute.routeProcessService = (com.calvalio.base.service.RouteProcessService) Router.getInstance().build("/auth/login").navigation();

    }
}
