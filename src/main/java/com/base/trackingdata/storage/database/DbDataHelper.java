/*
 * Routes tracking-event storage work to DataBaseManager on background threads. Inserts, expiry
 * updates and deletions are queued through ThreadMangaer and return at once, while counts and row
 * queries are submitted to FutureThreadPool and the caller blocks on the FutureTask until the
 * result comes back. Every method, and every anonymous task, first asks PatchProxy whether a
 * replacement is supported and, if so, returns that result instead of running its own body.
 * deleteTrackInfo joins the two paths: it reads the stored row count synchronously, then queues a
 * delete of the rows above the configured maximum. Read failures become 0 or null rather than
 * exceptions.
 */
package com.base.trackingdata.storage.database;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.track.storage.database.BaseBean;
import com.base.track.storage.database.DataBaseManager;
import com.base.trackingdata.config.TrackConfig;
import com.base.trackingdata.utils.CommonUtils;
import com.base.trackingdata.utils.FutureThreadPool;
import com.base.trackingdata.utils.ThreadMangaer;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class DbDataHelper {
    /**
     * Created lazily by getInstance; it is public and not final, so code outside this class can
     * also assign it.
     */
    public static DbDataHelper INSTANCE;
    /**
     * Passed to every PatchProxy.proxy call in this class; each anonymous task class declares its
     * own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static DbDataHelper getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10733, new Class[0], DbDataHelper.class);
        if (proxy.isSupported) {
            return (DbDataHelper) proxy.result;
        }
        // The fast path reads the field once without locking, so after the first creation no
        // synchronization is taken.
        DbDataHelper dbDataHelper = INSTANCE;
        if (dbDataHelper != null) {
            return dbDataHelper;
        }
        synchronized (DbDataHelper.class) {
            // Checked again under the class lock because another thread may have created the
            // instance while this one waited for the lock.
            if (INSTANCE == null) {
                INSTANCE = new DbDataHelper();
            }
        }
        return INSTANCE;
    }

    /**
     * Queues the insert and returns before it runs, so a read issued straight afterwards may not
     * see the new row; baseBean is captured by reference, so changes made to it before the task
     * runs are seen by the task.
     */
    public void insert(final Context context, final BaseBean baseBean) {
        if (PatchProxy.proxy(new Object[]{context, baseBean}, this, changeQuickRedirect, false, 10734, new Class[]{Context.class, BaseBean.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadMangaer.getInstance().addTask(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10744, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // getApplicationContext is called on the worker thread when the task executes, not
                // when it is queued.
                DataBaseManager.getInstance(context.getApplicationContext()).insert(baseBean);
            }
        });
    }

    /**
     * Unlike the other reads, this runs the query on the calling thread rather than through
     * FutureThreadPool.
     */
    public BaseBean queryLatestBean(Context context, String eventId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, eventId}, this, changeQuickRedirect, false, 10735, new Class[]{Context.class, String.class}, BaseBean.class);
        if (proxy.isSupported) {
            return (BaseBean) proxy.result;
        }
        try {
            return DataBaseManager.getInstance(context).queryLatestBean(eventId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Submits DataBaseManager.queryCountUploaded() to FutureThreadPool and waits on task.get(), so
     * the calling thread blocks until the pool has run it.
     */
    public int queryUnUploadCount(final Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10737, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        FutureTask task = FutureThreadPool.getInstance().executeTask(new Callable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // call() is the Callable entry point; after its own PatchProxy check it delegates to
            // doCall, which holds the typed query.
            public Object call() throws Exception {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10748, new Class[0], Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                return doCall();
            }

            public Integer doCall() throws Exception {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10747, new Class[0], Integer.class);
                if (proxy.isSupported) {
                    return (Integer) proxy.result;
                }
                return Integer.valueOf(DataBaseManager.getInstance(context.getApplicationContext()).queryCountUploaded());
            }
        });
        try {
            return ((Integer) task.get()).intValue();
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Fetches up to count rows through DataBaseManager.query(count) and blocks until they arrive. Any
     * failure gives null, not an empty list, so callers must check for null.
     */
    public List<BaseBean> queryCountBean(final Context context, final int count) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(count)}, this, changeQuickRedirect, false, 10739, new Class[]{Context.class, Integer.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        try {
            // The FutureTask is not kept; get() is called on it directly, so this method blocks
            // until the pool has run the query.
            return (List)
                    FutureThreadPool.getInstance().executeTask(
                            new Callable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public Object call() throws Exception {
                                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10752, new Class[0], Object.class);
                                    if (proxy.isSupported) {
                                        return proxy.result;
                                    }
                                    return doCall();
                                }

                                public List<BaseBean> doCall() throws Exception {
                                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10751, new Class[0], List.class);
                                    if (proxy.isSupported) {
                                        return (List) proxy.result;
                                    }
                                    // count is a final parameter captured by the task, so the
                                    // value passed at call time is used even though the query runs
                                    // later on a pool thread.
                                    return DataBaseManager.getInstance(context.getApplicationContext()).query(count);
                                }
                            }).get();
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * This is the same as the overload above except that logLevel is also passed to query. Here the raw
     * context goes to DataBaseManager, where queryNormalCountBean uses the application context.
     */
    public List<BaseBean> queryCountBean(final Context context, final String logLevel, final int count) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, logLevel, new Integer(count)}, this, changeQuickRedirect, false, 10738, new Class[]{Context.class, String.class, Integer.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        try {
            return (List)
                    FutureThreadPool.getInstance().executeTask(
                            new Callable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public Object call() throws Exception {
                                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10750, new Class[0], Object.class);
                                    if (proxy.isSupported) {
                                        return proxy.result;
                                    }
                                    return doCall();
                                }

                                public List<BaseBean> doCall() {
                                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10749, new Class[0], List.class);
                                    if (proxy.isSupported) {
                                        return (List) proxy.result;
                                    }
                                    return DataBaseManager.getInstance(context).query(count, logLevel);
                                }
                            }).get();
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Does the same DataBaseManager.query(count, logLevel) call as queryCountBean(Context, String, int).
     * The only differences are that it passes the application context and that doCall declares
     * Exception.
     */
    public List<BaseBean> queryNormalCountBean(final Context context, final String logLevel, final int count) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, logLevel, new Integer(count)}, this, changeQuickRedirect, false, 10740, new Class[]{Context.class, String.class, Integer.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        try {
            return (List)
                    FutureThreadPool.getInstance().executeTask(
                            new Callable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public Object call() throws Exception {
                                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10754, new Class[0], Object.class);
                                    if (proxy.isSupported) {
                                        return proxy.result;
                                    }
                                    return doCall();
                                }

                                public List<BaseBean> doCall() throws Exception {
                                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10753, new Class[0], List.class);
                                    if (proxy.isSupported) {
                                        return (List) proxy.result;
                                    }
                                    return DataBaseManager.getInstance(context.getApplicationContext()).query(count, logLevel);
                                }
                            }).get();
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Queues updateExpired(cutoffTime) and returns at once. It gives no ordering guarantee against reads
     * made on FutureThreadPool.
     */
    public void updateOverData(final Context context, final long cutoffTime) {
        if (PatchProxy.proxy(new Object[]{context, new Long(cutoffTime)}, this, changeQuickRedirect, false, 10743, new Class[]{Context.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ThreadMangaer.getInstance().addTask(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10756, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Passes the caller's context directly, as deleteExpiredData does, while most of
                // the read paths pass the application context.
                DataBaseManager.getInstance(context).updateExpired(cutoffTime);
            }
        });
    }

    /**
     * Queues delete(count) on the write thread. The value count is a row count worked out by
     * deleteTrackInfo, and this method does no range check on it.
     */
    public void deleteExpiredData(final Context context, final int count) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(count)}, this, changeQuickRedirect, false, 10742, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ThreadMangaer.getInstance().addTask(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10755, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                DataBaseManager.getInstance(context).delete(count);
            }
        });
    }

    /**
     * Private blocking count used only by deleteTrackInfo. It calls DataBaseManager.queryCount()
     * where queryUnUploadCount calls queryCountUploaded, and like that method it returns 0 on any
     * failure.
     */
    private int queryCount(final Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10736, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        FutureTask task = FutureThreadPool.getInstance().executeTask(new Callable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Object call() throws Exception {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10746, new Class[0], Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                return doCall();
            }

            public Integer doCall() throws Exception {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10745, new Class[0], Integer.class);
                if (proxy.isSupported) {
                    return (Integer) proxy.result;
                }
                return Integer.valueOf(DataBaseManager.getInstance(context.getApplicationContext()).queryCount());
            }
        });
        try {
            return ((Integer) task.get()).intValue();
        } catch (Exception ignored) {
            // A 0 here makes deleteTrackInfo skip trimming, so a failed count never leads to a
            // delete.
            return 0;
        }
    }

    /**
     * Trims stored rows to the configured limit. It blocks for the total row count, subtracts the
     * parsed local_max_count and queues a delete for the surplus. For example, 1200 stored rows
     * with a limit of 1000 give excessCount 200 and a queued delete(200), while 800 rows give -200
     * and nothing is deleted. Rows inserted after the count is read are not included in
     * excessCount.
     */
    public void deleteTrackInfo(Context context, TrackConfig trackConfig) {
        if (PatchProxy.proxy(new Object[]{context, trackConfig}, this, changeQuickRedirect, false, 10741, new Class[]{Context.class, TrackConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Goes through getInstance() rather than this; the two are the same object whenever this
        // helper was obtained from getInstance.
        int storedCount = getInstance().queryCount(context);
        // A zero count, which is also what a failed query returns, skips reading the config.
        if (storedCount != 0) {
            // number of stored rows above the configured local maximum
            int excessCount = storedCount - CommonUtils.safeParseInt(trackConfig.getLocal_max_count());
            // Only a positive surplus is deleted; a limit at or above the stored count leaves the
            // table untouched.
            if (excessCount > 0) {
                getInstance().deleteExpiredData(context, excessCount);
            }
        }
    }
}
