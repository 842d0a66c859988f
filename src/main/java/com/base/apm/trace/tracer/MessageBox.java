/*
 * Collects message strings in an ordered list alongside a cost total, a message count and an info
 * text, and toString summarises them. addMessage never updates totalCost or msgNum, so callers set
 * those public fields directly. getMessageInfo hands out the live list rather than a copy.
 */
package com.base.apm.trace.tracer;

import android.os.Message;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class MessageBox {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keeps insertion order, and duplicate strings stay as separate entries.
     */
    public List<String> msgList = new ArrayList<>();
    public long totalCost;
    public int msgNum;
    public String info;

    /**
     * Stores msg.toString() at call time, so later changes to the Message leave the entry
     * unchanged. A null msg throws.
     */
    public void addMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 261, new Class[]{Message.class},
                void.class).isSupported) {
            return;
        }
        msgList.add(msg.toString());
    }

    public void addMessage(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 262, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        msgList.add(msg);
    }

    public List<String> getMessageInfo() {
        return msgList;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public String toString() {
        // As in both addMessage overloads, a supported patch result replaces the body.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 263,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The message list is left out of the summary, and a null info prints as info='null'.
        return "MessageBox{" +
                "totalCost=" + totalCost +
                ", msgNum=" + msgNum +
                ", info='" + info + '\'' +
                '}';
    }
}
