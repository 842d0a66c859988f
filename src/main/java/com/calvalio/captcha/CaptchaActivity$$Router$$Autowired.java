/*
 * Copies the captcha type, code and URL from the launching Intent's extras into a CaptchaActivity.
 * Each field keeps its current value when the extras bundle is absent or lacks that key. A patch
 * redirect can take over the call before any of this runs.
 */
package com.calvalio.captcha;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class CaptchaActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        // When the patch proxy reports that it handled the call, injection is skipped entirely.
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 12614, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        // The cast assumes the injector is only given a CaptchaActivity; any other object throws
        // ClassCastException.
        CaptchaActivity target = (CaptchaActivity) obj;
        // Each read falls back to the field's existing value, so a missing bundle or key leaves
        // the default in place. The key strings must match the ones the launcher puts in.
        target.captchaType = target.getIntent().getExtras() == null ? target.captchaType : target.getIntent().getExtras().getString("key_captcha_type", target.captchaType);
        target.captchaCode = target.getIntent().getExtras() == null ? target.captchaCode : target.getIntent().getExtras().getString("captcha_code", target.captchaCode);
        target.captchaUrl = target.getIntent().getExtras() == null ? target.captchaUrl : target.getIntent().getExtras().getString("captcha_url", target.captchaUrl);
    }
}
