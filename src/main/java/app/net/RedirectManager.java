/*
 * Sends the user to a target described by a RedirectModel, choosing the launch path from
 * redirectType: 1 opens an app through a view intent on the URL, 2 shows a browser chooser, 3
 * opens a web container route, and 4 navigates a Router path. dispatch validates the model and
 * calls one path. Whenever validation or launching fails and the model has a backupModel, that
 * model is dispatched with isBackup true, repeating down the chain. Only when no backup remains is
 * a redirect_fail event reported and redirectFailure called; success calls onSuccess with the flag
 * of the level that worked.
 */
package app.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.redirect.RedirectException;
import com.base.redirect.RedirectModel;
import com.base.router.facade.Postcard;
import com.base.router.facade.callback.NavCallback;
import com.base.router.launcher.Router;
import com.base.trackingdata.constants.LogLevel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.WebContainerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 类RedirectManager
 * 转跳管理：外部App、浏览器、H5容器及路由页面
 */
public class RedirectManager {

    public static RedirectManager instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package used to restrict a scheme intent when the model gives no targetPackageName, looked
     * up by the parsed URI scheme. A scheme missing here gives null, and setPackage(null) leaves
     * any matching app eligible.
     */
    public static Map<String, String> schemeToPackage = new HashMap<>();

    static {
        schemeToPackage.put("bilibili", "tv.danmaku.bili");
        schemeToPackage.put("bcutthirdparty", "com.bilibili.studio");
        schemeToPackage.put("bcut", "com.bilibili.studio");
    }

