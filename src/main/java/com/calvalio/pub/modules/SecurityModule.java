/*
 * Encrypts a payload described by JSON and returns the cipher text through a bridge callback.
 * encrypt itself does no parsing or encryption; it hands a Runnable to ThreadUtil's pool. That
 * task parses EncryptParams with Gson and calls CipherHelper.encryptWithCipher with the cipher
 * type, data and hash flag. It then reports the map's "rsa_cipher_str" entry wrapped in
 * InvocationResultBean.
 */
package com.calvalio.pub.modules;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.IBridgeHandler;
import com.base.bridge.InvocationResultBean;
import com.base.bridge.annotations.GscModule;
import com.base.commonlib.utils.ThreadUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.security.interfaces.CipherHelper;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

@GscModule(name = "GscSecurityModule")
public class SecurityModule extends BaseBridgeHandler {

    public static final String NAME = "GscSecurityModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    public void encrypt(final String data, final IBridgeHandler.BridgeCallback callback) {
        if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 14169,
                new Class[]{String.class, IBridgeHandler.BridgeCallback.class}, void.class).isSupported) {
            return;
        }
        // All the work happens inside the task, so encrypt returns without waiting, and the
        // callback fires from the task.
        ThreadUtil.getThreadPool().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14170, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                EncryptParams encryptParams =
                        new Gson().fromJson(data, EncryptParams.class);
                Map<String, String> cipher = CipherHelper.encryptWithCipher(encryptParams.cipherType, encryptParams.data,
                        encryptParams.isNeedHash);
                // Only the "rsa_cipher_str" value is read from the returned map; any other entries
                // are ignored.
                callback.onResult(new InvocationResultBean(cipher.get("rsa_cipher_str")).toString());
            }
        });
    }

    public static class EncryptParams {
        @SerializedName("cipherType")
        public String cipherType;
        @SerializedName("data")
        public String data;
        /**
         * isNeedHash defaults to false when the JSON omits it.
         */
        @SerializedName("isNeedHash")
        public boolean isNeedHash;
    }
}
