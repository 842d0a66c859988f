/*
 * Reads an Android SharedPreferences file off the calling thread: loadPreferences wraps a
 * LoadSharedPreferences callable in a FutureTask, runs it on this instance's single worker thread
 * and returns the task at once. A caller's get on the returned Future blocks until
 * getSharedPreferences has finished, and loads queued on the same instance run in submission
 * order.
 */
package com.base.trackingdata.storage.presistent.config;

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

/**
 * <p>异步加载{@link SharedPreferences}对象</p>
 */

public class SharedPreferencesLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One worker thread per loader instance, so loads queued on it never run in parallel.
     */
    public final Executor mExecutor = Executors.newSingleThreadExecutor();

    public Future<SharedPreferences> loadPreferences(Context context, String prefName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, prefName}, this, changeQuickRedirect, false, 10770, new Class[]{Context.class, String.class}, Future.class);
        if (result.isSupported) {
            return (Future) result.result;
        }
        final LoadSharedPreferences loadTask = new LoadSharedPreferences(context, prefName);
        final FutureTask<SharedPreferences> task = new FutureTask<SharedPreferences>(loadTask);

        // Not waited on here; an exception inside the task surfaces only when get is called on the
        // returned Future.
        mExecutor.execute(task);

        return task;
    }

    public static class LoadSharedPreferences implements Callable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final Context mContext;
        public final String mPrefsName;

        public LoadSharedPreferences(final Context context, final String prefsName) {
            mContext = context;
            mPrefsName = prefsName;
        }

        public SharedPreferences getPreferences() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10771, new Class[0], SharedPreferences.class);
            if (result.isSupported) {
                return (SharedPreferences) result.result;
            }
            // MODE_PRIVATE limits the file to the calling app, and the name given to the
            // constructor picks which file is opened.
            final SharedPreferences storedPreferences = mContext.getSharedPreferences(mPrefsName,
                    Context.MODE_PRIVATE);
            return storedPreferences;
        }

        @Override
        public Object call() throws Exception {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10772, new Class[0], Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // The preferences object becomes the task's result, which is what the Future from
            // loadPreferences yields.
            return getPreferences();
        }
    }
}
