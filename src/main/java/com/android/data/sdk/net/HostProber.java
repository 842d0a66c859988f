/*
 * Probes a list of hosts in order, from a given position, and reports the first one whose channel
 * check through ConfigSyncManager returns 200. A fresh OkHttpClient with the SDK's sniff timeouts
 * is built for each probe run, so probing shares no client settings with the request that failed.
 */
package com.android.data.sdk.net;

import com.android.data.sdk.PreDefined;
import com.android.data.sdk.api.ConfigSyncManager;
import com.android.data.sdk.api.SdkConfig;
import com.android.data.sdk.domain.model.Timeout;

import okhttp3.OkHttpClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HostProber {

    public PreDefined predefined;

    public HostProber(PreDefined predefined) {
        this.predefined = predefined;
    }

    // Returns the first index from the given one whose host answers with 200; the list size if none does.
    public int findReachableHost(int index, List<String> hosts) {
        if (hosts != null){
            int len = hosts.size();
            Timeout sniffTimeout = SdkConfig.getInstance().getSniffTimeout();
            // Timeouts are in milliseconds and connection-failure retries are off, so each host
            // costs at most one attempt.
            OkHttpClient httpCall = new OkHttpClient.Builder()
                    .connectTimeout(sniffTimeout.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(sniffTimeout.getReadTimeout(), TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(false)
                    .build();
            for (; index < len; index++) {
                String host = hosts.get(index);
                // An IOException counts as an unreachable host and the loop moves on; any other
                // exception leaves the method.
                try {
                    int code = new ConfigSyncManager(predefined).verifyChannel(httpCall, host);
                    if (code == HttpURLConnection.HTTP_OK) {
                        return index;
                    }
                } catch (IOException ignored) {
                }
            }
        }
        // With a null list the start index comes back unchanged.
        return index;
    }
}
