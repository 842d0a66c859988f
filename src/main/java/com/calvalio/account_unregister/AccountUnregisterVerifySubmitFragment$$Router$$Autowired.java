/*
 * Copies the launch arguments into the matching fields of an
 * AccountUnregisterVerifySubmitFragment. It also fetches a SerializationService from the Router,
 * but does not use it here. It reads the argument keys "model", "game_role" and
 * "account_unregister_init_model", the same keys the fragment's back button passes when it opens
 * the previous step.
 */
package com.calvalio.account_unregister;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.account_unregister.model.AccountUnregisterInitResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cobbler.patch.PatchProxy;

public class AccountUnregisterVerifySubmitFragment$$Router$$Autowired implements ISyringe {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // If the patch proxy reports the call as supported, injection is skipped entirely and no
        // field is filled.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 11208, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        // The target must be this fragment type and must carry an arguments Bundle, or the cast or
        // the getArguments() calls throw.
        AccountUnregisterVerifySubmitFragment substitute = (AccountUnregisterVerifySubmitFragment) target;
        substitute.userInfoModel = (UserInfoModel) substitute.getArguments().getParcelable("model");
        substitute.gameRole = substitute.getArguments().getString("game_role");
        substitute.initResModel = (AccountUnregisterInitResModel) substitute.getArguments().getParcelable("account_unregister_init_model");
    }
}
