/*
 * A Robolectric test of the tourist play-time screen in both of its modes. It is first shown as a
 * reminder after a tourist login, then as a ban once the tourist's stored play time reaches the
 * limit. From the ban it goes on through binding a phone and the real-name page to the game. The
 * static play-time map is cleared after each test so a ban does not carry over.
 */
package com.calvalio.tourist_anti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.phone_login.LoginTestBase;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.realname_web.RealNameJsBridge;
import com.calvalio.realname_web.RealNameWebActivity;
import com.calvalio.stub.paths.AccountPaths;
import com.calvalio.tourist.TouristAccountBindSuccessActivity;
import com.calvalio.tourist.TouristAccountUpgradeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouristAntiActivityTest extends LoginTestBase {

    /**
     * AccountPaths.PLAY_SECONDS is static and outlives the test; without the clear, the next
     * test's tourist could start out banned.
     */
    @After
    public void forgetPlayTime() {
        AccountPaths.PLAY_SECONDS.clear();
    }

    /** A tourist login from the phone login screen. */
    private void logInAsTourist() {
        startLogin("phone");
        PhoneLoginActivity phone = open(PhoneLoginActivity.class);
        agree(phone, "tv_gsc_phone_terms");
        click(phone, "iv_gsc_visitor_login");
        awaitRequest("/api/external/tourist.login/v3");
    }

    /**
     * Reads the text of a TextView found by its resource name.
     */
    private static String text(TouristAntiActivity anti, String id) {
        return ((TextView) view(anti, id)).getText().toString();
    }

    @Test
    public void aTouristIsRemindedOfThePlayTimeLeftAndPastTheLimitBannedAndOfferedTheUpgrade() {
        logInAsTourist();
        passWelcome();
        // The upgrade offered first is skipped; the reminder follows.
        TouristAccountUpgradeActivity offer = open(TouristAccountUpgradeActivity.class);
        // Kept because the second tourist login is expected to come back with the same uid.
        String uid = offer.userInfo.uid;
        click(offer, "tv_gsc_upgrade_pass");
        TouristAntiActivity reminder = open(TouristAntiActivity.class);
        assertTrue(text(reminder, "tv_gsc_tourist_anti_content").startsWith("游客模式每日限玩 60 分钟"));
        assertEquals(View.INVISIBLE, view(reminder, "tv_gsc_health_change_account").getVisibility());
        assertEquals(reminder.getString(com.calvalio.pub.R.string.gsc_string_iknow), text(reminder, "tv_gsc_health_immediately_binding"));
        click(reminder, "tv_gsc_health_immediately_binding");
        // In reminder mode the button only closes the screen.
        assertTrue(reminder.isFinishing());
        closeAnnouncement();

        // Once the tourist's play time reaches the limit, the next login is banned.
        AccountPaths.PLAY_SECONDS.put(uid, AccountPaths.TOURIST_PLAY_LIMIT);
        logInAsTourist();
        TouristAntiActivity ban = open(TouristAntiActivity.class);
        assertEquals("游客体验时间已用完，绑定手机号后可继续游戏", text(ban, "tv_gsc_tourist_anti_content"));
        assertTrue(text(ban, "tv_gsc_tourist_id").endsWith(uid));
        // A banned login leaves no session behind.
        assertNull(UserInfoUtils.isLogin());
        click(ban, "tv_gsc_health_immediately_binding");
        // Bind now opens the upgrade screen, laid out with only "use another account" below.
        TouristAccountUpgradeActivity upgrade = open(TouristAccountUpgradeActivity.class);
        // Opened from the ban, the upgrade screen records that it came from login and shows only
        // "use another account", not the skip button.
        assertEquals("key_from_login", upgrade.keyFrom);
        assertEquals(View.VISIBLE, view(upgrade, "tv_gsc_upgrade_other").getVisibility());
        assertEquals(View.GONE, view(upgrade, "tv_gsc_upgrade_pass").getVisibility());

        // A phone and its SMS code bind the tourist; after the success screen and the real-name page the game hears
        // the login with the tourist's uid.
        bindTouristPhone(upgrade);
        click(open(TouristAccountBindSuccessActivity.class), "tv_gsc_bind_success_known");
        // The real-name page is finished by calling its page bridge directly with a type of "0".
        RealNameWebActivity realName = open(RealNameWebActivity.class);
        ((RealNameJsBridge) shadowOf((WebView) view(realName, "wv_gsc_realname")).getJavascriptInterface("BiliJsObject"))
                .finishWithResult("{\"type\":\"0\"}");
        Bundle game = closeAnnouncement();
        assertEquals("0", game.getString("code"));
        assertTrue(game.getString("data").contains(uid));
    }
}
