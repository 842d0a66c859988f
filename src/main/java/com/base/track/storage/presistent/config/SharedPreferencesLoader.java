/*
 * Opens a named SharedPreferences file off the calling thread. loadPreferences wraps a
 * LoadSharedPreferences callable in a FutureTask, runs it on the loader's single-thread executor
 * and returns the task at once, so the caller gets the preferences later through Future.get. Each
 * loader owns its own executor, and the tasks given to one loader run one at a time in the order
 * they were submitted.
 */
package com.base.track.storage.presistent.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class SharedPreferencesLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One worker thread per loader, and nothing shown here shuts it down.
     */
    public final Executor mExecutor = Executors.newSingleThreadExecutor();

    public Future<SharedPreferences> loadPreferences(Context context, String sharedPreName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, sharedPreName}, this, changeQuickRedirect, false, 10544,
                new Class[]{Context.class, String.class}, Future.class);
        if (result.isSupported) {
            return (Future<SharedPreferences>) result.result;
        }
        LoadSharedPreferences loadSharedPrefs = new LoadSharedPreferences(context, sharedPreName);
        // The FutureTask serves both as the Runnable the executor needs and as the Future handed
        // back to the caller.
        FutureTask<SharedPreferences> task = new FutureTask(loadSharedPrefs);
        this.mExecutor.execute(task);
        return task;
    }

    public static class LoadSharedPreferences implements Callable<SharedPreferences>{
        public static ChangeQuickRedirect changeQuickRedirect;
        public final String mPrefsName;
        public final Context mContext;

        public LoadSharedPreferences(Context context, String perfsName) {
            this.mContext = context;
            this.mPrefsName = perfsName;
        }

        @Override
        public SharedPreferences call() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10545,
                    new Class[0], SharedPreferences.class);
            if (result.isSupported) {
                return (SharedPreferences) result.result;
            }
            // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
            return mContext.getSharedPreferences(mPrefsName, 0);
        }
    }
}
