/*
 * Keeps the live-streaming config in one static field and uses it to decide, each time the entry
 * is triggered, whether to show a guide fragment or to open the external app by deep link with a
 * download fallback. setLiveConfig has to run first, because until then checkLiveSwitch is false
 * and the entry returns false. The guide is shown a limited number of times, counted in persisted
 * preferences. After that limit, each call launches the app directly.
 */
package com.calvalio.floatball.openlive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.base.commonlib.buvid.SPUtils;
import com.base.redirect.RedirectModel;
import com.base.router.launcher.Router;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.floatball.FloatingManager;
import com.calvalio.floatball.activity.FloatingOpenLiveFragment;
import com.calvalio.floatball.model.FloatingBean;

import app.net.RedirectCallback;
import app.net.RedirectManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：开直播相关工具方法<br>
 */
public class LiveUtils {

    /**
     * Guide display limit used when the configured count is zero or negative.
     */
    public static final int DEFAULT_OPEN_TIME = 3;

    /**
     * Shared mutable state that stays null until setLiveConfig creates it.
     */
    public static FloatingBean.LiveConfig liveConfig;

    /**
     * Used only by the install check; the launch path builds its own URI with extra query
     * parameters.
     */
    public static final String scahme = "bilibili://live/stream/roompinkonly?source_event=10";


    /**
     * 通过Scheme唤起B站开直播,无法唤起时跳转下载地址
     * @param circleId 直播分区ID,为空则使用98
     * @param downloadUrl biliAPP下载地址,为空则使用默认地址
     */
    public static void checkBiliAppAndDownLoad(final Context context,final String circleId, final String downloadUrl) {
        // Example: circleId "5" gives "...source_event=10&ext=xx&area_id=5"; a null or empty
        // circleId falls back to 98.
        String scahme = "bilibili://live/stream/roompinkonly?source_event=10"
                + "&ext="
                + "xx"
                + "&area_id="
                + (TextUtils.isEmpty(circleId) ? 98 : circleId);
        // If the scheme cannot be opened, the redirect falls back to the download URL, which
        // defaults to a fixed page when downloadUrl is empty.
        RedirectManager.getInstance().buildModel(scahme, 1)
                .demotion(2, TextUtils.isEmpty(downloadUrl) ? "http://d.bilibili.com/download_app.html" : downloadUrl, null, null)
                .navigation(context, new RedirectCallback() {
                    @Override
                    public void redirectFailure(String from, String fromFlow) { }
                    @Override
                    public void onSuccess(boolean success, RedirectModel model) {
                        // Tracking happens only in onSuccess, which records "0" when success is
                        // true and "1" otherwise; redirectFailure records nothing.
                        Map<String, String> map = new HashMap<>();
                        map.put("position", "check_client_install_state");
                        map.put("message", circleId);
                        map.put("result", success ? "0" : "1");
                        UserInfoUtils.trackData("gsc_float_ball_library", "live", "live",
                                false, map);
                    }
                });
    }

    /**
     * 检查开直播开关的状态
     */
    public static boolean checkLiveSwitch() {
        // Enabled only when is_enable is exactly 1, and never before a config exists.
        return liveConfig != null && liveConfig.getIs_enable() == 1;
    }

    /**
     * 是否安装B站APP
     * @return true已安装,false未安装
     */
    public static boolean hasInstallBiliApp(Context context){
        if (context == null ) {
            return false;
        }
        PackageManager manager =context.getPackageManager();
        // The app counts as installed when at least one activity resolves a VIEW intent for the
        // base scheme.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(scahme));
        List<ResolveInfo> resolveInfoList = manager.queryIntentActivities(intent, 0);
        boolean hasApp = !resolveInfoList.isEmpty();
        if (hasApp) {
            //读取B站app的版本号
            try {
                int versionCode = manager.getPackageInfo("tv.danmaku.bili", 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return hasApp;
    }

    /**
     * 保存开直播配置信息
     */
    public static void setLiveConfig(String circleId, int millis, String downloadUrl, int isEnable) {
        // Creates the config lazily, then overwrites all four fields; millis is stored as the
        // guide display count.
        if (liveConfig == null) {
            liveConfig = new FloatingBean.LiveConfig();
        }
        liveConfig.setArea_id(circleId);
        liveConfig.setGuide_display_num(millis);
        liveConfig.setBili_app_download_url(downloadUrl);
        liveConfig.setIs_enable(isEnable);
    }

    /**
     * 开直播入口
     */
    public static boolean startLiveFragmentOrFailure(Activity activity) {
        // 开关未开启时不弹窗
        if (checkLiveSwitch()) {
            // Example: with guide_display_num 0 the limit is 3, so calls that read 0, 1 and 2 show
            // the fragment, and the fourth call reads 3 and opens the app.
            int times = (int) SPUtils.get(activity.getApplicationContext(), "key_floating_openlive_count", 0);
            if (times < (liveConfig.getGuide_display_num() > 0 ? liveConfig.getGuide_display_num() : DEFAULT_OPEN_TIME)) {
                // The counter is saved before the fragment is looked up, so a call counts even
                // when nothing ends up shown.
                SPUtils.put(activity.getApplicationContext(), "key_floating_openlive_count", ++times);
                FloatingOpenLiveFragment fragment = (FloatingOpenLiveFragment) Router.getInstance()
                        .build("/gsc_float_ball_library/FloatingOpenLiveFragment")
                        .withBoolean("key_floating_openlive_status", FloatingManager.isBallShow())
                        .navigation();
                // The fragment is shown on the passed activity's fragment manager, but only when
                // some current activity exists.
                if (fragment != null && null != CommonUtils.getCurrentActivity()) {
                    fragment.show(activity.getFragmentManager(), "FloatingOpenLiveFragment");
                }
            } else {
                checkBiliAppAndDownLoad(activity, liveConfig.getArea_id(), liveConfig.getBili_app_download_url());
            }
            // Returns true whenever the switch is on, whichever branch ran.
            return true;
        }
        return false;
    }

}
