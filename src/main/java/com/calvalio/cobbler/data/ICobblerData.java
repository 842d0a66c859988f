/*
 * Host-supplied tracking sink: receives events and supplies device fields merged into them.
 */
package com.calvalio.cobbler.data;

import java.util.Map;

public interface ICobblerData {

    void trackData(String mode, String act, String ext, Map<String, String> params);

    Map<String, String> deviceParams();
}
