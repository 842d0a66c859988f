/*
 * Text message extending HMMessage: a mid, integer type and ack, to, from and uid strings, and a
 * string payload, all in public fields that also have bean accessors.
 */
package com.veltefen.messagesdk.entity;

public class HMTxtMessage extends HMMessage {
    public String mid;
    /**
     * Both type and ack default to 0 when never set; no particular values are given a meaning
     * here.
     */
    public int type;
    public String to;
    public String from;
    public String uid;
    public int ack;
    public String payload;

    public int getAck() {
        return ack;
    }

    public String getFrom() {
        return from;
    }

    public String getMid() {
        return mid;
    }

    public String getPayload() {
        return payload;
    }

    public String getTo() {
        return to;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setAck(int ack) {
        this.ack = ack;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and ints are not; a null string field prints as
        // null inside quotes, so it cannot be told apart from the literal text null.
        return "HMTxtMessage{" +
                "mid='" + mid + '\'' +
                ", type=" + type +
                ", to='" + to + '\'' +
                ", from='" + from + '\'' +
                ", uid='" + uid + '\'' +
                ", ack=" + ack +
                ", payload='" + payload + '\'' +
                '}';
    }
}
