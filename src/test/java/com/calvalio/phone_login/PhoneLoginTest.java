/*
 * Runs phone-and-SMS-code login from the facade through to the game, and checks two refusals. An
 * empty number is stopped on the screen with a toast and no request is sent. A wrong code logs
 * nobody in. Both tests drive the screens through the LoginTestBase helpers, which open the screen
 * started last and wait for the server's answers.
 */
package com.calvalio.phone_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.calvalio.pub.GSCPubCommon;
import com.calvalio.stub.StubServer;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.ObraTixError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest extends LoginTestBase {

    @Test
    public void phoneAndSmsCodeLoginFromTheFacadeReachesTheGame() {
        // A one-element array lets the anonymous listener hand the bundle back to the test.
        Bundle[] result = new Bundle[1];
        GSCPubCommon.getInstance().login(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                result[0] = bundle;
            }

            @Override
            public void onFailed(ObraTixError error) {
            }

            @Override
            public void onError(ObraTixError error) {
            }
        });
        PhoneLoginActivity phone = open(PhoneLoginActivity.class);
        type(phone, "et_gsc_phone_num", PHONE);
        agree(phone, "tv_gsc_phone_terms");
        String code = requestCode(phone, "tv_gsc_phone_next");
        // The code requested from the phone screen is sent with otp_type "login".
        assertEquals("login", server.last("/api/external/otp/send/v3").param("otp_type"));

        SmsCodeActivity sms = open(SmsCodeActivity.class);
        assertEquals(PHONE, sms.mobile);
        type(sms, "et_gsc_sms_code", code);
        click(sms, "tv_gsc_sms_submit");
        StubServer.Request login = awaitRequest("/api/external/login/otp/v3");
        // The login request carries back the captcha key that the SMS screen holds.
        assertEquals(sms.captchaKey, login.param("captcha_key"));

        // The facade's login listens on key_login itself.
        passWelcome();
        // The announcement is opened and closed at once, and the test then waits on its own
        // listener rather than on loginResults.
        destroy(open(com.calvalio.announcement.AnnouncementActivity.class));
        await("game login", () -> result[0] != null);
        // The uid given to the game must be the uid of the account the backend has for the phone
        // number.
        assertEquals(backend.accountByMobile(PHONE).uid, result[0].getString("uid"));
        assertEquals(PHONE, login.param("mobile"));
    }

    @Test
    public void emptyPhoneIsRefusedAndAWrongCodeDoesNotLogIn() {
        startLogin("phone");
        PhoneLoginActivity phone = open(PhoneLoginActivity.class);
        agree(phone, "tv_gsc_phone_terms");
        click(phone, "tv_gsc_phone_next");
        // With no number typed, the screen shows its input-needed toast.
        assertEquals(phone.getString(ResourceUtil.getStringId(phone, "gsc_string_tip_phone_input")), lastToast());
        // No code is requested.
        assertNull(server.last("/api/external/otp/send/v3"));

        type(phone, "et_gsc_phone_num", PHONE);
        String code = requestCode(phone, "tv_gsc_phone_next");
        SmsCodeActivity sms = open(SmsCodeActivity.class);
        // The typed code is chosen to differ from the real one: if the real code is 000000, 111111
        // is typed, otherwise 000000.
        type(sms, "et_gsc_sms_code", code.equals("000000") ? "111111" : "000000");
        click(sms, "tv_gsc_sms_submit");
        awaitRequest("/api/external/login/otp/v3");
        // The login request is still sent, and the screen answers it with the code-mismatch toast.
        await("error toast", () -> "与验证码不匹配".equals(lastToast()));
        // The SMS screen stays open and the game receives no login.
        assertFalse(sms.isFinishing());
        assertTrue(loginResults.isEmpty());
    }
}
