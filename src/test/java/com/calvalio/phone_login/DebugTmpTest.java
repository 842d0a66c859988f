package com.calvalio.phone_login;

import com.calvalio.account_login.AccountLoginActivity;
import com.calvalio.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugTmpTest extends LoginTestBase {
    @Test
    public void debug() {
        backend.addAccount("player", "Pass-123", PHONE);
        startLogin("account");
        AccountLoginActivity screen = open(AccountLoginActivity.class);
        type(screen, "et_gsc_account", "player");
        type(screen, "et_gsc_account_pwd", "Pass-123");
        click(screen, "tv_gsc_account_login");
        StubServer.Request login = awaitRequest("/api/external/login/v3");
        System.out.println("BODY " + login.bodyText());
        System.out.println("FORM " + login.form);
        System.out.println("CT " + login.headers.get("content-type"));
    }
}
