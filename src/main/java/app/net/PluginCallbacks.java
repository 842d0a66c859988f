/*
 * Fans each plugin event out to the listeners in registration order and then to the host's error
 * handler, and decides when the run's finish goes out. inFlight, finishRequested and finished are
 * read and changed only under this object's monitor; listener calls happen outside it. A plugin
 * enters inFlight when its download starts and leaves through settle on its last event. finish
 * waits until the set is empty and is sent at most once per run.
 */
package app.net;

import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.exception.VerifyException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands every plugin event of a run to the registered listeners and then to the host's error handler. A plugin
 * whose download started is in flight until it is loaded, uninstalled or one of its steps failed; the run's finish
 * is held back
 * until no plugin is in flight, so listeners hear finish only after the last result.
 */
public class PluginCallbacks extends ErrorHandler {

    public final ErrorHandler errorHandler;
    /**
     * Copy-on-write, so a listener registered during a dispatch neither breaks the loop nor is
     * called for that event.
     */
    public final List<PluginEventListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Keyed by package name: two plugins with the same name share one entry, and the first settle
     * for that name clears it.
     */
    public final Set<String> inFlight = new HashSet<>();
    public boolean finishRequested;
    public boolean finished;

    public PluginCallbacks(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public void register(PluginEventListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public interface Event {
        void on(PluginEventListener listener);
    }

    public final void dispatch(Event event) {
        for (PluginEventListener listener : listeners) {
            // Each listener is guarded on its own, so one that throws does not stop the rest; its
            // error goes to handle.
            try {
                event.on(listener);
            } catch (Throwable t) {
                handle(t);
            }
        }
        if (errorHandler != null) {
            try {
                event.on(errorHandler);
            } catch (Throwable t) {
                // Only logged, not passed to handle, which would call the same handler again.
                PluginLog.errorWithThrowable("BgcPlugin", t, "error handler failed");
            }
        }
    }

    @Override
    public void handle(Throwable error) {
        if (errorHandler != null) {
            errorHandler.handle(error);
        } else {
            super.handle(error);
        }
    }

    @Override
    public void onError(Throwable error) {
        handle(error);
    }

    /**
     * Only logs how many plugins the run will load; null counts as 0.
     */
    public void onPluginsLoaded(List<PluginInfo> plugins) {
        PluginLog.debug("BgcPlugin", "plugins to load: %d", plugins == null ? 0 : plugins.size());
    }

    @Override
    public void start() {
        synchronized (this) {
            // A new run clears the finish flags; inFlight is not touched.
            finishRequested = false;
            finished = false;
        }
        dispatch(new Event() {
            @Override public void on(PluginEventListener listener) {
                listener.start();
            }
        });
    }

    @Override
    public void startDownloadPlugin(final PluginInfo pluginInfo) {
        synchronized (this) {
            // Only a download puts a plugin in flight. A plugin loaded without a download never
            // enters the set, and settle for it returns at the remove.
            inFlight.add(pluginInfo.getPackageName());
        }
        dispatch(new Event() {
            @Override public void on(PluginEventListener listener) {
                listener.startDownloadPlugin(pluginInfo);
            }
        });
    }

    @Override
    public void downloadPluginSuccess(final PluginInfo pluginInfo) {
        dispatch(new Event() {
            @Override public void on(PluginEventListener listener) {
                listener.downloadPluginSuccess(pluginInfo);
            }
        });
    }

    @Override
    public void downloadPluginFailed(final PluginInfo pluginInfo, final Exception exception) {
        dispatch(new Event() {
            @Override public void on(PluginEventListener listener) {
                listener.downloadPluginFailed(pluginInfo, exception);
            }
        });
        settle(pluginInfo);
    }

    @Override
    public void startInstallPlugin(final PluginInfo pluginInfo) {
        dispatch(new Event() {
            @Override public void on(PluginEventListener listener) {
                listener.startInstallPlugin(pluginInfo);
            }
        });
    }

    @Override
    public void installPluginSuccess(final PluginInfo pluginInfo) {
        dispatch(new Event() {
            @Override public void on(PluginEventListener listener) {
                listener.installPluginSuccess(pluginInfo);
            }
        });
        // a plugin that is not loaded ends with its install
        if (!pluginInfo.shouldLoad()) {
            settle(pluginInfo);
        }
    }

    @Override
    public void installPluginFailed(final PluginInfo pluginInfo, final PluginException exception) {
        dispatch(new Event() {
            @Override public void on(PluginEventListener listener) {
                listener.installPluginFailed(pluginInfo, exception);
            }
        });
        // A failed install ends the plugin's part in the run, whether or not it was to be loaded.
        settle(pluginInfo);
    }

    @Override
    public void startLoadPlugin(final PluginInfo pluginInfo) {
        dispatch(new Event() {
            @Override public void on(PluginEventListener listener) {
                listener.startLoadPlugin(pluginInfo);
            }
        });
    }

    @Override
    public void loadPluginSuccess(final PluginInfo pluginInfo) {
        dispatch(new Event() {
            @Override public void on(PluginEventListener listener) {
                listener.loadPluginSuccess(pluginInfo);
            }
        });
        settle(pluginInfo);
    }

    @Override
    public void loadPluginFailed(final PluginInfo pluginInfo, final PluginException exception) {
        dispatch(new Event() {
            @Override public void on(PluginEventListener listener) {
                listener.loadPluginFailed(pluginInfo, exception);
            }
        });
        // a plugin that fails verification ends with its uninstall, which follows
        if (!(exception instanceof VerifyException)) {
            settle(pluginInfo);
        }
    }

    @Override
    public void unInstallPlugin(final PluginInfo pluginInfo, final PluginException exception) {
        dispatch(new Event() {
            @Override public void on(PluginEventListener listener) {
                listener.unInstallPlugin(pluginInfo, exception);
            }
        });
        // An uninstall always ends the plugin, including one left in flight by a VerifyException
        // load failure.
        settle(pluginInfo);
    }

    @Override
    public void finish() {
        synchronized (this) {
            finishRequested = true;
            // A finish asked for while plugins are in flight is only recorded; the settle that
            // empties the set sends it. The finished flag stops a second finish in the same run.
            if (!inFlight.isEmpty() || finished) {
                return;
            }
            finished = true;
        }
        // Sent after leaving the monitor, so listener code never runs while the monitor is held.
        dispatchFinish();
    }

    public final void settle(PluginInfo pluginInfo) {
        synchronized (this) {
            // Example: A and B are downloading and finish() has been recorded. settle(A) leaves B
            // and returns. settle(B) empties the set while finishRequested is set and finished is
            // false, so finish is sent. A name not in the set returns at once.
            if (!inFlight.remove(pluginInfo.getPackageName()) || !inFlight.isEmpty() || !finishRequested || finished) {
                return;
            }
            finished = true;
        }
        dispatchFinish();
    }

    public final void dispatchFinish() {
        dispatch(new Event() {
            @Override public void on(PluginEventListener listener) {
                listener.finish();
            }
        });
    }
}
