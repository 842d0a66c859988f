/*
 * Opens the jigsaw container activity with this step's params when the jigsaw view config exists
 * and is open; otherwise it finishes the step at once.
 */
package com.calvalio.route_service.service;

import com.base.annotation.annotation.Route;
import com.base.jigsaw.Jigsaw;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;

@Route(
        path = "/common/jigsawService"
)
public class JigsawContainerService extends BaseRouteProcessService {
    @Override
    public void process() {
        if (Jigsaw.getInstance().getViewConfig() != null && Jigsaw.getInstance().getViewConfig().isOpen()) {
            // When the container opens, this method does not finish the step itself.
            Router.getInstance().build("/gsc_jigsaw/ContainerActivity").with(params).navigation();
        } else {
            notifyFinish();
        }
    }

    @Override
    public String name() {
        return "/common/jigsawService";
    }
}
