/*
 * Covers three outcomes of auto-login from a session kept in the local user database. A session
 * the backend issued logs in with its own access key. A key the backend never issued is refused,
 * and an expired session is removed from the local records. In both refusals LoginRecordActivity
 * opens next and the game receives no login result.
 */
package com.calvalio.auto_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.login_record.LoginRecordActivity;
import com.calvalio.phone_login.LoginTestBase;
import com.calvalio.stub.paths.LoginPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest extends LoginTestBase {

    @Test
    public void savedSessionLogsInWithoutAskingAnything() {
        // savedSession stores a backend-issued session for the account under login type "2".
        UserInfoModel saved = savedSession(backend.addAccount(null, null, PHONE), "2", true);
        startLogin(null);
        open(AutoLoginActivity.class);
        assertEquals(saved.access_key, awaitRequest("/api/external/user.token.oauth.login/v3").param("access_key"));
        Bundle game = awaitGameLogin();
        assertEquals("0", game.getString("code"));
        assertTrue(game.getString("data").contains(saved.uid));
    }

    @Test
    public void aKeyTheServerNeverIssuedIsRefused() {
        // Built by hand with well-formed fields and saved directly, so only the backend can tell
        // that the key is unknown.
        UserInfoModel invented = new UserInfoModel();
        invented.code = "0";
        invented.uid = "4242";
        invented.access_key = "ak-4242-1";
        invented.login_type = "2";
        invented.login_time = String.valueOf(System.currentTimeMillis());
        UserDbManager.getInstance().saveUserWithType(invented.uid, "2", invented);
        startLogin(null);
        open(AutoLoginActivity.class);
        // The oauth request is still sent; the refusal comes from the backend's answer.
        awaitRequest("/api/external/user.token.oauth.login/v3");
        nextStarted(LoginRecordActivity.class.getName());
        assertTrue(loginResults.isEmpty());
    }

    @Test
    public void expiredSessionIsDroppedAndTheAccountListOpens() {
        LoginPaths.Account account = backend.addAccount(null, null, PHONE);
        UserInfoModel saved = savedSession(account, "2", true);
        // Only the backend's copy expires; the local record stays until auto-login tries it.
        backend.expire(saved.access_key);
        startLogin(null);
        open(AutoLoginActivity.class);
        awaitRequest("/api/external/user.token.oauth.login/v3");
        nextStarted(LoginRecordActivity.class.getName());
        // Both the last-login entry and the record list are empty, so the expired session is gone
        // from every local store.
        assertNull(UserDbManager.getInstance().getLastLoginUser());
        assertTrue(UserDbManager.getInstance().getRecodeUserList().isEmpty());
        assertTrue(loginResults.isEmpty());
    }
}
