/*
 * Abstract configuration source that subclasses fill in with address lists, buvid values, SDK
 * version, service class, environment, CDN URL, static data and the report intervals. The base
 * class supplies the thread pool sizes, timeouts, channel id and channel file name. Those defaults
 * come from public static fields that are not final, so changing DEFAULT_CHANNEL_ID or a pool size
 * affects every instance that does not override the getter. getDefaultChannelId and
 * getChannelFileName first consult PatchProxy and return its result whenever it reports
 * isSupported.
 */
package com.base.gsc_data.interfaces;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Map;

import unnamed.a5;

public abstract class PreDefined {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read on each call to getCoreThreadPoolSize and getMaxThreadPoolSize, so reassigning these
     * changes what later calls return.
     */
    public static int DEFAULT_CORE_THREAD_POOL_SIZE = 5;
    public static int DEFAULT_MAX_THREAD_POOL_SIZE = 20;

    // 获取demo内置的https地址list
    public abstract String[] getDefaultHttpsList();

    // 获取demo内置的http地址list
    public abstract String[] getDefaultHttpList();

    public abstract String[] getDefaultFreeHttpsList();

    public abstract String[] getDefaultFreeHttpList();

    public abstract String getCurBuvid();

    public abstract String getOldBuvid();

    // 获取demo内置的sdk版本号
    public abstract String getSdkVersion();

    // 获逻辑处理核心数据服务
    public abstract Class<?> getServiceClass();

    // 获取环境
    public abstract int getEnv();

    // 获取本地存储默认渠道文件的文件名称
    public static String DEFAULT_CHANNEL_FILE_NAME = "distributor.txt";

    /**
     * This is private, so a subclass can change the file name only by overriding
     * getChannelFileName or by reassigning DEFAULT_CHANNEL_FILE_NAME.
     */
    private String getDefaultChannelFileName() {
        return DEFAULT_CHANNEL_FILE_NAME;
    }

    // 获取默认渠道id
    public String getDefaultChannelId() {
        // Example: with DEFAULT_CHANNEL_ID left at 1 and a proxy result that is not supported,
        // this returns the String "1", not an int.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1783, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.valueOf(DEFAULT_CHANNEL_ID);
    }

    // 获取本地存储渠道文件的文件名称
    public String getChannelFileName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1782, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Without a supported proxy result, this returns whatever DEFAULT_CHANNEL_FILE_NAME holds
        // at call time, "distributor.txt" unless it has been reassigned.
        return getDefaultChannelFileName();
    }

    public abstract Map<String, Object> getStaticData();

    // 获取核心线程数
    public int getCoreThreadPoolSize() {
        return DEFAULT_CORE_THREAD_POOL_SIZE;
    }

    // 最大线程数
    public int getMaxThreadPoolSize() {
        return DEFAULT_MAX_THREAD_POOL_SIZE;
    }

    // 线程存活时长
    public long getKeepAliveTime() {
        return a5.e;
    }

    // 普通流量请求连接超时
    public long getDefaultCommoConnTimeout() {
        return a5.a;
    }

    // 普通流量请求读取超时
    public long getDefaultCommoReadTimeout() {
        return a5.b;
    }

    // 流量分流连接超时
    public long getDefaultSniffConnTimeout() {
        return a5.c;
    }

    // 流量分流读取超时
    public long getDefaultSniffReadTimeout() {
        return a5.d;
    }

    // 最小间隔时间
    public abstract long getMinimumIntervalTime();

    // 默认渠道id
    public static int DEFAULT_CHANNEL_ID = 1;

    public abstract String getCDNUrl();

    // 数据上报的间隔时间
    public abstract long getIntervalTime();
}
