/*
 * Fetches the device OAID through IdsManager and hands it to the caller's OAidCallBack, also
 * storing it on BaseDevice as oaid, aaid and vaid. getAllID first uses isExite to check that the
 * IdsManager class can be loaded; if it cannot, the callback receives an empty string straight
 * away. Otherwise IdsManager is initialised and the ID is delivered through the OaidCallback given
 * to getIds, where the result code decides what is stored and whether the caller is notified.
 */
package com.base.deviceutils.utils;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.deviceutils.BaseDevice;
import com.base.deviceutils.BaseDeviceGame;
import com.base.oaid.IdsManager;
import com.base.oaid.OaidCallback;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class OaidUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean isExite() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2218, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // Class.forName throws rather than returning null when the class is absent, so a
            // missing IdsManager is reported through the catch branch.
            if (Class.forName("com.base.oaid.IdsManager") == null) {
                return false;
            }
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    public void getAllID(Context context, final OAidCallBack oAidCallBack) {
        if (!PatchProxy.proxy(new Object[]{context, oAidCallBack}, this, changeQuickRedirect, false, 2217, new Class[]{Context.class, OAidCallBack.class}, Void.TYPE).isSupported) {
            try {
                if (!isExite()) {
                    if (oAidCallBack != null) {
                        oAidCallBack.callback("");
                    }
                    return;
                }
                // init is called on the instance before getIds is requested from it.
                IdsManager.getInstance(context).init();
                IdsManager.getInstance(context).getIds(context, new OaidCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(int code, String msg, String oaid, long costTime) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), msg, oaid, new Long(costTime)}, this, changeQuickRedirect, false, 2219, new Class[]{Integer.TYPE, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // With code 0 the value is stored and reported only when it is non-empty,
                        // so an empty OAID with code 0 never reaches the caller's callback.
                        if (code == 0) {
                            if (!TextUtils.isEmpty(oaid)) {
                                BaseDevice.setOaid(oaid);
                                BaseDevice.setAaid(oaid);
                                BaseDevice.setVaid(oaid);
                                if (oAidCallBack != null) {
                                    oAidCallBack.callback(oaid);
                                }
                                // When bsGameMap exists, the same value is also written under the
                                // oaid, aaid and vaid keys.
                                if (BaseDeviceGame.bsGameMap != null) {
                                    BaseDevice.setOaid(oaid);
                                    BaseDeviceGame.bsGameMap.put("oaid", oaid);
                                    BaseDeviceGame.bsGameMap.put("aaid", oaid);
                                    BaseDeviceGame.bsGameMap.put("vaid", oaid);
                                }
                            }
                        } else {
                            // With a non-zero code the caller is always notified, even when oaid
                            // is null or empty, but BaseDevice is updated only for a non-empty
                            // value.
                            if (!TextUtils.isEmpty(oaid)) {
                                BaseDevice.setOaid(oaid);
                                BaseDevice.setAaid(oaid);
                                BaseDevice.setVaid(oaid);
                            }
                            if (oAidCallBack != null) {
                                oAidCallBack.callback(oaid);
                            }
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Receives the OAID, or an empty string when IdsManager cannot be loaded.
     */
    public interface OAidCallBack {
        void callback(String oaid);
    }
}
