package com.calvalio.pub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the system's part for the screens the SDK starts under Robolectric: each started activity
 * is created and resumed, and each one that finishes is destroyed, while the main looper runs and
 * its clock moves on (so the SDK's timers fire). The screen below one that closes comes back to
 * the front, as on a device.
 */
public final class Screens {
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();
    /** Simple names of the screens launched so far, in order. */
    public final List<String> launched = new ArrayList<>();

    /** {@code below}: the game's own screens, already resumed. */
    @SafeVarargs
    public Screens(ActivityController<? extends Activity>... below) {
        // These stay at the bottom of the stack; when a screen above them closes, the newest one
        // is resumed.
        open.addAll(Arrays.asList(below));
    }

    /** Runs until {@code done} holds or {@code timeoutMs} of real time have passed; returns done. */
    public boolean runUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A new start or a close restarts the loop at once, so every started screen is opened
            // and every finished one destroyed before done is checked.
            if (next != null) {
                launch(next);
                continue;
            }
            if (closeFinished()) {
                continue;
            }
            if (done.getAsBoolean()) {
                return true;
            }
            // The timeout is real time while each pass moves the looper clock 100 ms for a 10 ms
            // sleep, so a 10 s timeout can cover close to 100 s of timers.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller.
                Thread.currentThread().interrupt();
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public Activity launch(Intent intent) {
        try {
            // Only explicit intents work: without a component, getComponent() returns null and
            // this throws NullPointerException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            open.add(controller);
            launched.add(type.getSimpleName());
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The newest open screen of {@code type}, or null. */
    public <T extends Activity> T find(Class<T> type) {
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity activity = open.get(i).get();
            // Finishing screens stay in the list until closeFinished removes them, so they are
            // skipped here.
            if (type.isInstance(activity) && !activity.isFinishing()) {
                return type.cast(activity);
            }
        }
        return null;
    }

    private boolean closeFinished() {
        for (ActivityController<? extends Activity> controller : open) {
            if (controller.get().isFinishing()) {
                // Worked out before the removal: only closing the top screen brings the one below
                // back to the front.
                boolean top = controller == open.get(open.size() - 1);
                open.remove(controller);
                controller.pause().stop().destroy();
                if (top && !open.isEmpty()) {
                    // Pause then resume replays onResume for the screen now on top.
                    open.get(open.size() - 1).pause().resume();
                }
                // Returns after one removal because the list changed while it was being iterated;
                // the caller's loop handles the rest.
                return true;
            }
        }
        return false;
    }
}
