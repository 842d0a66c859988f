/*
 * Contract for storing one BaseBean and for triggering the timed report.
 */
package com.base.trackingdata.dispather;

import android.content.Context;

import com.base.track.storage.database.BaseBean;

public interface TrackControlCenter {

    void writeTrackInfo(BaseBean trackInfoBean, Context context);
    void readTrackInfo(Context context);
}
