/*
 * Drives the password change from the account protection page through proof by a phone or mail
 * code to the new-password screen. Each step clicks a control and then opens the activity that
 * click starts, so the shared helpers choose and newPasswordAfterMailCode must run in that order
 * and leave the next screen ready. A captcha has to pass before any code is sent, and the code is
 * read back from what the server issued. The tests then check the modify request, the retry on a
 * busy answer, and the bundle the game's callback receives.
 */
package com.calvalio.pwd_modify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calvalio.account_protect.AccountProtectActivity;
import com.calvalio.account_protect.AccountTestBase;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.AccountPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModifyPwdTest extends AccountTestBase {
    /**
     * Callback given to accountProtect; its success bundle is filled when the game is told to log
     * in again, and the tests poll for it.
     */
    private final GameCallback protect = new GameCallback();

    /** From the protection page to the choice of how to prove it is the player. */
    private ModifyPwdSelectActivity choose() {
        GSCPubCommon.getInstance().accountProtect(protect);
        AccountProtectActivity page = open(AccountProtectActivity.class);
        // Waiting until the bound mobile number shows means the account info has loaded before the
        // update-password control is clicked.
        await("account info", () -> !text(page, "tv_gsc_userMobile").isEmpty());
        click(page, "tv_gs_account_pro_update_pwd");
        return open(ModifyPwdSelectActivity.class);
    }

    /** Through the code sent to the bound mail to the screen that takes the new password. */
    private ModifyPwdActivity newPasswordAfterMailCode() {
        click(choose(), "tv_gs_through_safe_email");
        ModifyPwdEmailActivity mail = open(ModifyPwdEmailActivity.class);
        click(mail, "tv_gs_sms_get_code");
        // Asking for a code first starts the captcha, and the code goes out only after it passes;
        // the button's countdown, ending in "s", shows the code is on its way.
        nextStarted("com.calvalio.captcha.CaptchaActivity");
        captchaPassed("cb_captcha_initiative_acct");
        await("code to the mail", () -> text(mail, "tv_gs_sms_get_code").endsWith("s"));
        // The code typed in is the one the server last issued for the mail address.
        type(mail, "et_gsc_modify_email_pwd_input", AccountPaths.lastCode(MAIL));
        click(mail, "tv_gs_authentication_email_next");
        return open(ModifyPwdActivity.class);
    }

    @Test
    public void changePasswordWithACodeSentToTheBoundPhone() {
        click(choose(), "tv_gs_through_safe_phone");
        ModifyPwdPhoneActivity phone = open(ModifyPwdPhoneActivity.class);
        click(phone, "tv_gsc_sms_get_code");
        nextStarted("com.calvalio.captcha.CaptchaActivity");
        captchaPassed("cb_captcha_initiative_acct");
        // The button counts down once the code is on its way.
        await("code to the phone", () -> text(phone, "tv_gsc_sms_get_code").endsWith("s"));
        // The code typed in is the one the server last issued for the bound phone.
        type(phone, "tv_gsc_phone_sms_input", AccountPaths.lastCode(PHONE));
        click(phone, "tv_gs_authentication_phone_next");

        ModifyPwdActivity modify = open(ModifyPwdActivity.class);
        // Two different new passwords: the screen refuses before anything is sent.
        type(modify, "et_gsc_modify_pwd_input", "New-pass2");
        type(modify, "et_gsc_modify_re_pwd_input", "New-pass3");
        click(modify, "tv_gs_update_pwd_submit");
        assertEquals(modify.getString(com.calvalio.pub.R.string.gsc_string_pwd_twice_input), toast());
        // A null from server.last means the modify endpoint received no request at all.
        assertNull(server.last("/api/external/pwd/modify/v3"));

        type(modify, "et_gsc_modify_re_pwd_input", "New-pass2");
        click(modify, "tv_gs_update_pwd_submit");
        StubServer.Request sent = awaitRequest("/api/external/pwd/modify/v3");
        // verify_type tells the server which proof was used: sms here, mail in the mail flow.
        assertEquals("sms", sent.param("verify_type"));
        await("game told to log in again", () -> protect.success != null);
        // Result 6003 reaches the game on success; logging in with the new password then has to
        // lead to the welcome screen.
        assertEquals("6003", protect.success.getString("result"));
        logInWithPassword("New-pass2");
        nextStarted("com.calvalio.welcome.WelcomeActivity");
    }

    @Test
    public void changePasswordWithACodeSentToTheBoundMail() {
        ModifyPwdActivity modify = newPasswordAfterMailCode();
        type(modify, "et_gsc_modify_pwd_input", "New-pass2");
        type(modify, "et_gsc_modify_re_pwd_input", "New-pass2");
        click(modify, "tv_gs_update_pwd_submit");
        assertEquals("mail", awaitRequest("/api/external/pwd/modify/v3").param("verify_type"));
        await("game told to log in again", () -> protect.success != null);
        assertEquals("6003", protect.success.getString("result"));
    }

    @Test
    public void aBusyServerIsAskedOnceMoreAndThenTheErrorShows() {
        ModifyPwdActivity modify = newPasswordAfterMailCode();
        // Every modify call is answered with code 60010; the client asks once more, so two
        // requests reach the server, and the server_message busy then shows as a toast.
        server.on("/api/external/pwd/modify/v3", r -> StubServer.Response.json("{\"code\":\"60010\",\"server_message\":\"busy\"}"));
        type(modify, "et_gsc_modify_pwd_input", "New-pass2");
        type(modify, "et_gsc_modify_re_pwd_input", "New-pass2");
        click(modify, "tv_gs_update_pwd_submit");
        await("error shown", () -> "busy".equals(toast()));
        assertEquals(2, server.requests().stream().filter(r -> r.path.endsWith("/api/external/pwd/modify/v3")).count());
    }
}
