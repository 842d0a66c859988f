/*
 * Fills the annotated fields of an ImageCaptchaActivity from its launching Intent. captchaRes
 * comes from the "captcha_model" parcelable extra and captchaType from the "key_captcha_type"
 * string extra. inject has to run before the activity reads these fields, and it also looks up a
 * SerializationService through the Router.
 */
package com.calvalio.captcha;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.captcha.model.CaptchaResModel;
import com.calvalio.cobbler.patch.PatchProxy;

public class ImageCaptchaActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 12635, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        ImageCaptchaActivity test = (ImageCaptchaActivity)object;
        test.captchaRes = (CaptchaResModel) test.getIntent().getParcelableExtra("captcha_model");
        // When the Intent has no extras, or the key is missing, captchaType keeps its current
        // value rather than being set to null.
        test.captchaType = test.getIntent().getExtras() == null ? test.captchaType : test.getIntent().getExtras().getString("key_captcha_type", test.captchaType);
    }
}
