/*
 * Reads and renews the track id kept in Track.track_id.
 */
package com.base.track.utils;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.track.Track;
import com.base.track.dispather.TrackActions;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.UUID;

public class TrackidUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getTrackId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10562, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // When no id is set, a random UUID is returned but not stored, so two such calls give
        // different ids until buildTrackId runs.
        return !TextUtils.isEmpty(Track.track_id) ? Track.track_id
                : UUID.randomUUID().toString();
    }

    public static void buildTrackId() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10563, new Class[0], void.class).isSupported) {
            return;
        }

        // Both TrackActions sequence counters restart at 0 together with the new id.
        TrackActions.SN_FIXED_ITEM = 0;
        TrackActions.SN_REAL_TIME = 0;
        Track.track_id = UUID.randomUUID().toString();
    }
}
