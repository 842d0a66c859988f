/*
 * Wraps another Window.Callback and hands each window callback on to it. Every method first offers
 * the call to PatchProxy.proxy with the static changeQuickRedirect, the arguments and a per-method
 * integer, and returns the proxy's value without reaching the wrapped callback whenever the result
 * is supported. The only state of its own is the static pressValue, which dispatchTouchEvent
 * overwrites with the pressure of each touch it forwards, so it holds the latest value across all
 * instances. The two callbacks added in API 23 reach the wrapped callback only on that level or
 * newer, and otherwise fall back to false or null.
 */
package com.base.track.dispather;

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

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * Window.Callback that forwards every callback to the callback it wraps (the activity, or the
 * wrapper that a compat delegate installed), so the window behaves as before. It must be
 * non-null; each forwarding call dereferences it.
 */
public class TrackWindowCallBack implements Window.Callback{

  /**
   * Static and shared by every instance; each method passes it to PatchProxy.proxy along with its
   * arguments, and nothing in this class assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Starts empty and is replaced on each touch that is not proxied, for example a pressure of 0.5f
   * becomes "0.5"; being static, the last touch on any window wins.
   */
  public static String pressValue = "";
  /**
   * Target of every forwarded call; it is public and not final, so it can be replaced after
   * construction.
   */
  public Window.Callback activity =null;
  /**
   * No check is made here; a null argument is stored as is, and the failure only surfaces at the
   * first callback the proxy does not take.
   */
  public TrackWindowCallBack(Window.Callback activity){
    this.activity = activity;
  }

