/*
 * Runs the SDK's login step chain and reports the outcome to the game. getLoginRoutes chooses and
 * parses the route JSON the same way the init chain does, but keeps the group named "login".
 * requestLogin passes those routes, plus a Bundle carrying loginType when it is set, to a
 * RouteMapProcessor with this object as callback. onFinish sends the user info to the game when
 * UserInfoService has it; otherwise onFinish and onSkip clear the login state and send the close
 * callback. onCancel only clears the login state.
 */
package com.calvalio.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.IConfigService;
import com.calvalio.base.service.RouteMapCallback;
import com.calvalio.base.service.RouteMapProcessor;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class LoginManager implements RouteMapCallback {
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    public static LoginManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cache for getLoginRoutes. It is set only when a "login" group is found and reused only while
     * it is non-empty.
     */
    public List<GSRoute> routes;
    /**
     * Eleven sub-routes. Each has allow_failure=false except the last.
     */
    private static final String DEFAULT_LOGIN_ROUTE_JSON =
            "[\n" +
                    "    {\n" +
                    "        \"name\": \"login\",\n" +
                    "        \"subRouters\":\n" +
                    "        [\n" +
                    "            \"zallatix://portal/auth/notice?allow_failure=false\",\n" +
                    "            \"zallatix://portal/auth/login?allow_failure=false\",\n" +
                    "            \"zallatix://portal/auth/activate?allow_failure=false\",\n" +
                    "            \"zallatix://portal/auth/triple_no?allow_failure=false\",\n" +
                    "            \"zallatix://portal/auth/anti?allow_failure=false\",\n" +
                    "            \"zallatix://portal/auth/welcome?allow_failure=false\",\n" +
                    "            \"zallatix://portal/auth/tourist_upgrade?allow_failure=false\",\n" +
                    "            \"zallatix://portal/auth/realname?allow_failure=false\",\n" +
                    "            \"zallatix://portal/auth/anti_remind?allow_failure=false\",\n" +
                    "            \"zallatix://portal/auth/login_result?allow_failure=false\",\n" +
                    "            \"zallatix://portal/auth/announcement?allow_failure=true\"\n" +
                    "        ]\n" +
                    "    }\n" +
                    "]";
    /**
     * Sent as "login_type" only when non-empty. startLogin sets it, and retryLogin clears it
     * before asking again.
     */
    public String loginType;

    public static LoginManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11727, new Class[0],
                LoginManager.class);
        if (result.isSupported) {
            return (LoginManager) result.result;
        }
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * A null or empty loginType gives a Bundle without "login_type".
     */
    public void startLogin(String loginType) {
        if (PatchProxy.proxy(new Object[]{loginType}, this, changeQuickRedirect, false, 11730, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        clearLoginType();
        this.loginType = loginType;
        // Reads the loginType set just above. Routes are taken from the cache after the first
        // successful parse.
        requestLogin();
    }

    public final void requestLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11731, new Class[0], void.class).isSupported) {
            return;
        }
        // Built again on each call, so a cleared loginType leaves no stale "login_type" entry.
        Bundle params = new Bundle();
        if (!TextUtils.isEmpty(loginType)) {
            params.putString("login_type", loginType);
        }

        RouteMapProcessor processor = new RouteMapProcessor(
                "login",
                getLoginRoutes(),
                params,
                0,
                this);
        processor.run();
    }

    public void retryLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11729, new Class[0], void.class).isSupported) {
            return;
        }
        // Clearing first means a retry never carries the login type of the earlier attempt.
        clearLoginType();
        requestLogin();
    }

    public void clearLoginType() {
        loginType = null;
    }

    /**
     * Returns the sub-routes of the entry named "login", cached after the first non-empty result.
     * Failure to find the entry gives an uncached empty list; failure to parse gives the uncached
     * default chain.
     */
    public final List<GSRoute> getLoginRoutes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11728, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List<GSRoute>) result.result;
        }
        if (routes != null && !routes.isEmpty()) {
            return routes;
        }

        String routeJson = "";
        // The flag is separate from the init flag. When enabled, the same doGetRouteConfig(false)
        // call as in InitManager is used, so the two chains are told apart only by group name.
        if (!SdkConfig.getInstance().isEnableLoginRouteConfig()) {
            routeJson = DEFAULT_LOGIN_ROUTE_JSON;
        } else {
            IConfigService configService = (IConfigService) Router.getInstance().build("/jallevan_library/ConfigInterface").navigation();
            routeJson = configService.doGetRouteConfig(false);
        }
        // An empty config string falls back to the built-in chain.
        if (TextUtils.isEmpty(routeJson)) {
            routeJson = DEFAULT_LOGIN_ROUTE_JSON;
        }

        final Type type = new TypeToken<List<RouteItem>>() {}.getType();
        Gson gson = new Gson().newBuilder()
                .registerTypeAdapter(GSRoute.class, new RouteTypeAdapter())
                .create();
        try {
            // The local routes hides the field, hence this.routes. A JSON text of null makes the
            // loop throw, which the catch handles.
            List<RouteItem> routes = gson.fromJson(routeJson, type);
            for (RouteItem item : routes) {
                if (!"login".equals(item.getRouteName())) {
                    continue;
                }
                // Only this branch fills the cache.
                this.routes = item.getSubRouters();
                return this.routes;
            }
        } catch (Exception e) {
            Log.w("LoginManager", "Login route config could not be parsed, using the default chain", e);
            // The built-in chain is returned without being stored, so a later call tries the
            // config again.
            for (RouteItem item : gson.<List<RouteItem>>fromJson(DEFAULT_LOGIN_ROUTE_JSON, type)) {
                if ("login".equals(item.getRouteName())) {
                    return item.getSubRouters();
                }
            }
        }

        // Reached when no group is named "login". The result is not cached.
        return Collections.emptyList();
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11733, new Class[0], void.class).isSupported) {
            return;
        }
        // Fetched through Router on each callback rather than held in a field.
        UserInfoService userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        // getUserInfo is called twice: once for the check and once for serializing it with Gson
        // into the success callback.
        if (null != userInfoService.getUserInfo()) {
            UserInfoUtils.callback2GameSuccess(new Gson().toJson(userInfoService.getUserInfo()));
        } else {
            // With no user info, the finish is handled like a skip: the login state is cleared and
            // the close callback is sent.
            userInfoService.clearCurrentUserLoginState();
            UserInfoUtils.callback2GameClose();
        }
    }

    @Override
    public void onSkip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11732, new Class[0], void.class).isSupported) {
            return;
        }
        UserInfoService userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        // Clears the login state before telling the game the login was closed.
        userInfoService.clearCurrentUserLoginState();
        UserInfoUtils.callback2GameClose();
    }

    @Override
    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11734, new Class[0], void.class).isSupported) {
            return;
        }
        UserInfoService userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        // Clears the login state but sends no game callback, unlike onSkip.
        userInfoService.clearCurrentUserLoginState();
    }
}
