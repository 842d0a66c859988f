/*
 * Declares login-state queries and logouts, split between the normal user and the tourist; the
 * tourist check comes in two forms, one taking a Context and one taking a tourist parcel directly.
 */
package com.obratix.android.dynamic;

import android.content.Context;

import com.obratix.android.model.TouristUserParceable;

/**
 * Login state checks and logouts the screens reach through ServiceLocator.utils.
 */
public interface IUtils {
    boolean checkIsLogined(Context context);

    boolean checkIsTouristLogined(Context context);

    boolean checkIsTouristLogined(TouristUserParceable tourist);

    boolean isConnectingToInternet(Context context);

    void loginout(Context context);

    void loginoutUser(Context context);

    void loginoutTourist(Context context);
}
