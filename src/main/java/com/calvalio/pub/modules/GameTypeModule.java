/*
 * Tells bridge callers whether the game is a cooperation game by returning GSCBaseConfig's
 * account-mode flag, unless the static redirect reports isSupported and supplies the value itself.
 */
package com.calvalio.pub.modules;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

@GscModule(name = "GscGameTypeModule")
public class GameTypeModule extends BaseBridgeHandler {

    public static final String MODULE_NAME = "GscGameTypeModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean isCooperationGame() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14148, new Class[0],
                boolean.class);
        if (result.isSupported) {
            // The redirect's result is unboxed from Boolean here, so it must be a non-null
            // Boolean.
            return (Boolean) result.result;
        }
        return GSCBaseConfig.getInstance().isAccountMode();
    }

}
