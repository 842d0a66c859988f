/*
 * Robolectric tests of the tourist account. One test takes a fresh tourist login from the phone
 * screen through the offered upgrade, which it skips, and the play-time reminder to the game. The
 * other test opens the upgrade screen for a saved tourist session and binds a phone with a code,
 * turning the account into a normal one.
 */
package com.calvalio.tourist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.phone_login.LoginTestBase;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.stub.paths.LoginPaths;
import com.calvalio.tourist_anti.TouristAntiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouristTest extends LoginTestBase {

    @Test
    public void touristLoginReachesTheGameWhenTheUpgradeIsSkipped() {
        startLogin("phone");
        PhoneLoginActivity phone = open(PhoneLoginActivity.class);
        // The terms must be agreed before the visitor login is clicked.
        agree(phone, "tv_gsc_phone_terms");
        click(phone, "iv_gsc_visitor_login");
        awaitRequest("/api/external/tourist.login/v3");
        passWelcome();
        // The tourist-upgrade step offers the upgrade first.
        TouristAccountUpgradeActivity upgrade = open(TouristAccountUpgradeActivity.class);
        // The backend record for the uid shown on the upgrade screen is flagged as a tourist.
        assertTrue(backend.account(upgrade.userInfo.uid).tourist);
        click(upgrade, "tv_gsc_upgrade_pass");
        // Then the reminder of the play time a tourist has.
        click(open(TouristAntiActivity.class), "tv_gsc_health_immediately_binding");
        // Closing the announcement yields the bundle the game receives, whose data carries the
        // tourist's uid.
        Bundle game = closeAnnouncement();
        assertTrue(game.getString("data").contains(upgrade.userInfo.uid));
    }

    @Test
    public void touristUpgradesToAPhoneAccountWithACode() {
        // An account with no name, password or phone, flagged as a tourist on the next line.
        LoginPaths.Account account = backend.addAccount(null, null, null);
        account.tourist = true;
        UserInfoModel tourist = savedSession(account, "5", true);
        // The upgrade screen is reached through its router path with the saved session as the
        // "model" parcelable.
        Router.getInstance().build("/gsc_tourist_library/TouristAccountUpgradeActivity").withParcelable("model", tourist).navigation();
        TouristAccountUpgradeActivity upgrade = open(TouristAccountUpgradeActivity.class);
        bindTouristPhone(upgrade);
        assertEquals("tourist_bind", server.last("/api/external/otp/send/v3").param("otp_type"));
        // The bind request carries the saved session's access key.
        assertEquals(tourist.access_key, server.last("/api/external/tourist/bind/tel.pwd/v3").param("access_key"));
        // Binding clears the backend's tourist flag and stores the phone.
        await("upgraded", () -> !account.tourist);
        assertEquals(PHONE, account.mobile);

        TouristAccountBindSuccessActivity done = open(TouristAccountBindSuccessActivity.class);
        click(done, "tv_gsc_bind_success_known");
        // By default the upgraded account goes through the real-name check next.
        Intent next = nextStarted("com.calvalio.realname_web.RealNameWebActivity");
        // The real-name page is started with a non-empty set of extras.
        assertFalse(next.getExtras().isEmpty());
    }
}
