package com.calvalio.example;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.calvalio.announcement.AnnouncementActivity;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.exit.ExitActivity;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.phone_login.SmsCodeActivity;
import com.calvalio.pub.Screens;
import com.calvalio.stub.StubHosts;
import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.LoginPaths;
import com.calvalio.webcontainer.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the game under Robolectric against the stand-in server and plays it once: the SDK
 * starts, a new player logs in with phone number and SMS code, enters the game and quits through
 * the SDK's exit. Each SDK answer is printed as "[game] call -> answer".
 * Run: mvn -B test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class GameStart {
    private static final String PHONE = "13800138000";

    @Test
    public void play() {
        // Started before the game so its first requests find the server; stopped in finally even
        // when an assertion fails.
        StubServer server = StubHosts.start();
        try {
            ActivityController<GameActivity> gameScreen = Robolectric.buildActivity(GameActivity.class).setup();
            GameActivity game = gameScreen.get();
            Screens screens = new Screens(gameScreen);
            System.out.println("[start] stand-in server at " + server.url());
            // An array so the lambda can set it; the phone number is entered only once.
            boolean[] codeRequested = {false};
            // Each round acts on whatever screen is showing; done once getUserInfo is reported,
            // which only enterGame does after login succeeded.
            boolean loggedIn = screens.runUntil(() -> {
                player(screens, server, codeRequested);
                return game.log.stream().anyMatch(line -> line.startsWith("getUserInfo"));
            }, 60000);
            assertTrue("the player did not get into the game: " + game.log + " " + screens.launched, loggedIn);
            // The player the game was given is the SDK's current user, whose uid and key its requests and pages carry.
            String player = game.log.stream().filter(line -> line.startsWith("login -> onSuccess")).findFirst().get();
            assertTrue(player, player.contains("access_token=" + UpDataModel.getAccess_key() + ",")
                    && player.contains("uid=" + UpDataModel.getUid() + ","));
            game.quit();
            // The exit screen is confirmed on each round until the game's activity is finishing.
            assertTrue(screens.runUntil(() -> {
                ExitActivity exit = screens.find(ExitActivity.class);
                if (exit != null) {
                    exit.submitText.performClick();
                }
                return game.isFinishing();
            }, 10000));
            System.out.println("[start] screens the SDK showed: " + screens.launched);
        } finally {
            server.stop();
        }
    }

    /** What the player does on the SDK's screens: closes announcements and logs in by SMS code. */
    private static void player(Screens screens, StubServer server, boolean[] codeRequested) {
        AnnouncementActivity announcements = screens.find(AnnouncementActivity.class);
        if (announcements != null && announcements.closeButton != null) {
            announcements.closeButton.performClick();
        }
        PhoneLoginActivity phone = screens.find(PhoneLoginActivity.class);
        if (phone != null && !codeRequested[0]) {
            codeRequested[0] = true;
            ((TextView) view(phone, "et_gsc_phone_num")).setText(PHONE);
            phone.termsCheck.setChecked(true);
            click(phone, "tv_gsc_phone_next");
        }
        SmsCodeActivity sms = screens.find(SmsCodeActivity.class);
        String code = LoginPaths.of(server).lastOtp(PHONE);
        // Entered only when a code exists and differs from the field, so the same code is not
        // submitted twice.
        if (sms != null && code != null && !code.contentEquals(((TextView) view(sms, "et_gsc_sms_code")).getText())) {
            // the code the player received by SMS
            ((TextView) view(sms, "et_gsc_sms_code")).setText(code);
            click(sms, "tv_gsc_sms_submit");
        }
    }

    private static <T extends View> T view(Activity screen, String id) {
        return screen.findViewById(ResourceUtil.getId(screen, id));
    }

    private static void click(Activity screen, String id) {
        // the screens ignore a second tap within a second
        ((BaseActivity<?>) screen).clickListener.mLastClickTime = 0;
        view(screen, id).performClick();
    }
}
