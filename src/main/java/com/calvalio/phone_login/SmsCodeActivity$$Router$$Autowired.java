/*
 * Fills a SmsCodeActivity's fields from its launch intent and the router. The three string extras
 * are read only when the intent has extras, and each field keeps its current value when its key is
 * absent. The two services are looked up again by route path on every inject call.
 */
package com.calvalio.phone_login;

import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;

public class SmsCodeActivity$$Router$$Autowired implements ISyringe {

    @Override
    public void inject(Object target) {
        SmsCodeActivity substitute = (SmsCodeActivity) target;
        if (substitute.getIntent().getExtras() != null) {
            substitute.mobile = substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
            substitute.countryCode = substitute.getIntent().getExtras().getString("country_code", substitute.countryCode);
            substitute.captchaKey = substitute.getIntent().getExtras().getString("captcha_key", substitute.captchaKey);
        }
        substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
        substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
