/*
 * Static entry points that let an Activity or a Fragment start an activity, or request
 * permissions, with a callback. Each call finds or adds a headless HookActivityResultFragment in
 * the activity's fragment manager and delegates to it, so results are delivered to that helper
 * fragment rather than to the caller. The Fragment overloads use the fragment's host activity, so
 * they share the same helper as that activity. As elsewhere, a supported PatchProxy result
 * short-circuits each body.
 */
package com.calvalio.base.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class HookActivityResultUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void startActivityForResult(Activity activity, Intent intent, final HookActivityResult.Callback callback) {
        if (PatchProxy.proxy(new Object[]{activity, intent, callback}, null, changeQuickRedirect, true, 12441, new Class[]{Activity.class, Intent.class, HookActivityResult.Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The helper fragment, not the activity, starts the activity, so the result arrives in the
        // helper's onActivityResult.
        findHookActivityResultFragment(activity).startActivityForResult(intent, callback);
    }

    public static void requestPermissions(Activity activity, String[] permissions, final HookActivityResult.Callback callback) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, callback}, null, changeQuickRedirect, true, 12443, new Class[]{Activity.class, String[].class, HookActivityResult.Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        findHookActivityResultFragment(activity).requestPermissions(permissions, callback);
    }

    public static void startActivityForResult(Fragment f, Intent intent, final HookActivityResult.Callback callback) {
        if (PatchProxy.proxy(new Object[]{f, intent, callback}, null, changeQuickRedirect, true, 12442, new Class[]{Fragment.class, Intent.class, HookActivityResult.Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // f.getActivity() must be non-null. A detached fragment has no activity, and the lookup
        // would fail at activity.getFragmentManager().
        findHookActivityResultFragment(f.getActivity()).startActivityForResult(intent, callback);
    }

    public static void requestPermissions(Fragment f, String[] permissions, final HookActivityResult.Callback callback) {
        if (PatchProxy.proxy(new Object[]{f, permissions, callback}, null, changeQuickRedirect, true, 12444, new Class[]{Fragment.class, String[].class, HookActivityResult.Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        findHookActivityResultFragment(f.getActivity()).requestPermissions(permissions, callback);
    }

    /**
     * Returns the fragment tagged HookActivityResultFragment.TAG, creating and attaching it on
     * first use so that later calls reuse the same instance and its pending callbacks.
     */
    public static HookActivityResultFragment findHookActivityResultFragment(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 12445, new Class[]{Activity.class}, HookActivityResultFragment.class);
        if (proxyResult.isSupported) {
            return (HookActivityResultFragment) proxyResult.result;
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        HookActivityResultFragment newFragment;
        if (fragmentManager.findFragmentByTag(HookActivityResultFragment.TAG) != null) {
            newFragment = (HookActivityResultFragment) fragmentManager
                    .findFragmentByTag(HookActivityResultFragment.TAG);
        } else {
            newFragment = new HookActivityResultFragment();
            fragmentManager.beginTransaction()
                    .add(newFragment, HookActivityResultFragment.TAG)
                    .commitAllowingStateLoss();
            // Runs the commit at once, so the fragment is attached before the caller starts a
            // request on it, and a second call finds it by tag instead of adding another.
            fragmentManager.executePendingTransactions();
        }
        return newFragment;
    }
}
