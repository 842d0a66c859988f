/*
 * Fills an AppleThreeNoBindActivity's userInfo field from the Parcelable "model" extra of its
 * launching intent, after fetching a SerializationService from the Router; userInfo stays null
 * when the extra is absent.
 */
package com.calvalio.three_no_account.apple;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;

public class AppleThreeNoBindActivity$$Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);
        AppleThreeNoBindActivity substitute = (AppleThreeNoBindActivity)target;
        substitute.userInfo = (UserInfoModel)substitute.getIntent().getParcelableExtra("model");
    }
}
