/*
 * Supplies a process-wide udid through a lazily created singleton. init must run first to store
 * the context and load the storage cache; getUdid then fills the id on demand. initUdid checks the
 * cache, then the SPUtils store, and generates a new id only when both are empty, writing that new
 * id to the cache. The result is always written back to SPUtils.
 */
package com.base.commonlib.udid;

import android.content.Context;
import android.text.TextUtils;

import com.base.commonlib.buvid.HwIdHelper;
import com.base.commonlib.buvid.SPUtils;

import java.util.UUID;

public class IdEnvironmentManager implements IdEnv.Persist {
    public static IdEnvironmentManager INSTANCE;

    public static Context mContext;

    public String mUdid;

    public static IdEnvironmentManager getInstance() {
        synchronized (IdEnvironmentManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new IdEnvironmentManager();
            }
        }
        return INSTANCE;
    }

    public static void init(Context context) {
        IdExternalStorageCache.init(context);
        mContext = context;
    }

    public String getUdid() throws Throwable {
        if (TextUtils.isEmpty(mUdid)) {
            initUdid();
        }
        return mUdid;
    }

    @Override
    public void initUdid() throws Throwable {
        if (mContext == null) {
            throw new Throwable("you must call IdEnvironmentManager.init(context) first");
        }

        String udid = IdExternalStorageCache.getUdid();
        if (TextUtils.isEmpty(udid)) {
            udid = SPUtils.getUdid(mContext);
            if (TextUtils.isEmpty(udid)) {
                udid = generateUdid();
                IdExternalStorageCache.setUdid(udid);
            }
        }

        SPUtils.putUdid(mContext, udid);
        mUdid = udid;
    }

    private String generateUdid() {
        String udid = "";
        try {
            // A hardware id is used only when, after trimming, it is non-blank and not the literal
            // "|||". Otherwise the current buvid is tried, and a random UUID covers an empty
            // result or any exception.
            if (!TextUtils.isEmpty(HwIdHelper.getHwId(mContext).trim()) &&
                    !TextUtils.equals(HwIdHelper.getHwId(mContext).trim(), "|||")) {
                udid = HwIdHelper.getHwId(mContext).replaceAll("\\s*|\t|\r|\n", "");
            } else {
                udid = SPUtils.getBuvid(mContext).curBuvid;
            }
            return TextUtils.isEmpty(udid) ? UUID.randomUUID().toString() : udid;
        } catch (Throwable e) {
            udid = UUID.randomUUID().toString();
        }
        return udid;
    }
}
