package com.base.apm.trace.core;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import com.base.apm.util.ReflectUtils;
import com.base.apm.util.SkynetLog;

import java.util.HashSet;

/**
 * Watches the main looper through its message-logging printer: the "&gt;&gt;&gt;&gt;&gt; Dispatching to ..." line
 * starts a message and the "&lt;&lt;&lt;&lt;&lt; Finished to ..." line ends it. Each observer gets the
 * begin (with the dispatch line as message text) and the end. A printer set before is kept and
 * still called.
 */
public class UIThreadMonitor {
    private static final String TAG = "Skynet.UIThreadMonitor";

    public static final int CALLBACK_INPUT = 0;
    public static final int CALLBACK_ANIMATION = 1;
    public static final int CALLBACK_TRAVERSAL = 2;

    private static final UIThreadMonitor sInstance = new UIThreadMonitor();

    private final HashSet<LooperObserver> observers = new HashSet<>();
    /**
     * Time spent in the input, animation and traversal queues of the frame the current message
     * belongs to. Frames are not hooked here, so these stay 0.
     */
    private final long[] queueCost = new long[3];
    /**
     * Holds the begin time of the current message, so getQueueCost turns -1 as soon as the next
     * message starts.
     */
    private volatile long token = 0L;
    private long cpuBeginMs;
    private volatile boolean isAlive = false;
    private LooperPrinter printer;

    public static UIThreadMonitor getMonitor() {
        return sInstance;
    }

    public boolean isAlive() {
        return isAlive;
    }

    /**
     * Holding the lock makes two concurrent starts hook the looper only once.
     */
    public synchronized void onStart() {
        if (isAlive) {
            return;
        }
        isAlive = true;
        Looper looper = Looper.getMainLooper();
        Printer origin = null;
        try {
            // The current printer is read by reflection because Looper offers no getter for it.
            origin = (Printer) ReflectUtils.get(Looper.class, "mLogging", looper);
        } catch (Exception e) {
            SkynetLog.w(TAG, "can't read the looper's printer: %s", e);
        }
        // Our own printer is already installed, so wrapping it again would report every message
        // twice.
        if (origin instanceof LooperPrinter) {
            printer = (LooperPrinter) origin;
            return;
        }
        printer = new LooperPrinter(origin);
        looper.setMessageLogging(printer);
    }

    public synchronized void onStop() {
        if (!isAlive) {
            return;
        }
        isAlive = false;
        if (printer != null) {
            // Puts back the printer that was there before; a null origin turns message logging
            // off.
            Looper.getMainLooper().setMessageLogging(printer.origin);
            printer = null;
        }
    }

    public void addObserver(LooperObserver observer) {
        if (!isAlive) {
            // The first observer starts the monitor; there is no separate start call.
            onStart();
        }
        synchronized (observers) {
            observers.add(observer);
        }
    }

    public void removeObserver(LooperObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
            if (observers.isEmpty()) {
                // The last observer leaving unhooks the looper; a new addObserver hooks it again.
                onStop();
            }
        }
    }

    /**
     * The cost of one frame queue for the message with this token, or -1 when that message is no
     * longer the current one.
     */
    public long getQueueCost(int type, long token) {
        if (token != this.token) {
            return -1;
        }
        return type < 0 || type >= queueCost.length ? -1 : queueCost[type];
    }

    private void dispatchBegin(String msg) {
        token = System.nanoTime();
        cpuBeginMs = SystemClock.currentThreadTimeMillis();
        for (LooperObserver observer : snapshot()) {
            // An observer that is still inside a message gets no second begin.
            if (!observer.isDispatchBegin()) {
                observer.dispatchBegin(msg, token, cpuBeginMs, token);
            }
        }
    }

    private void dispatchEnd() {
        long endNs = System.nanoTime();
        long cpuEndMs = SystemClock.currentThreadTimeMillis();
        for (LooperObserver observer : snapshot()) {
            // Observers added while this message ran got no begin, so they get no end either.
            if (observer.isDispatchBegin()) {
                observer.dispatchEnd(token, cpuBeginMs, endNs, cpuEndMs, token, false);
            }
        }
    }

    /**
     * A copy, so observers can be added or removed from inside their callbacks without a
     * concurrent modification.
     */
    private LooperObserver[] snapshot() {
        synchronized (observers) {
            return observers.toArray(new LooperObserver[0]);
        }
    }

    private final class LooperPrinter implements Printer {
        final Printer origin;

        LooperPrinter(Printer origin) {
            this.origin = origin;
        }

        @Override
        public void println(String x) {
            // The previous printer sees every line first, including null and empty ones.
            if (origin != null) {
                origin.println(x);
            }
            if (x == null || x.isEmpty()) {
                return;
            }
            // Only the first character is checked: '>' opens a message, '<' closes it, anything
            // else is ignored.
            if (x.charAt(0) == '>') {
                dispatchBegin(x);
            } else if (x.charAt(0) == '<') {
                dispatchEnd();
            }
        }
    }
}
