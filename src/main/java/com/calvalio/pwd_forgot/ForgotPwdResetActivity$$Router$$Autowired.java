/*
 * Fills ForgotPwdResetActivity's @Autowired fields. inject first lets the patch proxy handle the
 * call. If the proxy does not, it resolves the serialization and security services through the
 * router and copies captcha_key, verify_code and verify_tkt from the intent extras into the
 * activity.
 */
package com.calvalio.pwd_forgot;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class ForgotPwdResetActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object o) {
      // When the proxy reports the call as supported, injection is skipped entirely and every
      // field keeps its current value.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 14291, new Class[]{Object.class}, Void.TYPE);
      if (proxyResult.isSupported){
          return;
      }
  serializationService = Router.getInstance().navigation(SerializationService.class);
    ForgotPwdResetActivity substitute = (ForgotPwdResetActivity)o;
    // The security service is resolved by router path and cast to ISecurityService.
    substitute.securityService = (ISecurityService) Router.getInstance().build("/gsc_security_library/SecurityInterface").navigation();
    // If the intent has no extras, or the key is absent, the field keeps its previous value
    // instead of becoming null.
    substitute.captchaKey = substitute.getIntent().getExtras() == null ? substitute.captchaKey : substitute.getIntent().getExtras().getString("captcha_key", substitute.captchaKey);
    substitute.verifyCode = substitute.getIntent().getExtras() == null ? substitute.verifyCode : substitute.getIntent().getExtras().getString("verify_code", substitute.verifyCode);
    substitute.verifyTicket = substitute.getIntent().getExtras() == null ? substitute.verifyTicket : substitute.getIntent().getExtras().getString("verify_tkt", substitute.verifyTicket);
  }
}
