/*
 * Routes each EventMessage taken from EventMessageQueue on the EventMessageLooper thread. Writing
 * goes through TrackActions.writeTrackInfo, reading stored data goes through readTrackInfo, and
 * immediate upload goes through ReportTrackInfo.reportQuickInfo, each given the global context.
 */
package com.base.track.mq;

import com.base.track.constants.GlobeContext;
import com.base.track.dispather.TrackActions;
import com.base.track.report.ReportTrackInfo;

public class EventMessageHandler {


    public static EventMessageHandler mInstance;

    public static EventMessageHandler getInstance() {

        if (mInstance == null) {
            synchronized (EventMessageHandler.class) {
                if (mInstance == null) {
                    mInstance = new EventMessageHandler();
                }
            }
        }

        return mInstance;
    }

    public void handleMessage(EventMessage message) {

        // take() returns null when interrupted, so a null message is dropped here instead of
        // failing in the switch.
        if (message == null) {
            return;
        }

        // There is no default branch, so a type other than the three constants does nothing.
        switch (message.getType()) {
            case EventMessage.TYPE_ONLY_WRITE:
                //仅存入数据库
                TrackActions.getInstance().writeTrackInfo(message.getBaseBean(), GlobeContext.getGlobeContext());
                break;
            case EventMessage.TYPE_REPORT_LOCAL:
                //读取本地数据上报数据
                TrackActions.getInstance().readTrackInfo(GlobeContext.getGlobeContext());
                break;
            case EventMessage.TYPE_WRITE_AND_REPORT:
                //存入且上报数据
                TrackActions.getInstance().writeTrackInfo(message.getBaseBean(), GlobeContext.getGlobeContext());
                ReportTrackInfo.getInstance(GlobeContext.getGlobeContext()).reportQuickInfo(message.getBaseBean());
                break;
        }

    }
}
