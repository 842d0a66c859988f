package com.cloudgame.lpmessage;

/** Stand-in for the LP cloud message SDK's message (a vendor SDK with no public artifact). */
public class LPMessageInfo {
    private final String mid;
    private final String payload;

    public LPMessageInfo(String mid, String payload) {
        this.mid = mid;
        this.payload = payload;
    }

    public String getMid() {
        return mid;
    }

    public String getPayload() {
        return payload;
    }
}
