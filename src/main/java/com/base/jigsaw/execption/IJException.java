/*
 * Callback that receives an error message as text.
 */
package com.base.jigsaw.execption;

public interface IJException {
    void onError(String errorMsg);
}
