/*
 * Mutable holder for an integer error code and a message, filled by the two-argument constructor
 * or by the setters.
 */
package com.obratix.android.callbacklistener;

public class ObraTixError {

    public int errorCode;
    public String errorMessage;

    /**
     * Leaves errorCode at 0 and errorMessage at null until the setters run.
     */
    public ObraTixError(){}

    public ObraTixError(int errorCode, String errorMessage){
        this.errorCode=errorCode;
        this.errorMessage=errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage(){
        return errorMessage;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
