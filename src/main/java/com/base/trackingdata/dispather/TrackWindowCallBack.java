/*
 * Wraps an Activity as a Window.Callback and forwards the window's calls to it, returning its
 * results. Its one addition is in dispatchTouchEvent, which stores the pressure of the latest
 * touch in the static pressValue before forwarding. TrackActions copies that string into the
 * extension of each event it formats. The SearchEvent overload of onSearchRequested and the typed
 * overload of onWindowStartingActionMode call the Activity only on API 23 (M) and above, where
 * those Activity methods exist.
 */
package com.base.trackingdata.dispather;

import android.app.Activity;
import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

public class TrackWindowCallBack implements Window.Callback {

    public Activity activity = null;
    /**
     * Empty until the first touch event; it is static, so it holds the last touch from any wrapped
     * window.
     */
    public static String pressValue = "";

    /**
     * The activity must be non-null, since each forward dereferences it without a check.
     */
    public TrackWindowCallBack(Activity activity) {
        this.activity = activity;
    }


    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return activity.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return activity.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return activity.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return activity.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Pressure is taken before forwarding, so it is recorded even when the activity does not
        // consume the event.
        pressValue = String.valueOf(event.getPressure());
        return activity.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return activity.dispatchTrackballEvent(event);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        activity.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        activity.onActionModeStarted(mode);
    }

    @Override
    public void onAttachedToWindow() {
        activity.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        activity.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return activity.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return activity.onCreatePanelView(featureId);
    }

    @Override
    public void onDetachedFromWindow() {
        activity.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return activity.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return activity.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        activity.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return activity.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return activity.onSearchRequested();
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        activity.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        activity.onWindowFocusChanged(hasFocus);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return activity.onWindowStartingActionMode(callback);
    }


    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        // Below M no search is started and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.onSearchRequested(searchEvent);
        }
        return false;
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        // Below M this returns null without calling the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.onWindowStartingActionMode(callback, type);
        }
        return null;
    }
}
