/*
 * Robolectric tests of the smaller obratix screens, each started through its intent or
 * ActivityLauncher and checked through its result code, result intent or stored state. setUp
 * starts the server with ObratixTestSupport.start and builds a host activity. It adds a backend
 * user and saves it in LoginCache with that user's token, so the screens see a logged-in player.
 * Screens opened through open() pass PID as the caller, and result() reads the JSON they leave
 * under PID in ActivityLauncher.objectParams.
 */
package com.obratix.android.activity;

import static com.obratix.android.ObratixTestSupport.PID;
import static com.obratix.android.ObratixTestSupport.await;
import static com.obratix.android.ObratixTestSupport.host;
import static com.obratix.android.ObratixTestSupport.next;
import static com.obratix.android.ObratixTestSupport.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.ObratixPaths;
import com.obratix.android.LoginChecker;
import com.obratix.android.ObratixTestSupport;
import com.obratix.android.R;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.helper.ActivityLauncher;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.CaptchResultModel;
import com.obratix.android.model.LicenseStore;
import com.obratix.android.model.LoginCache;
import com.obratix.android.model.UserParcelable;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The smaller screens: captcha page, licence and agreement pages, welcome bar, notice, exit dialog
 * and the loading actions.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Stopped in tearDown; every SdkConfig host list points at it.
     */
    private StubServer server;
    private Activity host;
    private ObratixPaths.User user;

    @Before
    public void setUp() {
        server = ObratixTestSupport.start(null);
        host = host();
        // The stored user's uid, username, nickname and token match this backend user, so checks
        // against the server and the welcome bar both see "player7" or "Seven".
        user = ObratixPaths.addUser("player7", "secret7");
        UserParcelable stored = new UserParcelable();
        stored.uid_long = Long.parseLong(user.uid);
        stored.username = "player7";
        stored.nickname = "Seven";
        stored.access_token = ObratixPaths.tokenFor(user);
        new LoginCache(host).saveUser(stored);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Extras: "intent" picks the screen's task, "action" picks LoadingActivity's action, and
     * "CallingPid" is the key its result is stored under.
     */
    private <T extends Activity> T open(Class<T> type, String intent, String action) {
        Intent start = new Intent(host, type);
        start.putExtra("intent", intent);
        start.putExtra("action", action);
        start.putExtra("CallingPid", PID);
        return Robolectric.buildActivity(type, start).setup().get();
    }

    @Test
    public void captchaPageReturnsTheSolvedGeetest() {
        CaptchResultModel captcha = new CaptchResultModel();
        // challenge, geetestParam and captchaKey are set so the test can see which of them reach
        // the page URL and which reach the result.
        captcha.captchaType = CaptchaWebActivity.CAPTCHA_TYPE_GEETEST;
        captcha.challenge = "ch1";
        captcha.geetestParam = "gt=g1";
        captcha.captchaKey = "key1";
        CaptchaWebActivity.goWebActivity(host, captcha, 5559);
        CaptchaWebActivity page = next(host, CaptchaWebActivity.class);
        // The page URL joins the captcha type, the challenge and the raw geetestParam "gt=g1" as
        // query parameters.
        assertEquals(SdkConfig.getInstance().getGeetestV2Url() + "?captcha_type=geetest&challenge=ch1&gt=g1",
                shadowOf(page.webView).getLastLoadedUrl());

        CaptchaJSBridge bridge = (CaptchaJSBridge) shadowOf(page.webView).getJavascriptInterface("BiliJsObject");
        // The page reports a solved captcha through its JS bridge; status 1 is the success case
        // expected here.
        bridge.finishWithResult("{\"status\":1,\"captcha_type\":1,\"challenge\":\"ch1\",\"validate\":\"v1\",\"seccode\":\"s1\"}");
        assertEquals(CaptchaJSBridge.JSBRIDGE_FINISH, shadowOf(page).getResultCode());
        CaptchModel model = (CaptchModel) shadowOf(page).getResultIntent().getSerializableExtra("capthc_model");
        assertEquals("v1", model.getValidate());
        // ctoken is taken from the captchaKey "key1", not from the challenge.
        assertEquals("key1", model.getCtoken());
    }

    @Test
    public void licenceAgreementIsStoredAndAgreementPageLoads() {
        Intent start = new Intent(host, LicenseAgreementActivity.class);
        // Opened for the user-login case with this uid, so agreeing is stored per uid.
        start.putExtra(LicenseAgreementActivity.IN_TYPE, LicenseAgreementActivity.IN_TYPE_USER_LOGIN);
        start.putExtra(LicenseAgreementActivity.UID, user.uid);
        LicenseAgreementActivity licence = Robolectric.buildActivity(LicenseAgreementActivity.class, start).setup().get();
        licence.findViewById(R.id.obratix_license_agree).performClick();
        assertEquals(LicenseAgreementActivity.USER_LOGIN_RESULT_AGREE, shadowOf(licence).getResultCode());
        // LicenseStore keeps the agreement, so a later check for the same uid finds it.
        assertTrue(new LicenseStore(host).isAgreed(user.uid));

        Intent privacy = new Intent(host, ObraTixAgreementActivity.class).putExtra("type", ObraTixAgreementActivity.TYPE_PRIVACY);
        ObraTixAgreementActivity agreement = Robolectric.buildActivity(ObraTixAgreementActivity.class, privacy).setup().get();
        // The privacy type loads SdkConfig's privacy URL.
        assertEquals(SdkConfig.getInstance().getPrivacyUrl(), shadowOf(agreement.webView).getLastLoadedUrl());
    }

    @Test
    public void welcomeBarClosesItselfOrLogsOut() {
        new ActivityLauncher(host).startWelcome(PID);
        WelcomeActivity welcome = next(host, WelcomeActivity.class);
        assertEquals("Seven", welcome.mNike.getText().toString());
        // Left alone for 3 seconds of looper time, the bar finishes itself with result 2001.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2001, shadowOf(welcome).getResultCode());
        assertTrue(welcome.isFinishing());

        new ActivityLauncher(host).startWelcome(PID);
        WelcomeActivity second = next(host, WelcomeActivity.class);
        // The second bar's login button logs the player out and answers 2003 instead.
        second.mLogin.performClick();
        assertEquals(2003, shadowOf(second).getResultCode());
        assertFalse(LoginChecker.checkIsLogined(host));
    }

    @Test
    public void noticeShowsTheServerTextAndAnswersOnClose() throws Exception {
        NoticeActivity notice = open(NoticeActivity.class, "notice", null);
        // The text comes from the server's notice, so the test polls the looper until it is shown.
        await(() -> "服务器维护公告".equals(notice.messageView.getText().toString()));
        notice.findViewById(R.id.obratix_id_notice_btn).performClick();
        // Closing the notice answers error_code 91001.
        assertEquals(91001, result().getInt("error_code"));
    }

    @Test
    public void exitDialogAnswersTheChoice() throws Exception {
        ExitActivity exit = open(ExitActivity.class, "gameout", null);
        exit.findViewById(R.id.obratix_id_gameout_comfirm).performClick();
        // Confirming the exit answers result 0 and closes the dialog.
        assertEquals(0, result().getInt("result"));
        assertTrue(exit.isFinishing());
    }

    @Test
    public void loadingActionsCheckReadAndLogOut() throws Exception {
        // Each action runs when LoadingActivity opens, and its answer is read with result().
        open(LoadingActivity.class, null, "checklogin");
        assertEquals("true", result().getString("logined"));
        open(LoadingActivity.class, null, "getuserinfo");
        JSONObject info = result();
        assertEquals(Long.parseLong(user.uid), info.getLong("uid"));
        // The token returned is the one the backend holds for the user, which the stored user was
        // given.
        assertEquals(user.token, info.getString("access_token"));
        open(LoadingActivity.class, null, "obratix_logout");
        assertEquals("1", result().getString("result"));
        // After logout, asking for the user info answers error_code 3002.
        open(LoadingActivity.class, null, "getuserinfo");
        assertEquals(3002, result().getInt("error_code"));
    }
}
