/*
 * Copies the Parcelable "model" extra from a ThreeNoSelectActivity's launching intent into its
 * userInfo field, after fetching a SerializationService from the Router; a target of any other
 * class fails the cast.
 */
package com.calvalio.three_no_account;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;

public class ThreeNoSelectActivity$$Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);
        ThreeNoSelectActivity substitute = (ThreeNoSelectActivity)target;
        substitute.userInfo = (UserInfoModel)substitute.getIntent().getParcelableExtra("model");
    }
}
