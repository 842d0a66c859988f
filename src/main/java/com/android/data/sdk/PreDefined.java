/*
 * Abstract global configuration that subclasses fill in with the environment, SDK version, device
 * ids, host lists, CDN URL, component classes and reporting intervals. The concrete methods supply
 * defaults read from the constant classes, and subclasses may override any that are not final.
 * getSdkKey is final, so the SDK key constant is fixed and also flows through getDefaultEnvName.
 */
package com.android.data.sdk;

import android.telephony.TelephonyManager;

import com.android.data.sdk.constant.ConstantTime;
import com.android.data.sdk.constant.SdkVersionConstant;
import com.android.data.sdk.constant.EnvConstant;
import com.android.data.sdk.constant.ThreadPoolConfig;

import java.util.Map;

import org.json.JSONObject;

/**
 * 全局预定义配置
 */
public abstract class PreDefined {


    /**
     * 获取当前的环境
     */
    public abstract int getEnv();


    /**
     * 获取SDK 版本
     */
    public abstract String getSdkVersion();


    /**
     * 获取全局唯一的 buvid
     */
    public abstract String getCurBuvid();


    /**
     * 获取全局唯一的 cpu buvid
     */
    public abstract String getOldBuvid();


    /**
     * 默认环境常量的字符串形式
     */
    public String getDefaultSdkKey() {
        // Returns the default environment constant as text, not the SDK key.
        return String.valueOf(EnvConstant.DEFAULT_ENV);
    }

    /**
     * 默认返回 SDK Key
     */
    public String getDefaultEnvName() {
        // Unless overridden, this yields the same value as getSdkKey.
        return getSdkKey();
    }


    /**
     * 拿到 SDK Key 常量
     */
    public final String getSdkKey() {
        return SdkVersionConstant.SDK_KEY;
    }



    public abstract String[] getDefaultHttpsList();

    public abstract String[] getDefaultFreeHttpsList();

    public abstract String[] getDefaultHttpList();

    public abstract String[] getDefaultFreeHttpList();

    public abstract String getCDNUrl();


    /**
     * Timeouts come straight from ConstantTime, with separate connect and read values for common
     * and sniff requests.
     */
    public long getDefaultCommoConnTimeout() {
        return ConstantTime.DEFAULT_COMMON_CONNECT_TIMEOUT;
    }

    public long getDefaultCommoReadTimeout() {
        return ConstantTime.DEFAULT_COMMON_READ_TIMEOUT;
    }

    public long getDefaultSniffConnTimeout() {
        return ConstantTime.DEFAULT_SNIFF_CONNECT_TIMEOUT;
    }

    public long getDefaultSniffReadTimeout() {
        return ConstantTime.DEFAULT_SNIFF_READ_TIMEOUT;
    }

    public abstract Class<?> getServiceClass();
    public abstract Class<?> getActivity1Class();


    /**
     * 拿到线程池核心线程数
     */
    public int getCoreThreadPoolSize() {
        // Default pool sizing comes from ThreadPoolConfig and pairs with getMaxThreadPoolSize and
        // getKeepAliveTime.
        return ThreadPoolConfig.CORE_THREAD_POOL_SIZE;
    }


    /**
     * 拿到线程池最大线程数
     */
    public int getMaxThreadPoolSize() {
        return ThreadPoolConfig.MAX_THREAD_POOL_SIZE;
    }

    /**
     * 拿到线程池的空闲时间
     */
    public long getKeepAliveTime() {
        return ConstantTime.DEFAULT_THREAD_POOL_KEEP_ALIVE_TIME;
    }


    public abstract long getMinimumIntervalTime();


    public abstract long getIntervalTime();

    public abstract Map<String, Object> getStaticData();


    /**
     * No-op by default, so callers can invoke it on any subclass; only an override writes fields
     * into the given JSONObject.
     */
    public void getDeviceInfoWithPermission(TelephonyManager manager, JSONObject object){

    }

}
