/*
 * Plain serializable bean for one log record carried in a ReportModelList. It holds the string
 * fields ts, log_id, trace_id and level plus the kvs map. Each field is public and starts null,
 * and its getter and setter read or write it directly, with no checks or copying.
 */
package com.base.track.model;

import java.io.Serializable;
import java.util.Map;

public class ReportModel implements Serializable {

    public String ts;

    public String log_id;

    public String trace_id;
    /**
     * 事件等级
     */
    public String level;

    public Map<String, String> kvs;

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
