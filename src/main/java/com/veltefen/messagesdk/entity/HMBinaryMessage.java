/*
 * Binary message extending HMMessage, carrying a mid string and raw payload bytes.
 */
package com.veltefen.messagesdk.entity;

import java.util.Arrays;

public class HMBinaryMessage extends HMMessage {
    public String mid;
    public byte[] payload;

    public String getMid() {
        return mid;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the payload as a bracketed list of byte values, or null when no
        // payload is set.
        return "HMBinaryMessage{" +
                "payload=" + Arrays.toString(payload) +
                ", mid='" + mid + '\'' +
                '}';
    }
}
