/*
 * Mutable bean pairing an Action with its payload; the accessors read and write the public fields
 * directly, with no checks, so either may stay null.
 */
package com.veltefen.messagesdk.entity;

/** The registration of the message channel: {"action":{"actId":106},"data":{...}}. */
public class RegistRequest {
    public Action action;
    public RegistRequestData data;

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public RegistRequestData getData() {
        return data;
    }

    public void setData(RegistRequestData data) {
        this.data = data;
    }
}
