// Stand-in for the gm88 aggregator core (com.gm88.gmcore / gmutils, a host program with no public artifact): only the members the adapter com.gm88.thirdskeleton calls.
package com.gm88.gmcore;

import android.content.Context;

/**
 * The aggregator's game settings. The host sets them with {@link #configure}; until then they are
 * placeholders.
 */
public class SDKConfigManager {
    private static final SDKConfigManager INSTANCE = new SDKConfigManager();

    private String appId = "YOUR_GM_APP_ID";
    private String appKey = "YOUR_GM_APP_KEY";
    private String channelId = "YOUR_GM_CHANNEL_ID";
    private String createOrderApiUrl = "https://sdk.gm88.example/api/";

    public static SDKConfigManager getInstance(Context context) {
        return INSTANCE;
    }

    public void configure(String appId, String appKey, String channelId, String createOrderApiUrl) {
        this.appId = appId;
        this.appKey = appKey;
        this.channelId = channelId;
        this.createOrderApiUrl = createOrderApiUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCreatOrderApiUrl() {
        return createOrderApiUrl;
    }
}
