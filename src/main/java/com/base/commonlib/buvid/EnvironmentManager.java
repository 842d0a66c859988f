/*
 * Holds the process-wide buvid. init must store a context before initBuvid runs. initBuvid takes
 * the current stored buvid, then the old one, and only when both are empty generates one through
 * BuvidV2Helper and saves it with SPUtils.putBuvid. getBuvid resolves the value lazily on first
 * use.
 */
package com.base.commonlib.buvid;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 获取buvid V2
 */
public class EnvironmentManager implements PersistEnv.Persist {
    /**
     * Created lazily under the class lock by getInstance.
     */
    public static EnvironmentManager INSTANCE ;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so the context set by init is shared by every instance.
     */
    public static Context mContext;
    public String buvid;

    public static EnvironmentManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1219, new Class[0], EnvironmentManager.class);
        if(proxyResult.isSupported) {
            return (EnvironmentManager) proxyResult.result;
        }

        synchronized (EnvironmentManager.class) {
            if (INSTANCE == null) INSTANCE = new EnvironmentManager();
        }
        return INSTANCE;
    }

    /**
     * context为全局context
     */
    public static void init(Context context) {
        mContext = context;
    }

    public String getBuvid() throws Throwable {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1220, new Class[0], String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // If initBuvid ends with an empty value, the field stays empty and the next call tries
        // again.
        if (TextUtils.isEmpty(buvid)) {
            initBuvid();
        }
        return buvid;
    }

    @Override
    public void initBuvid() throws Throwable {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String fBuvid = "";
        // Calling initBuvid before init throws instead of reading storage without a context.
        if (mContext == null) {
            throw new Throwable("you must call EnvironmentManager.init(context) first ");
        }
        // SPUtils.getBuvid is called a second time for the old value below, so storage is read
        // twice on that path.
        fBuvid = SPUtils.getBuvid(mContext).curBuvid;
        if (TextUtils.isEmpty(fBuvid)) {
            fBuvid = SPUtils.getBuvid(mContext).oldBuvid;
        }
        if (TextUtils.isEmpty(fBuvid)) {
            fBuvid = generateSDKBuvid();
        }

        buvid = fBuvid;
    }

    /**
     * 生成buvid
     */
    private String generateSDKBuvid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1222, new Class[0], String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String buvid2 = BuvidV2Helper.getInstance().getBuvidV2(mContext);
        // Only a non-empty value is persisted, so a failed generation saves nothing.
        if (!TextUtils.isEmpty(buvid2)) {
            SPUtils.putBuvid(mContext, buvid2);
        }
        return buvid2;
    }
}
