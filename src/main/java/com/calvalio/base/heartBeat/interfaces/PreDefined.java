/*
 * Abstract configuration source. Subclasses must supply the service class, four default host
 * lists, old and current buvids, static data and two interval times. Thread pool sizes,
 * keep-alive, timeouts and channel values come with overridable defaults, and the timeout defaults
 * are read from HeartBeatConstants. The two channel getters first consult PatchProxy and fall back
 * to the static defaults.
 */
package com.calvalio.base.heartBeat.interfaces;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.heartBeat.constant.HeartBeatConstants;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Map;

@SuppressWarnings("unused")
public abstract class PreDefined {

    public abstract Class<?> getServiceClass();

    public abstract String[] getDefaultHttpList();

    public abstract String[] getDefaultHttpsList();

    public abstract String[] getDefaultFreeHttpList();

    public abstract String[] getDefaultFreeHttpsList();

    public abstract String getOldBuvid();

    public abstract String getCurBuvid();

    public abstract Map<String, Object> getStaticData();

    /**
     * DataUpModel copies this value into interval_time whenever it is built with a non-null
     * instance.
     */
    public abstract long getIntervalTime();

    public abstract long getMinimumIntervalTime();

    /**
     * These pool sizes are static and non-final. Reassigning them changes what the getters return
     * for every subclass that does not override those getters.
     */
    public static int DEFAULT_CORE_THREAD_POOL_SIZE = 5;
    public static int DEFAULT_MAX_THREAD_POOL_SIZE = 20;

    /**
     * Keep-alive reuses the heartbeat maximum interval constant, HeartBeatConstants.maxIntervalMs.
     */
    public long getKeepAliveTime() {
        return HeartBeatConstants.maxIntervalMs;
    }

    public int getCoreThreadPoolSize() {
        return DEFAULT_CORE_THREAD_POOL_SIZE;
    }

    public int getMaxThreadPoolSize() {
        return DEFAULT_MAX_THREAD_POOL_SIZE;
    }

    public long getDefaultCommoConnTimeout() {
        return HeartBeatConstants.httpTimeoutMs;
    }

    /**
     * The common read timeout default is taken from httpsTimeoutMs, while the connect default uses
     * httpTimeoutMs.
     */
    public long getDefaultCommoReadTimeout() {
        return HeartBeatConstants.httpsTimeoutMs;
    }

    /**
     * The sniff timeouts come from the verify connect and read constants, separate from the common
     * ones above.
     */
    public long getDefaultSniffConnTimeout() {
        return HeartBeatConstants.verifyConnectTimeoutMs;
    }

    public long getDefaultSniffReadTimeout() {
        return HeartBeatConstants.verifyReadTimeoutMs;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String DEFAULT_CHANNEL_FILE_NAME = "distributor.txt";
    public static int DEFAULT_CHANNEL_ID = 1;

    /**
     * Private, so subclasses change the file name by overriding getChannelFileName instead.
     */
    private String getDefaultChannelFileName() {
        return DEFAULT_CHANNEL_FILE_NAME;
    }

    public String getChannelFileName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11933, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // With no supported patch result, the name comes from DEFAULT_CHANNEL_FILE_NAME as it
            // is at the time of the call.
            return getDefaultChannelFileName();
        }
    }

    /**
     * Returns DEFAULT_CHANNEL_ID as text, "1" unless that static has been reassigned, unless a
     * supported PatchProxy result is returned instead.
     */
    public String getDefaultChannelId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11934, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return String.valueOf(DEFAULT_CHANNEL_ID);
        }
    }
}
