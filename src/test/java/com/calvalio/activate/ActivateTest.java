/*
 * Checks that a saved session for a not-yet-activated account is sent from auto-login to the
 * activation screen. A code the backend does not know is refused with an error toast and leaves
 * the account inactive. The registered code activates the account, and the game then gets exactly
 * one successful login result.
 */
package com.calvalio.activate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.calvalio.auto_login.AutoLoginActivity;
import com.calvalio.phone_login.LoginTestBase;
import com.calvalio.stub.paths.LoginPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivateTest extends LoginTestBase {

    @Test
    public void closedBetaAccountEntersWithAnActivationCode() {
        LoginPaths.Account account = backend.addAccount(null, null, PHONE);
        // The account starts inactive, and "BETA-42" is the only code the backend accepts.
        account.activated = false;
        backend.addActivationCode("BETA-42");
        savedSession(account, "2", true);
        startLogin(null);
        open(AutoLoginActivity.class);

        ActivateActivity screen = open(ActivateActivity.class);
        // A near-miss code first: the seal.bind request goes out but is refused.
        type(screen, "et_gsc_activate", "BETA-41");
        click(screen, "tv_gsc_active");
        awaitRequest("/api/client/seal.bind");
        await("error toast", () -> "无效的激活码".equals(lastToast()));
        assertFalse(account.activated);

        type(screen, "et_gsc_activate", "BETA-42");
        click(screen, "tv_gsc_active");
        // The activated flag is set by the backend when it accepts the code, so the test polls for
        // it.
        await("activation", () -> account.activated);
        open(AutoLoginActivity.class);
        Bundle game = awaitGameLogin();
        assertEquals("0", game.getString("code"));
        // Exactly one login result: the refused attempt sent nothing to the game.
        assertEquals(1, loginResults.size());
        assertTrue(game.getString("data").contains(account.uid));
    }
}
