/*
 * Payload for one tracking event, filled by JigsawActivity.trackData and handed to the registered
 * reportEvent handler. That method always sets log_level to "1".
 */
package com.base.jigsaw.parser;

import java.io.Serializable;
import java.util.Map;

public class TrackData  implements Serializable {

    public String log_level;
    public String pageName;
    public String module;
    public String eventId;
    /**
     * Null when the caller passes no details, as at page start; on errors it holds the message
     * under the key "value".
     */
    public Map<String, String> extra;

    public String getLog_level() {
        return log_level;
    }

    public void setLog_level(String log_level) {
        this.log_level = log_level;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }
}
