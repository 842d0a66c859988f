/*
 * Fetches the device OAID through MdidSdkHelper and caches it in memory and in SharedPreferences,
 * acting as the IIdentifierListener that the SDK reports back to. init loads any stored value into
 * oaid. getIds then answers at once from that cache, or queues the callback and starts one SDK
 * request, with oaidFlag making concurrent callers share that request. Every outcome goes through
 * doCallbacks, which drains the queue and clears the flag so a later getIds can retry: an InitSdk
 * return code, a thrown error or the later OnSupport result. init must run first for a found OAID
 * to be saved and reported as success; otherwise the save throws and the exception path reports
 * it.
 */
package com.base.oaid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class IdsManager implements IIdentifierListener {

    /**
     * Result codes passed to OaidCallback.onResult: 0 for a non-empty OAID and -1 for every
     * failure.
     */
    private static final int CODE_FAILED = -1;
    private static final int CODE_SUCCESS = 0;

    /**
     * Messages paired with CODE_FAILED, each naming the branch of getIds or OnSupport that failed.
     */
    private static final String MSG_CODE_EXCEPTION = "code_exception";
    private static final String MSG_SUPPLIER_IS_NULL = "supplier_is_null";
    private static final String MSG_OAID_IS_NULL = "oaid_is_null";
    private static final String MSG_INIT_ERROR_BEGIN = "init_error_begin";
    private static final String MSG_INIT_ERROR_MANUFACTURER_NOSUPPORT = "init_error_manufacturer_nosupport";
    private static final String MSG_INIT_ERROR_DEVICE_NOSUPPORT = "init_error_device_nosupport";
    private static final String MSG_INIT_ERROR_LOAD_CONFIGFILE = "init_error_load_configfile";
    private static final String MSG_INIT_HELPER_CALL_ERROR = "init_helper_call_error";
    private static final String INIT_ERROR_RESULT_DELAY = "init_error_result_delay";
    private static final String MSG_ERROR_UNKNOWN = "unknown_error";

    private static final String MSG_SUCCESS = "success";

    /**
     * Singleton, assigned once under the class lock in getInstance.
     */
    private static IdsManager manager;

    private static final String PF_KEY = "oaid";

    private SharedPreferencesProvider preferencesProvider;

    /**
     * Empty until init loads it or OnSupport sets it, and null if init threw; getIds treats null
     * like empty because TextUtils.isEmpty accepts null.
     */
    private String oaid = "";

    /**
     * Held softly so the singleton does not pin the context; it is read only in init.
     */
    private SoftReference<Context> context;

    /**
     * Callbacks waiting for the running request; doCallbacks empties it after each outcome.
     */
    private List<OaidCallback> callbackList = new ArrayList<>(3);

    /**
     * True while an SDK request is running; getIds claims it with compareAndSet and doCallbacks
     * releases it.
     */
    private AtomicBoolean oaidFlag = new AtomicBoolean(false);

    /**
     * Reset on every getIds call, and every reported cost is nanoTime minus this value, so a
     * second caller moves the baseline of a pending request.
     */
    private long startTime;

    private IdsManager(Context context) {
        this.context = new SoftReference<>(context);
    }

    /**
     * The instance is built once with the application context, so the Activity passed in is not
     * kept; later calls ignore their context argument.
     */
    public static IdsManager getInstance(Context context) {
        if (manager == null) {
            synchronized (IdsManager.class) {
                if (manager == null) {
                    manager = new IdsManager(context.getApplicationContext());
                }
            }
        }
        return manager;
    }

    /**
     * Loads the stored OAID only while preferencesProvider is null; a throw leaves it null so the
     * next init tries again, and sets oaid to null.
     */
    public void init() {
        try {
            if (preferencesProvider == null) {
                preferencesProvider = new SharedPreferencesProvider(context.get());
                oaid = preferencesProvider.getString(PF_KEY, "");
            }
        } catch (Throwable e) {
            preferencesProvider = null;
            oaid = null;
        }
    }

    public String getOAID() {
        return oaid;
    }

    public void getIds(Context context, OaidCallback callback) {
        startTime = System.nanoTime();
        // Example: with "abc" cached, the callback gets (0, "success", "abc", a few nanoseconds)
        // synchronously and nothing is queued.
        if (!TextUtils.isEmpty(oaid)) {
            callback.onResult(CODE_SUCCESS, MSG_SUCCESS, oaid, System.nanoTime() - startTime);
        } else {
            // A callback already waiting is not added twice, so it is called once per outcome.
            if (callbackList.contains(callback)) {
                return;
            }

            callbackList.add(callback);

            // Only the caller that flips the flag from false to true starts the SDK; later callers
            // wait in the list for the same result.
            if (!oaidFlag.compareAndSet(false, true)) {
                return;
            }

            // Below Android P the SDK is never called, and the queue is failed at once with the
            // device-unsupported message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    int code;
                    // The return code says whether the result is already known; passing this makes
                    // OnSupport receive the asynchronous result.
                    code = MdidSdkHelper.InitSdk(context, true, this);
                    String msg = "";
                    switch (code) {
                        case 1008610:
                            msg = MSG_INIT_ERROR_BEGIN;
                            break;
                        case 1008611:
                            // 不支持的设备厂商
                            msg = MSG_INIT_ERROR_MANUFACTURER_NOSUPPORT;
                            break;
                        case 1008612:
                            // 不支持的设备
                            msg = MSG_INIT_ERROR_DEVICE_NOSUPPORT;
                            break;
                        case 1008613:
                            // 加载配置文件出错
                            msg = MSG_INIT_ERROR_LOAD_CONFIGFILE;
                            break;
                        // msg stays empty here, so no callback fires now and the flag stays set
                        // until OnSupport runs.
                        case 1008614:
                            // 结果会在 OnSupport 回调中返回
                            break;
                        case 1008615:
                            // 反射调用出错
                            msg = MSG_INIT_HELPER_CALL_ERROR;
                            break;
                        // Any code not listed above fails the queue with unknown_error.
                        default:
                            msg = MSG_ERROR_UNKNOWN;
                            break;
                    }
                    // doCallbacks notifies every queued callback, not only the one passed to this
                    // call.
                    if (!TextUtils.isEmpty(msg) && callback != null) {
                        doCallbacks(CODE_FAILED, msg, this.oaid, System.nanoTime() - startTime);
                    }
                } catch (Throwable e) {
                    // A throw from InitSdk fails the whole queue and releases the flag.
                    doCallbacks(CODE_FAILED, MSG_CODE_EXCEPTION, this.oaid, System.nanoTime() - startTime);
                }
            } else {
                doCallbacks(CODE_FAILED, MSG_INIT_ERROR_DEVICE_NOSUPPORT, this.oaid, System.nanoTime() - startTime);
            }
        }
    }

    /**
     * Synchronized, and it iterates over a copy cleared from the shared list first, so getIds
     * calls made while callbacks run do not change the loop.
     */
    private synchronized void doCallbacks(int code, String msg, String oaid, long costTime) {
        List<OaidCallback> currentCallbackList = new ArrayList<>(callbackList.size());
        currentCallbackList.addAll(callbackList);
        callbackList.clear();
        for (OaidCallback oaidCallback : currentCallbackList) {
            // Null entries are skipped; getIds can queue a null callback when nothing is cached.
            if (oaidCallback != null) {
                oaidCallback.onResult(code, msg, oaid, costTime);
            }
        }

        // Cleared last, so the next getIds with nothing cached starts a fresh request.
        oaidFlag.set(false);
    }

    @Override
    public void OnSupport(boolean b, IdSupplier idSupplier) {
        try {
            if (idSupplier == null) {
                doCallbacks(CODE_FAILED, MSG_SUPPLIER_IS_NULL, this.oaid, System.nanoTime() - startTime);
                return;
            }
            if (!b) {
                doCallbacks(CODE_FAILED, MSG_INIT_ERROR_DEVICE_NOSUPPORT, this.oaid, System.nanoTime() - startTime);
                return;
            }
            String oaid = idSupplier.getOAID();
            if (TextUtils.isEmpty(oaid)) {
                doCallbacks(CODE_FAILED, MSG_OAID_IS_NULL, this.oaid, System.nanoTime() - startTime);
            } else {
                this.oaid = oaid;
                // Saved under PF_KEY so that init on a later launch lets getIds answer without the
                // SDK; preferencesProvider must already exist.
                preferencesProvider.putString(PF_KEY, oaid);
                doCallbacks(CODE_SUCCESS, MSG_SUCCESS, this.oaid, System.nanoTime() - startTime);

            }

        } catch (Throwable e) {
            // Any throw, including from the supplier or the save, is reported as code_exception
            // along with the current cached value.
            doCallbacks(CODE_FAILED, MSG_CODE_EXCEPTION, this.oaid, System.nanoTime() - startTime);
        }
    }

}
