/*
 * Gives static entry points that each pass their arguments unchanged to the SdkUserManager
 * singleton, so that singleton must be ready before any of them is called.
 */
package com.obratix.android.common;

import com.obratix.android.api.ObraTixAuth;
import com.obratix.android.helper.SdkUserManager;
import com.obratix.android.model.UserParcelable;

/**
 * Static access to the account stores of SdkUserManager (initialised by ObraTixImpl).
 */
public class AccountStore {

    public static void clearTourist() {
        SdkUserManager.getInstance().clearTouristInfo();
    }

    /**
     * Passes the account and password along with the auth, whereas saveLoginUser pairs the auth
     * with a user parcel.
     */
    public static void saveAuth(ObraTixAuth auth, String account, String password) {
        SdkUserManager.getInstance().saveLoginUser(auth, account, password);
    }

    public static void saveLoginUser(UserParcelable user, ObraTixAuth auth) {
        SdkUserManager.getInstance().saveUserInfo(user, auth);
    }

    public static void saveUser(UserParcelable user) {
        SdkUserManager.getInstance().saveUser(user);
    }
}
