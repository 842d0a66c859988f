/*
 * Callback contract for reporting the outcome of an upload attempt.
 */
package com.base.trackingdata.report;

public interface ReportStatus {
    void reportSuccess();
    void reportFailure();
}
