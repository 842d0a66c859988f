/*
 * Loads the floating config, waits for the ball to show, then taps it with a synthesized down and
 * up. The test then checks that the menu fragment is added to the game activity and that the ball
 * is hidden while the menu is open.
 */
package com.calvalio.floatball;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calvalio.base.service.CaptureService;
import com.calvalio.floatball.activity.FloatingMenuFragment;
import com.calvalio.pub.SdkManager;
import com.calvalio.webcontainer.PayWebTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest extends PayWebTestBase {

    @Test
    public void theBallComesWithItsConfigAndATapOpensItsMenu() {
        SdkManager.getInstance().loadFloatingConfig();
        awaitRequest("/api/config/init");
        // The ball appears only after the config request has been answered, so the test polls for
        // it.
        await("ball shown", FloatingManager::isBallShow);

        // The menu binds the screen-recording service; Robolectric binds what the test names.
        CaptureService service = Robolectric.setupService(CaptureService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CaptureService.class),
                service.onBind(new Intent(app, CaptureService.class)));
        // A tap on the ball: down and up on the same spot.
        View ball = FloatingManager.get().getFloatBallView().mRootFloatView;
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The up comes 50 ms after the down; idle then runs the work the tap posted, such as
        // adding the menu.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        // The menu is looked up by its tag in the game activity's fragment manager.
        FloatingMenuFragment menu = (FloatingMenuFragment) game.getFragmentManager().findFragmentByTag("FloatingMenuFragment");
        assertNotNull("no menu", menu);
        assertTrue(menu.isAdded());
        // The ball steps aside while its menu is open.
        assertFalse(FloatingManager.isBallShow());
    }
}
