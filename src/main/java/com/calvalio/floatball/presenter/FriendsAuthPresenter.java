/*
 * Grants, revokes or queries a permission through /game/sr/authority/grant, /revoke and /query.
 * Each static method builds a map holding req_method and a fresh random request_id, passes it to
 * the matching FriendsAuthModel method, and relays onSuccess and onFailed strings to the caller's
 * In2Callback. The relay is skipped when that callback is null, and onComplete is ignored in all
 * three. The calls are independent of one another; the only shared state is the static
 * changeQuickRedirect field handed to every PatchProxy.proxy call.
 */
package com.calvalio.floatball.presenter;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.interfaces.In2Callback;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.floatball.model.FriendsAuthModel;

import java.util.HashMap;
import java.util.UUID;

public class FriendsAuthPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 授权
     *
     * @param in2Callback 回调
     */
    public static void friendsAuth(final In2Callback in2Callback) {
        // When PatchProxy.proxy reports isSupported, the method returns before building the map,
        // so the model is never called.
        if (PatchProxy.proxy(new Object[]{in2Callback}, null, changeQuickRedirect, true, 13232, new Class[]{In2Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Double-brace initialization makes an anonymous raw HashMap subclass; because it is
        // created in a static method it captures no enclosing instance.
        HashMap map=new HashMap(){{
            put("req_method", "/game/sr/authority/grant");
            put("request_id", UUID.randomUUID().toString());
        }};
        new FriendsAuthModel().friendsAuth(map, new In2Callback() {
            @Override
            public void onSuccess(String s) {
                // Here the anonymous In2Callback itself is passed as the target, so the proxy
                // check applies to each relay separately from the outer method.
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 13236, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
               // With a null in2Callback the request still runs, but its result is discarded.
               if (in2Callback!=null){
                   in2Callback.onSuccess(s);
               }
            }

            @Override
            public void onFailed(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 13237, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (in2Callback!=null){
                    // The failure string is forwarded unchanged; this layer adds no code or
                    // wrapping.
                    in2Callback.onFailed(s);
                }
            }

            // onComplete is left empty, so the caller learns the outcome only through onSuccess or
            // onFailed.
            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * 取消授权
     *
     * @param in2Callback 回调
     */
    public static void friendsAuthCancel(final In2Callback in2Callback) {
        if (PatchProxy.proxy(new Object[]{in2Callback}, null, changeQuickRedirect, true, 13233, new Class[]{In2Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same shape as friendsAuth; only req_method differs, selecting revoke.
        HashMap map=new HashMap(){{
            put("req_method", "/game/sr/authority/revoke");
            put("request_id", UUID.randomUUID().toString());
        }};
        // Routed to friendsAuthCancel on a new model instance, with the same success and failure
        // relays as the grant path.
        new FriendsAuthModel().friendsAuthCancel(map, new In2Callback() {
            @Override
            public void onSuccess(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 13238, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (in2Callback!=null){
                    in2Callback.onSuccess(s);
                }
            }

            @Override
            public void onFailed(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 13239, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (in2Callback!=null){
                    in2Callback.onFailed(s);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * 查询授权
     *
     * @param in2Callback 回调
     */
    public static void friendsAuthQuery(final In2Callback in2Callback) {
        if (PatchProxy.proxy(new Object[]{in2Callback}, null, changeQuickRedirect, true, 13231, new Class[]{In2Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same shape again, with req_method selecting query; the map carries no other parameters.
        HashMap map=new HashMap(){{
            put("req_method", "/game/sr/authority/query");
            put("request_id", UUID.randomUUID().toString());

        }};
        // The query result reaches the caller as the raw success string; nothing is parsed here.
        new FriendsAuthModel().friendsAuthQuery(map, new In2Callback() {
            @Override
            public void onSuccess(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 13234, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (in2Callback!=null){
                    in2Callback.onSuccess(s);
                }
            }

            @Override
            public void onFailed(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 13235, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (in2Callback!=null){
                    in2Callback.onFailed(s);
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
