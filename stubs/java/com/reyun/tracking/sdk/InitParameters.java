// Stand-in for the Reyun tracking SDK (com.reyun.tracking.sdk, vendor jar not on Maven Central): only the members the gm88 adapter calls. Nothing is sent.
package com.reyun.tracking.sdk;

public class InitParameters {
    public String appKey;
    public String channelId;
}
