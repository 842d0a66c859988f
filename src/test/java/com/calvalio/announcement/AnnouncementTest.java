/*
 * Robolectric tests of the announcement screen reached through the init chain's route. The first
 * test shows the activity notices after a phone login, lets the player opt out and close, then
 * checks that the next run finishes at once and moves the chain on; the second recreates the
 * screen and expects the notices and web content back. announce subscribes to the route's service
 * and counts onSuccess in finished, and shown waits until the screen has notices or is finishing.
 */
package com.calvalio.announcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.RouteObserver;
import com.calvalio.announcement.view.AnnouncementWebView;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.phone_login.LoginTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest extends LoginTestBase {
    /**
     * onSuccess calls from the announce route; the first test expects exactly 1.
     */
    private int finished;

    /** The init chain's announcement step. */
    private AnnouncementActivity announce() {
        ((BaseRouteProcessService) Router.getInstance().build("/init/announcement").navigation()).subscribe(new RouteObserver() {
            @Override
            public void onError() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Bundle bundle) {
                finished++;
            }
        });
        // Subscribing starts the step, which opens AnnouncementActivity; open takes it and shown
        // waits for its load.
        return shown(open(AnnouncementActivity.class));
    }

    private static AnnouncementActivity shown(AnnouncementActivity screen) {
        // A screen with nothing to show finishes instead of filling notices, so either state ends
        // the wait.
        await("notices", () -> screen.notices != null || screen.isFinishing());
        return screen;
    }

    @Test
    public void noticesShowUntilThePlayerAsksNotToSeeThemAgain() {
        // The login chain's announcement step comes after the login: the player gets the activity notices.
        startLogin("phone");
        sendPhoneAndCode();
        passWelcome();
        AnnouncementActivity screen = shown(open(AnnouncementActivity.class));
        // The login path asks for the activity notice list, not the game notice list.
        assertNotNull(server.last("/game-marketing/ac/notice/game/list"));
        assertNull(server.last("/game-marketing/notice/game/list"));
        // Two notices from the server, the first titled "Update notes".
        assertEquals(2, screen.notices.size());
        assertEquals(View.VISIBLE, view(screen, "rl_gsc_announcement_container").getVisibility());
        TextView title = view(screen, "gsc_announcement_text_title");
        assertEquals("Update notes", title.getText().toString());

        // Opting out before closing is what leaves the next run with nothing to show.
        click(screen, "tv_gs_announcement_no_more_show");
        click(screen, "iv_gs_announcement_close");
        assertTrue(screen.isFinishing());
        destroy(screen);
        // Closing the screen lets the login go on to its result.
        await("login", () -> !loginResults.isEmpty());

        // Next start: nothing left to show, the screen closes by itself and the chain goes on.
        screen = announce();
        assertTrue(screen.isFinishing());
        destroy(screen);
        // Only the second run went through announce, so finished is 1; the first screen was opened
        // by the login.
        assertEquals(1, finished);
    }

    @Test
    public void noticesShowAgainWhenTheScreenIsRecreated() {
        announce();
        // A rotation: the system saves the screen and builds it again with its fragments.
        opened.get(opened.size() - 1).recreate();
        AnnouncementActivity screen = shown((AnnouncementActivity) opened.get(opened.size() - 1).get());
        TextView title = view(screen, "gsc_announcement_text_title");
        assertEquals("Update notes", title.getText().toString());
        AnnouncementWebView web = view(screen, "gsc_announcement_web");
        // After recreation the web view has loaded the licence page again.
        assertTrue(shadowOf(web.getWebView()).getLastLoadedUrl().contains("/agreement/licence.html"));
    }
}
