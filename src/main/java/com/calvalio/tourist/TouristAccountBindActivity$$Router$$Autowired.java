/*
 * Fills the injectable fields of TouristAccountBindActivity from the Intent that launched it, and
 * looks up the user-info service through Router by its path. String extras keep the field's
 * current value when the Intent has no extras bundle or lacks the key. The two Parcelable extras
 * are assigned directly, so each becomes null when absent.
 */
package com.calvalio.tourist;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class TouristAccountBindActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    TouristAccountBindActivity substitute = (TouristAccountBindActivity)target;
    substitute.userInfo = substitute.getIntent().getParcelableExtra("model");
    // The bundle is fetched again for each field. The null check guards against an Intent with no
    // extras at all, and the getString default covers a bundle that lacks this key.
    substitute.mobile = substitute.getIntent().getExtras() == null ? substitute.mobile : substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
    substitute.countryCode = substitute.getIntent().getExtras() == null ? substitute.countryCode : substitute.getIntent().getExtras().getString("country_code", substitute.countryCode);
    substitute.captchaKey = substitute.getIntent().getExtras() == null ? substitute.captchaKey : substitute.getIntent().getExtras().getString("captcha_key", substitute.captchaKey);
    substitute.orderReq = substitute.getIntent().getParcelableExtra("order");
    substitute.keyFrom = substitute.getIntent().getExtras() == null ? substitute.keyFrom : substitute.getIntent().getExtras().getString("key_from", substitute.keyFrom);
    // The service is resolved by route path and cast, not read from the Intent, so it is set on
    // every launch.
    substitute.userInfoService = (com.calvalio.base.service.UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
