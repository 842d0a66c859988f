/*
 * Logs in through the account screen against the backend of LoginTestBase, once with the right
 * password and once with a wrong one. Each test checks the requests the server received and what
 * the game was told.
 */
package com.calvalio.account_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.calvalio.phone_login.LoginTestBase;
import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.LoginPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest extends LoginTestBase {

    @Test
    public void passwordGoesRsaEncryptedWithTheIssuedKeyAndLogsIn() {
        // The backend account has user name player, password Pass-123 and the shared phone.
        LoginPaths.Account account = backend.addAccount("player", "Pass-123", PHONE);
        startLogin("account");
        AccountLoginActivity screen = open(AccountLoginActivity.class);
        type(screen, "et_gsc_account", "player");
        type(screen, "et_gsc_account_pwd", "Pass-123");
        click(screen, "tv_gsc_account_login");

        StubServer.Request login = awaitRequest("/api/external/login/v3");
        // Before sending the password, the login asks for a cipher of this type.
        assertEquals("bili_login_rsa", server.last("/api/external/issue/cipher/v3").param("cipher_type"));
        assertEquals("player", login.param("user_id"));
        String cipher = login.param("pwd");
        // Only the tail of the decrypted value is compared with the password.
        assertTrue(backend.decrypt(cipher).endsWith("Pass-123"));
        // The plaintext password does not appear in the request.
        assertFalse(cipher.contains("Pass-123"));

        Bundle game = awaitGameLogin();
        // Code "0" and the uid in the data mean the game heard a successful login.
        assertEquals("0", game.getString("code"));
        assertTrue(game.getString("data").contains(account.uid));
    }

    @Test
    public void wrongPasswordShowsTheServerErrorAndStays() {
        backend.addAccount("player", "Pass-123", PHONE);
        startLogin("account");
        AccountLoginActivity screen = open(AccountLoginActivity.class);
        type(screen, "et_gsc_account", "player");
        type(screen, "et_gsc_account_pwd", "Pass-124");
        click(screen, "tv_gsc_account_login");
        awaitRequest("/api/external/login/v3");
        // Waits for the server's error text to be shown as a toast.
        await("error toast", () -> "密码错误".equals(lastToast()));
        assertFalse(screen.isFinishing());
        // No login result reached the game.
        assertTrue(loginResults.isEmpty());
    }
}
