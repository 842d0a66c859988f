/*
 * Fills an AppleSMSCodeActivity's fields from the intent that launched it and from services looked
 * up through the Router. inject takes the activity as an Object and casts it, so passing any other
 * type throws ClassCastException.
 */
package com.calvalio.apple;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class AppleSMSCodeActivity$$Router$$Autowired implements ISyringe {

    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);
        AppleSMSCodeActivity substitute = (AppleSMSCodeActivity) target;
        // When the intent has no extras bundle, or the key is missing, the field keeps the value
        // it already had. This way a value set before injection survives.
        substitute.mobile = null == substitute.getIntent().getExtras() ? substitute.mobile : substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
        substitute.countryCode = null == substitute.getIntent().getExtras() ? substitute.countryCode : substitute.getIntent().getExtras().getString("country_code", substitute.countryCode);
        substitute.captchaKey = null == substitute.getIntent().getExtras() ? substitute.captchaKey : substitute.getIntent().getExtras().getString("captcha_key", substitute.captchaKey);
        // Unlike the string fields, this reads straight from the intent. A missing "model" extra
        // therefore sets userInfo to null instead of keeping its old value.
        substitute.userInfo = (com.calvalio.base.model.UserInfoModel) substitute.getIntent().getParcelableExtra("model");
        // Both services are resolved by route path and cast to the field's type. The cast fails if
        // the path resolves to some other type.
        substitute.routeService = (com.calvalio.base.service.RouteProcessService) Router.getInstance().build("/auth/login").navigation();
        substitute.userInfoService = (com.calvalio.base.service.UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
