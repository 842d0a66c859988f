/*
 * Fills the router's Warehouse maps by instantiating generated table classes by name, and
 * completes postcards from those maps. init reads every root table into groupsIndex and every
 * provider table into providersIndex once. completion finds the route for a path, loading the
 * group's table into routes the first time one of its paths is requested. It copies the route data
 * onto the postcard, turns typed uri query values into extras and, for providers, makes and caches
 * one instance per class. Every public method is synchronized on the class and calls init first,
 * so lookups work even when init was never called directly.
 */
package com.base.router.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.base.annotation.enums.TypeKind;
import com.base.annotation.model.RouteMeta;
import com.base.router.exception.NoRouteFoundException;
import com.base.router.facade.Postcard;
import com.base.router.facade.template.IProvider;
import com.base.router.facade.template.IProviderGroup;
import com.base.router.facade.template.IRouteGroup;
import com.base.router.facade.template.IRouteRoot;
import com.base.router.utils.TextUtils;

import java.util.Map;

/**
 * Reads the route tables and completes postcards from them. Nothing lists the tables at run time
 * (there is no dex to scan), so the module names of every Router$$Root$$ and Router$$Providers$$
 * class in com.base.router.routes are kept here. Group tables are loaded when a path of the group
 * is first asked for.
 */
public class LogisticsCenter {
    private static final String TAG = "Router";
    /**
     * Each table class name is this package plus a table prefix plus a module name from ROOTS or
     * PROVIDERS.
     */
    private static final String ROUTE_ROOT_PACKAGE = "com.base.router.routes";

    /** Modules with a Router$$Root$$ table. */
    static final String[] ROOTS = {
            "dorrelix", "gsc_account_login_library", "gsc_account_protect_library", "gsc_account_unregister_library",
            "gsc_activate_library", "gsc_agreement_library", "gsc_android_library", "gsc_announcement_library",
            "gsc_apple_library", "gsc_auto_login_library", "gsc_captcha_library", "gsc_cashier_h5_library",
            "gsc_cloud_cashier_library", "gsc_cloud_login_library", "gsc_common_interface_library",
            "gsc_common_web_library", "gsc_exit", "gsc_float_ball_library", "gsc_force_update_library",
            "gsc_free_library", "gsc_jigsaw_library", "gsc_limit_pay_library", "gsc_log_interface_library",
            "gsc_login_failure_library", "gsc_login_record_library", "gsc_minor_anti_library",
            "gsc_minor_anti_pay_library", "gsc_oauth_login_library", "gsc_paid_library", "gsc_phone_login_library",
            "gsc_phone_reg_library", "gsc_pre_web_library", "gsc_pwd_forgot_library", "gsc_pwd_modify_library",
            "gsc_realname_auth_library", "gsc_realname_auth_modify_library", "gsc_realname_auth_web_library",
            "gsc_route_service", "gsc_security_library", "gsc_three_no_account_library", "gsc_tourist_anti_library",
            "gsc_tourist_library", "gsc_web_container_sdk", "gsc_welcome_library", "gsc_wiki_game_tip_library",
            "jallevan_library", "library", "router"};

    /** Modules with a Router$$Providers$$ table. */
    static final String[] PROVIDERS = {
            "gsc_account_login_library", "gsc_account_protect_library", "gsc_account_unregister_library",
            "gsc_activate_library", "gsc_agreement_library", "gsc_android_library", "gsc_announcement_library",
            "gsc_apple_library", "gsc_auto_login_library", "gsc_captcha_library", "gsc_cashier_h5_library",
            "gsc_cloud_cashier_library", "gsc_cloud_login_library", "gsc_common_interface_library",
            "gsc_common_web_library", "gsc_exit", "gsc_float_ball_library", "gsc_force_update_library",
            "gsc_free_library", "gsc_jigsaw_library", "gsc_limit_pay_library", "gsc_log_interface_library",
            "gsc_login_failure_library", "gsc_login_record_library", "gsc_minor_anti_library",
            "gsc_minor_anti_pay_library", "gsc_oauth_login_library", "gsc_paid_library", "jallevan_library"};

    /**
     * The context passed to each provider's init; a later non-null init replaces it, even after
     * the tables are loaded. It stays null if no non-null context is ever passed.
     */
    private static Context mContext;
    /**
     * Set only after both loops finish, so the tables are read once.
     */
    private static boolean loaded;

    /** Reads every root and provider table once; the context is the one providers get in init. */
    public static synchronized void init(Context context) {
        // buildProvider and completion pass null, which keeps the stored context.
        if (context != null) {
            mContext = context;
        }
        if (loaded) {
            return;
        }
        for (String module : ROOTS) {
            // A module whose table cannot be loaded is logged and skipped, and the other modules
            // are still read; "dorrelix", for example, resolves to
            // com.base.router.routes.Router$$Root$$dorrelix.
            IRouteRoot root = (IRouteRoot) newTable(ROUTE_ROOT_PACKAGE + ".Router$$Root$$" + module);
            if (root != null) {
                root.loadInto(Warehouse.groupsIndex);
            }
        }
        for (String module : PROVIDERS) {
            IProviderGroup providerGroup = (IProviderGroup) newTable(ROUTE_ROOT_PACKAGE + ".Router$$Providers$$" + module);
            if (providerGroup != null) {
                providerGroup.loadInto(Warehouse.providersIndex);
            }
        }
        loaded = true;
    }

    /**
     * Needs a public no-argument constructor; any exception from lookup or construction gives
     * null.
     */
    private static Object newTable(String className) {
        try {
            return Class.forName(className).getConstructor().newInstance();
        } catch (Exception e) {
            Log.w(TAG, "route table " + className + " not loaded: " + e);
            return null;
        }
    }

