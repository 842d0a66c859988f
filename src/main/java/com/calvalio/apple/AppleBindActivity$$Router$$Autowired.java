/*
 * When the router calls inject with an AppleBindActivity, this fetches a SerializationService and
 * then copies the Parcelable intent extra "model" into the activity's userInfo field.
 */
package com.calvalio.apple;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cobbler.patch.PatchProxy;

public class AppleBindActivity$$Router$$Autowired implements ISyringe
{
    public SerializationService serializationService;

    @Override
    public void inject(Object target)
    {

        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 11466, new Class[]{Object.class}, void.class).isSupported)
        {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);

        // The cast throws ClassCastException if target is not an AppleBindActivity.
        AppleBindActivity substitute = (AppleBindActivity) target;
        // If the intent has no "model" extra, userInfo is set to null.
        substitute.userInfo = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
