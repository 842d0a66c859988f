/*
 * Serializable cache entry holding a value, the time it was stored, and an expiry length with its
 * unit. The unit is kept as an int code: setTimeUnit maps a TimeUnit to it, and getTimeUnit maps
 * it back. isExpired converts the expiry to milliseconds, adds it to the stored time, and compares
 * the sum with the current clock. An entry with no recognised unit never expires.
 */
package com.base.cachelib.bean;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * 缓存数据
 */
public class CacheData<T> implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Compared with System.currentTimeMillis, so it must be epoch milliseconds.
     */
    public long timeStamp; //缓存存入时间
    public long expireTime; //过期时间值
    public int localTimeUnit; //过期时间单位
    /**
     * Each unit code is a distinct power of two; they are instance fields, so they travel with a
     * serialized object and are compared by value in both mapping methods.
     */
    public int unitNone = 1;
    public int unitDays = 2;
    public int unitHours = 4;
    public int unitMinutes = 8;
    public int unitNanos = 16;
    public int unitMicros = 32;
    public int unitMillis = 64;
    public int unitSeconds = 128;
    public T data; //存储对象

    /**
     * Leaves localTimeUnit at 0, which matches no code, so such an entry never expires until a
     * unit code is set.
     */
    public CacheData() {
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getLocalTimeUnit() {
        return localTimeUnit;
    }

    public void setLocalTimeUnit(int localTimeUnit) {
        this.localTimeUnit = localTimeUnit;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * 构造函数
     */
    public CacheData(long timeStamp, long expireTime, TimeUnit timeUnit, T data) {
        this.timeStamp = timeStamp;
        this.expireTime = expireTime;
        this.data = data;
        // A null unit is stored as unitNone, which getTimeUnit reads back as null.
        setTimeUnit(timeUnit);
    }

    /**
     * get TimeUnit
     */
    public TimeUnit getTimeUnit() {
        // Any code other than the seven unit codes, including unitNone and 0, yields null.
        if (localTimeUnit == unitDays) {
            return TimeUnit.DAYS;
        } else if (localTimeUnit == unitHours) {
            return TimeUnit.HOURS;
        } else if (localTimeUnit == unitMinutes) {
            return TimeUnit.MINUTES;
        } else if (localTimeUnit == unitNanos) {
            return TimeUnit.NANOSECONDS;
        } else if (localTimeUnit == unitMicros) {
            return TimeUnit.MICROSECONDS;
        } else if (localTimeUnit == unitMillis) {
            return TimeUnit.MILLISECONDS;
        } else if (localTimeUnit == unitSeconds) {
            return TimeUnit.SECONDS;
        } else {
            //没有单位 默认为无穷大
            return null;
        }
    }

    /**
     * set TimeUnit
     */
    private void setTimeUnit(TimeUnit timeUnit) {
        if (timeUnit == null) {
            this.localTimeUnit = unitNone;
        } else if (TimeUnit.DAYS == timeUnit) {
            this.localTimeUnit = unitDays;
        } else if (TimeUnit.HOURS == timeUnit) {
            this.localTimeUnit = unitHours;
        } else if (TimeUnit.MINUTES == timeUnit) {
            this.localTimeUnit = unitMinutes;
        } else if (TimeUnit.NANOSECONDS == timeUnit) {
            this.localTimeUnit = unitNanos;
        } else if (TimeUnit.MICROSECONDS == timeUnit) {
            this.localTimeUnit = unitMicros;
        } else if (TimeUnit.MILLISECONDS == timeUnit) {
            this.localTimeUnit = unitMillis;
        } else if (TimeUnit.SECONDS == timeUnit) {
            this.localTimeUnit = unitSeconds;
            //没有单位 默认为无穷大
        } else {
            this.localTimeUnit = unitNone;
        }
    }


    /**
     * 判断缓存数据是否过期
     */
    public boolean isExpired() {

        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1076, new Class[0], Boolean.TYPE);
        if(patch.isSupported) {
            return ((Boolean)patch.result).booleanValue();
        } else {
            long now = System.currentTimeMillis();
            if (this.getTimeUnit() != null) {
                // Example: timeStamp 1,000,000, expireTime 5 and MINUTES give 1,000,000 + 300,000
                // = 1,300,000, so the entry counts as expired once now reaches 1,300,000, the
                // equal case included.
                return this.timeStamp + this.getTimeUnit().toMillis(this.expireTime) <= now;
            } else {
                return false;
            }
        }
    }
}
