/*
 * Serializable data holder for one log record: a string-to-string key/value map plus level, log
 * id, trace id and timestamp, all held as strings, with plain getters and setters that do no
 * checks.
 */
package com.base.trackingdata.model;

import com.base.autopathbase.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.Map;

public class ReportModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * setKvs stores the caller's map reference as is, so later changes made through that reference
     * show up here; it stays null until set.
     */
    public Map<String,String> kvs;
    public String level;
    public String log_id;
    public String trace_id;
    /**
     * The timestamp is kept as text, and no format is enforced here.
     */
    public String ts;

    public Map<String, String> getKvs() {
        return kvs;
    }

    public String getLevel() {
        return level;
    }

    public String getLog_id() {
        return log_id;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public String getTs() {
        return ts;
    }

    public void setKvs(Map<String, String> kvs) {
        this.kvs = kvs;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
