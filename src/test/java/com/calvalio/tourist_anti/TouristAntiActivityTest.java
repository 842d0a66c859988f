package com.calvalio.tourist_anti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.base.router.launcher.Router;
import com.calvalio.account_protect.AccountTestBase;
import com.calvalio.base.utils.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouristAntiActivityTest extends AccountTestBase {

    @Before
    public void playAsTourist() {
        user.login_type = "5";
        user.uname = "";
        user.username = "";
        saveUser(user);
    }

    private TouristAntiActivity notice(String type, String message) {
        Router.getInstance().build("/gsc_tourist_anti_library/TouristAntiActivity").withString("key_from", "key_from_login")
                .withParcelable("model", user).withString("anti_msg", message).withString("anti_type", type).navigation();
        return open(TouristAntiActivity.class);
    }

    @Test
    public void aBlockedTouristIsLoggedOutAndOfferedTheUpgrade() {
        TouristAntiActivity anti = notice("anti_ban", "游客体验时间已用完");
        assertEquals("游客体验时间已用完", text(anti, "tv_gsc_tourist_anti_content"));
        assertTrue(text(anti, "tv_gsc_tourist_id").endsWith(user.uid));
        assertNull(UserInfoUtils.isLogin());
        click(anti, "tv_gsc_health_immediately_binding");
        Intent upgrade = shadowOf(app).getNextStartedActivity();
        assertEquals("com.calvalio.tourist.TouristAccountUpgradeActivity", upgrade.getComponent().getClassName());
        assertEquals("key_from_login", upgrade.getStringExtra("key_from"));
    }

    @Test
    public void aReminderIsOnlyAcknowledged() {
        TouristAntiActivity anti = notice("anti_remind", "游客模式每日限玩 1 小时");
        assertEquals(View.INVISIBLE, view(anti, "tv_gsc_health_change_account").getVisibility());
        assertEquals(anti.getString(com.calvalio.pub.R.string.gsc_string_iknow), text(anti, "tv_gsc_health_immediately_binding"));
        click(anti, "tv_gsc_health_immediately_binding");
        assertTrue(anti.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
