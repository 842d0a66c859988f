/*
 * Receiver that SocializeData.trackData forwards tracking events to once it has been set through
 * setISocialize.
 */
package com.base.socializelib.data;

import java.util.Map;

public interface ISocializeData {

    void trackData(String actionType, String page, String module, Map<String, String> dataMap);

}
