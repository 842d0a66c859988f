/*
 * A Robolectric test: with a saved session, auto login shows the welcome bar. Clicking its switch
 * button drops the session and starts the login again from the list of saved accounts, without
 * telling the game of any login.
 */
package com.calvalio.welcome;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvalio.auto_login.AutoLoginActivity;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.login_record.LoginRecordActivity;
import com.calvalio.phone_login.LoginTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest extends LoginTestBase {

    @Test
    public void switchAccountDropsTheSessionAndStartsTheLoginAgain() {
        // The third argument is the phone, so this saved account has one.
        savedSession(backend.addAccount(null, null, PHONE), "2", true);
        startLogin(null);
        open(AutoLoginActivity.class);
        WelcomeActivity welcome = open(WelcomeActivity.class);
        click(welcome, "tv_gsc_wel_change");
        assertTrue(welcome.isFinishing());
        assertNull(UserInfoUtils.isLogin());
        // The new login finds the account in the saved list, not as a session.
        nextStarted(LoginRecordActivity.class.getName());
        assertTrue(loginResults.isEmpty());
    }
}
