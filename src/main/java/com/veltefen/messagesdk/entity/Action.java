package com.veltefen.messagesdk.entity;

/** The action of a request to the cloud host's server (106 registers the message channel). */
public class Action {
    public int actId;

    public int getActId() {
        return actId;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }
}
