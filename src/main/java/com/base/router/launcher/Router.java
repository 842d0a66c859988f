package com.base.router.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.base.router.core.LogisticsCenter;
import com.base.router.exception.NoRouteFoundException;
import com.base.router.facade.Postcard;
import com.base.router.facade.callback.InterceptorCallback;
import com.base.router.facade.callback.NavigationCallback;
import com.base.router.facade.service.AutowiredService;
import com.base.router.facade.service.InterceptorService;
import com.base.router.facade.template.IProvider;
import com.base.router.utils.TextUtils;

/**
 * Entry of the router: builds postcards from paths or uris, opens them, finds providers by
 * interface and fills @Autowired fields.
 */
public final class Router {
    private static final String TAG = "Router";
    /**
     * Made eagerly, so getInstance never returns null and needs no lock.
     */
    private static final Router instance = new Router();
    /**
     * Navigation calls on any thread read these fields without the lock.
     */
    private static volatile boolean hasInit;
    private static volatile Context mContext;
    private static volatile InterceptorService interceptorService;

    private Router() {
    }

    /**
     * Reads the route tables (once) and keeps the application context for activities started
     * without one and for providers' init. A later call only replaces the context.
     */
    public static synchronized void init(Application application) {
        // Runs before the hasInit check, so each call replaces the context and calls
        // LogisticsCenter.init again.
        mContext = application;
        LogisticsCenter.init(application);
        if (hasInit) {
            return;
        }
        hasInit = true;
        // If no route serves this path, the field stays null and every navigation skips
        // interception.
        interceptorService = (InterceptorService) instance.build("/Router/service/interceptor").navigation();
    }

    public static Router getInstance() {
        return instance;
    }

    /**
     * A postcard for a path "/group/...".
     *
     * @throws IllegalArgumentException when the path is empty or has no group
     */
    public Postcard build(String path) {
        // extractGroup throws before any postcard exists, e.g. for "page" or "/page".
        return new Postcard(path, extractGroup(path));
    }

    /** A postcard for the path of a uri; scheme and host do not matter, the query goes with it. */
    public Postcard build(Uri uri) {
        if (uri == null) {
            throw new IllegalArgumentException("Router: uri is null");
        }
        // A uri without a path gives a null path, which extractGroup rejects.
        return new Postcard(uri.getPath(), extractGroup(uri.getPath()), uri, null);
    }

    private static String extractGroup(String path) {
        // For "/app/main" the next '/' is at 4, so the group is "app". "/page" (-1) and "//x" (1,
        // empty group) are rejected.
        if (TextUtils.isEmpty(path) || !path.startsWith("/") || path.indexOf('/', 1) <= 1) {
            throw new IllegalArgumentException("Router: the path must start with '/' and name a group: " + path);
        }
        return path.substring(1, path.indexOf('/', 1));
    }

    /** Fills the @Autowired fields of an object through its $$Router$$Autowired injector. */
    public void inject(Object thiz) {
        // Looked up on every call; without the service, the fields stay untouched.
        AutowiredService autowiredService = (AutowiredService) build("/Router/service/autowired").navigation();
        if (autowiredService != null) {
            autowiredService.autowire(thiz);
        }
    }

    /** The provider registered under the interface, or null when none is. */
    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        try {
            Postcard postcard = LogisticsCenter.buildProvider(service.getName());
            // A null postcard and a lost route both give null.
            if (postcard == null) {
                return null;
            }
            // Providers get the application context, which is null before init.
            postcard.setContext(mContext);
            LogisticsCenter.completion(postcard);
            return (T) postcard.getProvider();
        } catch (NoRouteFoundException e) {
            Log.w(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Opens a postcard. A lost route gives null (and onLost). An activity is started on the main
     * thread, in a new task when the context is no activity, and gives null; a provider gives its
     * instance; a fragment a new instance holding the extras as arguments.
     */
    public Object navigation(Context context, final Postcard postcard, final NavigationCallback callback) {
        // A null context falls back to the application one; if both are null, only activities
        // fail, later.
        postcard.setContext(context == null ? mContext : context);
        try {
            LogisticsCenter.completion(postcard);
        } catch (NoRouteFoundException e) {
            Log.w(TAG, e.getMessage());
            if (callback != null) {
                // After onLost, neither onFound nor onArrival is called.
                callback.onLost(postcard);
            }
            return null;
        }
        if (callback != null) {
            callback.onFound(postcard);
        }
        // This branch runs on the caller's thread and returns the real result.
        if (postcard.isGreenChannel() || interceptorService == null) {
            return _navigation(postcard, callback);
        }
        interceptorService.doInterceptions(postcard, new InterceptorCallback() {
            @Override
            public void onContinue(Postcard postcard) {
                _navigation(postcard, callback);
            }

            @Override
            public void onInterrupt(Throwable exception) {
                // The interceptor's exception is not passed on; only the postcard is.
                if (callback != null) {
                    callback.onInterrupt(postcard);
                }
            }
        });
        // The result of _navigation is dropped when interceptors run, so every type gives null
        // here.
        return null;
    }

    private Object _navigation(final Postcard postcard, final NavigationCallback callback) {
        final Context currentContext = postcard.getContext();
        switch (postcard.getType()) {
            case ACTIVITY:
                if (currentContext == null) {
                    throw new IllegalStateException("Router: no context to start " + postcard.getPath()
                            + "; call Router.init(Application) first");
                }
                final Intent intent = new Intent(currentContext, postcard.getDestination());
                intent.putExtras(postcard.getExtras());
                // Android throws if an activity is started from a non-activity context without
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(currentContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // onArrival follows startActivity, possibly after this method has returned.
                runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        currentContext.startActivity(intent);
                        if (callback != null) {
                            callback.onArrival(postcard);
                        }
                    }
                });
                return null;
            case PROVIDER:
                IProvider provider = postcard.getProvider();
                if (callback != null) {
                    callback.onArrival(postcard);
                }
                return provider;
            case FRAGMENT:
                try {
                    // Needs a public no-argument constructor; otherwise the failure is logged,
                    // null is returned and onArrival is skipped.
                    Object fragment = postcard.getDestination().getConstructor().newInstance();
                    // Other fragment classes are returned without the extras.
                    if (fragment instanceof android.app.Fragment) {
                        ((android.app.Fragment) fragment).setArguments(postcard.getExtras());
                    }
                    if (callback != null) {
                        callback.onArrival(postcard);
                    }
                    return fragment;
                } catch (Exception e) {
                    Log.e(TAG, "fragment of " + postcard.getPath() + " not made", e);
                    return null;
                }
            default:
                // Other route types give null without onArrival.
                return null;
        }
    }

    private static void runInMainThread(Runnable runnable) {
        // On the main thread the start runs inline, before navigation returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
