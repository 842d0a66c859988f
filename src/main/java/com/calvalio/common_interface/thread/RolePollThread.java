/*
 * Retries role creation on a background thread. After each activate interval from SdkConfig, it
 * calls CommonPresenter.createRoleSync with the role name and id given to the constructor. It
 * stops once a call returns true or running is cleared.
 */
package com.calvalio.common_interface.thread;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.common_interface.interfaces.CommonPresenter;

import java.util.HashMap;
import java.util.Map;

public class RolePollThread extends Thread {

    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean running = true;

    public String role;
    public String roleId;

    public RolePollThread(String role, String roleId){
        this.role = role;
        this.roleId = roleId;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12956, new Class[0], void.class).isSupported) {
            return;
        }
        boolean isFinish = false;
        while (running) {
            // 按配置的间隔轮询
            try {
                // Throwables from sleep, interrupts included, are ignored. The first attempt waits
                // a full interval.
                Thread.sleep(SdkConfig.getInstance().getActivateIntervalTime());
            } catch (Throwable t) {
            }
            // A true result from the last try ends the loop here, one interval after that try
            // finished.
            if (isFinish) {
                // 上次请求已成功，停止运行
                running = false;
            }
            if (!running) {
                break;
            }

            // A fresh map is built on every try. Both values pass through CommonTools.params2Str
            // and are stored under the keys role and role_id.
            Map<String, Object> params = new HashMap<>();
            params.put("role", CommonTools.params2Str(role));
            params.put("role_id", CommonTools.params2Str(roleId));
            isFinish = CommonPresenter.createRoleSync(params);
        }
    }
}
