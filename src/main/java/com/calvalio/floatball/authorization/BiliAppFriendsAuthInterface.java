/*
 * Registers, under a router path, an implementation of the friends-authorization service whose
 * three service methods each pass the caller's callback unchanged to the matching static method of
 * FriendsAuthPresenter. init does nothing. FriendsAuthorizationActivity looks this class up by the
 * same path before it calls friendsAuth.
 */
package com.calvalio.floatball.authorization;

import android.content.Context;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.interfaces.In2Callback;
import com.calvalio.base.service.IBiliAppFriendsAuthService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.floatball.presenter.FriendsAuthPresenter;

@Route(path = "/gsc_float_ball_library/BiliAppFriendsAuthInterface")
public class BiliAppFriendsAuthInterface implements IBiliAppFriendsAuthService {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void friendsAuthQuery(In2Callback callback) {
        // When the PatchProxy check reports the call as supported, the method returns at once and
        // the presenter is never reached. The same guard opens most methods in these files, and
        // those that return a value use the proxied result instead.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 13159, new Class[]{In2Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        FriendsAuthPresenter.friendsAuthQuery(callback);
    }

    @Override
    public void friendsAuth(In2Callback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 13160, new Class[]{In2Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        FriendsAuthPresenter.friendsAuth(callback);
    }

    @Override
    public void friendsAuthCancel(In2Callback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 13161, new Class[]{In2Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        FriendsAuthPresenter.friendsAuthCancel(callback);
    }
}
