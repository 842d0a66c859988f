/*
 * Serializable bean holding two int codes, action and from, and a view string, each with a getter
 * and setter. The no-argument constructor leaves both ints at 0 and view null.
 */
package com.calvalio.base.heartBeat.model;

import com.base.autopathbase.ChangeQuickRedirect;

import java.io.Serializable;

public class EventListBean implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public int action;
    public int from;
    public String view; //当前页面view

    public EventListBean() {
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }
}
