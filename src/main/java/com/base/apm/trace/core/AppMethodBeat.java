package com.base.apm.trace.core;

/**
 * The part of method tracing this SDK keeps: the name of the visible screen ("scene") put into
 * trace issues, and the index record an ANR task may carry.
 */
public class AppMethodBeat {

    /**
     * Volatile so a scene set on the main thread is seen by the thread that builds an issue.
     */
    private static volatile String sVisibleScene = "default";

    public static String getVisibleScene() {
        return sVisibleScene;
    }

    public static void setVisibleScene(String scene) {
        sVisibleScene = scene;
    }

    /**
     * A position in the method-trace buffer.
     */
    public static final class IndexRecord {
        public int index;
        public boolean isValid = true;
        public String source;

        /**
         * A record made without an index is marked invalid; only the index constructor gives a
         * valid one.
         */
        public IndexRecord() {
            this.isValid = false;
        }

        public IndexRecord(int index) {
            this.index = index;
        }

        @Override
        public String toString() {
            return "index:" + index + ",isValid:" + isValid + " source:" + source;
        }
    }
}
