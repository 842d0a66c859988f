// Stand-in for the MSA OAID SDK (com.bun.miitmdid, vendor AAR, not on Maven Central): only the members this SDK calls.
package com.bun.miitmdid.interfaces;

/**
 * Receives the answer of {@link com.bun.miitmdid.core.MdidSdkHelper#InitSdk}.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