    /** A postcard for the provider registered under an interface name, or null. */
    public static synchronized Postcard buildProvider(String serviceName) {
        init(null);
        // providersIndex is keyed by interface name; the postcard carries only path and group
        // until completion fills in the rest.
        RouteMeta meta = Warehouse.providersIndex.get(serviceName);
        if (meta == null) {
            return null;
        }
        return new Postcard(meta.getPath(), meta.getGroup());
    }

    /**
     * Fills the postcard from the tables: loads the group table on first use, resolves the
     * destination class, puts typed uri query values into the extras, and for a provider makes
     * (once) and attaches its instance.
     *
     * @throws NoRouteFoundException when no table lists the path or its class is missing
     */
    public static synchronized void completion(Postcard postcard) {
        init(null);
        // routes holds only paths from groups whose tables have already been loaded.
        RouteMeta routeMeta = Warehouse.routes.get(postcard.getPath());
        if (routeMeta == null) {
            // A group missing from groupsIndex is either unknown or already loaded; either way the
            // path is not listed.
            RouteMeta groupMeta = Warehouse.groupsIndex.get(postcard.getGroup());
            if (groupMeta == null) {
                throw new NoRouteFoundException("There is no route match the path [" + postcard.getPath()
                        + "], in group [" + postcard.getGroup() + "]");
            }
            try {
                Class<?> groupClass = groupMeta.getDestination();
                IRouteGroup group = (IRouteGroup) groupClass.getConstructor().newInstance();
                group.loadInto(Warehouse.routes);
            } catch (Exception e) {
                throw new NoRouteFoundException("Group table of [" + postcard.getGroup() + "] not loaded: " + e);
            }
            // The group is removed once its routes are in routes, so its table is never loaded
            // twice. The recursive call then either finds the path, or reaches the branch above
            // and throws, because the group is now gone.
            Warehouse.groupsIndex.remove(postcard.getGroup());
            completion(postcard);
            return;
        }

        Class<?> destination = routeMeta.getDestination();
        if (destination == null) {
            throw new NoRouteFoundException("Route [" + postcard.getPath() + "] names a missing class "
                    + routeMeta.getClassName());
        }
        postcard.setDestination(destination);
        postcard.setType(routeMeta.getType());
        postcard.setPriority(routeMeta.getPriority());
        postcard.setExtra(routeMeta.getExtra());
        postcard.setParamsType(routeMeta.getParamsType());

        Uri rawUri = postcard.getUri();
        Map<String, Integer> paramsType = routeMeta.getParamsType();
        // Only routes that declare typed parameters take values from a uri, and only the declared
        // keys are copied.
        if (rawUri != null && paramsType != null && !paramsType.isEmpty()) {
            Map<String, String> resultMap = TextUtils.splitQueryParameters(rawUri);
            for (Map.Entry<String, Integer> params : paramsType.entrySet()) {
                // A key declared as INT with the query id=42 stores the int 42; declared keys
                // missing from the query give null, which setValue skips.
                setValue(postcard.getExtras(), params.getValue(), params.getKey(), resultMap.get(params.getKey()));
            }
        }

        switch (routeMeta.getType()) {
            case PROVIDER:
                // Instances are cached per destination class, so init runs once per class and
                // every postcard for that class shares the instance.
                IProvider instance = Warehouse.providers.get(destination);
                if (instance == null) {
                    try {
                        instance = (IProvider) destination.getConstructor().newInstance();
                    } catch (Exception e) {
                        throw new IllegalStateException("Init provider failed: " + destination.getName(), e);
                    }
                    // If construction fails, nothing is cached and the next completion tries
                    // again.
                    instance.init(mContext);
                    Warehouse.providers.put(destination, instance);
                }
                postcard.setProvider(instance);
                postcard.greenChannel();
                break;
            case FRAGMENT:
                postcard.greenChannel();
                break;
            default:
                break;
        }
    }

    /** Puts one uri query value into the extras as the kind the route declares for its key. */
    private static void setValue(Bundle extras, Integer typeDef, String key, String value) {
        // An empty or missing value is skipped, leaving any extra already set under that key.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        try {
            if (typeDef == null) {
                extras.putString(key, value);
                return;
            }
            // typeDef is a TypeKind ordinal; a value outside the enum's range, such as -1, falls
            // back to STRING and stores the text unchanged.
            TypeKind kind = typeDef >= 0 && typeDef < TypeKind.values().length ? TypeKind.values()[typeDef] : TypeKind.STRING;
            switch (kind) {
                case BOOLEAN:
                    // parseBoolean never throws: any text other than "true", in any letter case,
                    // gives false.
                    extras.putBoolean(key, Boolean.parseBoolean(value));
                    break;
                case BYTE:
                    extras.putByte(key, Byte.parseByte(value));
                    break;
                case SHORT:
                    extras.putShort(key, Short.parseShort(value));
                    break;
                case INT:
                    extras.putInt(key, Integer.parseInt(value));
                    break;
                case LONG:
                    extras.putLong(key, Long.parseLong(value));
                    break;
                case CHAR:
                    // Only the first character is kept; "abc" gives 'a'.
                    extras.putChar(key, value.charAt(0));
                    break;
                case FLOAT:
                    extras.putFloat(key, Float.parseFloat(value));
                    break;
                case DOUBLE:
                    extras.putDouble(key, Double.parseDouble(value));
                    break;
                case SERIALIZABLE:
                case PARCELABLE:
                    // A uri carries text only; such fields come from with*() extras.
                    break;
                default:
                    extras.putString(key, value);
                    break;
            }
        } catch (NumberFormatException e) {
            // A value that does not parse is logged and left out of the extras; the other keys are
            // still set, because each key is handled in its own call.
            Log.w(TAG, "uri value of " + key + " is not of its declared kind: " + value);
        }
    }
}
