/*
 * Serializable wrapper that holds a batch of ReportModel records in one list.
 */
package com.base.trackingdata.model;

import com.base.autopathbase.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportModelList implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as an empty ArrayList, so getLogs is non-null until setLogs replaces it, possibly
     * with null.
     */
    public List<ReportModel> logs = new ArrayList<>();

    public List<ReportModel> getLogs() {
        return logs;
    }

    public void setLogs(List<ReportModel> logs) {
        this.logs = logs;
    }
}
