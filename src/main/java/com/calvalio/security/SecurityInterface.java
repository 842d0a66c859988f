/*
 * Builds the password-encryption results of the security service by passing each password to
 * CipherHelper.encryptWithCipher with a fixed cipher type and hash flag. Each method first asks
 * PatchProxy for a result and returns it when isSupported is set; otherwise it returns
 * CipherHelper's map, which holds either the encrypted string or an error message and code. Each
 * call blocks until CipherHelper's key request has completed.
 */
package com.calvalio.security;

import android.content.Context;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.security.interfaces.CipherHelper;

import java.util.HashMap;

@Route(path = "/gsc_security_library/SecurityInterface")
public class SecurityInterface implements ISecurityService {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Empty: the encrypt methods below need no setup from this call.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public HashMap<String, String> rsaLoginEncrypt(String pwd) {
        // When the proxy result is not supported, the body's own result below is used; the same
        // check opens every method here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pwd}, this, changeQuickRedirect, false, 14711, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        } else {
            // Login uses isHash true, so the server-issued hash is put in front of the password
            // before encryption.
            return CipherHelper.encryptWithCipher("bili_login_rsa", pwd, true);
        }
    }

    @Override
    public HashMap<String, String> rsaRegEncrypt(String pwd) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pwd}, this, changeQuickRedirect, false, 14712, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        } else {
            // Registration uses isHash false, so the password alone is encrypted, without the
            // server hash.
            return CipherHelper.encryptWithCipher("bili_reg_rsa", pwd, false);
        }
    }

    @Override
    public HashMap<String, String> rsaGameEncrypt(String pwd) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pwd}, this, changeQuickRedirect, false, 14713, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        } else {
            // Like login, isHash true puts the server hash in front of the password.
            return CipherHelper.encryptWithCipher("game_rsa", pwd, true);
        }
    }

    @Override
    public HashMap<String, String> rsaForgotPwdEncrypt(String pwd) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pwd}, this, changeQuickRedirect, false, 14714, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        } else {
            // Like registration, isHash false encrypts the password alone.
            return CipherHelper.encryptWithCipher("bili_reset_rsa", pwd, false);
        }
    }
}
