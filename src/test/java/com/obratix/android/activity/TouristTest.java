/*
 * Runs the tourist screen under Robolectric against a StubServer started fresh for each test.
 * setUp registers a user on the server and saves that user through GameAccountInfo as the stored,
 * logged-in tourist, so the screen opens with a session. Each test launches the screen from a host
 * activity through ActivityLauncher, drives its views by clicks and typed text, and uses await to
 * wait for work that runs off the main thread. Activities started for result are built by hand
 * from the captured intent, and their result is handed back through the shadow's receiveResult.
 */
package com.obratix.android.activity;

import static com.obratix.android.ObratixTestSupport.PID;
import static com.obratix.android.ObratixTestSupport.await;
import static com.obratix.android.ObratixTestSupport.host;
import static com.obratix.android.ObratixTestSupport.lastToast;
import static com.obratix.android.ObratixTestSupport.next;
import static com.obratix.android.ObratixTestSupport.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.ObratixPaths;
import com.obratix.android.LoginChecker;
import com.obratix.android.ObratixTestSupport;
import com.obratix.android.helper.ActivityLauncher;
import com.obratix.android.model.GameAccountInfo;
import com.obratix.android.model.TouristUserParceable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The tourist screen: the welcome, the upgrade by binding a phone (through the real-name page to
 * the login with the new phone account) and the limit notice.
 */
@RunWith(RobolectricTestRunner.class)
public class TouristTest {
    private StubServer server;
    private Activity host;
    /**
     * Server-side record of the tourist; its uid and token feed the stored session and the
     * assertions.
     */
    private ObratixPaths.User tourist;

    @Before
    public void setUp() {
        server = ObratixTestSupport.start(null);
        host = host();
        tourist = ObratixPaths.addUser("tourist_dev1", "");
        tourist.tourist = true;
        TouristUserParceable stored = new TouristUserParceable();
        // The server keeps the uid as a string; a non-numeric uid would throw
        // NumberFormatException here and fail setup for every test.
        stored.uid_long = Long.parseLong(tourist.uid);
        stored.access_token = ObratixPaths.tokenFor(tourist);
        stored.nickname = "游客1";
        // The upgrade test later expects this logged-in tourist session to be gone.
        stored.is_login = true;
        new GameAccountInfo(host).saveTourist(stored);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void upgradeBindsThePhoneThenLogsInWithIt() throws Exception {
        new ActivityLauncher(host).startTourist(PID);
        // next returns the TouristActivity that host started; the welcome step shows the stored
        // nickname.
        TouristActivity screen = next(host, TouristActivity.class);
        assertEquals(View.VISIBLE, screen.stepOneView.getVisibility());
        assertEquals("游客1", screen.nicknameText.getText().toString());

        // Continue swaps the welcome for the input panel where the phone, code and password are
        // entered.
        screen.continueButton.performClick();
        assertEquals(View.VISIBLE, screen.inputPanel.getVisibility());
        screen.inputEdit.setText("13700000003");
        screen.resendButton.performClick();
        // Two waits are needed: first for the server to issue a code for the phone, then for the
        // screen to receive its own verifyCode.
        await(() -> ObratixPaths.SMS_CODES.containsKey("13700000003"));
        await(() -> !screen.verifyCode.isEmpty());
        // The code typed is the one the stub server issued for this phone.
        screen.inputEditTwo.setText(ObratixPaths.SMS_CODES.get("13700000003"));
        screen.inputEditThree.setText("secret5");
        screen.agreeLayout.setChecked(true);
        screen.nextButton.performClick();

        // Next starts the real-name page for result; the await polls until that start is recorded.
        await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult realName = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(RealNameWebActivity.class.getName(), realName.intent.getComponent().getClassName());
        // The tourist session is already cleared before the real-name page reports back.
        assertFalse(LoginChecker.checkIsTouristLogined(screen));
        // Built from the captured intent so the page gets its extras; the URL it loads must carry
        // the tourist's uid.
        RealNameWebActivity page = Robolectric.buildActivity(RealNameWebActivity.class, realName.intent).setup().get();
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().contains("uid=" + tourist.uid));
        // The ok JSON sets the page's result code and intent, which are then handed to the screen
        // manually.
        page.finishWithResult("{\"type\":\"back_type_ok\",\"code\":0}");
        shadowOf(screen).receiveResult(realName.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        // After the ok result the screen opens login with the new phone filled in; result()
        // reports the tourist uid, and the server stored the typed password for the phone.
        Login_RegActivity login = next(screen, Login_RegActivity.class);
        assertEquals("13700000003", login.accountInput.getText().toString());
        assertEquals(tourist.uid, result().getString("uid"));
        assertEquals("secret5", ObratixPaths.USERS.get("13700000003").password);
    }

    @Test
    public void smsCodeAfterTheWebCaptchaIsSentWithoutAFailureNotice() {
        // Together with the start_captcha answer below, this makes the resend go through the web
        // captcha page, which the test expects as an activity started for result.
        ObratixPaths.smsWithoutCaptcha = 0;
        // The challenge ch1 here is the same one the bridge reports back after the captcha is
        // solved.
        server.on(ObratixPaths.API + "start_captcha", r -> StubServer.Response.json("{\"code\":0,\"type\":\"geetest\","
                + "\"captcha_type\":\"geetest\",\"challenge\":\"ch1\",\"gt\":\"gt=g1\",\"captcha_key\":\"key1\"}"));
        new ActivityLauncher(host).startTourist(PID);
        TouristActivity screen = next(host, TouristActivity.class);
        screen.continueButton.performClick();
        screen.inputEdit.setText("13700000004");
        screen.resendButton.performClick();
        await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult web = shadowOf(screen).getNextStartedActivityForResult();
        // The page is built from the captured intent; its JS interface, looked up by the name it
        // was registered under, delivers a solved captcha with validate and seccode.
        CaptchaWebActivity page = Robolectric.buildActivity(CaptchaWebActivity.class, web.intent).setup().get();
        ((CaptchaJSBridge) shadowOf(page.webView).getJavascriptInterface("BiliJsObject")).finishWithResult(
                "{\"status\":1,\"captcha_type\":1,\"challenge\":\"ch1\",\"validate\":\"v1\",\"seccode\":\"s1\"}");
        shadowOf(screen).receiveResult(web.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // With the captcha result delivered, no failure toast appears and the SMS code still
        // reaches the server for this phone.
        assertNotEquals("获取安全验证失败，请重试", lastToast());
        await(() -> ObratixPaths.SMS_CODES.containsKey("13700000004"));
    }

    @Test
    public void limitNoticeFromLoginOffersToSwitchAccount() {
        // The notice text carries # markers; the test only checks that the inner word shows, not
        // how the markers are rendered.
        new ActivityLauncher(host).startTouristLimit(PID, "今日游戏时间已达#上限#", tourist.token, tourist.uid, "游客1");
        TouristActivity screen = next(host, TouristActivity.class);
        assertEquals(View.VISIBLE, screen.touristLimitLayout.getVisibility());
        assertTrue(screen.limitContentText.getText().toString().contains("上限"));
        // Back does not close the limit notice.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        // Only the close text finishes the screen; it also drops the tourist login and opens the
        // login screen.
        screen.limitCloseText.performClick();
        assertTrue(screen.isFinishing());
        assertFalse(LoginChecker.checkIsTouristLogined(screen));
        next(screen, Login_RegActivity.class);
    }
}
