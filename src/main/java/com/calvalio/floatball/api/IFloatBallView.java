/*
 * Contract for a floating ball view covering configuration changes, window and image sizing, and
 * its WindowManager.
 */
package com.calvalio.floatball.api;

import android.view.WindowManager;

public interface IFloatBallView {

    void onConfigurationChanged();

    void setFloatStatus(int oritation, int windowWidth, int windowHeight, int imgWidth, int imgHeight);

    WindowManager getWindowManager();
}
