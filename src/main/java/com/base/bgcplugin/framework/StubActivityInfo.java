package com.base.bgcplugin.framework;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks the host stub activity (declared in the manifest, see stub names below) that a plugin activity is started
 * in: by its launch mode, and translucent or not by its theme. Activities of the standard mode share one stub;
 * the others take the stubs of their mode in turn, and a plugin activity keeps the stub it got.
 */
public class StubActivityInfo {

    /**
     * Stub class names must match the activities declared in the manifest; the %d names are
     * 1-based.
     */
    public static final String STUB_PACKAGE = "com.base.bgcplugin.stub";
    public static final String STUB_STANDARD = STUB_PACKAGE + ".StandardActivity";
    public static final String STUB_STANDARD_TRANSLUCENT = STUB_PACKAGE + ".StandardTranslucentActivity";
    public static final String STUB_SINGLE_TOP = STUB_PACKAGE + ".SingleTopActivity%d";
    public static final String STUB_SINGLE_TASK = STUB_PACKAGE + ".SingleTaskActivity%d";
    public static final String STUB_SINGLE_INSTANCE = STUB_PACKAGE + ".SingleInstanceActivity%d";
    public static final int STUB_COUNT = 4;

    public int usedSingleTop;
    public int usedSingleTask;
    public int usedSingleInstance;

    public final Map<String, String> stubs = new HashMap<>();

    /**
     * Synchronized so the counters and the map change together; without it, two classes could be
     * handed the same slot.
     */
    public synchronized String getStubActivity(String className, int launchMode, Resources.Theme theme) {
        // A class keeps its first stub, so a repeated start must return before any counter
        // advances.
        String stub = stubs.get(className);
        if (stub != null) {
            return stub;
        }
        switch (launchMode) {
            case ActivityInfo.LAUNCH_SINGLE_TOP:
                // Cycles 1..4: 0 gives 1, 4 gives 4 % 4 + 1 = 1, so the fifth singleTop class
                // shares SingleTopActivity1 with the first.
                usedSingleTop = usedSingleTop % STUB_COUNT + 1;
                stub = String.format(STUB_SINGLE_TOP, usedSingleTop);
                break;
            case ActivityInfo.LAUNCH_SINGLE_TASK:
                usedSingleTask = usedSingleTask % STUB_COUNT + 1;
                stub = String.format(STUB_SINGLE_TASK, usedSingleTask);
                break;
            case ActivityInfo.LAUNCH_SINGLE_INSTANCE:
                usedSingleInstance = usedSingleInstance % STUB_COUNT + 1;
                stub = String.format(STUB_SINGLE_INSTANCE, usedSingleInstance);
                break;
            default:
                // Standard and any unknown mode land here; a null theme gives the opaque stub.
                stub = isTranslucent(theme) ? STUB_STANDARD_TRANSLUCENT : STUB_STANDARD;
                break;
        }
        stubs.put(className, stub);
        return stub;
    }

    public static boolean isTranslucent(Resources.Theme theme) {
        if (theme == null) return false;
        TypedArray array = theme.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent, android.R.attr.windowBackground});
        try {
            // Reads windowIsTranslucent at index 0; false when the theme leaves it unset.
            return array.getBoolean(0, false);
        } finally {
            // In finally so the array is recycled even when the read throws.
            array.recycle();
        }
    }
}
