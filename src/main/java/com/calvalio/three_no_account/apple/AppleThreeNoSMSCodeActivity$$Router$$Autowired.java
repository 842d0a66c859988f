/*
 * Copies the launching intent's data into a new AppleThreeNoSMSCodeActivity's fields when the
 * router injects it. Each string extra ("mobile", "country_code", "captcha_key") keeps the field's
 * current value when the intent has no extras bundle or lacks that key.
 */
package com.calvalio.three_no_account.apple;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class AppleThreeNoSMSCodeActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    AppleThreeNoSMSCodeActivity substitute = (AppleThreeNoSMSCodeActivity)target;
    substitute.mobile = substitute.getIntent().getExtras() == null ? substitute.mobile : substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
    substitute.countryCode = substitute.getIntent().getExtras() == null ? substitute.countryCode : substitute.getIntent().getExtras().getString("country_code", substitute.countryCode);
    substitute.captchaKey = substitute.getIntent().getExtras() == null ? substitute.captchaKey : substitute.getIntent().getExtras().getString("captcha_key", substitute.captchaKey);
    // Unlike the strings above, userInfo has no fallback and always takes whatever
    // getParcelableExtra returns for "model".
    substitute.userInfo = substitute.getIntent().getParcelableExtra("model");
  }
}
