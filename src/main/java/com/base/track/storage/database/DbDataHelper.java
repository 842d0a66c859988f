/*
 * Gives the tracking store one shared entry point in front of DataBaseManager. Inserts and deletes
 * are queued on ThreadMangaer and return at once, while reads are handed to FutureThreadPool and
 * the caller blocks until they finish. Every method and every task body first asks PatchProxy;
 * when the answer reports isSupported, its result is used instead of the body. Reads swallow every
 * exception and report failure as null or 0. deleteTrackInfo chains the private queryCount and
 * deleteExpiredData to trim stored rows down to the configured local limit.
 */
package com.base.track.storage.database;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.track.config.TrackConfig;
import com.base.track.utils.CommonUtils;
import com.base.track.utils.FutureThreadPool;
import com.base.track.utils.ThreadMangaer;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class DbDataHelper {
    /**
     * Created lazily by getInstance and never reset; being public, code outside this class could
     * also replace it.
     */
    public static DbDataHelper INSTANCE;
    /**
     * Handed to every PatchProxy.proxy call in this class as the redirect to consult; each
     * anonymous task declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static DbDataHelper getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 10507, new Class[]{}, DbDataHelper.class);
        if (proxyResult.isSupported) {
            return (DbDataHelper) proxyResult.result;
        }
        // Fast path without taking the lock once the instance exists.
        if (INSTANCE != null) {
            return INSTANCE;
        }
        synchronized (DbDataHelper.class) {
            // Checked again under the class lock so that two threads that both saw null above
            // create only one instance.
            if (INSTANCE == null) {
                INSTANCE = new DbDataHelper();
            }
        }
        return INSTANCE;
    }

    /**
     * 插入数据
     *
     * @param context
     * @param baseBean
     */
    public void insert(final Context context, final BaseBean baseBean) {
        if (PatchProxy.proxy(new Object[]{context, baseBean}, this, changeQuickRedirect, false, 10508, new Class[]{Context.class, BaseBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Queued and not awaited, so the row may not exist yet when insert returns, and nothing
        // here makes a later read wait for it.
        ThreadMangaer.getInstance().addTask(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10518, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                DataBaseManager.getInstance(context.getApplicationContext()).insert(baseBean);
            }
        });
    }

    /**
     * 获取最新的消息
     *
     * @param context
     * @return
     */
    public BaseBean queryLatestBean(Context context, String logLevel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, logLevel}, this, changeQuickRedirect, false, 10509, new Class[]{Context.class, String.class}, BaseBean.class);
        if (proxyResult.isSupported) {
            return (BaseBean) proxyResult.result;
        }
        try {
            // Unlike the other reads, this query runs on the calling thread; any exception it
            // throws becomes a null result.
            return DataBaseManager.getInstance(context).queryLatestBean(logLevel);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 获取未上传的消息数
     *
     * @param context
     * @return
     */
    public int queryUnUploadCount(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10511, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The count runs on FutureThreadPool, but the get below makes this call as blocking as a
        // direct query.
        FutureTask<Integer> futureTask = FutureThreadPool.getInstance().executeTask(new Callable<Integer>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Integer call() throws Exception {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10521, new Class[]{}, Integer.class);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
                return DataBaseManager.getInstance(context.getApplicationContext()).queryCountUploaded();
            }
        });
        try {
            // Waits without a timeout; any failure, including interruption or an exception inside
            // call, falls through to 0, so 0 means either no rows or an error.
            return futureTask.get();
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * 删除过期的数据
     *
     * @param context
     * @param expired
     */
    public void deleteExpiredData(final Context context, final int expired) {
        if (PatchProxy.proxy(new Object[]{context, expired}, this, changeQuickRedirect, false, 10516, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Fire-and-forget like insert; the caller is not told when the delete ran or whether it
        // failed.
        ThreadMangaer.getInstance().addTask(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10529, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // When reached from deleteTrackInfo, expired is the number of rows above the
                // limit, not a time.
                DataBaseManager.getInstance(context).delete(expired);
            }
        });
    }

    /**
     * 主动删除过期数据
     *
     * @param context
     * @param config
     */
    public void deleteTrackInfo(Context context, TrackConfig config) {
        if (PatchProxy.proxy(new Object[]{context, config}, this, changeQuickRedirect, false, 10515, new Class[]{Context.class, TrackConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Blocks until the count returns; a failed count comes back as 0 and is treated like an
        // empty table.
        int countBean = DbDataHelper.getInstance().queryCount(context);
        if (countBean == 0) return;
        // Example: 1200 stored rows and a local_max_count of "1000" give 200, so deleteExpiredData
        // is asked to remove 200 rows; a limit of 1200 or more gives 0 or less and nothing is
        // deleted.
        int overLimit = countBean - CommonUtils.safeParseInt(config.getLocal_max_count());
        if (overLimit > 0) {
            // The delete is only queued, so this method returns before any row is removed.
            DbDataHelper.getInstance().deleteExpiredData(context, overLimit);
        }

    }

    /**
     * 更新过期的数据
     *
     * @param context
     * @param expired
     */
    public void updateOverData(Context context, long expired) {
        if (PatchProxy.proxy(new Object[]{context, new Long(expired)}, this, changeQuickRedirect, false, 10517, new Class[]{Context.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Queued like the other writes; the long is passed unchanged to
        // DataBaseManager.updateExpired.
        ThreadMangaer.getInstance().addTask(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10530, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                DataBaseManager.getInstance(context).updateExpired(expired);
            }
        });
    }

    /**
     * 获取指定条目的数量
     *
     * @param context
     * @return
     */
    private int queryCount(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10510, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Same blocking pattern as queryUnUploadCount, but asks DataBaseManager.queryCount.
        FutureTask<Integer> futureTask = FutureThreadPool.getInstance().executeTask(new Callable<Integer>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Integer call() throws Exception {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10519, new Class[]{}, Integer.class);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
                return DataBaseManager.getInstance(context.getApplicationContext()).queryCount();
            }
        });
        try {
            return futureTask.get();
        } catch (Exception ignored) {
        }
        // Reached on any failure, which deleteTrackInfo cannot tell apart from an empty table.
        return 0;
    }

    /**
     * 获取指定条目的list
     *
     * @param context
     * @param count
     * @return
     */
    public List<BaseBean> queryCountBean(Context context, int count) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(count)}, this, changeQuickRedirect, false, 10513, new Class[]{Context.class, Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // The try covers both submitting the task and waiting on it, so a failure in either step
        // yields null.
        try {
            FutureTask<List<BaseBean>> futureTask = FutureThreadPool.getInstance().executeTask(new Callable<List<BaseBean>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public List<BaseBean> call() throws Exception {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10525, new Class[]{}, List.class);
                    if (proxyResult.isSupported) {
                        return (List) proxyResult.result;
                    }
                    // Asks for up to count rows with no log level filter.
                    return DataBaseManager.getInstance(context.getApplicationContext()).query(count);
                }
            });
            return futureTask.get();
        } catch (Exception ignored) {
        }
        // Callers must check for null before iterating the result.
        return null;
    }

    /**
     * 获取指定条目的list
     *
     * @param context
     * @param count
     * @return
     */
    public List<BaseBean> queryNormalCountBean(Context context, String logLevel, int count) {
        // Behaves like queryCountBean with a log level, except that the task passes the
        // application context to DataBaseManager.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, logLevel, new Integer(count)}, this, changeQuickRedirect, false, 10514, new Class[]{Context.class, String.class, Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        try {
            FutureTask<List<BaseBean>> futureTask = FutureThreadPool.getInstance().executeTask(new Callable<List<BaseBean>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public List<BaseBean> call() throws Exception {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10527, new Class[]{}, List.class);
                    if (proxyResult.isSupported) {
                        return (List) proxyResult.result;
                    }
                    return DataBaseManager.getInstance(context.getApplicationContext()).query(count, logLevel);
                }
            });
            return futureTask.get();
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 获取指定条目的list
     *
     * @param context
     * @param count
     * @return
     */
    public List<BaseBean> queryCountBean(Context context, String logLevel, int count) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, logLevel, new Integer(count)}, this, changeQuickRedirect, false, 10512, new Class[]{Context.class, String.class, Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        try {
            FutureTask<List<BaseBean>> futureTask = FutureThreadPool.getInstance().executeTask(new Callable<List<BaseBean>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public List<BaseBean> call() throws Exception {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10523, new Class[]{}, List.class);
                    if (proxyResult.isSupported) {
                        return (List) proxyResult.result;
                    }
                    // Passes the caller's context as given instead of its application context, the
                    // one difference from queryNormalCountBean.
                    return DataBaseManager.getInstance(context).query(count, logLevel);
                }
            });
            return futureTask.get();
        } catch (Exception ignored) {
        }
        return null;
    }
}
