/*
 * Router-provided floating ball service; FloatBallControl looks it up by path and passes it the
 * loaded plugin's Application through setApplication.
 */
package com.calvalio.floatball.api;

import android.app.Activity;
import android.app.Application;
import android.view.Window;

import com.base.router.facade.template.IProvider;

public interface IFloatingService extends IProvider {
    void switchBallVisibility(boolean show, boolean direct);
    void attachToWindow( Window window);
    void detachToWindow();
    void setApplication(Application application);
    void getConfig(Activity activity);
    Activity currentActivity();
}
