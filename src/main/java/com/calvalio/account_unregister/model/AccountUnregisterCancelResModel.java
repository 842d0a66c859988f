/*
 * Holds the cancel response: a numeric code (not a string as in the other responses), a message, a
 * request id and a data object whose only field is a success flag.
 */
package com.calvalio.account_unregister.model;

public class AccountUnregisterCancelResModel {
    public int code;
    public String message;
    public AccountUnregisterCancelResultModel data;
    public String request_id;

    public static class AccountUnregisterCancelResultModel{
        public boolean success;
    }
}
