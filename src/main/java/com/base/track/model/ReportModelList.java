/*
 * Carries ReportModel records in logs, an empty ArrayList at first, so getLogs returns non-null
 * until setLogs replaces it.
 */
package com.base.track.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportModelList implements Serializable {

    public List<ReportModel> logs = new ArrayList<>();

    public List<ReportModel> getLogs() {
        return logs;
    }

    public void setLogs(List<ReportModel> logs) {
        this.logs = logs;
    }
}
