package com.base.deviceutils.interfaces;

/**
 * Where the user is: time zone, addresses, SIM country, location.
 */
public interface UserInfoDeviceInter {

    /**
     * Every value, the location included, is returned as a String.
     */
    String getTimeZone();

    String getLocalIp();

    String getIp();

    String getSimCountryIso();

    String getLocation();
}
