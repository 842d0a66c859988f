package com.base.router.facade;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.base.annotation.model.RouteMeta;
import com.base.router.facade.callback.NavigationCallback;
import com.base.router.facade.template.IProvider;
import com.base.router.launcher.Router;

/**
 * A navigation request: the path (and uri, when built from one), the extras for the page, and,
 * once the tables have been read, the route's destination and type.
 */
public final class Postcard extends RouteMeta {
    private Uri uri;
    private Bundle mBundle;
    private IProvider provider;
    private boolean greenChannel;
    private Context context;

    public Postcard(String path, String group) {
        this(path, group, null, null);
    }

    public Postcard(String path, String group, Uri uri, Bundle bundle) {
        setPath(path);
        setGroup(group);
        this.uri = uri;
        // Extras are never null: a null bundle becomes an empty one that the with*() methods fill.
        this.mBundle = bundle == null ? new Bundle() : bundle;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return mBundle;
    }

    public IProvider getProvider() {
        return provider;
    }

    public Postcard setProvider(IProvider provider) {
        this.provider = provider;
        return this;
    }

    /** Providers and fragments skip the interceptors. */
    public boolean isGreenChannel() {
        return greenChannel;
    }

    public Postcard greenChannel() {
        // One-way: nothing in this class clears it again.
        this.greenChannel = true;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public Postcard setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Opens the route: starts an activity (from the application context in a new task), or
     * returns the provider or a new fragment. A lost route gives null.
     */
    public Object navigation() {
        // No context and no callback are given; Router picks the context the page starts from.
        return navigation(null);
    }

    public Object navigation(Context context) {
        return navigation(context, null);
    }

    public Object navigation(Context context, NavigationCallback callback) {
        // Table lookup, interceptors and starting the page are Router's work; the postcard only
        // passes itself on.
        return Router.getInstance().navigation(context, this, callback);
    }

    /** Adds the bundle's entries to the extras; a null bundle adds nothing. */
    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            // Entries replace earlier extras under the same key.
            mBundle.putAll(bundle);
        }
        return this;
    }

    public Postcard withString(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    public Postcard withLong(String key, long value) {
        mBundle.putLong(key, value);
        return this;
    }

    public Postcard withParcelable(String key, Parcelable value) {
        mBundle.putParcelable(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "Postcard{uri=" + uri + ", extras=" + mBundle + ", greenChannel=" + greenChannel + "} " + super.toString();
    }
}
