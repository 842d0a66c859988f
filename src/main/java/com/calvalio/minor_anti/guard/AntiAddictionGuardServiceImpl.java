/*
 * Tracks play time against a budget for anti-addiction checks and tells every registered listener,
 * after each counted hit, whether the limit was reached. reset sets the budget in milliseconds and
 * a hit count threshold. Each hit subtracts elapsed time from remaining and adds one to the hit
 * count. stop makes further hits return false until the next reset. Listeners are called in
 * registration order with either onAntiAddictionWarning or onAntiAddictionReset, passing the
 * current remaining time and hit count.
 */
package com.calvalio.minor_anti.guard;

import android.content.Context;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.service.AntiAddictionGuardService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The router resolves this implementation by the path below.
 */
@Route(path = "/gsc_minor_anti_library/anti_guard")
public class AntiAddictionGuardServiceImpl implements AntiAddictionGuardService {
    /**
     * Elapsed time charged by hit() when there is no earlier hit timestamp: one minute in
     * milliseconds.
     */
    public static final long MIN_INTERVAL = 60 * 1000L;

    public static final int MAX_HIT_TOLERANCE = 5;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Total budget in milliseconds. A negative value, set by stop, makes both hit methods return
     * false without changing any state or notifying anyone. Zero means a hit can never report the
     * limit.
     */
    public long period;
    public long remaining;
    public int tolerance;
    public int hitCount;

    /**
     * Timestamp of the last hit() call. It is -1 after reset and 0 before any reset, and either
     * value makes the next hit() charge MIN_INTERVAL.
     */
    public long lastHitMs;

    /**
     * Duplicates are allowed: a listener added twice is notified twice, and remove drops only its
     * first occurrence.
     */
    public final List<AntiAddictionGuardService.AntiAddictionGuardListener> listeners = new ArrayList<>();

    private void notifyLimit() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13521, new Class<?>[]{}, Void.TYPE).isSupported) {
            return;
        }
        for (AntiAddictionGuardService.AntiAddictionGuardListener listener : listeners) {
            listener.onAntiAddictionWarning(remaining, hitCount);
        }
    }

    private void notifyUpdate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13522, new Class<?>[]{}, Void.TYPE).isSupported) {
            return;
        }
        for (AntiAddictionGuardService.AntiAddictionGuardListener listener : listeners) {
            listener.onAntiAddictionReset(remaining, hitCount);
        }
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void addAntiAddictionGuardListener(AntiAddictionGuardService.AntiAddictionGuardListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 13523, new Class<?>[]{AntiAddictionGuardListener.class}, Void.TYPE).isSupported) {
            return;
        }
        listeners.add(listener);
    }

    @Override
    public void removeAntiAddictionGuardListener(AntiAddictionGuardService.AntiAddictionGuardListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 13524, new Class<?>[]{AntiAddictionGuardListener.class}, Void.TYPE).isSupported) {
            return;
        }
        listeners.remove(listener);
    }

    @Override
    public void clearAntiAddictionGuardListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13525, new Class<?>[]{}, Void.TYPE).isSupported) {
            return;
        }
        listeners.clear();
    }

    @Override
    public void reset(long period, int tolerance) {
        this.period = period;
        this.remaining = period;
        this.tolerance = tolerance;

        // Clearing lastHitMs makes the first hit after a reset charge MIN_INTERVAL, not the time
        // since a hit from the previous budget.
        hitCount = 0;
        lastHitMs = -1;
    }

    @Override
    public void stop() {
        period = -1L;
    }

    @Override
    public boolean hit() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13519, new Class<?>[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Example after reset(180000, 2): the first hit charges 60000, leaving 120000 with
        // hitCount 1, so listeners get a reset. A hit 130000 ms later leaves -10000 with hitCount
        // 2, so the result is true and listeners get a warning.
        if (period < 0) return false;
        long currentTime = System.currentTimeMillis();
        long interval = lastHitMs > 0 ? (currentTime - lastHitMs) : MIN_INTERVAL;
        lastHitMs = System.currentTimeMillis();
        remaining -= interval;
        hitCount++;
        boolean result = ((hitCount >= tolerance) && (period > 0) && (remaining < 0));
        if (result) {
            notifyLimit();
        } else {
            notifyUpdate();
        }
        return result;
    }

    @Override
    public boolean hit(long interval) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(interval)}, this, changeQuickRedirect, false, 13520, new Class<?>[]{Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The caller supplies the elapsed time and lastHitMs is not updated, so a later hit()
        // still measures from the last hit() call.
        if (period < 0) return false;
        remaining -= interval;
        hitCount++;
        boolean result = ((hitCount >= tolerance) && (period > 0) && (remaining < 0));
        if (result) {
            notifyLimit();
        } else {
            notifyUpdate();
        }
        return result;
    }

    @Override
    public void recharge() {
        // Only the hit count is cleared and remaining keeps its deficit, so the limit is reported
        // again once hitCount climbs back to tolerance.
        hitCount = 0;
    }
}
