/*
 * Ties the ANR tracer to the plugin lifecycle: init builds it from the config given to the
 * constructor, and start and stop switch it on and off, each after the base Plugin call.
 */
package com.base.apm.trace;

import android.app.Application;

import com.base.apm.plugin.Plugin;
import com.base.apm.plugin.PluginListener;
import com.base.apm.trace.config.TraceConfig;
import com.base.apm.trace.tracer.AnrTracer;

/**
 * Runs the {@link AnrTracer}: ANR (type 8) and slow-message (type 9) issues of the main thread.
 */
public class TracePlugin extends Plugin {

    public final TraceConfig traceConfig;
    public AnrTracer anrTracer;

    public TracePlugin(TraceConfig traceConfig) {
        this.traceConfig = traceConfig;
    }

    @Override
    public void init(Application app, PluginListener listener) {
        super.init(app, listener);
        // Built here and not in the constructor, so start and stop must come after init; before
        // init anrTracer is null.
        anrTracer = new AnrTracer(traceConfig);
    }

    @Override
    public void start() {
        super.start();
        anrTracer.onStartTrace();
    }

    @Override
    public void stop() {
        super.stop();
        anrTracer.onCloseTrace();
    }

    public AnrTracer getAnrTracer() {
        return anrTracer;
    }

    public TraceConfig getTraceConfig() {
        return traceConfig;
    }

    @Override
    public String getTag() {
        return "Trace";
    }
}
