package com.cloudgame.lpmessage;

/** Stand-in for the LP cloud message SDK's send result (a vendor SDK with no public artifact). */
public interface LPSendListener {
    void onResult(boolean success, String mid);
}
