// Stand-in for the MSA OAID SDK (com.bun.miitmdid, vendor AAR, not on Maven Central): only the members this SDK calls.
package com.bun.miitmdid.interfaces;

/**
 * The device identifiers the vendor service gives.
 */
public interface IdSupplier {
    String getOAID();
}
