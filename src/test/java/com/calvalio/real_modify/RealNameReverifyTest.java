package com.calvalio.real_modify;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.base.router.launcher.Router;
import com.calvalio.account_protect.AccountTestBase;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.stub.paths.AccountPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RealNameReverifyTest extends AccountTestBase {

    @Test
    public void anInvalidAuthIsVerifiedAgainAndTheReminderFollows() {
        user.auth_name = "张*";
        saveUser(user);
        Router.getInstance().build("/gsc_real_auth_modify_library/RealNameAuthInvalidActivity").navigation();
        RealNameAuthInvalidActivity invalid = open(RealNameAuthInvalidActivity.class);
        assertEquals("张*", text(invalid, "tv_gsc_invalid_auth_name"));
        click(invalid, "tv_gsc_invalid_update");

        RealNameAuthActivity form = open(RealNameAuthActivity.class);
        type(form, "et_gsc_real_name_i_name", "张三");
        type(form, "et_gsc_real_name_i_card", "11010119900101123X");
        click(form, "tv_gsc_submit_cer");
        RealNameSuccessActivity done = open(RealNameSuccessActivity.class);
        assertEquals("19900101", AccountPaths.BIRTH_DATES.get(user.uid));
        click(done, "tv_gsc_auth_know");
        Intent reminder = shadowOf(app).getNextStartedActivity();
        assertEquals("com.calvalio.minor_anti.MinorAntiActivity", reminder.getComponent().getClassName());
        assertEquals("anti_remind", reminder.getStringExtra("anti_type"));
    }

    @Test
    public void aMinorConfirmsTheAuthAndGetsTheReminder() {
        user.auth_name = "李*";
        saveUser(user);
        Router.getInstance().build("/gsc_real_auth_modify_library/RealNameAuthMinorActivity").withParcelable("model", user).navigation();
        RealNameAuthMinorActivity minor = open(RealNameAuthMinorActivity.class);
        assertEquals("李*", text(minor, "tv_gsc_minor_auth_name"));
        click(minor, "tv_gsc_minor_goto");
        assertEquals(user.access_key, awaitRequest("/api/client/confirm_auth").param("access_key"));
        UserInfoService users = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        await("reminder stored", () -> "请合理安排游戏时间".equals(users.getUserInfo().friendly_reminder));
    }
}
