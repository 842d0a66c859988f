package com.bilibili.game.sdk.gscloudstorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Global parameters needed for the network calls
 */
public class CSConfig {
    // http hosts
    public static final List<String> hosts = Collections.synchronizedList(new ArrayList<String>());
    // probe path
    public static String probePath = Constants.GS_API_DEFAULT_PROBE_PATH;

    // uid
    public static String uid;
    // uid token
    public static String accessToken;
    // gameId
    public static String gameId;
    // game version
    public static String gameVersion;
    // channelId
    public static String channelId;
    // additional field
    public static Map<String, String> ext;

    static {
        // default host
        hosts.add(Constants.GS_API_DEFAULT_HOST);
    }

    /**
     * Replaces the caller's hosts and then appends the default host, so the default is always the
     * last entry. For example, resetting with [a, b] gives [a, b, default]. An empty list leaves
     * only the default. Passing null throws before anything is added, after the list has already
     * been cleared.
     */
    public static void resetHosts(List<String> hostList) {
        hosts.clear();
        hosts.addAll(hostList);
        hosts.add(Constants.GS_API_DEFAULT_HOST);
    }
}
