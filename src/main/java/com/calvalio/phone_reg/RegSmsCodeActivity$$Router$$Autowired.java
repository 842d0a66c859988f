/*
 * Fills a RegSmsCodeActivity's fields from its launch intent and the router. The string extras are
 * read only when extras exist, and a missing key leaves the field as it was. Both services are
 * fetched again by route path on every inject call.
 */
package com.calvalio.phone_reg;

import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;

public class RegSmsCodeActivity$$Router$$Autowired implements ISyringe {

    @Override
    public void inject(Object target) {
        RegSmsCodeActivity substitute = (RegSmsCodeActivity) target;
        if (substitute.getIntent().getExtras() != null) {
            substitute.mobile = substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
            substitute.countryCode = substitute.getIntent().getExtras().getString("country_code", substitute.countryCode);
            substitute.captchaKey = substitute.getIntent().getExtras().getString("captcha_key", substitute.captchaKey);
        }
        substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
        substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
