/*
 * initLocation fills the static longitude and latitude from the newest last-known fix among the
 * GPS, network and passive providers. It asks for no fresh fix, so the values are only as new as
 * the newest fix the system already holds.
 */
package com.base.deviceutils.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The last known position of the device, from the best provider that has one; 0 until known.
 * Needs a location permission (the caller checks it).
 */
public class LocationUtils {
    public static double longitude = 0.0;
    public static double latitude = 0.0;

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER};

    @SuppressLint("MissingPermission")
    public static void initLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location best = null;
        for (String provider : PROVIDERS) {
            if (!manager.isProviderEnabled(provider)) {
                continue;
            }
            Location location = manager.getLastKnownLocation(provider);
            // The newest fix wins by Location.getTime, so an older GPS fix loses to a fresher
            // network one.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        // With no fix at all, the earlier values stay, which are 0.0 until a fix has been seen.
        if (best != null) {
            longitude = best.getLongitude();
            latitude = best.getLatitude();
        }
    }
}
