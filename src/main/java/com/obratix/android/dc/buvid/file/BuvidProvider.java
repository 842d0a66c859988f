/*
 * Resolves the identifier for a process-wide provider, trying the stored current value first, then
 * the stored old value. If both are empty it takes a fresh one from the generator, which is also
 * saved. The static context must be set before the first lookup.
 */
package com.obratix.android.dc.buvid.file;

import android.content.Context;
import android.text.TextUtils;

import com.obratix.android.dc.buvid.BuvidStore;

public class BuvidProvider {

    public String buvid;
    /**
     * Shared by every instance; while it is null, loadBuvid throws.
     */
    public static Context context;

    public static BuvidProvider instance;

    public static BuvidProvider getInstance() {
        synchronized (BuvidProvider.class) {
            if (instance == null) {
                instance = new BuvidProvider();
            }
        }
        return instance;
    }


    public final String fetchBuvid() {
        String buvid = BuvidGenerator.getInstance().getBuvid(context);
        if (!TextUtils.isEmpty(buvid)) {
            BuvidStore.saveBuvid(context, buvid);
        }
        return buvid;
    }

    public String getBuvid() throws Throwable {
        // Only an empty field triggers a reload, so an empty result from the generator is retried
        // on the next call.
        if (TextUtils.isEmpty(buvid)) {
            loadBuvid();
        }
        return buvid;
    }

    public void loadBuvid() throws Throwable {
        if (context == null) {
            throw new Throwable("you must call EnvironmentManager.init(context) first ");
        }

        String buvid = BuvidStore.getBuvidInfo(context).curBuvid;

        if (TextUtils.isEmpty(buvid)) {
            // fall back to the old buvid
            buvid = BuvidStore.getBuvidInfo(context).oldBuvid;
        }

        if (TextUtils.isEmpty(buvid)) {
            buvid = fetchBuvid();
        }

        this.buvid = buvid;
    }

}
