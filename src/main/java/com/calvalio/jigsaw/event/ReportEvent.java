/*
 * Forwards an event's tracking data to BaseSDKConnectManager as a custom event report.
 */
package com.calvalio.jigsaw.event;

import android.content.Context;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.jigsaw.event.BaseEvent;
import com.base.jigsaw.parser.TrackData;

public class ReportEvent extends BaseEvent {

  @Override public void call(Context context, String parameter, TrackData trackData) {
    // A null trackData skips reporting entirely.
    if (trackData == null) {
      return;
    }
    // Any exception from the report call is swallowed, so a reporting failure never reaches the
    // code that fired the event.
    try {
      BaseSDKConnectManager.getInstance()
          .reportCustomEvent(true, trackData.getPageName(), trackData.getEventId(),
              trackData.getModule(), trackData.log_level, trackData.getExtra());
    } catch (Exception ignored) {
    }
  }
}
