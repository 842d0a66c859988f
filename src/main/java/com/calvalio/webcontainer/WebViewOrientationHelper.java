/*
 * Sets the host activity's requested orientation from the "device_orientation" query parameter of
 * the container URL and sets it back when the web view detaches. The previous orientation is kept
 * in a static WeakHashMap keyed by activity. setCommonWebView and setUrl each register the attach
 * listener once both the view and the URL are present. On attach, run is posted and resizes the
 * fragment's container. On detach, a WebContainerActivity is finished, any other activity gets its
 * orientation back, and the listener is removed.
 */
package com.calvalio.webcontainer;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.calvalio.base.utils.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class WebViewOrientationHelper implements Runnable, View.OnAttachStateChangeListener {
    public static final String ORIENTATION = "device_orientation";
    public static final String LANDSCAPE = "landscape";
    public static final String PORTRAIT = "portrait";
    /**
     * Shared by every helper. Weak keys let a dead activity drop out without a remove call.
     */
    public static final WeakHashMap<Activity, Integer> orientationWeakHashMap = new WeakHashMap<>();
    public CommonWebView commonWebView;
    public WeakReference<WebContainerFragment> fragment;
    public Integer size;
    public String width;
    public String height;
    public String url;

    /**
     * Prefers the activity of the weakly held fragment and otherwise falls back to
     * CommonUtils.getCurrentActivity(), which may be a different activity.
     */
    private Activity getCurrentActivity() {
        if (null != fragment && null != fragment.get() && null != fragment.get().getActivity()) {
            return fragment.get().getActivity();
        }
        return CommonUtils.getCurrentActivity();
    }

    public String getUrl() {
        return url;
    }

    public void setWindowSize(WebContainerFragment fragment, int size, String width, String height) {
        this.fragment = new WeakReference<>(fragment);
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public void setCommonWebView(CommonWebView view) {
        commonWebView = view;

        // Both setters need the view and a non-empty URL, so only the one called second does the
        // work.
        if (commonWebView == null || TextUtils.isEmpty(url)) {
            return;
        }

        try {
            commonWebView.addOnAttachStateChangeListener(this);
            Uri uri = Uri.parse(url);
            String orientation = uri.getQueryParameter(ORIENTATION);

            if (!TextUtils.isEmpty(orientation)) {
                rotate(getCurrentActivity(), url);
            }
        } catch (Exception ignored) {

        }

    }

    public void setUrl(String url) {
        this.url = url;

        if (commonWebView == null || TextUtils.isEmpty(url)) {
            return;
        }

        try {
            commonWebView.addOnAttachStateChangeListener(this);
            Uri uri = Uri.parse(url);
            String orientation = uri.getQueryParameter(ORIENTATION);

            if (!TextUtils.isEmpty(orientation)) {
                rotate(getCurrentActivity(), url);
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // post delays run until the view's UI thread handles it, so the resize happens after the
        // attach.
        if (commonWebView != null && getCurrentActivity() != null) {
            commonWebView.post(this);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        if (commonWebView != null) {
            Activity currentActivity = getCurrentActivity();

            if (currentActivity != null) {
                // The class names must match exactly, so a subclass of WebContainerActivity gets
                // its orientation back and is not finished.
                if (WebContainerActivity.class.getName()
                        .equals(currentActivity.getClass().getName())) {
                    currentActivity.finish();
                } else {
                    restore(currentActivity);
                }
            }

            commonWebView.removeOnAttachStateChangeListener(this);
        }
    }

    public void restore(Activity activity) {
        if (activity == null) {
            return;
        }

        // The entry is removed so the saved value applies once. No entry means rotate never
        // changed this activity.
        Integer orientation = orientationWeakHashMap.remove(activity);

        if (orientation != null) {
            activity.setRequestedOrientation(orientation);
        }

    }

    public void rotate(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The orientation is read before any change so that restore can go back to it.
        int currentOrientation = activity.getRequestedOrientation();

        try {
            Uri uri = Uri.parse(url);
            String orientation = uri.getQueryParameter(ORIENTATION);

            if (!TextUtils.isEmpty(orientation)) {
                // The value must match exactly; any other value leaves both the orientation and
                // the map unchanged.
                if (orientation.equals(PORTRAIT)) {
                    activity.setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    orientationWeakHashMap.put(activity, currentOrientation);
                } else if (orientation.equals(LANDSCAPE)) {
                    activity.setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    orientationWeakHashMap.put(activity, currentOrientation);
                }

            }

        } catch (Exception ignored) {

        }
    }

    @Override
    public void run() {
        if (commonWebView == null || TextUtils.isEmpty(url)) {
            return;
        }

        try {
            // size is set only through setWindowSize. Errors from adjustContainerSize, such as a
            // non-numeric width for size 4, are caught and dropped.
            if (null != size && null != fragment && null != fragment.get()) {
                fragment.get().adjustContainerSize(size, width, height);
            }
        } catch (Exception e) {
        }
    }
}
