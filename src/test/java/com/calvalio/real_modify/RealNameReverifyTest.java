/*
 * Covers re-verifying a real name. An invalid auth shows the masked name, the form verifies a new
 * ID and stores its birth date, and the success and reminder screens close in turn. A later ban
 * screen in the same process must still fill its text, send one exit and log the player out. A
 * minor confirming the auth sends the session key and gets the reminder stored on the user, and
 * the success screen without a reminder must close from its button.
 */
package com.calvalio.real_modify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.base.router.launcher.Router;
import com.calvalio.account_protect.AccountTestBase;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.minor_anti.MinorAntiActivity;
import com.calvalio.real_modify.model.RealNameResModel;
import com.calvalio.stub.paths.AccountPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RealNameReverifyTest extends AccountTestBase {

    @Test
    public void anInvalidAuthIsVerifiedAgainTheReminderClosesAndALaterBanLogsOut() {
        // The masked name the invalid screen must show as it is.
        user.auth_name = "张*";
        saveUser(user);
        Router.getInstance().build("/gsc_real_auth_modify_library/RealNameAuthInvalidActivity").navigation();
        RealNameAuthInvalidActivity invalid = open(RealNameAuthInvalidActivity.class);
        assertEquals("张*", text(invalid, "tv_gsc_invalid_auth_name"));
        click(invalid, "tv_gsc_invalid_update");

        RealNameAuthActivity form = open(RealNameAuthActivity.class);
        type(form, "et_gsc_real_name_i_name", "张三");
        // An 18-character ID ending in the check letter X; its birth date is 19900101.
        type(form, "et_gsc_real_name_i_card", "11010119900101123X");
        click(form, "tv_gsc_submit_cer");
        RealNameSuccessActivity done = open(RealNameSuccessActivity.class);
        assertEquals("19900101", AccountPaths.BIRTH_DATES.get(user.uid));
        click(done, "tv_gsc_auth_know");
        MinorAntiActivity reminder = open(MinorAntiActivity.class);
        // After verifying, the reminder screen shows the success text.
        assertEquals("实名认证成功", text(reminder, "tv_gsc_minor_anti"));
        click(reminder, "tv_gsc_minor_anti_submit");
        assertTrue(reminder.isFinishing());

        // A later ban in the same process still gets its screen filled and logs the player out.
        List<Bundle> exit = listen("key_exit");
        Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity")
                .withString("anti_msg", "未成年人当前时段无法进入游戏").withString("anti_type", "anti_ban").navigation();
        MinorAntiActivity ban = open(MinorAntiActivity.class);
        assertEquals("未成年人当前时段无法进入游戏", text(ban, "tv_gsc_minor_anti"));
        click(ban, "tv_gsc_minor_anti_submit");
        // Exactly one exit is sent, and the stored login is cleared.
        assertEquals(1, exit.size());
        assertNull(UserInfoUtils.isLogin());
    }

    @Test
    public void aMinorConfirmsTheAuthAndGetsTheReminder() {
        user.auth_name = "李*";
        saveUser(user);
        Router.getInstance().build("/gsc_real_auth_modify_library/RealNameAuthMinorActivity").withParcelable("model", user).navigation();
        RealNameAuthMinorActivity minor = open(RealNameAuthMinorActivity.class);
        assertEquals("李*", text(minor, "tv_gsc_minor_auth_name"));
        click(minor, "tv_gsc_minor_goto");
        // The confirm request carries the stored player's session key.
        assertEquals(user.access_key, awaitRequest("/api/client/confirm_auth").param("access_key"));
        // The user info service is read back to see what the confirm stored.
        UserInfoService users = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        // The reminder text from the server's answer is kept on the stored user.
        await("reminder stored", () -> "请合理安排游戏时间".equals(users.getUserInfo().friendly_reminder));
    }

    @Test
    public void withoutAReminderTheKnowButtonClosesTheSuccessScreen() {
        // The submit answered with no age reminder; back is swallowed on this screen, so the button must close it.
        Router.getInstance().build("/gsc_real_auth_modify_library/RealNameSuccessActivity")
                .withParcelable("r_model", new RealNameResModel()).navigation();
        RealNameSuccessActivity done = open(RealNameSuccessActivity.class);
        click(done, "tv_gsc_auth_know");
        // Finishing shows the button closed the screen.
        assertTrue(done.isFinishing());
    }
}
