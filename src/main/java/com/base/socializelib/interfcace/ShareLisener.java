/*
 * Share result callback: success, cancel and failure each receive the platform type and a code.
 */
package com.base.socializelib.interfcace;

public interface ShareLisener {

    void onSuccess(String platformType, int errorCode);

    void onCancel(String platformType, int errorCode);

    void onFailure(String platformType, int errorCode, String error);

}
