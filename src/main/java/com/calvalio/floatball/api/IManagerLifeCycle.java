/*
 * Lifecycle steps of the floating manager: create it from an activity, attach it to or detach it
 * from a window, a root FrameLayout or an activity, and return the ball layout.
 */
package com.calvalio.floatball.api;

import android.app.Activity;
import android.view.Window;
import android.widget.FrameLayout;

import com.calvalio.floatball.FloatingManager;
import com.calvalio.floatball.widget.FloatBallLayout;

public interface IManagerLifeCycle {
    FloatingManager create(Activity application);

    FloatingManager attachToWindowRoot(FrameLayout parent);

    FloatingManager detachToWindowRoot(FrameLayout parent);

    FloatingManager attachToWindow(Window window);

    FloatingManager detachToWindow();

    FloatingManager attachActivity(Activity activity);

    FloatingManager detachActivity(Activity activity);

    FloatBallLayout getFloatBallView();
}