  @Override
  public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Every method first asks PatchProxy; when the result is supported, its value replaces the
        // forwarded call entirely and nothing is forwarded.
        PatchProxyResult result = PatchProxy.proxy(new Object[] { event }, this,
            changeQuickRedirect, false, 10405, new Class[]{android.view.MotionEvent.class}, Boolean.TYPE);
        // When the proxy takes the call, its result object is cast and unboxed as a Boolean, so it
        // must be a non-null Boolean or this line throws; otherwise the wrapped callback decides
        // whether the event was handled.
        return result.isSupported
            ? ((java.lang.Boolean) result.result).booleanValue()
            : activity.dispatchGenericMotionEvent(event);
    }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { event }, this,
            changeQuickRedirect, false, 10401, new Class[]{android.view.KeyEvent.class}, Boolean.TYPE);
        // True tells the window the key was consumed; without a proxy this is whatever the wrapped
        // callback reports.
        return result.isSupported
            ? ((java.lang.Boolean) result.result).booleanValue()
            : activity.dispatchKeyEvent(event);
    }

  @Override
  public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { event }, this,
            changeQuickRedirect, false, 10402, new Class[]{android.view.KeyEvent.class}, Boolean.TYPE);
        return result.isSupported
            ? ((java.lang.Boolean) result.result).booleanValue()
            : activity.dispatchKeyShortcutEvent(event);
    }

  @Override
  public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { event }, this,
            changeQuickRedirect, false, 10406,
            new Class[]{android.view.accessibility.AccessibilityEvent.class}, Boolean.TYPE);
        return result.isSupported
            ? ((java.lang.Boolean) result.result).booleanValue()
            : activity.dispatchPopulateAccessibilityEvent(event);
    }

  @Override
  public boolean dispatchTouchEvent(final MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { event }, this,
            changeQuickRedirect, false, 10403, new Class[]{android.view.MotionEvent.class}, Boolean.TYPE);
        // A proxied touch returns before pressValue is written, so pressValue keeps the pressure
        // of the previous touch.
        if (result.isSupported) {
            return ((java.lang.Boolean) result.result).booleanValue();
        }
        // Remember the pressure of the latest touch
        pressValue = String.valueOf(event.getPressure());
        // Pressure is recorded before forwarding, so it is set even when the wrapped callback does
        // not consume the event.
        return activity.dispatchTouchEvent(event);
    }

  @Override
  public boolean dispatchTrackballEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { event }, this,
            changeQuickRedirect, false, 10404, new Class[]{android.view.MotionEvent.class}, Boolean.TYPE);
        return result.isSupported
            ? ((java.lang.Boolean) result.result).booleanValue()
            : activity.dispatchTrackballEvent(event);
    }

  @Override
  public void onActionModeFinished(ActionMode mode) {
        // Void callbacks only test isSupported; when it is set, the wrapped callback is never told
        // the action mode finished.
        if (PatchProxy.proxy(new Object[] { mode }, this, changeQuickRedirect, false, 10423,
            new Class[]{android.view.ActionMode.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.onActionModeFinished(mode);
    }

  @Override
  public void onActionModeStarted(ActionMode mode) {
        if (PatchProxy.proxy(new Object[] { mode }, this, changeQuickRedirect, false, 10422,
            new Class[]{android.view.ActionMode.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.onActionModeStarted(mode);
    }

  @Override
  public void onAttachedToWindow() {
        // Callbacks with no arguments pass an empty Object array and an empty Class array to the
        // proxy.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10415, new Class[0],
            Void.TYPE).isSupported) {
            return;
        }
        activity.onAttachedToWindow();
    }

  @Override
  public void onContentChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10413, new Class[0],
            Void.TYPE).isSupported) {
            return;
        }
        activity.onContentChanged();
    }

  @Override
  public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // featureId is boxed into an Integer for the argument array, while the Class array
        // declares the primitive int type.
        PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(featureId), menu },
            this, changeQuickRedirect, false, 10408, new Class[] { Integer.TYPE, Menu.class },
            Boolean.TYPE);
        return result.isSupported
            ? ((java.lang.Boolean) result.result).booleanValue()
            : activity.onCreatePanelMenu(featureId, menu);
    }

  @Override
  public View onCreatePanelView(int featureId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(featureId) }, this,
            changeQuickRedirect, false, 10407, new Class[]{Integer.TYPE}, View.class);
        // The proxied View is returned as is and may be null; a null panel view lets the window
        // build its default panel.
        return result.isSupported
            ? (View) result.result
            : activity.onCreatePanelView(featureId);
    }

  @Override
  public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10416, new Class[0],
            Void.TYPE).isSupported) {
            return;
        }
        activity.onDetachedFromWindow();
    }

  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(featureId), item },
            this, changeQuickRedirect, false, 10411, new Class[] { Integer.TYPE, MenuItem.class },
            Boolean.TYPE);
        return result.isSupported
            ? ((java.lang.Boolean) result.result).booleanValue()
            : activity.onMenuItemSelected(featureId, item);
    }

  @Override
  public boolean onMenuOpened(int featureId, Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(featureId), menu },
            this, changeQuickRedirect, false, 10410, new Class[] { Integer.TYPE, Menu.class },
            Boolean.TYPE);
        return result.isSupported
            ? ((java.lang.Boolean) result.result).booleanValue()
            : activity.onMenuOpened(featureId, menu);
    }

  @Override
  public void onPanelClosed(int featureId, Menu menu) {
        // When the proxy takes this call, the wrapped callback never learns that the panel closed.
        if (PatchProxy.proxy(new Object[] { new Integer(featureId), menu }, this, changeQuickRedirect,
            false, 10417, new Class[]{Integer.TYPE, Menu.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.onPanelClosed(featureId, menu);
    }

  @Override
  public boolean onPreparePanel(int featureId, View view, Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(
            new Object[] { new Integer(featureId), view, menu }, this, changeQuickRedirect, false,
            10409, new Class[] { Integer.TYPE, View.class, Menu.class }, Boolean.TYPE);
        // False from either path keeps the panel from being shown.
        return result.isSupported
            ? ((java.lang.Boolean) result.result).booleanValue()
            : activity.onPreparePanel(featureId, view, menu);
    }

  @Override
  public boolean onSearchRequested() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
            10418, new Class[0], Boolean.TYPE);
        // The no-argument search request is forwarded on every API level, unlike the SearchEvent
        // form below.
        return result.isSupported
            ? ((java.lang.Boolean) result.result).booleanValue()
            : activity.onSearchRequested();
    }

  @Override
  public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        if (PatchProxy.proxy(new Object[] { attrs }, this, changeQuickRedirect, false, 10412,
            new Class[]{WindowManager.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.onWindowAttributesChanged(attrs);
    }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
        // hasFocus is passed to the proxy as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[] { new Byte(hasFocus ? (byte) 1 : (byte) 0) }, this,
            changeQuickRedirect, false, 10414, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        activity.onWindowFocusChanged(hasFocus);
    }

  @Override
  public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { callback }, this,
            changeQuickRedirect, false, 10420, new Class[]{android.view.ActionMode.Callback.class},
            android.view.ActionMode.class);
        // A null ActionMode from either path lets the window create the action mode itself.
        return result.isSupported
            ? (android.view.ActionMode) result.result
            : (android.view.ActionMode) activity.onWindowStartingActionMode(callback);
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { searchEvent }, this,
            changeQuickRedirect, false, 10419, new Class[]{android.view.SearchEvent.class}, Boolean.TYPE);
        // Window.Callback.onSearchRequested(SearchEvent) exists only from API 23 (M); on older
        // releases this returns false without reaching the wrapped callback.
        return result.isSupported
            ? ((java.lang.Boolean) result.result).booleanValue()
            : Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                activity.onSearchRequested(searchEvent) : false;
    }

  @Override
  public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { callback, new Integer(type) },
            this, changeQuickRedirect, false, 10421,
            new Class[]{android.view.ActionMode.Callback.class, Integer.TYPE},
            android.view.ActionMode.class);
        // Below API 23 this returns null without reaching the wrapped callback, since the
        // two-argument form does not exist on those releases.
        return result.isSupported
            ? (android.view.ActionMode) result.result
            : Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                activity.onWindowStartingActionMode(callback, type) : null;
    }
}
