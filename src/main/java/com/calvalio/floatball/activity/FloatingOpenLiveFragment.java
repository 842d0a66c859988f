/*
 * Shows a dialog asking the user to open the live-streaming app, with a landscape or portrait
 * layout matching the current orientation and the host app's icon shown twice. While it is open
 * the floating ball is hidden. The close button, the confirm area, the back key and onPause all
 * route through detachFragment, which sets the ball's visibility from showBallAfterFinsh and
 * dismisses the dialog. onCreate injects the router arguments first, so that flag is set before
 * any exit path reads it. A configuration change rebuilds the content view and rebinds the views
 * and listeners.
 */
package com.calvalio.floatball.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.floatball.BaseDialogFragment;
import com.calvalio.floatball.FloatingManager;
import com.calvalio.floatball.model.FloatingBean;
import com.calvalio.floatball.openlive.LiveUtils;

@Route(path = "/gsc_float_ball_library/FloatingOpenLiveFragment")
public class FloatingOpenLiveFragment extends BaseDialogFragment {
    public static final String TAG = "FloatingOpenLiveFragment";
    public static ChangeQuickRedirect changeQuickRedirect;
    public View imgClose;
    public View layoutEnsure;
    public ImageView imgIcon1;
    public ImageView imgIcon2;
    public Context mContext;

    /**
     * Filled by router injection from the fragment arguments and false when the argument is
     * missing; it decides whether the ball comes back once the dialog closes.
     */
    @Autowired(name = "key_floating_openlive_status")
    public boolean showBallAfterFinsh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the patch proxy reports it handled the call, the method returns without running its
        // own body; every method here follows this pattern.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13136, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Router.getInstance().inject(this);
        super.setNeedDissmissOnStop(true);
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13137, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // mContext is cached here and read by initFragmentView and checkBiliApp, so those rely on
        // this method having run first.
        mContext = getActivity();
        int mOrientation = getResources().getConfiguration().orientation;
        // The layout is found by resource name through ResourceUtil and inflated with a null
        // parent.
        View dialogView;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            dialogView = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_floating_openlive_layout_land"), null);

        } else {
            //竖屏
            dialogView = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_floating_openlive_layout_port"), null);
        }
        return dialogView;
    }

    @Override
    public void initFragmentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Views are looked up by resource name against the dialog's context, so getDialog() must
        // already be non-null when this runs.
        imgClose = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "img_close"));
        layoutEnsure = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "layout_ensure"));
        imgIcon1 = (ImageView) rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "img_icon1"));
        imgIcon2 = (ImageView) rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "img_icon2"));

        //填充应用图标
        imgIcon1.setImageDrawable(mContext.getPackageManager().getApplicationIcon(mContext.getApplicationInfo()));
        imgIcon2.setImageDrawable(mContext.getPackageManager().getApplicationIcon(mContext.getApplicationInfo()));

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13146, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                detachFragment();
            }
        });
        layoutEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13147, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                checkBiliApp();
                detachFragment();
            }
        });

        // Hides the ball while the dialog is up, only when floating is enabled; detachFragment
        // restores it under the same guard.
        if (FloatingManager.enableFloating)
            FloatingManager.get().setBallVisibility(false, true);
    }

    /**
     * 检查直播应用是否安装，未安装则去下载
     */
    private void checkBiliApp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Config source order is LiveUtils.liveConfig first, then the live config of the manager's
        // floatingBean; when both are absent, an empty area id and URL are passed on. A
        // floatingBean whose live config is null makes the fallback throw.
        String area_id = "";
        String downloadUrl = "";
        if (LiveUtils.liveConfig != null) {
            area_id = LiveUtils.liveConfig.getArea_id();
            downloadUrl = LiveUtils.liveConfig.getBili_app_download_url();
        } else if (FloatingManager.get().floatingBean != null) {
            area_id = FloatingManager.get().floatingBean.getLive_config().getArea_id();
            downloadUrl = FloatingManager.get().floatingBean.getLive_config().getBili_app_download_url();
        }
        LiveUtils.checkBiliAppAndDownLoad(mContext, area_id, downloadUrl);

    }

    public void detachFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Visibility is set before dismissing; dismissAllowingStateLoss lets the dismissal go
        // through even after the activity has saved its state, as can happen when this is called
        // from onPause.
        if (FloatingManager.enableFloating) {
            FloatingManager.get().setBallVisibility(showBallAfterFinsh, false);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onKeyBackEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        detachFragment();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Leaving the screen closes the dialog instead of keeping it across a pause, and
        // detachFragment runs before the base onPause.
        detachFragment();
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 13141, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // rootView is reassigned before initFragmentView, so the lookups find the views of the
        // freshly inflated layout; rerunning it also reattaches the click listeners and hides the
        // ball again.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            rootView = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_floating_openlive_layout_land"), null);

        } else {
            //竖屏
            rootView = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_floating_openlive_layout_port"), null);
        }
        getDialog().setContentView(rootView);
        initFragmentView();

        // Lets the floating manager update for the new rotation, only when floating is enabled.
        if (FloatingManager.enableFloating)
            FloatingManager.get().setCurrentRotation();
    }

}
