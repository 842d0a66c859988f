/*
 * Provides a singleton entry point for saving a heartbeat record and for fetching today's latest
 * record of a given type, and delegates both to the HeartDao singleton. Each method first defers
 * to PatchProxy.proxy and uses its result when supported. Exceptions are swallowed, so callers see
 * nothing when a save fails and get null when a lookup fails.
 */
package com.calvalio.base.heartBeat.database;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.heartBeat.api.HeartBeatManager;
import com.calvalio.base.heartBeat.data.HeartBeatReporter;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class HeartRecorder {

    public static  HeartRecorder instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static HeartRecorder getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11920, new Class[0],
                HeartRecorder.class);
        if (result.isSupported) {
            return (HeartRecorder) result.result;
        }
        if (instance != null) {
            return instance;
        }
        synchronized (HeartRecorder.class) {
            if (instance == null) {
                instance = new HeartRecorder();
            }
        }
        return instance;
    }

    /**
     * Passes the application context, so if the DAO singleton is first created here it is built
     * from that context rather than the caller's.
     */
    public void save(Context ctx, HeartBean heartBean) {
        if (PatchProxy.proxy(new Object[]{ctx, heartBean}, this, changeQuickRedirect, false, 11921,
                new Class[]{Context.class, HeartBean.class}, void.class).isSupported) {
            return;
        }
        try {
            HeartDao.getInstance(ctx.getApplicationContext()).insert(heartBean);
        } catch (Exception e) {
        }
    }

    /**
     * Today is the server time formatted as yyyyMMdd, matching how HeartBean fills dateString.
     */
    public HeartBean queryToday(Context ctx, String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, type}, this, changeQuickRedirect, false, 11922,
                new Class[]{Context.class, String.class}, HeartBean.class);
        if (result.isSupported) {
            return (HeartBean) result.result;
        }
        try {
            return HeartDao.getInstance(ctx).queryByTypeAndDate(type, HeartBeatReporter.formatDate(HeartBeatManager.getInstance().getServerTime(),"yyyyMMdd"));
        } catch (Exception e) {
        }
        return null;
    }

}
