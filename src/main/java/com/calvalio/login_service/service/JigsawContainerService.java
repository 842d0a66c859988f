/*
 * Route processing step that opens the container page when the container view config exists and is
 * switched on, and otherwise finishes.
 */
package com.calvalio.login_service.service;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

@Route(path = "/common/jigsawService")
public class JigsawContainerService extends com.calvalio.base.service.BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4721, new Class[0], void.class).isSupported) {
            return;
        }
        // 容器视图配置开启时跳转容器页面
        if (com.base.jigsaw.Jigsaw.getInstance().getViewConfig() != null
                && com.base.jigsaw.Jigsaw.getInstance().getViewConfig().isOpen()) {
            // Forwards the inherited params and context and returns without notifyFinish; a null
            // config or one whose isOpen is false skips to notifyFinish below.
            com.base.router.launcher.Router.getInstance().build("/gsc_jigsaw/ContainerActivity").with(params).navigation(context);
            return;
        }
        notifyFinish();
    }

    @Override
    public String name() {
        return "/common/jigsawService";
    }
}
