package com.obratix.android.presenter;

/**
 * Receives the steps of an SMS code request: ONE failed with a captcha, TWO needs a captcha,
 * THREE sent (with the captcha key), FOUR finished.
 */
public interface PhoneGetView {
    /**
     * There is one method for every step, so switch on action to tell the steps apart.
     */
    void doPHoneGet(PhoneGetMModel.Action action, String phoneCodeValue);
}
