/*
 * Turns a password into an RSA cipher string by fetching a public key and hash through
 * SecurityModel, then encrypting, while the calling thread waits. The anonymous LoadCallback fills
 * a shared HashMap from the response and releases a one-count latch in onComplete; the caller
 * awaits that latch and then returns the map. Callers find either an rsa_cipher_str entry or an
 * rsa_message and rsa_code pair.
 */
package com.calvalio.security.interfaces;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.utils.Rsa;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.security.model.CipherResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class CipherHelper {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Blocks the caller until the key request ends, so the map returned is already filled unless
     * the wait was interrupted.
     */
    public static HashMap<String, String> encryptWithCipher(final String cipher_type, final String password, final boolean isHash) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cipher_type, password, Byte.valueOf(isHash ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14721, new Class[]{String.class, String.class, Boolean.TYPE}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        // Count of one: only onComplete releases it, so a request that never reaches onComplete
        // leaves the caller waiting.
        final CountDownLatch latch = new CountDownLatch(1);
        // Written by the callback and read after await; CountDownLatch orders writes made before
        // countDown ahead of reads made after await returns.
        final HashMap<String, String> hashMap = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("cipher_type", cipher_type);
        params.put("version", "3");
        new SecurityModel().execute(params, new LoadCallback<String>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 14725, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse(message);
            }

            public void handleResponse(String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 14722, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // A null or unparsable body, or a null cipher_key, throws here or below and
                    // lands in the catch with code -11.
                    CipherResModel resModel = new Gson().fromJson(message, CipherResModel.class);
                    if (TextUtils.equals("0", resModel.code)) {
                        // With isHash, hash "ab" and password "pw" give text "abpw"; without it
                        // the text is just "pw".
                        String text = isHash?resModel.hash + password:password;
                        String key = resModel.cipher_key;
                        // Strips the PEM header and footer so Rsa.encrypt gets only the key body;
                        // any line breaks inside it are left in place.
                        String reKey = key.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "");
                        String finalPwd = Rsa.encrypt(text, reKey);
                        hashMap.put("rsa_cipher_str", finalPwd);
                    } else {
                        // Any code other than "0" passes the server's custom message and code
                        // through unchanged.
                        hashMap.put("rsa_message", resModel.custom_message);
                        hashMap.put("rsa_code", resModel.code);
                    }
                } catch (Throwable e) {
                    // Fixed network-error message with code -11.
                    hashMap.put("rsa_message", "网络异常，请重试");
                    hashMap.put("rsa_code", String.valueOf(-11));
                }
            }

            @Override
            public void onFailure(String message, int status) {
                if (PatchProxy.proxy(new Object[]{message, Integer.valueOf(status)}, this, changeQuickRedirect, false, 14723, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Failures reported by SecurityModel, such as -10001 for a non-JSON body, are
                // passed through as message and code.
                hashMap.put("rsa_message", message);
                hashMap.put("rsa_code", String.valueOf(status));
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14724, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The single release point; SecurityModel calls onComplete after both success and
                // error.
                latch.countDown();
            }
        });
        try {
            // If interrupted, the wait ends early and the map is returned as it stands, possibly
            // still empty.
            latch.await();
        } catch (InterruptedException e) {
        }

        return hashMap;
    }
}
