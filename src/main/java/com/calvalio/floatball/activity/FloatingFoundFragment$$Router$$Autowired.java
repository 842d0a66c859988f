/*
 * Fills a FloatingFoundFragment's fields: it looks up the router's SerializationService, then
 * copies the "key_floating_margin_top" int argument into marginT. It needs an arguments bundle to
 * be set. A missing key yields 0.
 */
package com.calvalio.floatball.activity;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class FloatingFoundFragment$$Router$$Autowired implements ISyringe{
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);
        FloatingFoundFragment substitute = (FloatingFoundFragment)target;
        substitute.marginT = substitute.getArguments().getInt("key_floating_margin_top");
    }
}
