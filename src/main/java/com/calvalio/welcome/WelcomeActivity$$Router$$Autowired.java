/*
 * Fills WelcomeActivity's injected fields: the user model from the intent's "model" extra (null
 * when absent) and the two services looked up through the router by path; it must run before those
 * fields are read.
 */
package com.calvalio.welcome;

import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;

public class WelcomeActivity$$Router$$Autowired implements ISyringe {

    @Override
    public void inject(Object target) {
        WelcomeActivity substitute = (WelcomeActivity) target;
        substitute.model = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
        substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/welcome").navigation();
        substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