    /**
     * Static bridge that lets the NavCallback classes re-enter dispatch on a given manager with a
     * backup model.
     */
    public static void redirectOn(RedirectManager manager, Context context, RedirectModel model, boolean isBackup, RedirectCallback callback) {
        // As in most methods here, PatchProxy is asked first; if its result is marked supported,
        // the method returns that result or simply returns, and the body is skipped. Booleans are
        // passed to it boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{manager, context, model, new Byte(isBackup ? (byte) 1 : (byte) 0), callback}, null,
                changeQuickRedirect, true, 2696,
                new Class[]{RedirectManager.class, Context.class, RedirectModel.class, boolean.class, RedirectCallback.class}, void.class).isSupported) {
            return;
        }
        manager.dispatch(context, model, isBackup, callback);
    }

    public static RedirectManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2685, new Class[0],
                RedirectManager.class);
        if (result.isSupported) {
            return (RedirectManager) result.result;
        }
        // Checked outside the lock so later calls skip synchronization, and again inside so two
        // racing threads create only one instance.
        if (instance == null) {
            synchronized (RedirectManager.class) {
                if (instance == null) {
                    instance = new RedirectManager();
                }
            }
        }
        return instance;
    }

    public RedirectModel buildModel(String url, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, new Integer(type)}, this, changeQuickRedirect, false,
                2686, new Class[]{String.class, int.class}, RedirectModel.class);
        if (result.isSupported) {
            return (RedirectModel) result.result;
        }
        // Passes null params to the three-argument form.
        return buildModel(url, type, null);
    }

    public RedirectModel buildModel(String url, int type, Map<String, Object> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, new Integer(type), params}, this, changeQuickRedirect,
                false, 2687, new Class[]{String.class, int.class, Map.class}, RedirectModel.class);
        if (result.isSupported) {
            return (RedirectModel) result.result;
        }
        // The constructor takes type before url, the reverse of this method's parameter order.
        RedirectModel model = new RedirectModel(type, url, params);
        return model;
    }

    /**
     * Entry point for a first attempt: isBackup starts false, so onSuccess reports false unless a
     * backup model was the one used.
     */
    public void redirect(Context context, RedirectModel model, RedirectCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, model, callback}, this, changeQuickRedirect, false, 2688,
                new Class[]{Context.class, RedirectModel.class, RedirectCallback.class}, void.class).isSupported) {
            return;
        }
        dispatch(context, model, false, callback);
    }

    /**
     * No-op callback that dispatch substitutes when the caller passes null, so every later path
     * can call the callback without checking it.
     */
    public RedirectCallback defaultCallback = new RedirectCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSuccess(boolean isBackup, RedirectModel model) {

        }

        @Override
        public void redirectFailure(String errorCode, String message) {

        }
    };

    public final void dispatch(Context context, RedirectModel model, boolean isBackup, RedirectCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, model, new Byte(isBackup ? (byte) 1 : (byte) 0), callback}, this,
                changeQuickRedirect, false, 2689,
                new Class[]{Context.class, RedirectModel.class, boolean.class, RedirectCallback.class}, void.class).isSupported) {
            return;
        }
        if (callback == null) {
            callback = defaultCallback;
        }
        // An invalid model still hands off to its backup, so a primary with an empty URL can fall
        // through to a usable fallback. A null model has no backup and goes straight to
        // PARAM_ERROR.
        if (!isValidModel(model)) {
            if (model != null && model.backupModel != null) {
                dispatch(context, model.backupModel, true, callback);
                return;
            }
            // The failure report carries isBackup as "1" or "0" and, when a model exists, its
            // redirectUrl. The same payload is built everywhere a redirect gives up.
            Map<String, String> params = new HashMap<>(2);
            params.put("isBackup", isBackup ? "1" : "0");
            if (model != null) {
                params.put("redirectUrl", model.redirectUrl);
            }
            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "common_redirect", "redirect_fail", null,
                    LogLevel.normal.getLevel(), params);
            callback.redirectFailure(RedirectException.PARAM_ERROR.getCode(), RedirectException.PARAM_ERROR.getMessage());
            return;
        }
        // isValidModel accepts redirect types 1 to 4, so each case below is reachable.
        switch (model.redirectType) {
            // Each launch method ends by calling the callback itself or by dispatching the backup,
            // so dispatch does nothing after the switch.
            case 1:
                redirectByScheme(context, model, isBackup, callback);
                break;
            case 2:
                redirectToBrowser(context, model, isBackup, callback);
                break;
            case 3:
                redirectToWebContainer(context, model, isBackup, callback);
                break;
            case 4:
                redirectToRouter(context, model, isBackup, callback);
                break;
            default:
                callback.redirectFailure(RedirectException.REDIRECT_TPE_ERROR.getCode(), RedirectException.REDIRECT_TPE_ERROR.getMessage());
                break;
        }
    }

    /**
     * Navigates to model.redirectUrl as a Router path, passing params as string extras. The
     * NavCallback decides the outcome: onArrival reports success, while onLost falls back or fails
     * with INSIDE_ERROR. An exception thrown while building or navigating falls back or fails with
     * REDIRECT_TPE_ERROR.
     */
    public final void redirectToRouter(Context context, final RedirectModel model, final boolean isBackup, final RedirectCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, model, new Byte(isBackup ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false,
                2691, new Class[]{Context.class, RedirectModel.class, boolean.class, RedirectCallback.class}, void.class).isSupported) {
            return;
        }
        Bundle extras = new Bundle();
        if (model.params != null && model.params.size() > 0) {
            for (Map.Entry<String, Object> entry : model.params.entrySet()) {
                // Entries with a null or empty key are skipped, and each value is turned into text
                // by toString, so an Integer 5 arrives as the extra "5".
                if (entry.getKey() != null && !TextUtils.isEmpty(entry.getKey())) {
                    extras.putString(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        try {
            Router.getInstance()
                    .build(model.redirectUrl)
                    .with(extras)
                    .navigation(context, new NavCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLost(Postcard postcard) {
                            if (PatchProxy.proxy(new Object[]{postcard}, this, changeQuickRedirect, false, 2698,
                                    new Class[]{Postcard.class}, void.class).isSupported) {
                                return;
                            }
                            // Inside the anonymous class, the static redirectOn reaches dispatch
                            // on the enclosing manager; the backup runs with isBackup true and the
                            // same callback.
                            if (model.backupModel != null) {
                                redirectOn(RedirectManager.this, context, model.backupModel, true, callback);
                                return;
                            }
                            Map<String, String> params = new HashMap<>(2);
                            params.put("isBackup", isBackup ? "1" : "0");
                            if (model != null) {
                                params.put("redirectUrl", model.redirectUrl);
                            }
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "common_redirect", "redirect_fail", null,
                                    LogLevel.normal.getLevel(), params);
                            callback.redirectFailure(RedirectException.INSIDE_ERROR.getCode(), RedirectException.INSIDE_ERROR.getMessage());
                        }

                        @Override
                        public void onArrival(Postcard postcard) {
                            if (PatchProxy.proxy(new Object[]{postcard}, this, changeQuickRedirect, false, 2697,
                                    new Class[]{Postcard.class}, void.class).isSupported) {
                                return;
                            }
                            // Reports the isBackup flag this level was called with, so a backup
                            // model that arrives reports true.
                            callback.onSuccess(isBackup, model);
                        }
                    });
        } catch (Exception e) {
            if (model.backupModel != null) {
                // From the catch block, dispatch is called directly, which gives the same backup
                // handling as onLost.
                dispatch(context, model.backupModel, true, callback);
            } else {
                Map<String, String> params = new HashMap<>(2);
                params.put("isBackup", isBackup ? "1" : "0");
                if (model != null) {
                    params.put("redirectUrl", model.redirectUrl);
                }
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "common_redirect", "redirect_fail", null,
                        LogLevel.normal.getLevel(), params);
                // The code is REDIRECT_TPE_ERROR, but the message is the caught exception's own,
                // which may be null.
                callback.redirectFailure(RedirectException.REDIRECT_TPE_ERROR.getCode(), e.getMessage());
            }
        }
    }

    /**
     * Opens the fixed route /gsc_web/ContainerActivity and passes the target URL and the settings
     * of a WebContainerConfig as string extras. Success and fallback then follow the same rules as
     * in redirectToRouter.
     */
    public final void redirectToWebContainer(Context context, RedirectModel model, boolean isBackup, RedirectCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, model, new Byte(isBackup ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false,
                2692, new Class[]{Context.class, RedirectModel.class, boolean.class, RedirectCallback.class}, void.class).isSupported) {
            return;
        }
        // Only enableClose, autoCarryExtraParams, sizeModel and extraParams are set here;
        // showToolbar, the container size, URL matching and businessInfo come from
        // WebContainerConfig itself.
        WebContainerConfig config = new WebContainerConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean enableClose() {
                return true;
            }

            @Override
            public boolean autoCarryExtraParams() {
                return true;
            }

            @Override
            public int sizeModel() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2699,
                        new Class[0], int.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // Example: params {isFullScreen=true} give 1, which is sent as web_size "1".
                // Params without that key, or null params, give 5.
                if (model.params != null && model.params.containsKey("isFullScreen") && (boolean) model.params.get("isFullScreen")) {
                    return 1;
                } else {
                    return 5;
                }
            }

            @Override
            public Map extraParams() {
                // Returns the model's own params map, which may be null.
                return model.params;
            }
        };
        try {
            // Every setting is sent as a string, booleans as "true" or "false" and ints in
            // decimal. When businessInfo() returns null, the three business fields are sent as
            // empty strings.
            Router.getInstance()
                    .build("/gsc_web/ContainerActivity")
                    .withString("url", model.redirectUrl) // web 内部参数
                    .withString("auto_params", Boolean.toString(config.autoCarryExtraParams()))
                    .withString("enable_close", Boolean.toString(config.enableClose()))
                    .withString("toolbar", Boolean.toString(config.showToolbar()))
                    .withString("web_size", Integer.toString(config.sizeModel()))
                    .withString("container_width", Integer.toString(config.containerWidth()))
                    .withString("container_height", Integer.toString(config.containerHeight()))
                    .withString("container_matching_url", Boolean.toString(config.matchingWhiteUrlList()))
                    // 业务注入参数
                    .withString("web_business_device_info", config.businessInfo() != null ? config.businessInfo().getDeviceInfo() : "")
                    .withString("web_business_game_info", config.businessInfo() != null ? config.businessInfo().getGameInfo() : "")
                    .withString("web_business_user_info", config.businessInfo() != null ? config.businessInfo().getUserInfo() : "")
                    .navigation(context, new NavCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLost(Postcard postcard) {
                            if (PatchProxy.proxy(new Object[]{postcard}, this, changeQuickRedirect, false, 2700,
                                    new Class[]{Postcard.class}, void.class).isSupported) {
                                return;
                            }
                            // Same fallback as on the router path: the backup is dispatched with
                            // isBackup true, and without one the failure is reported with
                            // INSIDE_ERROR.
                            if (model.backupModel != null) {
                                redirectOn(RedirectManager.this, context, model.backupModel, true, callback);
                                return;
                            }
                            Map<String, String> params = new HashMap<>(2);
                            params.put("isBackup", isBackup ? "1" : "0");
                            if (model != null) {
                                params.put("redirectUrl", model.redirectUrl);
                            }
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "common_redirect", "redirect_fail", null,
                                    LogLevel.normal.getLevel(), params);
                            callback.redirectFailure(RedirectException.INSIDE_ERROR.getCode(), RedirectException.INSIDE_ERROR.getMessage());
                        }

                        @Override
                        public void onArrival(Postcard postcard) {
                            if (PatchProxy.proxy(new Object[]{postcard}, this, changeQuickRedirect, false, 2701,
                                    new Class[]{Postcard.class}, void.class).isSupported) {
                                return;
                            }
                            callback.onSuccess(isBackup, model);
                        }
                    });
        } catch (Exception e) {
            // Without a backup, the failure carries REDIRECT_TPE_ERROR and the exception's
            // message, as on the router path.
            if (model.backupModel != null) {
                dispatch(context, model.backupModel, true, callback);
            } else {
                Map<String, String> params = new HashMap<>(2);
                params.put("isBackup", isBackup ? "1" : "0");
                if (model != null) {
                    params.put("redirectUrl", model.redirectUrl);
                }
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "common_redirect", "redirect_fail", null,
                        LogLevel.normal.getLevel(), params);
                callback.redirectFailure(RedirectException.REDIRECT_TPE_ERROR.getCode(), e.getMessage());
            }
        }
    }

    /**
     * Opens the URL, with params added to its query, through an ACTION_VIEW intent limited to one
     * package. Success is reported right after startActivity. If no activity resolves, the backup
     * is dispatched or URL_ERROR is reported.
     */
    public final void redirectByScheme(Context context, RedirectModel model, boolean isBackup, RedirectCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, model, new Byte(isBackup ? (byte) 1 : (byte) 0), callback}, this,
                changeQuickRedirect, false, 2690,
                new Class[]{Context.class, RedirectModel.class, boolean.class, RedirectCallback.class}, void.class).isSupported) {
            return;
        }
        // A null context fails at once with PARAM_ERROR, without trying the backup model and
        // without a redirect_fail report.
        if (context == null) {
            callback.redirectFailure(RedirectException.PARAM_ERROR.getCode(), RedirectException.PARAM_ERROR.getMessage());
            return;
        }
        Intent joinIntent = new Intent();
        joinIntent.setAction(Intent.ACTION_VIEW);
        // On Android, starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            joinIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Uri uri = Uri.parse(appendParams(model.redirectUrl, model.params));
        joinIntent.setData(uri);
        // A non-empty targetPackageName wins; otherwise the URI scheme picks a package from
        // schemeToPackage. Example: a scheme not in the map plus no target package gives
        // setPackage(null), so any app handling the URL may open it.
        joinIntent.setPackage(TextUtils.isEmpty(model.targetPackageName) ? schemeToPackage.get(uri.getScheme()) : model.targetPackageName);
        // resolveActivity returns null when no installed activity matches the intent and its
        // package, which sends control to the backup or to URL_ERROR.
        if (joinIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(joinIntent);
            callback.onSuccess(isBackup, model);
        } else {
            if (model.backupModel != null) {
                dispatch(context, model.backupModel, true, callback);
            } else {
                Map<String, String> params = new HashMap<>(2);
                params.put("isBackup", isBackup ? "1" : "0");
                if (model != null) {
                    params.put("redirectUrl", model.redirectUrl);
                }
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "common_redirect", "redirect_fail", null,
                        LogLevel.normal.getLevel(), params);
                callback.redirectFailure(RedirectException.URL_ERROR.getCode(), RedirectException.URL_ERROR.getMessage());
            }
        }
    }

    /**
     * Like redirectByScheme but sets no package. Once some activity can handle the URL, it shows a
     * system chooser titled 请选择浏览器 so the user picks the app.
     */
    public final void redirectToBrowser(Context context, RedirectModel model, boolean isBackup, RedirectCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, model, new Byte(isBackup ? (byte) 1 : (byte) 0), callback}, this,
                changeQuickRedirect, false, 2693,
                new Class[]{Context.class, RedirectModel.class, boolean.class, RedirectCallback.class}, void.class).isSupported) {
            return;
        }
        if (context == null) {
            callback.redirectFailure(RedirectException.PARAM_ERROR.getCode(), RedirectException.PARAM_ERROR.getMessage());
            return;
        }
        Intent joinIntent = new Intent();
        joinIntent.setAction(Intent.ACTION_VIEW);
        if (!(context instanceof Activity)) {
            joinIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        joinIntent.setData(Uri.parse(appendParams(model.redirectUrl, model.params)));
        if (joinIntent.resolveActivity(context.getPackageManager()) != null) {
            Intent chooseIntent = Intent.createChooser(joinIntent, "请选择浏览器");
            // The chooser is a separate intent and is the one started, so it needs its own
            // NEW_TASK flag outside an Activity.
            if (!(context instanceof Activity)) {
                chooseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooseIntent);
            callback.onSuccess(isBackup, model);
        } else {
            if (model.backupModel != null) {
                dispatch(context, model.backupModel, true, callback);
            } else {
                Map<String, String> params = new HashMap<>(2);
                params.put("isBackup", isBackup ? "1" : "0");
                if (model != null) {
                    params.put("redirectUrl", model.redirectUrl);
                }
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "common_redirect", "redirect_fail", null,
                        LogLevel.normal.getLevel(), params);
                callback.redirectFailure(RedirectException.URL_ERROR.getCode(), RedirectException.URL_ERROR.getMessage());
            }
        }
    }

    /**
     * dispatch uses this result to choose between launching and falling back; a null model counts
     * as invalid.
     */
    public final boolean isValidModel(RedirectModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 2694,
                new Class[]{RedirectModel.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A model is valid only when redirectType is between 1 and 4 inclusive and redirectUrl is
        // non-empty.
        if (model != null && model.redirectType >= 1
                && model.redirectType <= 4) {
            if (!TextUtils.isEmpty(model.redirectUrl)) {
                return true;
            }
        }
        return false;
    }

    public final String appendParams(String source, Map<String, Object> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source, params}, this, changeQuickRedirect, false, 2695,
                new Class[]{String.class, Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String tempUrl = source;
        if (params != null && params.size() > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append(source);
            // An empty or missing query gets "?", and an existing query gets "&" so the new pairs
            // extend it.
            if (TextUtils.isEmpty(Uri.parse(source).getQuery())) {
                sb.append("?");
            } else {
                sb.append("&");
            }
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getKey() != null && !TextUtils.isEmpty(entry.getKey())) {
                    sb.append(entry.getKey());
                    sb.append("=");
                    // Values go in through their String.valueOf form with no encoding, so a null
                    // value becomes the text null.
                    sb.append(entry.getValue());
                    sb.append("&");
                }
            }
            // Drops the trailing separator. Normally that is the last "&" after the final pair; if
            // every key was null or empty, it is the "?" or "&" added above, which leaves the
            // source as it was.
            sb.deleteCharAt(sb.length() - 1);
            tempUrl = sb.toString();
        }
        return tempUrl;
    }

}
