/*
 * Supplies the current tracking id, and starts a new one by storing a fresh random UUID in
 * Track.track_id and zeroing the two TrackActions counters.
 */
package com.base.trackingdata.utils;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.base.trackingdata.dispather.TrackActions;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.UUID;

public class TrackId {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getTrackId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10784, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A missing id is not stored, so each call before buildTrackId gets a different random
        // UUID.
        return !TextUtils.isEmpty(Track.track_id) ? Track.track_id : UUID.randomUUID().toString();
    }

    public static void buildTrackId() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TrackActions.SN_FIXED_ITEM = 0;
        TrackActions.SN_REAL_TIME = 0;
        Track.track_id = UUID.randomUUID().toString();
    }
}
