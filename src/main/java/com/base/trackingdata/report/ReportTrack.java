/*
 * Entry points for uploading stored tracking events: a first batch, a single immediate event, and
 * a timer-driven batch.
 */
package com.base.trackingdata.report;

import com.base.trackingdata.config.TrackConfig;
import com.base.track.storage.database.BaseBean;

public interface ReportTrack {
    void reportInitInfo(TrackConfig trackConfig);

    void reportQuickInfo(BaseBean baseBean);

    void reportTimerInfo(TrackConfig trackConfig);
}
