/*
 * Public entry point that opens the web container, either as a full activity or as a dialog
 * fragment over the current activity. open first appends the config's extra params to the URL. It
 * then chooses the route with shouldOpenInActivity. It passes every config value as a string extra
 * under the keys the activity's injector and the fragment read, so both paths receive the same
 * settings.
 */
package com.calvalio.webcontainer;

import android.app.DialogFragment;
import android.net.Uri;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.util.WebContainerUtil;

/**
 * web容器显示入口
 */
public class WebContainerEntrance {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String CALLBACK_WEB_CONTAINER_CLOSE = "callback_web_container_close";

    /**
     * 打开web容器
     */
    public static void open(String url, WebContainerConfig config) {
        if (PatchProxy.proxy(new Object[]{url, config}, null, changeQuickRedirect, true, 14988, new Class[]{String.class, WebContainerConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null config throws before anything is computed or opened.
        if (config == null) {
            throw new IllegalArgumentException("WebContainerConfig should not be null");
        }
        // extraParams() is called up to three times here, so a subclass that builds its map on
        // each call does that work each time. A null or empty map leaves url unchanged.
        if (config.extraParams() != null && !config.extraParams().isEmpty()) {
            url = WebContainerUtil.urlAddParams(url, config.extraParams());
        }

        // With no current activity, open returns without opening either form. By then the URL has
        // already been rewritten, but the result is discarded.
        if (CommonUtils.getCurrentActivity() == null) {
            return;
        }
        // True sends the values as extras to the activity route, which builds the same fragment
        // itself. False builds the fragment directly and shows it on the current activity's
        // fragment manager under the tag "WebContainerFragment". Booleans and ints become strings,
        // so enableClose false becomes "false" and sizeModel 4 becomes "4".
        if (shouldOpenInActivity(url)) {
            // urlExtraParamsObject() is called twice in this chain, once for the null test and
            // once for the value. With the default config, each call creates a new instance.
            Router.getInstance().build("/gsc_web/ContainerActivity")
                    .withString("url", url)
                    .withString("auto_params", Boolean.toString(config.autoCarryExtraParams()))
                    .withString("enable_close", Boolean.toString(config.enableClose()))
                    .withString("toolbar", Boolean.toString(config.showToolbar()))
                    .withString("web_size", Integer.toString(config.sizeModel()))
                    .withString("container_width", Integer.toString(config.containerWidth()))
                    .withString("container_height", Integer.toString(config.containerHeight()))
                    .withString("container_matching_url", Boolean.toString(config.matchingWhiteUrlList()))
                    .withString("container_url_extra_object", config.urlExtraParamsObject() == null ? url : WebContainerUtil.urlWithObject(url, config.urlExtraParamsObject()))
                    .navigation();
        } else {
                ((DialogFragment) Router.getInstance().build("/gsc_web/ContainerFragment")
                        .withString("url", url)
                        .withString("auto_params", Boolean.toString(config.autoCarryExtraParams()))
                        .withString("enable_close", Boolean.toString(config.enableClose()))
                        .withString("toolbar", Boolean.toString(config.showToolbar()))
                        .withString("web_size", Integer.toString(config.sizeModel()))
                        .withString("container_width", Integer.toString(config.containerWidth()))
                        .withString("container_height", Integer.toString(config.containerHeight()))
                        .withString("container_matching_url", Boolean.toString(config.matchingWhiteUrlList()))
                        .withString("container_url_extra_object", config.urlExtraParamsObject() == null ? url : WebContainerUtil.urlWithObject(url, config.urlExtraParamsObject()))
                        .navigation())
                        .show(CommonUtils.getCurrentActivity().getFragmentManager(), "WebContainerFragment");
        }
    }

    /**
     * Decides from the url alone. Only this query parameter selects the activity form over the
     * dialog.
     */
    public static boolean shouldOpenInActivity(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 14989, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // A url whose query has device_orientation=landscape gives true. A url with no such
            // parameter, or with an empty value for it, gives false. Anything thrown, for example
            // by a null url, is caught and also gives false.
            return !TextUtils.isEmpty(Uri.parse(url).getQueryParameter("device_orientation"));
        } catch (Throwable e) {
            return false;
        }
    }
}
