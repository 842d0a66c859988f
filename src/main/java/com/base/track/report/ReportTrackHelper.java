/*
 * Works out how many stored track rows to upload in one request, from the count returned by
 * queryUnUploadCount, the network type and the config's batch_count and local_factor strings.
 */
package com.base.track.report;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.track.config.TrackConfig;
import com.base.track.storage.database.DbDataHelper;
import com.base.track.utils.NetworkUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 描述： 通过对当前网络类型、批量条数等因素，得出上报条数
 */
public class ReportTrackHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * On WIFI the batch grows with the backlog: with batch_count "20" and local_factor "3", 80
     * pending rows give 20, 250 give 60, 450 give 120 and 600 give 180, and any result is capped
     * at 1000; on any other network the result is batch_count alone.
     */
    public static int calculateSendCount(Context context, TrackConfig trackConfig) {
        int i = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, trackConfig}, null, changeQuickRedirect, true, 10471, new Class[]{Context.class, TrackConfig.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int queryUnUploadCount = DbDataHelper.getInstance().queryUnUploadCount(context);
        // Both strings must be present, or 0 is returned at once and the default of 10 below is
        // not applied; non-numeric text makes parseInt throw.
        if (trackConfig.getBatch_count() == null || trackConfig.getLocal_factor() == null) {
            return 0;
        }
        if (NetworkUtils.networkType(context).equals("WIFI")) {
            if (queryUnUploadCount <= 100) {
                i = Integer.parseInt(trackConfig.getBatch_count());
            }
            if (queryUnUploadCount > 100 && queryUnUploadCount <= 300) {
                i = Integer.parseInt(trackConfig.getBatch_count()) * Integer.parseInt(trackConfig.getLocal_factor());
            }
            if (queryUnUploadCount > 300 && queryUnUploadCount <= 500) {
                i = Integer.parseInt(trackConfig.getBatch_count()) * Integer.parseInt(trackConfig.getLocal_factor()) * 2;
            }
            if (queryUnUploadCount > 500) {
                i = Integer.parseInt(trackConfig.getBatch_count()) * Integer.parseInt(trackConfig.getLocal_factor()) * 3;
            }
            if (i >= Integer.parseInt("1000")) {
                i = Integer.parseInt("1000");
            }
        } else {
            i = Integer.parseInt(trackConfig.getBatch_count());
        }
        // A zero result, such as from batch_count "0", falls back to 10.
        return i == 0 ? Integer.parseInt("10") : i;
    }
}
