/*
 * Serializable bean holding a view string and two int codes, from and action, with plain getters
 * and setters; unset ints read as 0.
 */
package com.base.gsc_data.model;

import com.base.autopathbase.ChangeQuickRedirect;

import java.io.Serializable;

public class EventListBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String view;
    public int from;
    public int action;

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
