/*
 * Activity that shows a forced-update notice in a window smaller than the screen and sends the
 * user to a download link. initLayout and onConfigurationChanged pick the portrait or landscape
 * layout, and initView fills it from the intent extras set by ForceServiceImpl. adjustWindow then
 * sizes the window from the screen and a fixed artwork size, storing a scale factor that
 * adjustImageSize and scaleViews apply to the image, margins and text sizes read from the inflated
 * layout. Key presses are swallowed, the confirm button only starts a redirect, and destroying the
 * activity asks the update service to check again.
 */
package com.calvalio.force_update;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.redirect.RedirectModel;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.service.IFroceService;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import app.net.RedirectCallback;
import app.net.RedirectManager;

import java.util.HashMap;

/**
 * 强制更新dialog
 */
@Route(path = ForceUpDateActivity.FORCE_UP_DATE_ACTIVITY_PATH)
public class ForceUpDateActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /***
     * 版本更新内容
     */
    public String versionContent;

    /**
     * Set from intent extras in initView; startDownload does nothing unless both links are
     * non-null.
     */
    public String nativeLink;

    public String h5Link;

    /**
     * Package size as a decimal byte-count string; initView shows it only when it is all digits.
     */
    public String packageSize;

    public String versionCode;

    /**
     * 页面路由地址
     */
    public static final String FORCE_UP_DATE_ACTIVITY_PATH = "/gsc_force_update/ForceUpDateActivity";

    /**
     * Ratio of the computed window size to the artwork size in pixels, set by adjustWindow; it is
     * 0 until then, and scaleViews skips every view while it is not positive.
     */
    public float scale = 0f;

    public TextView tipText;
    public TextView versionCodeText;
    public TextView versionHintText;
    public TextView sizeHintText;
    public TextView sizeText;
    public TextView contentText;
    public TextView contentHintText;
    public TextView ensureButton;

    public View bodyLayout;

    public ImageView forceUpImage;

    @Override
    public int initLayout() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13313, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // Any orientation other than landscape, including undefined or square, gets the portrait
        // layout.
        int orientation = getResources().getConfiguration().orientation;
        String tagName = "gsc_dialog_force_update_port";
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tagName = "gsc_dialog_force_update_land";
        }
        return ResourceUtil.getLayoutId(this, tagName);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records a view event each time initView runs, which includes every configuration change.
        trackEvent("prompt", false);
        // Keys match those set by ForceServiceImpl; a missing extra stays null and its text view
        // keeps the layout default.
        versionContent = getIntent().getStringExtra("force_up_version_content");
        nativeLink = getIntent().getStringExtra("force_up_version_native_link");
        h5Link = getIntent().getStringExtra("force_up_version_h5_link");
        packageSize = getIntent().getStringExtra("force_up_version_size");
        versionCode = getIntent().getStringExtra("force_up_version_code");

        // Views are looked up again on every call because onConfigurationChanged inflates a new
        // layout, and the fields must then point at the new views.
        tipText = ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_force_up_tip")));
        versionHintText = ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_force_up_version_hint")));
        sizeHintText = ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_force_up_size_hint")));
        contentHintText = ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_force_up_content_hint")));
        bodyLayout = findViewById(ResourceUtil.getId(mContext, "layout_gsc_body"));
        forceUpImage = ((ImageView) findViewById(ResourceUtil.getId(mContext, "img_gs_froce_up")));
        versionCodeText = ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_force_up_version_code")));
        sizeText = ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_force_up_size_code")));
        contentText = ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_force_up_content")));
        ensureButton = ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_force_up_ensure")));

        // Both layouts must contain this id, since the listener is set without a null check.
        ensureButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13324, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                startDownload();
            }
        });

        if (versionCodeText != null && versionCode != null) {
            versionCodeText.setText(versionCode);
        }
        // Only a plain digit string is converted; bytes become whole mebibytes by integer
        // division, e.g. "52428800" gives 50 and shows "50M", while anything under 1048576 shows
        // "0M". Other values leave the layout text unchanged.
        if (sizeText != null && packageSize != null && packageSize.matches("[0-9]+")) {
            long mSize = Long.valueOf(packageSize) / 1024 / 1024;
            sizeText.setText(mSize + "M");
        }
        //设置描述
        if (versionContent != null && contentText != null) {
            contentText.setText(versionContent);
        }

    }

    /**
     * Adjust image size for the dialog
     */
    public final void adjustImageSize(int width) {
        if (PatchProxy.proxy(new Object[]{width}, this, changeQuickRedirect, false, 13315, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || forceUpImage == null) {
            return;
        }
        // Height follows from the width and orientation, with one pixel added after the integer
        // division, e.g. a 998 px landscape width gives 998 / 5 = 199, plus 1 = 200.
        ViewGroup.LayoutParams params = forceUpImage.getLayoutParams();
        int height;
        //横屏图片宽高比约5:1，竖屏约3:1
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            height = width / 5;
        } else {
            height = width / 3;
        }
        params.width = width;
        params.height = height + 1;
        forceUpImage.setLayoutParams(params);

    }

    @Override
    public void initEvent() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key, Back included, so key presses cannot close the screen; there is no
        // super call, so default key handling never runs.
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Sizing waits until the window is attached, when the decor view carries the window's
        // layout params; false keeps the current position and size fields as the starting point.
        adjustWindow(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 13318, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the already updated configuration and inflates the matching layout here, because
        // onConfigurationChanged is delivered instead of recreating the activity.
        String tagName = "gsc_dialog_force_update_port";
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tagName = "gsc_dialog_force_update_land";
        }
        this.setContentView(ResourceUtil.getLayoutId(mContext, tagName));

        super.onConfigurationChanged(newConfig);
        // initView must follow setContentView so the fields point at the new views, and
        // adjustWindow comes last so scaleViews scales the fresh layout values once instead of
        // compounding the previous scale.
        initView();
        adjustWindow(true);
    }

    /**
     * 根据屏幕方向调整窗口位置与大小，在 {@link #onAttachedToWindow()} 和
     * {@link #onConfigurationChanged(Configuration)} 中调用.
     */
    public final void adjustWindow(boolean isChange) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13317, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Valid only after attachment; these WindowManager.LayoutParams are changed in place and
        // pushed back with updateViewLayout below.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) decorView.getLayoutParams();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        //竖屏的间距
        final Float MARGIN_BY_WIDTH_PHOTO = 0.09814f;
        //横屏的间距
        final Float MARGIN_BY_HEIGHT_PHOTO = 0.13888f;
        // On rotation, position and size are cleared first because each branch sets only one of x
        // and y; without this, the landscape y margin would survive a turn to portrait, or the
        // portrait x margin a turn to landscape.
        if (isChange) {
            params.x = params.y = 0;
            params.width = params.height = 0;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape keeps a fixed top margin, lets the height fill the rest and derives the
            // width from the 498x390 dp artwork. E.g. screenHeight 1080 gives margin (int)(1080 ×
            // 0.13888) = 149 and height 1080 − 298 = 782; if dip2px gives 1170 for 390 dp and 1494
            // for 498 dp, scale ≈ 0.668 and width = (int)(1494 × 0.668…) = 998.
            int marginHeight = (int) (screenHeight * MARGIN_BY_HEIGHT_PHOTO);
            params.gravity = Gravity.TOP;
            params.y = marginHeight;

            //图片是498x390
            params.height = screenHeight - (marginHeight * 2);
            int photoWidth = DensityUtil.dip2px(this, 498f);
            int photoHeight = DensityUtil.dip2px(this, 390f);
            //横屏缩放比
            scale = (float) params.height / photoHeight;
            params.width = (int) (photoWidth * scale);
        } else {
            //竖屏

            int marginWidth = (int) (screenWidth * MARGIN_BY_WIDTH_PHOTO);
            params.gravity = Gravity.LEFT;
            params.x = marginWidth;
            //图片是434x576
            params.width = screenWidth - (marginWidth * 2);
            int photoWidth = DensityUtil.dip2px(this, 434f);

            //竖屏缩放比
            scale = (float) params.width / photoWidth;
            params.height = (int) (DensityUtil.dip2px(this, 576f) * scale);
        }
        // The window is resized before the views; adjustImageSize and scaleViews both rely on
        // scale having just been set above.
        getWindowManager().updateViewLayout(decorView, params);

        adjustImageSize(params.width);
        scaleViews(params.width);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Looks the service up by the route path declared on ForceServiceImpl and reruns the check
        // without a callback; if the update is still forced, that service opens this activity
        // again.
        IFroceService checkServiceNew = (IFroceService) Router.getInstance().build("/gsc_force_update_library/ForceUpdateInterface").navigation();
        checkServiceNew.getForceUpData(null);
    }

    /**
     * start downloading for the new apk
     */
    public final void startDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        trackEvent("download_btn", true);
        // Both links are required; otherwise a click only records the tracking event.
        if (nativeLink != null && h5Link != null) {
            // Builds a redirect from the native link, attaches the web link through demotion and
            // navigates from this activity; both callback methods are empty, so neither outcome
            // changes this screen, which stays open.
            RedirectManager.getInstance().buildModel(nativeLink, 1).demotion(2, h5Link, null, null).navigation(this, new RedirectCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(boolean b, RedirectModel redirectModel) {

                }

                @Override
                public void redirectFailure(String s, String s1) {

                }
            });

        }
    }

    /**
     * scale views according to the device and the scale ratio
     *
     * @param width window width
     */
    public final void scaleViews(int width) {
        if (PatchProxy.proxy(new Object[]{width}, this, changeQuickRedirect, false, 13320, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each block reads the value inflated from the layout and multiplies it by scale, so this
        // must run once per fresh layout; a second call on the same views would apply the factor
        // twice.
        RelativeLayout.LayoutParams params;
        float textSize, height;
        int margin, leftMargin, topMargin, bottomMargin;
        if (tipText != null && scale > 0) {
            params = (RelativeLayout.LayoutParams) tipText.getLayoutParams();
            margin = params.topMargin;
            params.topMargin = (int) (margin * scale);
            tipText.setLayoutParams(params);
            textSize = tipText.getTextSize();
            // getTextSize returns pixels, so the new size is set with COMPLEX_UNIT_PX to avoid a
            // second density conversion.
            tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize *= scale);
        }
        if (bodyLayout != null && scale > 0) {
            params = (RelativeLayout.LayoutParams) bodyLayout.getLayoutParams();
            leftMargin = params.leftMargin;
            topMargin = params.topMargin;
            // Compound assignment to an int truncates, e.g. a 40 px margin at scale 0.668 becomes
            // 26; the body width is then the window width minus the scaled left margin on both
            // sides.
            leftMargin *= scale;
            topMargin *= scale;
            params.leftMargin = leftMargin;
            params.topMargin = topMargin;
            params.width = width - leftMargin * 2;
            bodyLayout.setLayoutParams(params);
        }

        if (versionHintText != null && scale > 0) {
            textSize = versionHintText.getTextSize();
            versionHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textSize *= scale));
            // The version and size texts take the hint's scaled size, so all four end up at the
            // same pixel size.
            versionCodeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            sizeHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            sizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        LinearLayout.LayoutParams linearParams;
        if (contentHintText != null && scale > 0) {
            linearParams = (LinearLayout.LayoutParams) contentHintText.getLayoutParams();
            topMargin = linearParams.topMargin;
            bottomMargin = linearParams.bottomMargin;
            topMargin *= scale;
            bottomMargin *= scale;
            linearParams.topMargin = topMargin;
            linearParams.bottomMargin = bottomMargin;
            contentHintText.setLayoutParams(linearParams);
            textSize = contentHintText.getTextSize();
            contentHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize *= scale);
        }

        if (contentText != null && scale > 0) {
            textSize = contentText.getTextSize();
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize *= scale);
        }

        if (ensureButton != null && scale > 0) {
            linearParams = (LinearLayout.LayoutParams) ensureButton.getLayoutParams();
            // leftMargin and topMargin are reused here to hold the button's width and height
            // before being reloaded with its margins.
            leftMargin = linearParams.width;
            topMargin = linearParams.height;
            leftMargin *= scale;
            topMargin *= scale;
            linearParams.width = leftMargin;
            linearParams.height = topMargin;
            topMargin = linearParams.topMargin;
            bottomMargin = linearParams.bottomMargin;
            topMargin *= scale;
            bottomMargin *= scale;
            linearParams.topMargin = topMargin;
            linearParams.bottomMargin = bottomMargin;
            ensureButton.setLayoutParams(linearParams);
            height = ensureButton.getTextSize();
            ensureButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, height *= scale);
        }
    }

    public final void trackEvent(String position, boolean isClick) {
        if (PatchProxy.proxy(new Object[]{position, new Byte(isClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13321, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The type is "view" for the prompt shown in initView and "click" for the download button;
        // trackData is inherited from BaseActivity.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", isClick ? "click" : "view");
        trackData("gsc_force_update_library", "update", position, isClick, "3", map);
    }

}
