/*
 * Copies WebContainerActivity's @Autowired fields from its launch intent extras; onCreate triggers
 * this through Router.inject. Each field is read with getString under the key that
 * WebContainer.open wrote. A field keeps its current value when there are no extras or the key is
 * absent, so windowSize stays "3" unless web_size is given. The url field comes from the url
 * extra, while urlWithExtraParams comes from container_url_extra_object.
 */
package com.calvalio.webcontainer.outer;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class WebContainerActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // If PatchProxy reports the call as supported, no field is injected.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 15120, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        // target must be a WebContainerActivity; any other object makes this cast throw
        // ClassCastException.
        WebContainerActivity substitute = (WebContainerActivity) target;
        // Each line checks getExtras() for null first, and getString(key, default) covers a key
        // that is missing from non-null extras.
        substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
        substitute.route = substitute.getIntent().getExtras() == null ? substitute.route : substitute.getIntent().getExtras().getString("route", substitute.route);
        // Here and below, key names differ from field names: enable_close fills showCloseBtn,
        // web_size fills windowSize and container_matching_url fills matchingWhiteUrl.
        substitute.showCloseBtn = substitute.getIntent().getExtras() == null ? substitute.showCloseBtn : substitute.getIntent().getExtras().getString("enable_close", substitute.showCloseBtn);
        substitute.windowSize = substitute.getIntent().getExtras() == null ? substitute.windowSize : substitute.getIntent().getExtras().getString("web_size", substitute.windowSize);
        substitute.auto_params = substitute.getIntent().getExtras() == null ? substitute.auto_params : substitute.getIntent().getExtras().getString("auto_params", substitute.auto_params);
        substitute.container_width = substitute.getIntent().getExtras() == null ? substitute.container_width : substitute.getIntent().getExtras().getString("container_width", substitute.container_width);
        substitute.container_height = substitute.getIntent().getExtras() == null ? substitute.container_height : substitute.getIntent().getExtras().getString("container_height", substitute.container_height);
        substitute.matchingWhiteUrl = substitute.getIntent().getExtras() == null ? substitute.matchingWhiteUrl : substitute.getIntent().getExtras().getString("container_matching_url", substitute.matchingWhiteUrl);
        substitute.urlWithExtraParams = substitute.getIntent().getExtras() == null ? substitute.urlWithExtraParams : substitute.getIntent().getExtras().getString("container_url_extra_object", substitute.urlWithExtraParams);
        substitute.deviceInfo = substitute.getIntent().getExtras() == null ? substitute.deviceInfo : substitute.getIntent().getExtras().getString("web_business_device_info", substitute.deviceInfo);
        substitute.gameInfo = substitute.getIntent().getExtras() == null ? substitute.gameInfo : substitute.getIntent().getExtras().getString("web_business_game_info", substitute.gameInfo);
        substitute.userInfo = substitute.getIntent().getExtras() == null ? substitute.userInfo : substitute.getIntent().getExtras().getString("web_business_user_info", substitute.userInfo);
    }
}
