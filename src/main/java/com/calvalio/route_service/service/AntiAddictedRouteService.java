/*
 * Route step "/auth/anti" that applies anti-addiction rules after login. A non-tourist whose code
 * is "500051" and who has a message is sent to MinorAntiActivity as a ban, and the step stays
 * open. Otherwise, a model with anti-addiction info arms the guard service with the time left
 * before the trigger, a model without it stops the guard, and the step then finishes. The guard
 * reports back through antiAddictedGuardListener, which opens the ban screen on a warning and logs
 * both warnings and resets.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.AntiAddictionGuardService;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/auth/anti")
public class AntiAddictedRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Autowired
    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/anti";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14673, new Class[0], void.class).isSupported) {
            return;
        }
        UserInfoModel userInfoModel = userInfoService.getUserInfo();
        if (userInfoModel == null) {
            notifyInterrupt();
            return;
        }
        // All three conditions must hold; a tourist with this code falls through to the timer
        // logic below.
        if (TextUtils.equals(String.valueOf(500051), userInfoModel.code)
                && !TextUtils.isEmpty(userInfoModel.message)
                && !UserInfoUtils.isTourist(userInfoModel.login_type)) {
            Router.getInstance()
                    .build("/gsc_minor_anti_library/MinorAntiActivity")
                    .withString("anti_msg", userInfoModel.message)
                    .withString("anti_type", "anti_ban")
                    .navigation();
            return;
        }

        if (userInfoModel.anti_addiction_info != null) {
            try {
                // Both values are decimal strings. A null or malformed one throws
                // NumberFormatException, which the catch swallows, so the guard is not armed but
                // the step still finishes.
                long timestamp = Long.parseLong(userInfoModel.timestamp);
                long triggerTime = Long.parseLong(userInfoModel.anti_addiction_info.getTriggerTime());

                // Example: timestamp 1000 and triggerTime 4600 give a remaining period of 3600,
                // which is passed to reset. If either value is zero or negative, or the trigger is
                // not after the timestamp, nothing is armed and any running guard is left as it
                // was.
                if (triggerTime > 0 && timestamp > 0) {
                    long remaiPeriod = triggerTime - timestamp;
                    if (remaiPeriod > 0) {
                        AntiAddictionGuardService antiAddictionGuardService =
                                (AntiAddictionGuardService) Router.getInstance().build("/gsc_minor_anti_library/anti_guard").navigation();
                        // Clearing first keeps repeated passes from stacking listeners, so only
                        // this object's listener stays attached.
                        antiAddictionGuardService.clearAntiAddictionGuardListener();
                        antiAddictionGuardService.addAntiAddictionGuardListener(antiAddictionGuardListener);
                        antiAddictionGuardService.reset(remaiPeriod, 5);

                        // Logs the start with the remaining period as a decimal string under
                        // "period".
                        ILogService logService = (ILogService)Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
                        Map<String, String> extra = new HashMap<>();
                        extra.put("period", String.valueOf(remaiPeriod));
                        logService.logData("anti_addiction_guard_start", "", "3", extra);
                    }
                }
            } catch (Exception ignore) {
            }
        } else {
            // Without anti-addiction info the guard is stopped, so a timer armed on an earlier
            // pass does not keep running.
            AntiAddictionGuardService antiAddictionGuardService =
                    (AntiAddictionGuardService) Router.getInstance().build("/gsc_minor_anti_library/anti_guard").navigation();
            antiAddictionGuardService.stop();
        }
        // Reached after either branch, including when parsing failed.
        notifyFinish();
    }

    /**
     * Created once per route-service object, so each pass attaches the same listener.
     */
    public AntiAddictionGuardService.AntiAddictionGuardListener antiAddictionGuardListener = new AntiAddictionGuardService.AntiAddictionGuardListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAntiAddictionWarning(long lif, int hitCount) {
            if (PatchProxy.proxy(new Object[]{new Long(lif), new Integer(hitCount)}, this, changeQuickRedirect, false, 14676,
                    new Class[]{long.class, int.class}, void.class).isSupported) {
                return;
            }
            // A warning opens the ban screen with the configured auth content rather than the
            // model's message, and no model is passed.
            Router.getInstance()
                    .build("/gsc_minor_anti_library/MinorAntiActivity")
                    .withString("anti_msg", GSCBaseConfig.getInstance().getAuthContent())
                    .withString("anti_type", "anti_ban")
                    .navigation();

            ILogService logService = (ILogService)Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            Map<String, String> extra = new HashMap<>();
            // The time left and hit count are logged as decimal strings under "time_left" and
            // "hit_count".
            extra.put("time_left", String.valueOf(lif));
            extra.put("hit_count", String.valueOf(hitCount));
            logService.logData("anti_addiction_guard_limit", "", "3", extra);
        }

        @Override
        public void onAntiAddictionReset(long lif, int hitCount) {
            if (PatchProxy.proxy(new Object[]{new Long(lif), new Integer(hitCount)}, this, changeQuickRedirect, false, 14675,
                    new Class[]{long.class, int.class}, void.class).isSupported) {
                return;
            }
            // A reset only logs the new values; no screen is opened.
            ILogService logService = (ILogService)Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            Map<String, String> extra = new HashMap<>();
            extra.put("time_left", String.valueOf(lif));
            extra.put("hit_count", String.valueOf(hitCount));
            logService.logData("anti_addiction_guard_update", "", "3", extra);
        }
    };
}
