/*
 * Holds the one-time-code send response: request id, string code, message and data carrying a
 * captcha key.
 */
package com.calvalio.account_unregister.model;

public class AccountUnregisterCodeResModel {
    public String request_id;
    public String code;
    public String message;
    public AccountUnregisterCodeData data;

    public static class AccountUnregisterCodeData {
        public String captcha_key;
    }
}
