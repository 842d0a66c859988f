package com.calvalio.announcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.RouteObserver;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.webcontainer.PayWebTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest extends PayWebTestBase {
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
        AnnouncementActivity screen = open(AnnouncementActivity.class);
        // A logged-in player gets the activity notices.
        awaitRequest("/game-marketing/ac/notice/game/list");
        await("notices", () -> screen.notices != null || screen.isFinishing());
        return screen;
    }

    @Test
    public void noticesShowUntilThePlayerAsksNotToSeeThemAgain() {
        AnnouncementActivity screen = announce();
        assertEquals(2, screen.notices.size());
        assertEquals(View.VISIBLE, view(screen, "rl_gsc_announcement_container").getVisibility());
        TextView title = view(screen.getWindow().getDecorView(), "gsc_announcement_text_title");
        assertEquals("Update notes", title.getText().toString());

        click(screen, "tv_gs_announcement_no_more_show");
        click(screen, "iv_gs_announcement_close");
        assertTrue(screen.isFinishing());
        opened.remove(opened.size() - 1).pause().stop().destroy();
        idle();
        assertEquals(1, finished);

        // Next start: nothing left to show, the screen closes by itself and the chain goes on.
        screen = announce();
        assertTrue(screen.isFinishing());
        opened.remove(opened.size() - 1).pause().stop().destroy();
        idle();
        assertEquals(2, finished);
    }
}
