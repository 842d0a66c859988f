/*
 * Hosts the web container when it is opened through its route. It lays the window out fullscreen
 * behind a transparent status bar, fills its @Autowired fields from the intent, and registers
 * itself with ActivityManager. It then builds a WebContainerFragment through the router from those
 * same values and shows it as a dialog. Destroying the activity unregisters it. The fields are
 * public so the injector can write them. Those with initializers serve as defaults when the
 * matching extra is absent.
 */
package com.calvalio.webcontainer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.ActivityManager;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.floatball.api.IFloatingService;
import com.calvalio.webcontainer.util.WebContainerUtil;

@Route(path = "/gsc_web/ContainerActivity")
public class WebContainerActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Autowired
    public String url;
    @Autowired
    public String route;
    @Autowired
    public String showCloseBtn;
    @Autowired
    public String showToolbar;
    @Autowired
    public String auto_params;
    @Autowired
    public RouteProcessService webContainerService;

    @Autowired
    public String windowSize = Integer.toString(3);

    @Autowired
    public String container_width = "300";

    @Autowired
    public String container_height = "300";

    @Autowired
    public String matchingWhiteUrl;

    @Autowired
    public String urlWithExtraParams;

    @Autowired
    public IFloatingService floatingService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14977, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs before super.onCreate, so the system UI flags, status bar colour and cutout mode
        // are in place before any content is set up.
        setStatusT();
        super.onCreate(savedInstanceState);
        // Must come before toWebContainerFragment, which reads the injected fields. Without it,
        // every field would keep its initializer or stay null.
        Router.getInstance().inject(this);

        // Paired with removeActivity in onDestroy, so the manager only holds this activity while
        // it is alive.
        ActivityManager.getInstance().addActivity(this);
        toWebContainerFragment();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    private void setStatusT() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getWindow();
        // Lets content extend under the status bar and hides the bar. LAYOUT_STABLE keeps the
        // insets steady when the bar's visibility changes.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        // setStatusBarColor exists only from Lollipop (API 21), so older devices skip the
        // transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // From API 28, content may extend into display cutout areas on the short edges of the
        // screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }


    /**
     * Forwards each field under the key it was injected from. "container_url_extra_object" gets
     * url when urlWithExtraParams is null, and otherwise WebContainerUtil.urlWithObject(url,
     * urlWithExtraParams). The cast throws if the route does not yield a WebContainerFragment.
     */
    private void toWebContainerFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14979, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((WebContainerFragment) Router.getInstance().build("/gsc_web/ContainerFragment")
                .withString("url", url)
                .withString("auto_params", auto_params)
                .withString("enable_close", showCloseBtn)
                .withString("toolbar", showToolbar)
                .withString("web_size", windowSize)
                .withString("container_width", container_width)
                .withString("container_height", container_height)
                .withString("container_matching_url", matchingWhiteUrl)
                .withString("container_url_extra_object", urlWithExtraParams == null ? url : WebContainerUtil.urlWithObject(url, urlWithExtraParams))
                .navigation())
                .show(getFragmentManager(), "WebContainerFragment");
    }

}
