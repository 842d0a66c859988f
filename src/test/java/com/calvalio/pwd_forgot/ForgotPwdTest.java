/*
 * Walks both forgot-password paths through the SDK's screens against the stub server, starting
 * logged out. The phone path agrees to the terms, requests a code, types the OTP the server last
 * issued and ends with the stored account logged in. The mail path passes a captcha, is refused
 * once for a wrong code without leaving the screen, then resets the password, checks that the
 * reset request says it was verified by mail, and logs in with the new password.
 */
package com.calvalio.pwd_forgot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.base.router.launcher.Router;
import com.calvalio.account_protect.AccountTestBase;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.AccountPaths;
import com.calvalio.stub.paths.LoginPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotPwdTest extends AccountTestBase {

    /** The player forgot the password and is logged out; the login screen's link opens this. */
    private ForgotPwdSelectActivity forgot() {
        // Clears the stored users so the player is logged out before the screen opens.
        UserDbManager.getInstance().clearAllUsers();
        Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdSelectActivity").navigation();
        return open(ForgotPwdSelectActivity.class);
    }

    @Test
    public void forgotPasswordByPhoneLogsInWithTheCode() {
        click(forgot(), "tv_gs_through_phone");
        ForgotPwdPhoneActivity phone = open(ForgotPwdPhoneActivity.class);
        type(phone, "et_gsc_phone_input", PHONE);
        ((GSCheckTextView) view(phone, "ck_gsc_agrement")).setChecked(true);
        click(phone, "tv_gs_forgot_pwd_code");

        ForgotPwdSmsCodeActivity code = open(ForgotPwdSmsCodeActivity.class);
        // The code the server issued for this number, so the submit succeeds.
        type(code, "et_gsc_sms_code_re", LoginPaths.of(server).lastOtp(PHONE));
        click(code, "tv_gsc_sms_submit_re");
        // Done when a stored user is logged in; it must be the account the server holds for this
        // number.
        await("logged in", () -> UserInfoUtils.isLogin() != null);
        assertEquals(account.uid, UserInfoUtils.isLogin().uid);
    }

    @Test
    public void forgotPasswordByMailSetsANewOne() {
        click(forgot(), "tv_gs_through_email");
        ForgotPwdEmailActivity mail = open(ForgotPwdEmailActivity.class);
        type(mail, "et_gs_emial_input", MAIL);
        click(mail, "tv_gsc_sms_get_code");
        nextStarted("com.calvalio.captcha.CaptchaActivity");
        captchaPassed("cb_captcha_initiative");
        // The countdown text, ending in s, starts only once the code has been sent.
        await("code to the mail", () -> text(mail, "tv_gsc_sms_get_code").endsWith("s"));
        // A wrong code is refused by the server and the player stays on the screen.
        type(mail, "et_gs_emial_smsCode_input", "000000".equals(AccountPaths.lastCode(MAIL)) ? "111111" : "000000");
        click(mail, "tv_gs_forgot_email_next");
        awaitRequest("/api/external/reset/msg/check/v3");
        await("refusal shown", () -> toast() != null);
        // No screen started: the refusal keeps the player on the mail screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The code the server actually sent to the mail.
        type(mail, "et_gs_emial_smsCode_input", AccountPaths.lastCode(MAIL));
        click(mail, "tv_gs_forgot_email_next");
        ForgotPwdResetActivity reset = open(ForgotPwdResetActivity.class);
        type(reset, "et_gsc_forgot_pwd_input", "New-pass2");
        type(reset, "et_gsc_forgot_re_pwd_input", "New-pass2");
        click(reset, "tv_gs_submit_update");
        StubServer.Request sent = awaitRequest("/api/external/reset/pwd/v3");
        // The reset carries the mail verification type, showing which path checked the player.
        assertEquals("mail", sent.param("verify_tkt_type"));
        open(ForgotPwdResetResultActivity.class);
        // The new password logs in and the welcome screen follows.
        logInWithPassword("New-pass2");
        nextStarted("com.calvalio.welcome.WelcomeActivity");
    }
}
