/*
 * Checks the startup chain of BaseTask: the first task acts as the group, add appends tasks that
 * run after it one at a time, and start reports the group's end to an InitTaskListener. Step
 * answers inside execute, or never, and every event lands in the shared log list, so each test
 * asserts on the order of events.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InitTaskTest {
    private final List<String> log = new ArrayList<>();

    /** A startup task that answers at once (finish or error), or never. */
    private class Step extends BaseTask {
        final String name;
        final String outcome;
        final long timeout;
        TaskCallback callback;

        Step(String name, String outcome, long timeout) {
            this.name = name;
            this.outcome = outcome;
            this.timeout = timeout;
        }

        @Override
        public void execute(TaskCallback callback) {
            log.add(name);
            // Kept so that a test can answer late, after the group has stopped waiting for this
            // step.
            this.callback = callback;
            if ("finish".equals(outcome)) {
                callback.onFinish();
            } else if ("error".equals(outcome)) {
                callback.onError(new IllegalStateException(name + " failed"));
            }
        }

        @Override
        public long getTimeout() {
            return timeout;
        }
    }

    private InitTaskListener listener() {
        return new InitTaskListener() {
            @Override
            public void onFinish() {
                log.add("group finished");
            }

            @Override
            public void onError(Throwable e) {
                log.add("group error: " + e.getMessage());
            }
        };
    }

    @Test
    public void silentTaskEndsAtItsTimeoutAndTheGroupMovesOn() {
        Step silent = new Step("cobbler", "never", 2000);
        InitTask group = new Step("agreement", "finish", 0);
        // add returns something that takes another add, so the run order is agreement, cobbler,
        // last.
        group.add(silent).add(new Step("last", "finish", 0));
        group.start(listener());
        // agreement finishes inside execute, so cobbler starts during start itself; cobbler never
        // answers.
        assertEquals("[agreement, cobbler]", log.toString());

        // idleFor moves the main looper's clock: at 1999 ms cobbler's 2000 ms timeout has not
        // fired, and at 2000 ms it fires and the group goes on to last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(2, log.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("[agreement, cobbler, last, group finished]", log.toString());

        // an answer after the timeout is ignored
        silent.callback.onFinish();
        assertEquals(4, log.size());
    }

    @Test
    public void failingTaskStopsTheGroupWithItsError() {
        InitTask group = new Step("agreement", "error", 2000);
        group.add(new Step("cobbler", "finish", 0));
        group.start(listener());
        // Three seconds passes agreement's 2000 ms timeout, yet the log gains nothing more: after
        // the error cobbler never runs and no second outcome is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("[agreement, group error: agreement failed]", log.toString());
    }
}
