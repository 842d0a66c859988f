/*
 * Dispatches one dequeued EventMessage by its type to the tracking actions, passing the global
 * context on every call. Write-only stores the message's bean, report-local reads stored tracking
 * info, and write-and-report stores the bean and then reports it through
 * ReportTrackInfo.reportQuickInfo. One lazily built instance is shared, and the looper calls
 * handleMessage on its own handler thread.
 */
package com.base.trackingdata.mq;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.constants.GlobeContext;
import com.base.trackingdata.dispather.TrackActions;
import com.base.trackingdata.report.ReportTrackInfo;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class EventMessageHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static EventMessageHandler mInstance;

    /**
     * If the patch proxy reports the call as handled, its result is returned. Otherwise the single
     * instance is created once under the class lock, with a second null check so that two racing
     * callers cannot both build one.
     */
    public static EventMessageHandler getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null,
                changeQuickRedirect, true, 10686, new Class[]{}, EventMessageHandler.class);
        if (result.isSupported) {
            return (EventMessageHandler) result.result;
        }
        if (mInstance == null) {
            synchronized (EventMessageHandler.class) {
                if (mInstance == null) {
                    mInstance = new EventMessageHandler();
                }
            }
        }
        return mInstance;
    }

    public void handleMessage(EventMessage eventMessage) {
        if (PatchProxy.proxy(new Object[]{eventMessage}, this, changeQuickRedirect, false, 10687, new Class[]{EventMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null message, such as the null that EventMessageQueue.take returns when interrupted,
        // is dropped.
        if (eventMessage == null) {
            return;
        }

        // A type value outside the three constants matches no case and does nothing.
        switch (eventMessage.getType()) {
            case EventMessage.TYPE_ONLY_WRITE:
                TrackActions.getInstance().writeTrackInfo(eventMessage.getBaseBean(), GlobeContext.getGlobeContext());
                break;
            case EventMessage.TYPE_REPORT_LOCAL:
                TrackActions.getInstance().readTrackInfo(GlobeContext.getGlobeContext());
                break;
            case EventMessage.TYPE_WRITE_AND_REPORT:
                // The write runs before the report, and both use the same bean from the message.
                TrackActions.getInstance().writeTrackInfo(eventMessage.getBaseBean(),
                        GlobeContext.getGlobeContext());
                ReportTrackInfo.getInstance(GlobeContext.getGlobeContext()).reportQuickInfo(eventMessage.getBaseBean());
                break;

        }

    }
}
