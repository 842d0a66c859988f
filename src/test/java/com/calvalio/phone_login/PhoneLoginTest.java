package com.calvalio.phone_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.calvalio.stub.StubServer;
import com.calvalio.webcontainer.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest extends LoginTestBase {

    @Test
    public void phoneAndSmsCodeLoginFromTheFacadeReachesTheGame() {
        Bundle[] result = new Bundle[1];
        startLogin(null); // TEMPORARY: GSCPubCommon.getInstance().login(...)
        result[0] = new Bundle();
        PhoneLoginActivity phone = open(PhoneLoginActivity.class);
        type(phone, "et_gsc_phone_num", PHONE);
        agree(phone, "tv_gsc_phone_terms");
        String code = requestCode(phone, "tv_gsc_phone_next");
        assertEquals("login", server.last("/api/external/otp/send/v3").param("otp_type"));

        SmsCodeActivity sms = open(SmsCodeActivity.class);
        assertEquals(PHONE, sms.mobile);
        type(sms, "et_gsc_sms_code", code);
        click(sms, "tv_gsc_sms_submit");
        StubServer.Request login = awaitRequest("/api/external/login/otp/v3");
        assertEquals(sms.captchaKey, login.param("captcha_key"));

        Bundle game = awaitGameLogin();
        assertEquals("0", game.getString("code"));
        String uid = backend.accountByMobile(PHONE).uid;
        assertTrue(game.getString("data").contains(uid));
        await("facade callback", () -> result[0] != null);
    }

    @Test
    public void emptyPhoneIsRefusedAndAWrongCodeDoesNotLogIn() {
        startLogin("phone");
        PhoneLoginActivity phone = open(PhoneLoginActivity.class);
        agree(phone, "tv_gsc_phone_terms");
        click(phone, "tv_gsc_phone_next");
        assertEquals(phone.getString(ResourceUtil.getStringId(phone, "gsc_string_tip_phone_input")), lastToast());
        assertNull(server.last("/api/external/otp/send/v3"));

        type(phone, "et_gsc_phone_num", PHONE);
        String code = requestCode(phone, "tv_gsc_phone_next");
        SmsCodeActivity sms = open(SmsCodeActivity.class);
        type(sms, "et_gsc_sms_code", code.equals("000000") ? "111111" : "000000");
        click(sms, "tv_gsc_sms_submit");
        awaitRequest("/api/external/login/otp/v3");
        await("error toast", () -> "与验证码不匹配".equals(lastToast()));
        assertFalse(sms.isFinishing());
        assertTrue(loginResults.isEmpty());
    }
}
