/*
 * Routes activity results and permission results to callbacks passed in with each request, so
 * callers don't handle request codes themselves. startActivityForResult and requestPermissions
 * each draw a random request code, store the callback under that code in mCallbacks, and start the
 * platform request. The matching onActivityResult or onRequestPermissionsResult removes the
 * callback by that code and invokes it. Each method first passes its call to PatchProxy with
 * changeQuickRedirect, and returns early, or returns the proxy's result, when the proxy reports it
 * supported.
 */
package com.calvalio.base.utils;

import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class HookActivityResultFragment extends Fragment {

    /**
     * HookActivityResultUtils adds and looks up the fragment under this tag, so one activity
     * reuses a single instance.
     */
    public static final String TAG = "HookActivityResultFragment";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds pending callbacks keyed by request code. An entry is added when a request starts and
     * removed when its result arrives, so each stored callback runs at most once.
     */
    public final Map<Integer, HookActivityResult.Callback> mCallbacks = new HashMap<>();
    public final Random mRandomRequestCode = new Random();

    private int generateRequestCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12440, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Codes range from 0 to 65535 and are not checked against keys already in mCallbacks.
        return mRandomRequestCode.nextInt(0x10000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 12439, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A result whose code has no entry in the map is ignored.
        HookActivityResult.Callback realCallback = mCallbacks.remove(requestCode);
        if (realCallback != null) {
            realCallback.onActivityResult(resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12435, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Keeps the fragment instance, and with it mCallbacks, across configuration changes, so
        // results that arrive after the activity is recreated still find their callbacks.
        setRetainInstance(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 12438, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HookActivityResult.Callback realCallback = mCallbacks.remove(requestCode);
        if (realCallback != null) {
            realCallback.onRequestPermissionsResult(permissions, grantResults);
        }
    }

    public void requestPermissions(String[] permissions, final HookActivityResult.Callback callback) {
        if (PatchProxy.proxy(new Object[]{permissions, callback}, this, changeQuickRedirect, false, 12437, new Class[]{String[].class, HookActivityResult.Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Below API 23 nothing is stored or requested, so the callback is never invoked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int requestCode = generateRequestCode();
            mCallbacks.put(requestCode, callback);
            // Resolves to the platform overload that takes an int code. The result returns through
            // onRequestPermissionsResult with the same code.
            requestPermissions(permissions, requestCode);
        }
    }

    public void startActivityForResult(Intent intent, final HookActivityResult.Callback callback) {
        if (PatchProxy.proxy(new Object[]{intent, callback}, this, changeQuickRedirect, false, 12436, new Class[]{Intent.class, HookActivityResult.Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        int requestCode = generateRequestCode();
        // The callback is stored before the activity is started so that its result can find the
        // entry.
        mCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }
}
