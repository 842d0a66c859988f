/*
 * Shows the floating ball's pop-up menu as a dialog fragment and runs the action picked from it:
 * screen recording, screenshot, opening live or customer service. onCreate injects the ball
 * position and binds CaptureService. initFragmentView finds the two item rows, and initMenu fills
 * them from FloatingManager's module list and then places the menu beside the ball. onClick sets
 * hasClickItem, starts the permission and storage checks for the chosen action and dismisses the
 * menu. The capture flows finish later in callbacks that reach the screen through the static
 * currentActivity(); their cancel and denial paths make the ball visible again through
 * FloatingManager.
 */
package com.calvalio.floatball.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.buvid.SPUtils;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.gs.base.utils.DialogUtils;
import com.gs.base.utils.FileUtils;
import com.calvalio.base.interfaces.Callback;
import com.calvalio.base.service.CaptureService;
import com.calvalio.base.utils.CaptureUtils;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.base.utils.HookActivityResult;
import com.calvalio.base.utils.HookActivityResultUtils;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.floatball.BaseDialogFragment;
import com.calvalio.floatball.FloatingContext;
import com.calvalio.floatball.FloatingManager;
import com.calvalio.floatball.api.IFloatingService;
import com.calvalio.floatball.customerservice.CustomerServiceFragment;
import com.calvalio.floatball.model.FloatingBean;
import com.calvalio.floatball.openlive.LiveUtils;
import com.calvalio.floatball.widget.FloatItemLayout;
import com.calvalio.floatball.widget.FloatingRecordCountdownLayout;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/gsc_float_ball_library/FloatingMenuFragment")
public class FloatingMenuFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = "FloatingMenuFragment";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 100 MiB, which is 104,857,600 bytes. isStorageAvailable requires strictly more free space
     * than this before screenshot() runs.
     */
    public static final long MIN_FREE_SPACE_TO_SCREENSHOT = 100L * 1024L * 1024L;

    /**
     * Same 100 MiB value, applied through checkRecordPermission before startRecording.
     */
    public static final long MIN_FREE_SPACE_TO_RECORD = 100L * 1024L * 1024L;

    /**
     * Set by Router.inject in onCreate. The static currentActivity() cannot use this instance
     * field, so it does its own route lookup.
     */
    @Autowired
    public IFloatingService floatingService;

    /**
     * Tapping this view closes the menu and shows the ball again.
     */
    public View layoutBody;

    /**
     * initMenuLayoutParams casts this view's params to FrameLayout.LayoutParams, so its parent
     * must be a FrameLayout.
     */
    public View layoutMenu;

    /**
     * Row for modules at list positions 0 to 2.
     */
    public LinearLayout layoutOne;

    /**
     * Row for modules at list position 3 and beyond.
     */
    public LinearLayout layoutTwo;

    /**
     * Menu size in dp, converted to pixels in initMenuLayoutParams. getItemParams divides the
     * width by three for each item.
     */
    public static final int designWidth = 165;

    public static final int designHeight = 118;

    /**
     * Taken from FloatingContext in onCreate and used for dp conversion, preferences, item views
     * and unbinding. It is set to null in onDestroy.
     */
    public Application application;

    /**
     * Ball's left offset, read from key_floating_margin_left. It is compared with half of
     * screenWidth to choose the side the menu opens on.
     */
    @Autowired
    public int marginL;

    /**
     * Ball's top offset, read from key_floating_margin_top. initMenuLayoutParams clamps the menu's
     * top edge from this value.
     */
    @Autowired
    public int marginT;

    /**
     * Set in onClick before any action runs. Once true, detachFragment no longer shows the ball,
     * and the chosen action's flow decides when it returns.
     */
    public boolean hasClickItem = false;

    public int screenWidth;

    public int screenHeight;

    /**
     * Static, so one field is shared by every instance. Each onCreate replaces it with a new
     * connection, and onDestroy unbinds whichever one is current.
     */
    public static ServiceConnection serviceConnection;

    /**
     * Static, so the capture callback stays referenced after the menu is dismissed. Each
     * screenshot() call replaces it.
     */
    public static Callback<File> screenshotCallback;

    /**
     * Null until onServiceConnected runs. While null, the record item shows as idle, and the
     * "recording" checks in onClick let the action proceed.
     */
    public CaptureService captureService;

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each method begins with this PatchProxy check. When the result reports isSupported, its
        // result (if any) is returned and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13089, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflates through getActivity() rather than the passed inflater. The layout id is
        // resolved by name through ResourceUtil.
        return LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(
                getActivity(), "gsc_floating_menu_layout"), container, false);
    }

    @Override
    public void initFragmentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // rootView must already be inflated. Ids are looked up by name against the dialog's
        // context.
        layoutBody = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "layout_body"));
        layoutMenu = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "layout_menu"));
        layoutOne = (LinearLayout) rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "layout_one"));
        layoutTwo = (LinearLayout) rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "layout_two"));
        // A tap outside the items comes here. hasClickItem is still false, so detachFragment
        // already shows the ball, and the call after it repeats the same request.
        layoutBody.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13118, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                detachFragment();
                FloatingManager.get().setBallVisibility(true, false);
            }
        });
        // The screen size must be read before initMenu, because initMenu ends in
        // initMenuLayoutParams, which needs it to place the menu.
        screenWidth = FloatingManager.get().mScreenWidth;
        screenHeight = FloatingManager.get().mScreenHeight;
        initMenu();
        // Repeats the placement initMenu just made. The inputs have not changed, so the result is
        // the same.
        initMenuLayoutParams();
    }

    @Override
    public void onKeyBackEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The back key closes the menu the same way a tap outside it does.
        detachFragment();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pausing the host closes the menu. detachFragment uses dismissAllowingStateLoss, so this
        // works even after the instance state has been saved.
        detachFragment();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Rebuilds the items so the record entry matches the current recording state.
        initMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13087, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Must run before anything reads marginL, marginT or floatingService. It fills them
        // through FloatingMenuFragment$$Router$$Autowired from the arguments bundle.
        Router.getInstance().inject(this);
        super.setNeedDissmissOnStop(true);
        application = FloatingContext.get();
        Intent intent = new Intent(getActivity().getApplication(), CaptureService.class);
        // When the bind completes, onServiceConnected stores the service and rebuilds the menu, so
        // the record item can switch to its in-progress look. onServiceDisconnected leaves
        // captureService unchanged.
        serviceConnection = new ServiceConnection() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false, 13117, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
                    return;
                }
                CaptureService.RecordBinder binder = (CaptureService.RecordBinder) service;
                captureService = binder.getService();
                initMenu();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // BIND_AUTO_CREATE creates CaptureService if it is not running. The bind is made on the
        // application context, not on the activity.
        getActivity().getApplication().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Unbinds the current static connection through the stored application context, then drops
        // both references.
        if (serviceConnection != null) {
            application.unbindService(serviceConnection);
        }
        captureService = null;
        application = null;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    private void detachFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closing without an item tap shows the ball here. After an item tap, this step is skipped
        // and the action's own flow restores the ball.
        if (!hasClickItem) {
            FloatingManager.get().setBallVisibility(true, false);
        }
        // Unlike a plain dismiss, this does not throw when called after the state is saved, as can
        // happen from onPause.
        dismissAllowingStateLoss();
    }

    private void initMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both rows are cleared first because initMenu runs again from onResume and
        // onServiceConnected; without this the items would be added twice.
        layoutOne.removeAllViews();
        layoutTwo.removeAllViews();
        // floatingBean is dereferenced without a check, so FloatingManager must have it loaded
        // before the menu opens.
        FloatingBean floatingBean = FloatingManager.get().floatingBean;
        if (floatingBean.getFloat_config() != null && floatingBean.getFloat_config().getModules() != null) {
            for (int i = 0; i < floatingBean.getFloat_config().getModules().size(); i++) {
                FloatingBean.Module module = floatingBean.getFloat_config().getModules().get(i);
                // initItem returns a view for any type, but only recognised types carry a tag.
                // Untagged views are dropped here.
                View itemView = initItem(module.getType());
                if (itemView.getTag() != null) {
                    // The index counts every module, including skipped ones. For [SCREENSHOT,
                    // unknown, RECORD_SCREEN, OPEN_LIVE], indexes 0 and 2 go to row one and index
                    // 3 goes to row two, so row one holds only two items.
                    if (i > 2) {
                        layoutTwo.addView(itemView);
                    } else {
                        layoutOne.addView(itemView);
                    }
                }
            }
        }
        initMenuLayoutParams();
        // Sends a menu-shown event with onlyTrack false each time the menu is rebuilt.
        trackData("menu", "menu_show_success", false);
    }

    private void initMenuLayoutParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Defaults are a 40 dp left gap and a 30 dp top gap. If dip2px maps 1 dp to 2 px, these
        // are 80 and 60 px, and the menu is 330 by 236 px.
        int autoMarginL = DensityUtil.dip2px(application, 40);
        int autoMarginT = DensityUtil.dip2px(application, 30);
        int parentHeight = DensityUtil.dip2px(application, designHeight);
        int parentWith = DensityUtil.dip2px(application, designWidth);
        // When the ball is in the right half, the menu is right-aligned with the same gap. On a
        // 1080 px screen with marginL 900 (more than 540), the left margin becomes 1080 - 80 - 330
        // = 670.
        if (marginL > screenWidth / 2) {
            autoMarginL = screenWidth - autoMarginL - parentWith;
        }
        // The top follows the ball but stays at least 30 dp from the top and bottom. On a 1920 px
        // screen, marginT 1700 leaves 1920 - 1936 < 60, so the top becomes 1920 - 60 - 236 = 1624.
        // A marginT of 500 is used unchanged, and a marginT of 20 keeps the default 60.
        if (marginT > autoMarginT && screenHeight - (marginT + parentHeight) < autoMarginT) {
            autoMarginT = screenHeight - autoMarginT - parentHeight;
        } else if (marginT > autoMarginT) {
            autoMarginT = marginT;
        }

        // Width and height are set to the design size as well, whatever the layout declared.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutMenu.getLayoutParams();
        params.leftMargin = autoMarginL;
        params.topMargin = autoMarginT;
        params.width = parentWith;
        params.height = parentHeight;
        layoutMenu.setLayoutParams(params);
    }

    private View initItem(String moduleType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleType}, this, changeQuickRedirect, false, 13097, new Class[]{String.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // An unknown type keeps the empty name and drawable 0. Its view is still built but gets no
        // tag, which is how initMenu drops it.
        String name = "";
        int drawableRes = 0;
        if (moduleType.equals("RECORD_SCREEN")) {
            // While the service reports recording, the item shows the in-progress label and icon.
            // onClick maps that label to stopping the recording instead of starting one.
            if (captureService != null && captureService.isRecording()) {
                drawableRes = ResourceUtil.getDrawableId(getDialog().getContext(), "fb_ic_recording");
                name = "录屏中";
            } else {
                drawableRes = ResourceUtil.getDrawableId(getDialog().getContext(), "fb_record");
                name = "录屏";
            }
            trackData("menu", "menu_click_RECORD_SCREEN", true);
        } else if (moduleType.equals("OPEN_LIVE")) {
            drawableRes = ResourceUtil.getDrawableId(getDialog().getContext(), "fb_live_open");
            name = "开直播";
            trackData("menu", "menu_click_OPEN_LIVE", true);
        } else if (moduleType.equals("SCREENSHOT")) {
            drawableRes = ResourceUtil.getDrawableId(getDialog().getContext(), "fb_shot");
            name = "截屏";
            trackData("menu", "menu_click_SCREENSHOT", true);
        } else if (moduleType.equals("CUSTOMER_SERVICE")) {
            drawableRes = ResourceUtil.getDrawableId(getDialog().getContext(), "fb_service");
            name = "客服";
            trackData("menu", "menu_click_CUSTOMER_SERVICE", true);
        } else if (moduleType.equals("WATCH_LIVE")) {
            drawableRes = ResourceUtil.getDrawableId(getDialog().getContext(), "fb_live_look");
            name = "看直播";
            trackData("menu", "menu_click_WATCH_LIVE", true);
        }
        // The item is built with the application context and getItemParams' width.
        LinearLayout view = new FloatItemLayout(application, getItemParams(), drawableRes, name);
        // The label doubles as the tag onClick compares against, so the strings here and in
        // onClick must stay identical.
        if (!TextUtils.isEmpty(name)) {
            view.setTag(name);
        }
        // This fragment handles clicks for every item and branches on the tag.
        view.setOnClickListener(this);
        return view;
    }

    private LinearLayout.LayoutParams getItemParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13098, new Class[0], LinearLayout.LayoutParams.class);
        if (result.isSupported) {
            return (LinearLayout.LayoutParams) result.result;
        }
        // Each item takes a third of the 165 dp menu width, and integer division drops any
        // remainder. At 330 px that is 110 px, so a row fits three items, and the height fills the
        // row.
        int width = DensityUtil.dip2px(application, 165) / 3;
        return new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13101, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 判断是根据点击menu item后消失，还是点击menu item外消失
        hasClickItem = true;
        // Tags are compared with ==. This matches because initItem stores these same string
        // literals, which Java interns; a label built at run time would not match.
        if (v.getTag() == "录屏") {
            checkRecordPermission();
            // The permission request or consent screen is launched before the menu dismisses. The
            // remaining steps run in callbacks that use currentActivity().
            detachFragment();
        } else if (v.getTag() == "录屏中") {
            // The ball is shown explicitly because hasClickItem is already true, so detachFragment
            // will not show it.
            stopRecording();
            detachFragment();
            FloatingManager.get().setBallVisibility(true, false);
        } else if (v.getTag() == "开直播") {
            // Opening live is refused while recording. The menu then stays open because
            // detachFragment is not called.
            if (captureService != null && captureService.isRecording()) {
                Toast.makeText(currentActivity(), "录屏中，操作失败", Toast.LENGTH_SHORT).show();
            } else {
                checkOpenLiveEvent();
                detachFragment();
            }
        } else if (v.getTag() == "截屏") {
            // Screenshots are refused during a recording, and the menu stays open.
            if (captureService != null && captureService.isRecording()) {
                Toast.makeText(currentActivity(), "录屏中，操作失败", Toast.LENGTH_SHORT).show();
            } else {
                checkScreenshotPermission();
                detachFragment();
            }
        } else if (v.getTag() == "客服") {
            // The cast requires the route to resolve to a CustomerServiceFragment. It is shown on
            // this fragment's manager before the menu dismisses itself.
            DialogFragment fragment = (CustomerServiceFragment) Router.getInstance()
                    .build("/gsc_float_ball_library/CustomerServiceFragment").navigation();
            if (fragment != null) {
                fragment.show(getFragmentManager(), "CustomerServiceFragment");
            }
            detachFragment();
        }
    }

    private void checkOpenLiveEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The open-live guide is shown a limited number of times, after that the Bili app is opened directly
        int count = (Integer) SPUtils.get(application, "key_floating_openlive_count", 0);
        // The limit defaults to 3 and is replaced only by a positive guide_display_num. With no
        // config or 0, taps at counts 0, 1 and 2 show the guide and store 1, 2 and 3, and the
        // fourth tap takes the else branch.
        int configCount = 3;
        if (FloatingManager.get().floatingBean != null && FloatingManager.get().floatingBean.getLive_config() != null
                && FloatingManager.get().floatingBean.getLive_config().getGuide_display_num() > 0) {
            configCount = FloatingManager.get().floatingBean.getLive_config().getGuide_display_num();
        }
        if (count < configCount) {
            SPUtils.put(application, "key_floating_openlive_count", count + 1);
            DialogFragment fragment = (FloatingOpenLiveFragment) Router.getInstance().build("/gsc_float_ball_library/FloatingOpenLiveFragment")
                    .withBoolean("key_floating_openlive_status", true).navigation();
            // The guide needs a current activity from CommonUtils. The count was already
            // incremented even if the guide is not shown.
            if (fragment != null && CommonUtils.getCurrentActivity() != null) {
                fragment.show(getFragmentManager(), "FloatingOpenLiveFragment");
            }
            trackData("live", "open_live_activity", false);
        } else {
            // Requires floatingBean's live config, whose area id and download url go to LiveUtils.
            // The ball is shown here because hasClickItem stops detachFragment from doing it.
            String areaId = FloatingManager.get().floatingBean.getLive_config().getArea_id();
            String biliUrl = FloatingManager.get().floatingBean.getLive_config().getBili_app_download_url();
            LiveUtils.checkBiliAppAndDownLoad(getActivity(), areaId, biliUrl);
            FloatingManager.get().setBallVisibility(true, false);
        }
    }

    private void checkScreenshotPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runtime permissions start at Android 6.0 (M). Below that, only free space is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // HookActivityResultUtils delivers the grant result to the callback below through
                // currentActivity().
                HookActivityResultUtils.requestPermissions(currentActivity(), permissions, new HookActivityResult.Callback() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
                        if (PatchProxy.proxy(new Object[]{permissions, grantResults}, this, changeQuickRedirect, false, 13119, new Class[]{String[].class, int[].class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only a denied storage permission stops the flow: it shows a prompt that
                        // offers the app's settings screen, then returns. Otherwise free space
                        // decides between a toast and screenshot().
                        for (int i = 0; i < permissions.length; i++) {
                            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                DialogUtils.createPromptDialog(currentActivity(), null, currentActivity()
                                        .getString(ResourceUtil.getStringId(currentActivity(), "gsc_string_capture_recording_permission_request")),
                                        null, currentActivity().getString(ResourceUtil.getStringId(currentActivity(),
                                                "cs_go_to_setting")), null, new DialogUtils.PromptDialogClickListener() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onNegativeClicked(Dialog dialog) {
                                                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 13121, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                // Both buttons show the ball again, since the menu
                                                // was dismissed after an item tap and did not
                                                // restore it.
                                                FloatingManager.get().setBallVisibility(true, false);
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onPositiveClicked(Dialog dialog) {
                                                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 13120, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                FloatingManager.get().setBallVisibility(true, false);
                                                dialog.dismiss();
                                                // Any exception while opening the app details
                                                // settings is ignored; the ball and dialog are
                                                // already handled.
                                                try {
                                                    Intent intent = new Intent();
                                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                                                    startActivity(intent);
                                                } catch (Exception ignore) {
                                                    // do nothing
                                                }
                                            }
                                        }).show();
                                return;
                            }
                        }
                        // Reached when every requested permission was granted. The free-space
                        // check still applies.
                        if (!isStorageAvailable(MIN_FREE_SPACE_TO_SCREENSHOT)) {
                            FloatingManager.get().setBallVisibility(true, false);
                            Toast.makeText(currentActivity(), "存储空间不足，操作失败", Toast.LENGTH_SHORT).show();
                        } else {
                            screenshot();
                        }
                    }
                });
            } else if (!isStorageAvailable(MIN_FREE_SPACE_TO_SCREENSHOT)) {
                FloatingManager.get().setBallVisibility(true, false);
                Toast.makeText(currentActivity(), "存储空间不足，操作失败", Toast.LENGTH_SHORT).show();
            } else {
                screenshot();
            }
        } else if (!isStorageAvailable(MIN_FREE_SPACE_TO_SCREENSHOT)) {
            FloatingManager.get().setBallVisibility(true, false);
            Toast.makeText(currentActivity(), "存储空间不足，操作失败", Toast.LENGTH_SHORT).show();
        } else {
            screenshot();
        }
    }

    /**
     * Follows the same flow as checkScreenshotPermission, but also asks for RECORD_AUDIO and ends
     * in startRecording.
     */
    private void checkRecordPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both permissions are requested together when either one is missing.
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
                HookActivityResultUtils.requestPermissions(currentActivity(), permissions, new HookActivityResult.Callback() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
                        if (PatchProxy.proxy(new Object[]{permissions, grantResults}, this, changeQuickRedirect, false, 13122, new Class[]{String[].class, int[].class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Storage comes first in the requested array, so a storage denial shows
                        // the prompt and returns before the audio entry is read. An audio denial
                        // only shows a toast, and recording continues.
                        for (int i = 0; i < permissions.length; i++) {
                            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                DialogUtils.createPromptDialog(currentActivity(),
                                        null, currentActivity()
                                                .getString(ResourceUtil.getStringId(currentActivity(),
                                                        "gsc_string_capture_recording_permission_request")),
                                        null,
                                        currentActivity().getString(ResourceUtil.getStringId(currentActivity(), "cs_go_to_setting")),
                                        null,
                                        new DialogUtils.PromptDialogClickListener() {

                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onNegativeClicked(Dialog dialog) {
                                                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 13124, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                FloatingManager.get().setBallVisibility(true, false);
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onPositiveClicked(Dialog dialog) {
                                                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 13123, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                FloatingManager.get().setBallVisibility(true, false);
                                                dialog.dismiss();
                                                try {
                                                    Intent intent = new Intent();
                                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                                                    startActivity(intent);
                                                } catch (Exception ignore) {
                                                    // do nothing
                                                }
                                            }
                                        }).show();
                                return;
                            }
                            if (Manifest.permission.RECORD_AUDIO.equals(permissions[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                Toast.makeText(currentActivity(), "未开启录音权限，屏幕录制将保持静音", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Applies the recording threshold only after the loop has found no storage
                        // denial.
                        if (!isStorageAvailable(MIN_FREE_SPACE_TO_RECORD)) {
                            FloatingManager.get().setBallVisibility(true, false);
                            Toast.makeText(currentActivity(), "存储空间不足，操作失败", Toast.LENGTH_SHORT).show();
                        } else {
                            startRecording();
                        }
                    }
                });
            } else if (!isStorageAvailable(MIN_FREE_SPACE_TO_RECORD)) {
                FloatingManager.get().setBallVisibility(true, false);
                Toast.makeText(currentActivity(), "存储空间不足，操作失败", Toast.LENGTH_SHORT).show();
            } else {
                startRecording();
            }
        } else if (!isStorageAvailable(MIN_FREE_SPACE_TO_RECORD)) {
            FloatingManager.get().setBallVisibility(true, false);
            Toast.makeText(currentActivity(), "存储空间不足，操作失败", Toast.LENGTH_SHORT).show();
        } else {
            startRecording();
        }
    }

    /**
     * Needs strictly more free space than the limit, so exactly 104,857,600 bytes free fails.
     */
    private boolean isStorageAvailable(long minSpaceAvailable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{minSpaceAvailable}, this, changeQuickRedirect, false, 13105, new Class[]{long.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Measures the current activity's app-specific external files directory through
        // FileUtils.availableSpace.
        String path = currentActivity().getExternalFilesDir(null).getAbsolutePath();
        return FileUtils.availableSpace(path) > minSpaceAvailable;
    }

    private void startRecording() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // MediaProjection starts at Android 5.0 (LOLLIPOP). Older versions only get a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaProjectionManager projectionManager =
                    (MediaProjectionManager) CommonUtils.getApplication().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // The system consent screen is launched through HookActivityResultUtils. Its result
            // code and data are what CaptureUtils needs later to record.
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            HookActivityResultUtils.startActivityForResult(currentActivity(), captureIntent, new HookActivityResult.Callback() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    if (PatchProxy.proxy(new Object[]{resultCode, data}, this, changeQuickRedirect, false, 13125, new Class[]{int.class, Intent.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Consent given: a 100 by 40 dp countdown is overlaid 20 dp from the left and
                    // 40 dp from the top, and recording starts only in onEnd.
                    if (resultCode == Activity.RESULT_OK) {
                        FloatingRecordCountdownLayout countDownLayout = new FloatingRecordCountdownLayout(currentActivity());
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(currentActivity(), 100),
                                DensityUtil.dip2px(currentActivity(), 40));
                        layoutParams.leftMargin = (DensityUtil.dip2px(currentActivity(), 20));
                        layoutParams.topMargin = DensityUtil.dip2px(currentActivity(), 40);
                        countDownLayout.setOnCountDownListener(new FloatingRecordCountdownLayout.OnCountDownListener() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onStart(View view) {
                                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13126, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Hides the ball while the countdown runs.
                                FloatingManager.get().setBallVisibility(false, true);
                            }

                            @Override
                            public void onCancel(View view) {
                                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13127, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Cancelling removes the overlay, shows the ball and never starts
                                // recording.
                                view.setVisibility(View.GONE);
                                FloatingManager.get().removeCustomView(view);
                                FloatingManager.get().setBallVisibility(true, false);
                                Toast.makeText(currentActivity(), "录屏已取消", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onEnd(View view) {
                                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13128, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                view.setVisibility(View.GONE);
                                FloatingManager.get().removeCustomView(view);
                                FloatingManager.get().setBallVisibility(true, false);
                                // Recording uses the consent result captured by onActivityResult.
                                // The two callbacks registered next show the ball again on the
                                // start and stop events; they are registered again on every
                                // recording.
                                CaptureUtils.startScreenRecord(resultCode, data);
                                CallbackManager.getInstance().registerCallback("EVENT_CAPTURE_START_RECORDING",
                                        new CallbackManager.DataCallback() {

                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void callback(Bundle data) {
                                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13129, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                FloatingManager.get().setBallVisibility(true, false);
                                            }
                                        });

                                CallbackManager.getInstance().registerCallback("EVENT_CAPTURE_STOP_RECORDING",
                                        new CallbackManager.DataCallback() {

                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void callback(Bundle data) {
                                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13130, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                FloatingManager.get().setBallVisibility(true, false);
                                            }
                                        });
                            }
                        });
                        // The listener is attached before the view is added and started, so every
                        // countdown event reaches it.
                        FloatingManager.get().addCustomView(countDownLayout, layoutParams);
                        countDownLayout.start();
                    } else {
                        // Consent refused: the ball comes back and a cancel toast is shown.
                        FloatingManager.get().setBallVisibility(true, false);
                        Toast.makeText(currentActivity(), "录屏已取消", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(currentActivity(), "暂不支持", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecording() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only tells CaptureUtils to stop. onClick and the stop-event callback handle the ball.
        CaptureUtils.stopScreenRecord();
    }

    private void screenshot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The menu is dismissed right after this is requested, so the callback works through the
        // static currentActivity() instead of this fragment.
        screenshotCallback = new Callback<File>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 13131, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Opens the share-image dialog route with a success notice and the saved file's
                // absolute path, on the current activity's fragment manager.
                DialogFragment fragment = (DialogFragment) Router.getInstance().build("/share/share_image_dialog")
                        .withString("notice", currentActivity()
                                .getString(ResourceUtil.getStringId(currentActivity(), "gsc_screen_capture_success")))
                        .withString("path", file.getAbsolutePath()).navigation();
                if (fragment != null) {
                    fragment.show(currentActivity().getFragmentManager(), "share");
                }
            }

            @Override
            public void onFailure(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 13132, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Toast.makeText(currentActivity(), "截屏失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13133, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The ball is restored here, not in onSuccess or onFailure.
                FloatingManager.get().setBallVisibility(true, false);
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaProjectionManager projectionManager =
                    (MediaProjectionManager) CommonUtils.getApplication().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            HookActivityResultUtils.startActivityForResult(currentActivity(), captureIntent, new HookActivityResult.Callback() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    if (PatchProxy.proxy(new Object[]{resultCode, data}, this, changeQuickRedirect, false, 13135, new Class[]{int.class, Intent.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (resultCode == Activity.RESULT_OK) {
                        // screenshotV21 receives the static callback. A refused consent shows the
                        // ball and a toast instead.
                        CaptureUtils.screenshotV21(resultCode, data, screenshotCallback);
                    } else {
                        FloatingManager.get().setBallVisibility(true, false);
                        Toast.makeText(currentActivity(), "操作已取消", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(currentActivity(), "暂不支持", Toast.LENGTH_SHORT).show();
        }
    }

    public static Activity currentActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13102, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        // Static, so it cannot use the injected floatingService and instead resolves the service
        // by route path on each call.
        IFloatingService floatingService
                = (IFloatingService) Router.getInstance().build("/gsc_float_ball_library/FloatingInterface").navigation();
        Activity currentActivity = floatingService == null ? null : floatingService.currentActivity();
        // Falls back to CommonUtils' host activity when the service is missing or reports no
        // activity.
        return currentActivity == null ? CommonUtils.getHostActivity() : currentActivity;
    }

    private void trackData(String module, String action, boolean onlyTrack) {
        if (PatchProxy.proxy(new Object[]{module, action, new Byte(onlyTrack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13100, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // position and message both carry the action, and result is always "1". module is passed
        // twice, and onlyTrack is forwarded unchanged: true for item events, false for the
        // menu-shown and open-live events.
        Map<String, String> trackData = new HashMap<>();
        trackData.put("position", action);
        trackData.put("message", action);
        trackData.put("result", "1");
        UserInfoUtils.trackData("gsc_float_ball_library", module, module, onlyTrack, trackData);
    }
}
