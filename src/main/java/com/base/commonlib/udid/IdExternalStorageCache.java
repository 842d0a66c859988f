/*
 * Keeps the udid read from external storage in memory. The first load reads it through
 * IdExternalStorage, and the loaded flag makes later loads return at once. A read-write lock
 * guards the shared content, so concurrent getUdid readers proceed together while loads and
 * setUdid take exclusive access.
 */
package com.base.commonlib.udid;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class IdExternalStorageCache {
    public static ReadWriteLock sLock = new ReentrantReadWriteLock();
    public static final AtomicBoolean sStorageLoaded = new AtomicBoolean(false);
    public static IdEnv sContent = new IdEnv();

    public static void init(Context context) {
        load(context);
    }

    public static void load(Context context) {
        if (sStorageLoaded.get()) {
            return;
        }

        loadSync(context);
    }


    /**
     * Changes only the in-memory copy; nothing in this class writes it back to storage.
     */
    public static void setUdid(String udid) {
        sLock.writeLock().lock();
        try {
            if (sContent == null) {
                sContent = new IdEnv();
            }
            sContent.udid = udid;
        } finally {
            sLock.writeLock().unlock();
        }
    }

    public static void loadSync(Context context) {
        if (sStorageLoaded.get()) {
            return;
        }

        IdEnv idEnv = IdExternalStorage.load(context);
        sLock.writeLock().lock();
        try {
            if (idEnv != null) {
                sContent = idEnv;
            } else {
                // A failed or empty read leaves content null, which getUdid reports as an empty
                // string and setUdid replaces with a fresh IdEnv.
                sContent = null;
            }
            sStorageLoaded.set(true);
        } finally {
            sLock.writeLock().unlock();
        }

    }

    public static String getUdid() {
        sLock.readLock().lock();
        try {
            return sContent == null ? "" : sContent.udid;
        } finally {
            sLock.readLock().unlock();
        }
    }
}
