/*
 * Receives an OAID string through one callback method once it is available.
 */
package com.base.baseconnnect;

/**
 * oaid返回
 */
public interface OaidCallback {
    void callback(String oaid);
}
