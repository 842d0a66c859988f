/*
 * Robolectric tests of the login and registration screens against the stub server that
 * ObratixTestSupport starts. Each test opens a screen from a host activity, fills its fields and
 * clicks its buttons. It then waits with await on stub state, toasts or the screen's step, and
 * reads the JSON answered to the calling PID through result(). The static stores in ObratixPaths
 * (users, SMS codes, image captchas and the captcha switches) are seeded by the tests before
 * acting and read afterwards to check what the screen sent.
 */
package com.obratix.android.activity;

import static com.obratix.android.ObratixTestSupport.PID;
import static com.obratix.android.ObratixTestSupport.await;
import static com.obratix.android.ObratixTestSupport.host;
import static com.obratix.android.ObratixTestSupport.lastToast;
import static com.obratix.android.ObratixTestSupport.next;
import static com.obratix.android.ObratixTestSupport.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.ObratixPaths;
import com.obratix.android.LoginChecker;
import com.obratix.android.ObratixTestSupport;
import com.obratix.android.R;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.helper.ActivityLauncher;
import com.obratix.android.model.LoginCache;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/**
 * The login and registration screen as ActivityLauncher opens it: account, phone and SMS code,
 * the captcha the server asks for, registration, auto login and Apple sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRegTest {
    private StubServer server;
    private Activity host;

    @Before
    public void setUp() {
        server = ObratixTestSupport.start(null);
        host = host();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every test except the register-screen one enters through this helper: the host asks
     * ActivityLauncher for the switch-user login, and next returns the Login_RegActivity it
     * started.
     */
    private Login_RegActivity openLogin() {
        new ActivityLauncher(host).startLoginSwitchUser(PID, true);
        return next(host, Login_RegActivity.class);
    }

    @Test
    public void accountLoginAnswersTheCallerAfterAWrongPassword() throws Exception {
        ObratixPaths.User user = ObratixPaths.addUser("player1", "secret1");
        Login_RegActivity login = openLogin();
        login.accountInput.setText("player1");
        login.passwordInput.setText("wrong-1");
        login.findViewById(R.id.obratix_buttonLogin).performClick();
        // The toast says the account or password is wrong. The screen must stay open so the caller
        // gets no answer yet.
        await(() -> "账号或密码错误".equals(lastToast()));
        assertTrue(!login.isFinishing());

        login.passwordInput.setText("secret1");
        login.findViewById(R.id.obratix_buttonLogin).performClick();
        // The second click uses the right password. The caller then gets result "1" as a string,
        // with the stub user's uid and token, and the user is cached as logged in before the
        // screen finishes.
        JSONObject json = result();
        assertEquals("1", json.getString("result"));
        assertEquals(user.uid, json.getString("uid"));
        assertEquals(user.token, json.getString("access_token"));
        assertEquals("player1", new LoginCache(login).getUser().username);
        assertTrue(LoginChecker.checkIsLogined(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void accountLoginGoesOnToTheNextHostWhenTheFirstAnswersAWebPage() throws Exception {
        ObratixPaths.User user = ObratixPaths.addUser("player5", "secret5");
        // The portal route answers HTML instead of JSON. The portal host is put first among the
        // login hosts only after the screen opens, so the login tries it first, gets the page, and
        // must still succeed through the stub's normal host.
        server.on("/portal" + ObratixPaths.API + "login",
                r -> StubServer.Response.bytes("<html>busy</html>".getBytes(), "text/html"));
        Login_RegActivity login = openLogin();
        SdkConfig.getInstance().getLoginHosts().addFirst(server.url() + "/portal");
        login.accountInput.setText("player5");
        login.passwordInput.setText("secret5");
        login.findViewById(R.id.obratix_buttonLogin).performClick();
        assertEquals(user.uid, result().getString("uid"));
        assertTrue(server.last("/portal" + ObratixPaths.API + "login") != null);
    }

    @Test
    public void phoneLoginWithTheSmsCodeTheServerSent() throws Exception {
        ObratixPaths.User user = ObratixPaths.addUser("13800000001", "secret1");
        Login_RegActivity login = openLogin();
        // This link switches the screen to phone login, which the visibility check confirms before
        // any input.
        login.findViewById(R.id.obratix_id_other_reg).performClick();
        assertEquals(View.VISIBLE, login.phoneLoginLayout.getVisibility());
        login.loginPhoneInput.setText("13800000001");
        login.captchaButton.performClick();
        // Waits until the stub has recorded a code for the number and the "code sent" toast has
        // shown, then types exactly the code the stub stored.
        await(() -> ObratixPaths.SMS_CODES.containsKey("13800000001"));
        await(() -> "已发送验证码".equals(lastToast()));
        login.loginCodeInput.setText(ObratixPaths.SMS_CODES.get("13800000001"));
        login.findViewById(R.id.obratix_button_oneClickLogin).performClick();
        assertEquals(user.uid, result().getString("uid"));
    }

    @Test
    public void riskyLoginGoesThroughTheImageCaptcha() throws Exception {
        ObratixPaths.User user = ObratixPaths.addUser("player2", "secret2");
        // Set to 0, which makes even this first login with the right password expected to reach
        // the captcha step.
        ObratixPaths.riskAfterFailures = 0;
        Login_RegActivity login = openLogin();
        login.accountInput.setText("player2");
        login.passwordInput.setText("secret2");
        login.findViewById(R.id.obratix_buttonLogin).performClick();
        await(() -> login.step == Login_RegActivity.STEP_CAPTCHA && !ObratixPaths.CAPTCHAS.isEmpty());
        String code = ObratixPaths.CAPTCHAS.values().iterator().next();
        // The code is typed in lower case and the login must still succeed, so the captcha check
        // is expected to ignore case.
        login.captchaCodeInput.setText(code.toLowerCase());
        login.captchaSubmit.performClick();
        assertEquals(user.uid, result().getString("uid"));
    }

    @Test
    public void phoneRegistrationLeadsToThePhoneLogin() throws Exception {
        Login_RegActivity login = openLogin();
        login.findViewById(R.id.obratix_textview_quickRegister).performClick();
        login.phoneInput.setText("13900000002");
        login.regCaptchaButton.performClick();
        await(() -> ObratixPaths.SMS_CODES.containsKey("13900000002"));
        login.verifyCodeInput.setText(ObratixPaths.SMS_CODES.get("13900000002"));
        login.regPasswordInput.setText("secret3");
        // The agreement box is ticked before submitting. The test then waits for the screen to
        // move to phone login with the new number filled in, and checks that the stub stored the
        // chosen password.
        login.registerAgree.setChecked(true);
        login.findViewById(R.id.obratix_Submit_reg).performClick();
        await(() -> login.step == Login_RegActivity.STEP_PHONE_LOGIN);
        assertEquals("13900000002", login.loginPhoneInput.getText().toString());
        assertEquals("secret3", ObratixPaths.byPhone("13900000002").password);
    }

    @Test
    public void registerScreenSendsTheCodeWithTheCaptchaItAskedFor() {
        // Set to 0, which makes the first SMS request expected to open the captcha panel.
        ObratixPaths.smsWithoutCaptcha = 0;
        Intent start = new Intent(host, RegisterActivity.class);
        start.putExtra("intent", "register");
        start.putExtra("CallingPid", PID);
        // RegisterActivity is built directly from an intent carrying "intent"="register" and the
        // calling PID, not through ActivityLauncher.
        RegisterActivity register = org.robolectric.Robolectric.buildActivity(RegisterActivity.class, start).setup().get();
        register.usernameInput.setText("13900000006");
        register.sendCodeButton.performClick();
        await(() -> register.captchaPanel.getVisibility() == View.VISIBLE);
        register.captchaInput.setText("ab12");
        register.sendCaptchaButton.performClick();
        // "ab12" typed by the user must reach the stub as img_code "AB12" on the last sms.send
        // request.
        await(() -> "AB12".equals(server.last(ObratixPaths.API + "sms.send").param("img_code")));
    }

    @Test
    public void storedUserLogsInAgainWithoutTheForm() throws Exception {
        ObratixPaths.User user = ObratixPaths.addUser("player4", "secret4");
        Login_RegActivity first = openLogin();
        first.accountInput.setText("player4");
        first.passwordInput.setText("secret4");
        first.findViewById(R.id.obratix_buttonLogin).performClick();
        // The first login's answer is consumed, and the answers kept for callers are cleared, so
        // the next result() can only return the second login's answer.
        result();
        ActivityLauncher.objectParams.clear();

        // This plain login opens the screen but types nothing. The answer must come from a
        // login.token request made with the stored user.
        new ActivityLauncher(host).startLogin(PID);
        next(host, Login_RegActivity.class);
        JSONObject json = result();
        assertEquals(user.uid, json.getString("uid"));
        assertTrue(server.last(ObratixPaths.API + "login.token") != null);
    }

    @Test
    public void appleSignInLogsInWithTheCodeFromApplesPage() throws Exception {
        // With the switch at 1, the Apple button must start BSGameAppleLoginActivity for a result.
        SdkConfig.getInstance().appleLoginSwitch = 1;
        Login_RegActivity login = openLogin();
        login.appleButton.performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(BSGameAppleLoginActivity.class.getName(), started.intent.getComponent().getClassName());

        BSGameAppleLoginActivity apple = org.robolectric.Robolectric
                .buildActivity(BSGameAppleLoginActivity.class, started.intent).setup().get();
        ShadowWebView web = shadowOf(apple.webView);
        // Feeds the web client a redirect whose fragment carries code=c0de. The Apple activity
        // must then set APPLE_LOGIN_CODE as its result.
        web.getWebViewClient().shouldOverrideUrlLoading(apple.webView, "https://game.example/apple#code=c0de&state=s");
        assertEquals(BSGameAppleLoginActivity.APPLE_LOGIN_CODE, shadowOf(apple).getResultCode());
        Intent data = shadowOf(apple).getResultIntent();

        // Hands the Apple activity's result back to the login screen by hand. The stub is expected
        // to have created the user under "apple_" plus the code.
        shadowOf(login).receiveResult(started.intent, BSGameAppleLoginActivity.APPLE_LOGIN_CODE, data);
        String uid = result().getString("uid");
        assertEquals(ObratixPaths.USERS.get("apple_c0de").uid, uid);
    }
}
